/*
 * Stand-in for the pull-to-refresh library's (cube ultra-ptr, load-more fork) default two-way
 * handler: loading more may start once the content cannot scroll further down.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler implements PtrHandler2 {

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !content.canScrollVertically(1);
    }
}
