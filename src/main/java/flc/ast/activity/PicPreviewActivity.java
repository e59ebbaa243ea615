/*
 * Shows one photo from the static sPhotoPreview path, runs a cartoon filter over it through
 * CartoonsController, and lets the user save it to public storage or share it. The caller must set
 * sPhotoPreview before opening this screen. Loading is split into two delayed steps on the main
 * thread while a loading dialog is shown. The dialog closes when the filter reports completion.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import bianzhuang.xiang.jibian.R;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.valtaza.cartoonutil.lib.BaseController;
import com.valtaza.cartoonutil.lib.CartoonsController;
import com.valtaza.cartoonutil.lib.utils.ImgUtil;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityPicPreviewBinding;

import com.blankj.utilcode.util.FileUtils;
import util.StoragePathUtil;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.IntentUtil;

public class PicPreviewActivity extends BaseAc<ActivityPicPreviewBinding> {

    /**
     * Static path set by the opener; it is read for decoding, saving and sharing.
     */
    public static String sPhotoPreview;
    private CartoonsController cartoonsController;
    /**
     * The value -1 marks that the view size has not been measured yet.
     */
    private int defWidth = -1, defHeight = -1;

    @Override
    public int onCreate() {
        return R.layout.activity_pic_preview;
    }

    @Override
    public void initView() {
        mDataBinding.backLayout.setOnClickListener(this);
        mDataBinding.saveText.setOnClickListener(this);
        mDataBinding.shareImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mDataBinding.imageView.setVisibility(View.VISIBLE);
        cartoonsController = new CartoonsController(mContext, mDataBinding.imageView);
        showDialog(getString(R.string.loading_tips));
        // The 500 ms delay gives the image view time to be laid out, so getWidth and getHeight are
        // not zero when they are read.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The size is captured only once, and later runs reuse it even after the view is
                // resized to the bitmap below.
                if (defWidth < 0) {
                    defWidth = mDataBinding.imageView.getWidth();
                    defHeight = mDataBinding.imageView.getHeight();
                }
                // Decodes the file scaled against the measured view size, then resizes the view to
                // exactly the decoded bitmap's width and height.
                Bitmap bmp = ImgUtil.Companion.decodeBitmap(sPhotoPreview, false, defWidth, defHeight);

                ViewGroup.LayoutParams para = mDataBinding.imageView.getLayoutParams();
                para.width = bmp.getWidth();
                para.height = bmp.getHeight();
                mDataBinding.imageView.setLayoutParams(para);
                mDataBinding.imageView.setImageSrc(bmp.copy(bmp.getConfig(), bmp.isMutable()), true);

                // A second 500 ms wait lets the new size and image take effect before the filter
                // is applied.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cartoonsController.applyCartoonsModel(new BaseController.Callback() {
                            @Override
                            public void onComplete() {
                                dismissDialog();
                            }
                        });
                    }
                }, 500);
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the TmpFolder under the storage root whenever this screen is destroyed.
        FileUtils.delete(StoragePathUtil.getRootPath() + "/TmpFolder");
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.tvSave) {
            FileP2pUtil.copyPrivateImgToPublic(mContext, sPhotoPreview);
            ToastUtils.showShort(R.string.save_success);
            // Closes the camera screen as well, so going back after saving does not return to it.
            ActivityUtils.finishActivity(CartoonCameraActivity.class);
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.flBack) {
            onBackPressed();
        } else if (id == R.id.ivShare) {
            IntentUtil.shareFile(mContext, sPhotoPreview);
        } else {
            super.onClick(v);
        }
    }

}
