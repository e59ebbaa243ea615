/*
 * Drawing screen that stacks a freehand drawing view, an optional template image, a text sticker
 * and a background colour inside one layout, and saves the combined view as a JPEG. initView wires
 * the views, sliders and adapters. initData then fills the tool titles and the colour grids, and
 * it must run second because the grid fillers write into adapters created in initView. A single
 * pen brush serves both drawing and erasing, switched by the tool row. Three colour grids and one
 * shared colour picker send colours to the pen, the sticker text or the background.
 */
package flc.ast.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import bianzhuang.xiang.jibian.R;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.valtaza.colorpicker.lib.ColorPicker;
import com.vilyever.drawingview.DrawingView;
import com.vilyever.drawingview.brush.drawing.PenBrush;
import com.vilyever.drawingview.model.DrawingStep;

import flc.ast.BaseAc;
import flc.ast.adapter.ColorAdapter;
import flc.ast.adapter.TitleAdapter;
import flc.ast.databinding.ActivityPaintBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import picker.OnColorSelectListener;

import stark.common.basic.utils.DialogUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.RxUtil;

public class PaintActivity extends BaseAc<ActivityPaintBinding> implements SeekBar.OnSeekBarChangeListener {

    /**
     * Template drawable resource set by the caller before this screen starts. It is read once in
     * initData, where 0 means no template image is shown.
     */
    public static Integer sPaintPhoto;
    private ColorPicker mColorPicker;
    // which target (1 pen, 2 text, 3 background) the color picker currently applies to
    private int mColorTarget;
    /**
     * One brush for both pen and eraser modes. The tool row flips its eraser flag and swaps in the
     * matching stored size.
     */
    private PenBrush mPenBrush;
    /**
     * Sizes are kept per mode, so switching tools brings back the last slider value for that tool.
     */
    private int mPenSize, mEraserSize;
    private TitleAdapter mTitleAdapter;
    /**
     * Three colour grids: pen colour, sticker text colour and canvas background. Position 0 in
     * each opens the colour picker instead of applying a colour.
     */
    private ColorAdapter mColorAdapter, mTextAdapter, mBgAdapter;
    /**
     * Placeholder put on the sticker when the text tool opens and the sticker has no text.
     */
    private String mTextHint;

    /**
     * Hides every tool panel. The tool row calls it before showing the panel for the chosen tool,
     * so at most one panel is visible.
     */
    private void clearModifyView() {
        mDataBinding.penSeekBar.setVisibility(View.GONE);
        mDataBinding.eraserSeekBar.setVisibility(View.GONE);
        mDataBinding.colorLayout.setVisibility(View.GONE);
        mDataBinding.textLayout.setVisibility(View.GONE);
        mDataBinding.bgLayout.setVisibility(View.GONE);
    }

    /**
     * Index 0 is a drawable resource id for the picker entry, and the rest are colour ints.
     * Selection starts at 1, so the white entry is highlighted first.
     */
    private void getBgData() {
        List<Integer> bgList = new ArrayList<>();
        bgList.add(R.drawable.icon_ys3);
        bgList.add(Color.parseColor("#FFFFFF"));
        bgList.add(Color.parseColor("#FFCDD2"));
        bgList.add(Color.parseColor("#E1BEE8"));
        bgList.add(Color.parseColor("#C4C9E9"));
        bgList.add(Color.parseColor("#B9DAF9"));
        bgList.add(Color.parseColor("#B3E5FC"));
        bgList.add(Color.parseColor("#B2EBF2"));
        bgList.add(Color.parseColor("#B2DFDC"));
        bgList.add(Color.parseColor("#C8E6CA"));
        bgList.add(Color.parseColor("#DDEDC8"));
        bgList.add(Color.parseColor("#FCEFBA"));
        bgList.add(Color.parseColor("#FFE0B2"));
        bgList.add(Color.parseColor("#E0E0E0"));
        mBgAdapter.selectedPosition = 1;
        mBgAdapter.showFirstPicker = true;
        mBgAdapter.setList(bgList);
    }

