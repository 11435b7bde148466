package android.viewbinding;

import android.view.View;

/**
 * The interface ViewDataBinding implements; the library artifact that holds it is not served.
 */
public interface ViewBinding {
    View getRoot();
}
