/*
 * Stand-in for the pull-to-refresh library's (cube ultra-ptr, load-more fork) load-more callback.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    /**
     * Whether a pull up may start loading more now, usually when the content is at its end.
     */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
