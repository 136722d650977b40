/*
 * Stand-in for the pull-to-refresh library's (cube ultra-ptr, load-more fork) default handler:
 * a refresh may start once the content cannot scroll further up.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
