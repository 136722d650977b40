/*
 * Stand-in for the pull-to-refresh library's (cube ultra-ptr, load-more fork) classic header and
 * footer: one line of text telling the state of the pull.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

class PtrClassicDefaultHeader extends TextView implements PtrUIHandler {

    private final String mPull;
    private final String mRelease;
    private final String mLoading;
    private final String mComplete;

    PtrClassicDefaultHeader(Context context, boolean footer) {
        super(context);
        mPull = footer ? "上拉加载更多" : "下拉刷新";
        mRelease = footer ? "释放加载更多" : "释放刷新";
        mLoading = footer ? "正在加载..." : "正在刷新...";
        mComplete = footer ? "加载完成" : "刷新完成";
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setText(mPull);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText(mPull);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setText(mPull);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setText(mLoading);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        setText(mComplete);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, int offset, int threshold) {
        if (isUnderTouch) {
            String text = offset >= threshold ? mRelease : mPull;
            if (!text.contentEquals(getText())) {
                setText(text);
            }
        }
    }
}
