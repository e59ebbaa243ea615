/*
 * Holds the three tab TextViews as final fields, each set once by the constructor.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the home screen's tab bar.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvTabHome;

    @NonNull
    public final TextView tvTabCamera;

    @NonNull
    public final TextView tvTabCreate;

    /**
     * The three views share one type, so only argument order tells home, camera and create apart.
     */
    public ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTabHome, TextView tvTabCamera, TextView tvTabCreate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTabHome = tvTabHome;
        this.tvTabCamera = tvTabCamera;
        this.tvTabCreate = tvTabCreate;
    }
}
