/*
 * Stand-in for the pull-to-refresh library's (cube ultra-ptr, load-more fork) UI callback, which
 * a header (or footer) view implements to show the state of a pull.
 */
package in.srain.cube.views.ptr;

public interface PtrUIHandler {

    /** The content is back in place and nothing is loading. */
    void onUIReset(PtrFrameLayout frame);

    /** A pull has just started. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /** The pull was released past the threshold: loading has started. */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /** refreshComplete() was called: the content is going back in place. */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * The pull distance changed.
     *
     * @param offset    how far the content is pulled, in pixels (never negative)
     * @param threshold the distance past which a release starts loading
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, int offset, int threshold);
}
