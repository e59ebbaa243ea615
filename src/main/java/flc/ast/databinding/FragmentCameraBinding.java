/*
 * Abstract holder for the camera tab's two FrameLayout slots and three TextView buttons, which
 * FragmentCameraBindingImpl finds by id and passes in. The fields are final and non-null, so each
 * reference is set once, at construction.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the camera tab's buttons and ad slots.
 */
public abstract class FragmentCameraBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout event1Layout;

    @NonNull
    public final FrameLayout event5Layout;

    @NonNull
    public final TextView stickerIcon;

    @NonNull
    public final TextView shootIcon;

    @NonNull
    public final TextView secondShootIcon;

    /**
     * Parameter order matters: the subclass passes the views by slot, with event1Layout first and
     * secondShootIcon last.
     */
    public FragmentCameraBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout event1Layout, FrameLayout event5Layout, TextView stickerIcon, TextView shootIcon, TextView secondShootIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.event1Layout = event1Layout;
        this.event5Layout = event5Layout;
        this.stickerIcon = stickerIcon;
        this.shootIcon = shootIcon;
        this.secondShootIcon = secondShootIcon;
    }
}