    /**
     * Index 0 is the picker icon resource, and index 1 (#333333) is preselected in both the pen
     * and text grids. Both adapters receive the same list object.
     */
    private void getColorData() {
        List<Integer> colorList = new ArrayList<>();
        colorList.add(R.drawable.icon_ys3);
        colorList.add(Color.parseColor("#333333"));
        colorList.add(Color.parseColor("#F44236"));
        colorList.add(Color.parseColor("#FB6400"));
        colorList.add(Color.parseColor("#F7B501"));
        colorList.add(Color.parseColor("#6ED400"));
        colorList.add(Color.parseColor("#44D7B5"));
        colorList.add(Color.parseColor("#54B7F8"));
        colorList.add(Color.parseColor("#4DD0E2"));
        colorList.add(Color.parseColor("#4CB6AC"));
        colorList.add(Color.parseColor("#80C783"));
        colorList.add(Color.parseColor("#AED582"));
        colorList.add(Color.parseColor("#DDE775"));
        colorList.add(Color.parseColor("#FFF176"));

        mColorAdapter.selectedPosition = 1;
        mColorAdapter.setList(colorList);
        mTextAdapter.selectedPosition = 1;
        mTextAdapter.setList(colorList);

    }

    /**
     * The help box and template image are hidden first so they stay out of the capture. The 200 ms
     * delay lets the layout redraw before viewToImage renders it. photoImage is shown again in the
     * result callback whether or not the save worked.
     */
    private void savePaintImage() {
        showDialog(getString(R.string.saving_text));
        mDataBinding.stickerView.setShowHelpBox(false);
        mDataBinding.photoImage.setVisibility(View.GONE);
        mDataBinding.photoImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewToImage();
            }
        }, 200);
    }

    /**
     * Renders canvasLayout into a bitmap, writes it as a JPEG to a newly generated path in the
     * paint folder, and emits whether the write succeeded. accept closes the progress dialog and
     * restores the template image. A successful save leaves the screen; a failure keeps it open
     * and shows a toast.
     */
    private void viewToImage() {
        RxUtil.create(new RxUtil.Callback<Boolean>() {
            @Override
            public void doBackground(ObservableEmitter<Boolean> emitter) {
                Bitmap bitmap = ImageUtils.view2Bitmap(mDataBinding.canvasLayout);
                String filePath = FileUtil.generateFilePath("/paintFolder", ".jpg");
                emitter.onNext(ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG, true));
            }

            @Override
            public void accept(Boolean saved) {
                dismissDialog();
                mDataBinding.photoImage.setVisibility(View.VISIBLE);
                if (saved) {
                    ToastUtils.showShort(R.string.paint_save_success_hint);
                    onBackPressed();
                } else {
                    ToastUtils.showShort(R.string.save_failure_hint);
                }
            }
        });
    }

    @Override
    public void initView() {
        mTextHint = getString(R.string.input_content_hint);
        mPenBrush = PenBrush.defaultBrush();
        mDataBinding.drawingView.setBrush(mPenBrush);

        // Both sizes start at 20, and the brush starts at the pen size, matching the slider
        // positions set below.
        mPenSize = mEraserSize = 20;

        mPenBrush.setSize(mPenSize);

        mDataBinding.eraserSeekBar.setProgress(mEraserSize);
        mDataBinding.penSeekBar.setProgress(mPenSize);

        // Sticker text starts black; the clear action restores this same colour.
        mDataBinding.stickerView.setTextColor(Color.parseColor("#000000"));

        mDataBinding.backButton.setOnClickListener(this);

        // Five columns for the tool titles. Positions 0 to 4 map to pen size, pen colour, eraser,
        // text and background in onItemClickCallback.
        mDataBinding.titleRecycler.setLayoutManager(new GridLayoutManager(mContext, 5));
        mTitleAdapter = new TitleAdapter();
        mDataBinding.titleRecycler.setAdapter(mTitleAdapter);
        mTitleAdapter.setOnItemClickListener(this);

        // Seven-column grids for the three colour lists. All three route taps to
        // onItemClickCallback, which tells them apart by adapter identity.
        mDataBinding.colorLayout.setLayoutManager(new GridLayoutManager(mContext, 7));
        mColorAdapter = new ColorAdapter();
        mDataBinding.colorLayout.setAdapter(mColorAdapter);
        mColorAdapter.setOnItemClickListener(this);

        mDataBinding.textColorRecycler.setLayoutManager(new GridLayoutManager(mContext, 7));
        mTextAdapter = new ColorAdapter();
        mDataBinding.textColorRecycler.setAdapter(mTextAdapter);
        mTextAdapter.setOnItemClickListener(this);

        mDataBinding.bgLayout.setLayoutManager(new GridLayoutManager(mContext, 7));
        mBgAdapter = new ColorAdapter();
        mDataBinding.bgLayout.setAdapter(mBgAdapter);
        mBgAdapter.setOnItemClickListener(this);

        mDataBinding.eraserSeekBar.setOnSeekBarChangeListener(this);
        mDataBinding.penSeekBar.setOnSeekBarChangeListener(this);

        mDataBinding.clearButton.setOnClickListener(this);
        // Undo and redo start disabled. The delegate below enables them only when the drawing view
        // reports a step that can be undone or redone.
        mDataBinding.undoButton.setEnabled(false);
        mDataBinding.redoButton.setEnabled(false);
        mDataBinding.saveButton.setOnClickListener(this);

        mDataBinding.drawingView.setUndoRedoStateDelegate(new DrawingView.UndoRedoStateDelegate() {
            @Override
            public void onUndoRedoStateChange(DrawingView drawingView, boolean canUndo, boolean canRedo) {
                mDataBinding.undoButton.setEnabled(canUndo);
                mDataBinding.redoButton.setEnabled(canRedo);
            }
        });

        mDataBinding.drawingView.setInterceptTouchDelegate(new DrawingView.InterceptTouchDelegate() {
            @Override
            public void requireInterceptTouchEvent(DrawingView drawingView, boolean intercept) {

            }
        });

        mDataBinding.drawingView.setDrawingStepDelegate(new DrawingView.DrawingStepDelegate() {
            @Override
            public void onDrawingStepBegin(DrawingView drawingView, DrawingStep drawingStep) {

            }

            @Override
            public void onDrawingStepChange(DrawingView drawingView, DrawingStep drawingStep) {

            }

            @Override
            public void onDrawingStepEnd(DrawingView drawingView, DrawingStep drawingStep) {

            }

            @Override
            public void onDrawingStepCancel(DrawingView drawingView, DrawingStep drawingStep) {

            }
        });

        // Returning null gives the drawing view no background drawable for any identifier.
        mDataBinding.drawingView.setBackgroundDatasource(new DrawingView.BackgroundDatasource() {
            @Override
            public Drawable gainBackground(DrawingView drawingView, String identifier) {
                return null;
            }
        });

        //输入内容
        mDataBinding.inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty input is ignored, so deleting all the text leaves the sticker showing its
                // last text. Non-empty input is trimmed and also makes the sticker visible.
                if (!TextUtils.isEmpty(editable.toString())){
                    mDataBinding.stickerView.setVisibility(View.VISIBLE);
                    mDataBinding.stickerView.setText(editable.toString().trim());
                }
            }
        });

        mDataBinding.undoButton.setOnClickListener(this);
        mDataBinding.redoButton.setOnClickListener(this);
        mDataBinding.backIcon.setOnClickListener(this);

        //打开键盘
        mDataBinding.inputEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDataBinding.inputEditText.requestFocus();
                View view = mDataBinding.inputEditText;
                // Tapping the field forces focus and shows the soft keyboard through the
                // application-wide input service. If the service is null, no keyboard is shown.
                InputMethodManager inputManager = (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    view.requestFocus();
                    inputManager.showSoftInput(view, 0, new ResultReceiver(new Handler()));
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Titles come from the paint_title array; their order must match the position cases in
        // onItemClickCallback.
        String[] titles = getResources().getStringArray(R.array.paint_title);
        mTitleAdapter.setList(Arrays.asList(titles));

        // A nonzero resource id is loaded as the template image.
        if (sPaintPhoto != 0) {
            mDataBinding.photoImage.setImageResource(sPaintPhoto);
        }

        // Called after initView because both fillers write into adapters created there.
        getColorData();
        getBgData();
    }

    @Override
    public int onCreate() {
        return R.layout.activity_paint;
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivRedo:
                mDataBinding.drawingView.redo();
                break;
            case R.id.ivUndo:
                mDataBinding.drawingView.undo();
                break;
            case R.id.ivSave:
                savePaintImage();
                break;
            case R.id.ivBack:
            case R.id.flBack:
                onBackPressed();
                break;
            case R.id.ivClear:
                // Asks for confirmation first. On confirm it hides the sticker, resets the sticker
                // colour to black and the text grid highlight to index 1, then wipes the drawing
                // view. The sticker text is kept, so reopening the text tool shows it again.
                DialogUtil.asConfirm(mContext, getString(R.string.prompt_hint), getString(R.string.clear_paint_hint), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mDataBinding.stickerView.setVisibility(View.GONE);
                        mDataBinding.stickerView.setTextColor(Color.parseColor("#000000"));
                        mTextAdapter.selectedPosition = 1;
                        mTextAdapter.notifyDataSetChanged();
                        mDataBinding.drawingView.clear();
                    }
                }).show();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        // Each tool tap first hides all panels and puts the brush back in pen mode at the pen
        // size. Only the eraser case then switches to eraser mode with the eraser size. Example:
        // with the eraser slider at 50 and the pen slider at 20, choosing the eraser sets size 50,
        // and choosing any other tool sets 20.
        if (adapter instanceof TitleAdapter) {
            mTitleAdapter.selectedPosition = position;
            mTitleAdapter.notifyDataSetChanged();
            clearModifyView();
            mPenBrush.setIsEraser(false);
            mPenBrush.setSize(mPenSize);
            switch (position) {
                case 0:
                    mDataBinding.penSeekBar.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mDataBinding.colorLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mPenBrush.setIsEraser(true);
                    mPenBrush.setSize(mEraserSize);
                    mDataBinding.eraserSeekBar.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mDataBinding.stickerView.setVisibility(View.VISIBLE);
                    // The hint is placed only when the sticker is empty, so earlier typed text
                    // survives reopening the tool.
                    if (TextUtils.isEmpty(mDataBinding.stickerView.getText())){
                        mDataBinding.stickerView.setText(mTextHint);
                    }
                    mDataBinding.textLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mDataBinding.bgLayout.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (adapter == mColorAdapter) {
            // Position 0 is the picker entry: the highlight is cleared with -1 and the picker
            // opens for target 1, the pen. Other positions apply the stored colour int directly.
            if (position == 0) {
                mColorAdapter.selectedPosition = -1;
                mColorAdapter.notifyDataSetChanged();
                showColorPicker(1);
            } else {
                mColorAdapter.selectedPosition = position;
                mColorAdapter.notifyDataSetChanged();
                mPenBrush.setColor(mColorAdapter.getItem(position));
            }
        } else if (adapter == mTextAdapter) {
            // Same scheme as the pen grid, with picker target 2 and the sticker text colour.
            if (position == 0) {
                mTextAdapter.selectedPosition = -1;
                mTextAdapter.notifyDataSetChanged();
                showColorPicker(2);
            } else {
                mTextAdapter.selectedPosition = position;
                mTextAdapter.notifyDataSetChanged();
                mDataBinding.stickerView.setTextColor(mTextAdapter.getItem(position));
            }
        } else if (adapter == mBgAdapter) {
            // Same scheme with target 3. The colour is set on canvasLayout, the view that is
            // rendered on save.
            if (position == 0) {
                mBgAdapter.selectedPosition = -1;
                mBgAdapter.notifyDataSetChanged();
                showColorPicker(3);
            } else {
                mBgAdapter.selectedPosition = position;
                mBgAdapter.notifyDataSetChanged();
                mDataBinding.canvasLayout.setBackgroundColor(mBgAdapter.getItem(position));
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stores the value for whichever slider moved, then resizes the shared brush. Events from
        // any other seek bar return before the brush is touched. Only the active tool's slider is
        // visible, so the brush size follows the current mode.
        switch (seekBar.getId()) {
            case R.id.sbEraserSize:
                mEraserSize = progress;
                break;
            case R.id.sbPenSize:
                mPenSize = progress;
                break;
            default:
                return;
        }
        mPenBrush.setSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The picker is built once and reused. Its listener reads mColorTarget on each change rather
     * than the target argument, so a later call with another target redirects colours from the
     * same picker. Picker colours are not added to any grid.
     */
    public void showColorPicker(final int target) {
        mColorTarget = target;
        if (mColorPicker == null) {
            mColorPicker = new ColorPicker(mContext);
            mColorPicker.setListener(new OnColorSelectListener() {
                @Override
                public void onColorChanged(int color) {
                    switch (mColorTarget) {
                        case 1:
                            mPenBrush.setColor(color);
                            break;
                        case 2:
                            mDataBinding.stickerView.setTextColor(color);
                            break;
                        case 3:
                            mDataBinding.canvasLayout.setBackgroundColor(color);
                            break;
                    }
                }
            });
        }
        mColorPicker.show();
    }

}
