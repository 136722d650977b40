package com.midanor.dtnews.component;

/**
 * The row layout of a news entry, matched against NewsListInfo.DataBean.getType().
 */
public enum NewsType {
    NEWS_TEXT(0),
    NEWS_BIG_IMG(1),
    NEWS_MULTI_IMG(2),
    NEWS_SMALL_IMG(3);

    private final int mIndex;

    NewsType(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }
}
