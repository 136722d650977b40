package in.srain.cube.views.ptr.util;

/**
 * Single-method callback that receives only the new position, with no previous value or delta.
 */
public interface PtrScrollListener {
    /**
     * @param newPos The new position
     */
    public void onScroll(int newPos);
}
