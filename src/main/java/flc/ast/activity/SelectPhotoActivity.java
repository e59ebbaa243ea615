/*
 * Lists device images in a three-column grid, lets the user mark exactly one, and passes its URI
 * on. Pictures are queried off the main thread through RxUtil and shown when the query completes,
 * with an empty-state text when none are found. Two static flags set by the caller decide what
 * confirm does. It either returns the URI as a result, or stores it in a static field of the
 * sticker or image-to-cartoon screen and opens that screen.
 */
package flc.ast.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import bianzhuang.xiang.jibian.R;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.adapter.SelectPicAdapter;
import flc.ast.databinding.ActivitySelectPhotoBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.List;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

import media.SelectPicUtil;

public class SelectPhotoActivity extends BaseAc<ActivitySelectPhotoBinding> {

    /**
     * When true, confirm opens CartoonStickerActivity in place of ImgToCartoonActivity; the flag
     * is ignored when sHasAgain is set.
     */
    public static boolean sStickerType;
    /**
     * When true, confirm returns the chosen URI under the extra key data with RESULT_OK and
     * closes, rather than opening another screen.
     */
    public static boolean sHasAgain;
    private SelectPicAdapter mSelectPicAdapter;
    private String mChoosePath;
    /**
     * Position of the item currently checked. It starts at 0, so the first tap always unchecks
     * item 0 before checking the new one.
     */
    private int mTmpPos = 0;

    @Override
    public int onCreate() {
        return R.layout.activity_select_photo;
    }

    @Override
    public void initView() {
        mDataBinding.backLayout.setOnClickListener(this);
        mDataBinding.confirmText.setOnClickListener(this);
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mSelectPicAdapter = new SelectPicAdapter();
        mDataBinding.recyclerView.setAdapter(mSelectPicAdapter);
        mSelectPicAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        showDialog(getString(R.string.get_pic_loading));
        RxUtil.create(new RxUtil.Callback<List>() {
            @Override
            public void doBackground(ObservableEmitter<List> emitter) {
                // The query runs on a background thread, and accept receives the result on the
                // delivery side.
                emitter.onNext(SelectPicUtil.getPictures(mContext, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            }

            @Override
            public void accept(List pictures) {
                // A null or empty result shows noPicText, and the loading dialog is dismissed in
                // both branches.
                if (pictures == null || pictures.size() == 0) {
                    mDataBinding.recyclerView.setVisibility(View.GONE);
                    mDataBinding.noPicText.setVisibility(View.VISIBLE);
                } else {
                    mSelectPicAdapter.setList(pictures);
                    mDataBinding.recyclerView.setVisibility(View.VISIBLE);
                    mDataBinding.noPicText.setVisibility(View.GONE);
                }
                dismissDialog();
            }
        });
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Keeps a single selection: with item 0 checked, tapping item 4 unchecks 0, checks 4 and
        // stores 4. Tapping the same item unchecks and then rechecks it, so it stays selected.
        mSelectPicAdapter.getItem(mTmpPos).setChecked(false);
        mSelectPicAdapter.getItem(position).setChecked(true);
        mTmpPos = position;
        mSelectPicAdapter.notifyDataSetChanged();
        // The stored value is the item's URI string, and it is what the next screen or the result
        // receives.
        mChoosePath = mSelectPicAdapter.getItem(position).getUri();
        mDataBinding.confirmText.setText(getString(R.string.choose_pic_hint1));
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.flBack) {
            onBackPressed();
        } else if (id == R.id.tvConfirm) {
            // While no item has been tapped, mChoosePath is null, so confirm only shows a hint.
            if (TextUtils.isEmpty(mChoosePath)) {
                ToastUtils.showShort(R.string.please_choose_pic_hint);
            } else {
                if (sHasAgain) {
                    Intent intent = new Intent();
                    intent.putExtra("data", mChoosePath);
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                } else {
                    // The path is handed over through the target's static field, which is set
                    // before startActivity so it is already in place when that screen starts.
                    Class clazz = null;
                    if (sStickerType) {
                        CartoonStickerActivity.cartoonStickerPath = mChoosePath;
                        clazz = CartoonStickerActivity.class;
                    } else {
                        ImgToCartoonActivity.cartoonImagePath = mChoosePath;
                        clazz = ImgToCartoonActivity.class;
                    }
                    startActivity(clazz);
                }
            }
        } else {
            super.onClick(v);
        }
    }
}
