/*
 * Holds the display settings for one settings row: whether the left and right images and texts are
 * shown, the two texts, their text sizes, and drawable and colour resource ids. All values are
 * read and written through plain getters and setters with no checks. CommonSettingViewBinder
 * passes each instance to CommonSettingViewHolder.initData, so a value changed after a bind shows
 * only when the row is bound again.
 */
package com.midanor.dtview.bean;

import com.midanor.dtbase.utils.Tools;

public class CommonSettingInfo {
    /**
     * This flag starts false, unlike the other three visibility flags, so a new instance shows no
     * left image until setLeftImgShow(true) is called.
     */
    private boolean isLeftImgShow;
    private boolean isLeftTextShow = true;
    private boolean isRightImgShow = true;
    private boolean isRightTextShow = true;
    private String tvLeft = "";
    private String tvRight = "";
    /**
     * Both sizes start as the value Tools.dp2px(12.0F) returns, computed once for each instance
     * when it is constructed.
     */
    private float tvLeftTextSize = Tools.dp2px(12.0F);
    private float tvRightTextSize = Tools.dp2px(12.0F);
    /**
     * The image and colour ids stay at 0 unless set, and nothing here stops a 0 from being handed
     * to the holder.
     */
    private int ivLeftResId;
    private int ivRightResId;
    private int tvLeftColorId;
    private int tvRightColorId;

    public float getTvLeftTextSize() {
        return tvLeftTextSize;
    }

    public void setTvLeftTextSize(float tvLeftTextSize) {
        this.tvLeftTextSize = tvLeftTextSize;
    }

    public float getTvRightTextSize() {
        return tvRightTextSize;
    }

    public void setTvRightTextSize(float tvRightTextSize) {
        this.tvRightTextSize = tvRightTextSize;
    }

    public int getIvLeftResId() {
        return ivLeftResId;
    }

    public void setIvLeftResId(int ivLeftResId) {
        this.ivLeftResId = ivLeftResId;
    }

    public int getIvRightResId() {
        return ivRightResId;
    }

    public void setIvRightResId(int ivRightResId) {
        this.ivRightResId = ivRightResId;
    }

    public boolean isLeftImgShow() {
        return isLeftImgShow;
    }

    public void setLeftImgShow(boolean leftImgShow) {
        isLeftImgShow = leftImgShow;
    }

    public boolean isLeftTextShow() {
        return isLeftTextShow;
    }

    public void setLeftTextShow(boolean leftTextShow) {
        isLeftTextShow = leftTextShow;
    }

    public boolean isRightImgShow() {
        return isRightImgShow;
    }

    public void setRightImgShow(boolean rightImgShow) {
        isRightImgShow = rightImgShow;
    }

    public boolean isRightTextShow() {
        return isRightTextShow;
    }

    public void setRightTextShow(boolean rightTextShow) {
        isRightTextShow = rightTextShow;
    }

    public String getTvLeft() {
        return tvLeft;
    }

    public void setTvLeft(String tvLeft) {
        this.tvLeft = tvLeft;
    }

    public String getTvRight() {
        return tvRight;
    }

    public void setTvRight(String tvRight) {
        this.tvRight = tvRight;
    }

    public int getTvLeftColorId() {
        return tvLeftColorId;
    }

    public void setTvLeftColorId(int tvLeftColorId) {
        this.tvLeftColorId = tvLeftColorId;
    }

    public int getTvRightColorId() {
        return tvRightColorId;
    }

    public void setTvRightColorId(int tvRightColorId) {
        this.tvRightColorId = tvRightColorId;
    }
}
