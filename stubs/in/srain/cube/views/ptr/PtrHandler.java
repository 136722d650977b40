/*
 * Stand-in for the pull-to-refresh library's (cube ultra-ptr, load-more fork) refresh callback.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    /**
     * Whether a pull down may start a refresh now, usually when the content is at its top.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
