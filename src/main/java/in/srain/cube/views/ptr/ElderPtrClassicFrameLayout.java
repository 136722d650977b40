/*
 * Pull-to-refresh layout that builds its own header in every constructor, installs it as the
 * header view and registers it as a UI handler so it follows refresh state changes. The
 * last-update-time setters forward to that header, and touch interception is changed so that a
 * press always reaches the children first.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ElderPtrClassicFrameLayout extends PtrFrameLayout {

    private ElderPtrClassicDefaultHeader mPtrClassicHeader;

    public ElderPtrClassicFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public ElderPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ElderPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        mPtrClassicHeader = new ElderPtrClassicDefaultHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicHeader);
    }

    public ElderPtrClassicDefaultHeader getHeader() {
        return mPtrClassicHeader;
    }

    /**
     * Alias of setLastUpdateTimeHeaderKey.
     */
    public void setLastUpdateTimeKey(String key) {
        setLastUpdateTimeHeaderKey(key);
    }

    public void setLastUpdateTimeHeaderKey(String key) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeKey(key);
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        setLastUpdateTimeHeaderRelateObject(object);
    }

    public void setLastUpdateTimeHeaderRelateObject(Object object) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeRelateObject(object);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false on ACTION_DOWN leaves the press to the children, while later move events
        // still go through the parent's interception, so a pull can still be taken over.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // 按下时不拦截，交给子控件处理
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
