/*
 * Stand-in for androidx/android viewbinding's ViewBinding interface (com.android.databinding:viewbinding
 * is not served); the served data-binding runtime's ViewDataBinding implements it.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
