/*
 * Shows an image chosen earlier in a GL view and turns it into a cartoon. initData waits 500 ms,
 * reads the view's size once, decodes the image at cartoonImagePath to fit that size, and resizes
 * the view to the bitmap. After another 500 ms it applies the cartoon model and dismisses the
 * loading dialog when the model completes. Choosing again opens SelectPhotoActivity for a result
 * and reruns initData with the new path, and saving passes the view's aspect ratio to the
 * controller.
 */
package flc.ast.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import bianzhuang.xiang.jibian.R;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valtaza.cartoonutil.lib.BaseController;
import com.valtaza.cartoonutil.lib.CartoonsController;
import com.valtaza.cartoonutil.lib.utils.ImgUtil;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityImgToCartoonBinding;

import stark.common.basic.utils.FastClickUtil;

public class ImgToCartoonActivity extends BaseAc<ActivityImgToCartoonBinding> {

    /**
     * Set by the caller before launch and replaced by onActivityResult when a new image is picked.
     */
    public static String cartoonImagePath;
    private CartoonsController cartoonsController;
    /**
     * -1 means the size has not been read yet; the first run captures the view's original size, so
     * reruns decode to that bound and not to the view already resized to an earlier bitmap.
     */
    private int defWidth = -1;
    private int defHeight = -1;

    @Override
    public void initData() {
        mDataBinding.glImageView.setVisibility(View.VISIBLE);
        // A new controller is made on every run, including the reruns after choosing again.
        cartoonsController = new CartoonsController(mContext, mDataBinding.glImageView);
        showDialog(getString(R.string.loading_tips));
        // The view has no width or height until it is laid out, so the size is read only after
        // this delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (defWidth < 0) {
                    defWidth = mDataBinding.glImageView.getWidth();
                    defHeight = mDataBinding.glImageView.getHeight();
                }
                Bitmap targetBitmap = ImgUtil.Companion.decodeBitmap(cartoonImagePath, true, defWidth, defHeight);
                ViewGroup.LayoutParams layoutParams = mDataBinding.glImageView.getLayoutParams();
                // Sizing the view to the decoded bitmap makes the image fill it exactly.
                layoutParams.width = targetBitmap.getWidth();
                layoutParams.height = targetBitmap.getHeight();
                mDataBinding.glImageView.setLayoutParams(layoutParams);
                // The view gets a copy with the same config and mutability, separate from
                // targetBitmap.
                mDataBinding.glImageView.setImageSrc(
                    targetBitmap.copy(targetBitmap.getConfig(), targetBitmap.isMutable()), true);

                // The loading dialog stays up through this second delay until the model reports
                // completion.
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
    public void initView() {
        mDataBinding.backLayout.setOnClickListener(this);
        mDataBinding.saveImage.setOnClickListener(this);
        mDataBinding.reChooseText.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_OK means the picker returned a new path, which is then decoded again through
        // initData.
        if (resultCode == RESULT_OK) {
            // Any RESULT_OK reloads the image; the request code 200 is not checked.
            cartoonImagePath = intent.getStringExtra("data");
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        // The fast-click check covers every view routed through here.
        if (!FastClickUtil.isFastClick()) {
            int id = v.getId();
            if (id == R.id.flBack) {
                // The picker below this screen is closed with it.
                ActivityUtils.finishActivity(SelectPhotoActivity.class);
                onBackPressed();
            } else if (id == R.id.tvReChoose) {
                // The flag is set before launch so SelectPhotoActivity can read it when it opens.
                SelectPhotoActivity.sHasAgain = true;
                startActivityForResult(new Intent(mContext, SelectPhotoActivity.class), 200);
            } else {
                // Other views fall through to BaseAc's handler.
                super.onClick(v);
            }
        }
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        if (id == R.id.ivSave) {
            // The ratio is the view's current width over height, so a view of 720 by 960 gives
            // 0.75.
            float ratio = (mDataBinding.glImageView.getWidth() * 1.0f) / mDataBinding.glImageView.getHeight();
            cartoonsController.save(ratio, new BaseController.SaveCallback() {
                @Override
                public void onResult(Uri uri) {
                    // A null Uri from the controller is reported as a failed save.
                    ToastUtils.showShort(uri != null ? R.string.save_success : R.string.save_failure);
                }
            });
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_img_to_cartoon;
    }
}
