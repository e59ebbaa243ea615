/*
 * Base binding for the cartoon camera screen. It holds final references to the camera preview and
 * the back, light, shoot, filter and reversal views, so screen code reaches them directly instead
 * of searching the view tree. The implementation class supplies the resolved views.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

public abstract class ActivityCartoonCameraBinding extends ViewDataBinding {

    @NonNull
    public final CameraView cameraView;

    @NonNull
    public final FrameLayout flBack;

    @NonNull
    public final ImageView ivLight;

    @NonNull
    public final ImageView ivShoot;

    @NonNull
    public final TextView tvFilter;

    @NonNull
    public final TextView tvReversal;

    /**
     * The views arrive already found by the implementation's id table. The fields are final, so
     * they stay fixed for the binding's lifetime.
     */
    public ActivityCartoonCameraBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CameraView cameraView, FrameLayout flBack, ImageView ivLight, ImageView ivShoot
        , RelativeLayout rlTop, TextView tvFilter, TextView tvReversal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraView = cameraView;
        this.flBack = flBack;
        this.ivLight = ivLight;
        this.ivShoot = ivShoot;
        this.tvFilter = tvFilter;
        this.tvReversal = tvReversal;
    }
}
