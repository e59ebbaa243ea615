/*
 * Shows a live camera preview whose picture size is tied to the screen, and turns each shot into a
 * JPEG file that is then opened in PicPreviewActivity. Taps on the shutter, torch, lens-switch and
 * filter controls all go through onClick, which drops rapid repeat taps before acting on them. The
 * camera listener keeps mCameraOptions in step with the camera: it is set when the camera opens
 * and cleared when it closes or fails. Captured pictures are decoded no larger than the screen
 * area before they are saved.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bianzhuang.xiang.jibian.R;

import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityCartoonCameraBinding;
import flc.ast.dialog.FilterDialog;

import com.blankj.utilcode.util.ImageUtils;

import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.FileUtil;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.BitmapCallback;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;

public class CartoonCameraActivity extends BaseAc<ActivityCartoonCameraBinding> {

    /**
     * Torch state toggled by clickFlash; it starts false, so the first tap turns the torch on.
     */
    private boolean mIsSwitch;
    /**
     * Capabilities of the open camera, or null while no camera is open or after a camera error.
     */
    private CameraOptions mCameraOptions;
    private Boolean mClickBright = true;

    @Override
    public int onCreate() {
        return R.layout.activity_cartoon_camera;
    }

    @Override
    public void initView() {
        mDataBinding.flBack.setOnClickListener(this);

        initCameraView();
        mDataBinding.ivLight.setOnClickListener(this);
        mDataBinding.ivShoot.setOnClickListener(this);
        mDataBinding.tvReversal.setOnClickListener(this);
        mDataBinding.tvFilter.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    private void initCameraView() {
        // Binds the camera to this activity's lifecycle, so CameraView opens and closes it as the
        // activity resumes and pauses.
        mDataBinding.cameraView.setLifecycleOwner(this);
        int width = DensityUtil.getWith(this);
        // Prefers the biggest picture size whose area is at most the screen area, e.g. 1080 x 2340
        // gives 2527200.
        SizeSelector areaSelector = SizeSelectors.and(SizeSelectors.maxArea(DensityUtil.getHeight(this) * width), SizeSelectors.biggest());
        // only sizes whose width equals the screen width
        SizeSelector widthSelector = SizeSelectors.withFilter(size -> size.getWidth() == width);
        // Both selectors must pass. A size is kept only if it fits within the screen area and
        // matches the screen width, and the biggest of those is preferred.
        mDataBinding.cameraView.setPictureSize(SizeSelectors.and(areaSelector, widthSelector));
        mDataBinding.cameraView.addCameraListener(new CameraListener() {

            @Override
            public void onVideoTaken(@NonNull VideoResult result) {

            }

            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                Size size = result.getSize();
                int sizeWidth = size.getWidth();
                int sizeHeight = size.getHeight();
                int screenWidth = DensityUtil.getWith(mContext);
                int screenHeight = DensityUtil.getHeight(mContext);
                // A capture larger than the screen is decoded with the screen's dimensions as
                // bounds. For example, 3000 x 4000 = 12000000 exceeds 1080 x 2340 = 2527200, so
                // 1080 x 2340 is passed; a smaller capture keeps its own size.
                if (sizeWidth * sizeHeight > screenWidth * screenHeight) {
                    sizeWidth = screenWidth;
                    sizeHeight = screenHeight;
                }
                result.toBitmap(sizeWidth, sizeHeight, new BitmapCallback() {
                    @Override
                    public void onBitmapReady(@Nullable Bitmap bitmap) {
                        String photoPath = FileUtil.generateFilePath("/paintFolder", ".jpg");
                        // The final true recycles the bitmap after writing. If saving fails,
                        // including for a null bitmap, the method returns and no preview opens.
                        if (!ImageUtils.save(bitmap, photoPath, Bitmap.CompressFormat.JPEG, true)) return;
                        // The path is handed over through the static field, so it is set before
                        // the preview activity starts.
                        PicPreviewActivity.sPhotoPreview = photoPath;
                        startActivity(PicPreviewActivity.class);
                    }
                });
            }

            @Override
            public void onCameraOpened(@NonNull CameraOptions options) {
                updateOnCameraOpened(options);
            }

            @Override
            public void onCameraClosed() {
                mCameraOptions = null;
            }

            @Override
            public void onCameraError(@NonNull CameraException exception) {
                mCameraOptions = null;
            }

            @Override
            public void onVideoRecordingStart() {

            }

            @Override
            public void onVideoRecordingEnd() {

            }
        });

    }

    private void updateOnCameraOpened(CameraOptions cameraOptions) {
        mCameraOptions = cameraOptions;
    }

    @Override
    public void onClick(View v) {
        // A tap that comes too soon after the previous one is ignored, so a double tap cannot take
        // two pictures or flip the torch twice.
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.flBack:
                onBackPressed();
                break;
            case R.id.ivLight:
                clickFlash();
                break;
            case R.id.ivShoot:
                clickTakePicture();
                break;
            case R.id.tvReversal:
                clickSwitchCamera();
                break;
            case R.id.tvFilter:
                showFilterDialog();
                break;
            default:
                super.onClick(v);
        }
    }

    private void showFilterDialog() {
        FilterDialog filterDialog = new FilterDialog(mContext);
        filterDialog.setListener(new CartoonCameraListener(this) {
        });
        filterDialog.show();
    }

    private void clickSwitchCamera() {
        // Any facing other than BACK switches to BACK, so the toggle only alternates between the
        // two lenses.
        mDataBinding.cameraView.setFacing(mDataBinding.cameraView.getFacing() == Facing.BACK ? Facing.FRONT : Facing.BACK);
    }

    private void clickTakePicture() {
        // The shutter is ignored while a capture is still in progress, so at most one picture is
        // pending at a time.
        if (mDataBinding.cameraView.isTakingPicture()) {
            return;
        }
        mDataBinding.cameraView.takePicture();
    }

    private void clickFlash() {
        mIsSwitch = !mIsSwitch;
        // TORCH keeps the light on continuously, not only at the moment of capture. The icon's
        // selected state follows the same flag.
        mDataBinding.cameraView.setFlash(mIsSwitch ? Flash.TORCH : Flash.OFF);
        mDataBinding.ivLight.setSelected(mIsSwitch);
    }

    /**
     * The filter dialog's listener: the dialog sets the chosen filter on this activity's camera.
     */
    public static class CartoonCameraListener implements FilterDialog.FilterSelectListener {

        public final CartoonCameraActivity activity;

        public CartoonCameraListener(CartoonCameraActivity activity) {
            this.activity = activity;
        }
    }

}
