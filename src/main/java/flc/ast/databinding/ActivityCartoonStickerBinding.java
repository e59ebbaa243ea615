/*
 * Base binding for the sticker screen. It keeps final references to the back and save controls,
 * the zoomable picture view, the sticker overlay view and the rvPeople RecyclerView. The
 * implementation class resolves them from the layout.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.imgedit.view.StickerView;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouch;

public abstract class ActivityCartoonStickerBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout flBack;

    @NonNull
    public final ImageViewTouch ivPicStickerImage;

    @NonNull
    public final ImageView ivSave;

    @NonNull
    public final RecyclerView rvPeople;

    @NonNull
    public final StickerView stickerView;

    /**
     * Each view comes from the implementation's slot array. Assigning it to a final field fixes it
     * for the binding's lifetime.
     */
    public ActivityCartoonStickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flBack, ImageViewTouch ivPicStickerImage, ImageView ivSave
        , RelativeLayout rlTop, RecyclerView rvPeople, StickerView stickerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flBack = flBack;
        this.ivPicStickerImage = ivPicStickerImage;
        this.ivSave = ivSave;
        this.rvPeople = rvPeople;
        this.stickerView = stickerView;
    }
}
