/*
 * Declares the paint screen's views as final, non-null fields, each stored once by the constructor
 * after ViewDataBinding receives the root. The screen holds a drawing view, a text sticker view,
 * an edit field, a scroll area, four StkRecycleView lists and two seek bars.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.valtaza.imgedit.view.TextStickerView;
import com.vilyever.drawingview.DrawingView;

import stark.common.basic.view.StkEditText;
import stark.common.basic.view.container.StkNestedScrollView;
import stark.common.basic.view.container.StkRecycleView;

/**
 * Binding base for the paint screen; fields are named as PaintActivity reads them, in the order
 * ActivityPaintBindingImpl passes the views (backIcon is the ivBack view).
 */
public abstract class ActivityPaintBinding extends ViewDataBinding {
    @NonNull
    public final DrawingView drawingView;
    @NonNull
    public final StkEditText inputEditText;
    @NonNull
    public final FrameLayout backButton;
    @NonNull
    public final ImageView backIcon;
    /**
     * clearButton, photoImage, redoButton, saveButton and undoButton follow backIcon as
     * ImageViews, so only their position in the constructor keeps them apart.
     */
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final ImageView photoImage;
    @NonNull
    public final ImageView redoButton;
    @NonNull
    public final ImageView saveButton;
    @NonNull
    public final ImageView undoButton;
    @NonNull
    public final FrameLayout canvasLayout;
    /**
     * The four StkRecycleView fields also share a type; moving one in the parameter list still
     * compiles but binds a different list.
     */
    @NonNull
    public final StkRecycleView bgLayout;
    @NonNull
    public final StkRecycleView colorLayout;
    @NonNull
    public final StkRecycleView textColorRecycler;
    @NonNull
    public final StkRecycleView titleRecycler;
    /**
     * The eraser and pen seek bars are adjacent and of one type, so their argument order alone
     * decides which is which.
     */
    @NonNull
    public final SeekBar eraserSeekBar;
    @NonNull
    public final SeekBar penSeekBar;
    @NonNull
    public final StkNestedScrollView textLayout;
    @NonNull
    public final TextStickerView stickerView;

    /**
     * Each parameter is assigned to the field of the same name, and _localFieldCount is passed
     * through to ViewDataBinding.
     */
    public ActivityPaintBinding(Object _bindingComponent, View _root, int _localFieldCount, DrawingView drawingView,
            StkEditText inputEditText, FrameLayout backButton, ImageView backIcon, ImageView clearButton,
            ImageView photoImage, ImageView redoButton, ImageView saveButton, ImageView undoButton,
            FrameLayout canvasLayout, StkRecycleView bgLayout, StkRecycleView colorLayout,
            StkRecycleView textColorRecycler, StkRecycleView titleRecycler, SeekBar eraserSeekBar,
            SeekBar penSeekBar, StkNestedScrollView textLayout, TextStickerView stickerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawingView = drawingView;
        this.inputEditText = inputEditText;
        this.backButton = backButton;
        this.backIcon = backIcon;
        this.clearButton = clearButton;
        this.photoImage = photoImage;
        this.redoButton = redoButton;
        this.saveButton = saveButton;
        this.undoButton = undoButton;
        this.canvasLayout = canvasLayout;
        this.bgLayout = bgLayout;
        this.colorLayout = colorLayout;
        this.textColorRecycler = textColorRecycler;
        this.titleRecycler = titleRecycler;
        this.eraserSeekBar = eraserSeekBar;
        this.penSeekBar = penSeekBar;
        this.textLayout = textLayout;
        this.stickerView = stickerView;
    }
}
