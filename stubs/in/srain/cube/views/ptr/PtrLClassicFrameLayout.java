/*
 * Stand-in for the pull-to-refresh library's load-more fork's PtrLClassicFrameLayout: a classic
 * frame that also has a classic text footer for pulling up to load more.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrLClassicFrameLayout extends PtrClassicFrameLayout {

    public PtrLClassicFrameLayout(Context context) {
        super(context);
        setFooterView(new PtrClassicDefaultHeader(context, true));
    }

    public PtrLClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFooterView(new PtrClassicDefaultHeader(context, true));
    }

    public PtrLClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFooterView(new PtrClassicDefaultHeader(context, true));
    }
}
