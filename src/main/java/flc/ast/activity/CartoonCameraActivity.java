package flc.ast.activity;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bianzhuang.xiang.jibian.R;

import com.otaliastudios.cameraview.i_2;
import com.otaliastudios.cameraview.j_2;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityCartoonCameraBinding;
import flc.ast.dialog.FilterDialog;

import imageutils.BitmapUtil;

import camerasize.ImageSize;
import camerasize.SizeSelector;
import camerasize.SizeSelectors;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.FileUtil;

import cameraevents.CameraException;
import cameraevents.CameraListener;
import cameraevents.CameraOptions;
import cameraevents.PictureCallback;

import cameracontrols.Facing;
import cameracontrols.FlashMode;

/**
 * Camera screen: previews through cameraView, takes a still and hands its saved path to
 * PicPreviewActivity.
 */
public class CartoonCameraActivity extends BaseAc<ActivityCartoonCameraBinding> {

    private boolean mIsSwitch;
    private CameraOptions mCameraOptions;
    /**
     * Holds true from creation; nothing in this class reads or changes it.
     */
    private Boolean mClickBright = true;

    @Override
    public int onCreate() {
        return R.layout.activity_cartoon_camera;
    }

    @Override
    public void initView() {
        mDataBinding.flBack.setOnClickListener(this);

        // Runs before the click listeners are set, so the size selectors and camera listener are
        // in place before any tap can reach the camera.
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
        mDataBinding.cameraView.setLifecycleOwner(this);
        int width = DensityUtil.getWith(this);
        // Prefers the picture size whose area is closest to the screen area, e.g. 1080 x 2340
        // gives 2527200.
        SizeSelector picWidthSelector = SizeSelectors.byArea(DensityUtil.getHeight(this) * width);
        // only sizes whose width equals the screen width
        SizeSelector ratioSelector = SizeSelectors.withFilter(size -> size.width == width);
        // Both selectors must agree; on some devices no size may have a width equal to the screen
        // width.
        mDataBinding.cameraView.setPictureSize(SizeSelectors.combine(picWidthSelector, ratioSelector));
        mDataBinding.cameraView.r.add(new CameraListener() {

            @Override
            public void onVideoTaken(@NonNull j_2 result) {

            }

            @Override
            public void onPictureTaken(@NonNull i_2 result) {
                ImageSize size = result.b;
                int sizeWidth = size.width;
                int sizeHeight = size.height;
                int screenWidth = DensityUtil.getWith(mContext);
                int screenHeight = DensityUtil.getHeight(mContext);
                // Caps the decoded bitmap at screen size so a full sensor frame is not loaded into
                // memory; smaller captures keep their own size.
                if (sizeWidth * sizeHeight > screenWidth * screenHeight) {
                    sizeWidth = screenWidth;
                    sizeHeight = screenHeight;
                }
                result.a(sizeWidth, sizeHeight, new PictureCallback() {
                    @Override
                    public void onBitmapReady(@Nullable Bitmap bitmap) {
                        // Each capture gets a new generated path under "/paintFolder", so earlier
                        // photos are not overwritten.
                        String photoPath = FileUtil.generateFilePath("/paintFolder", ".jpg");
                        BitmapUtil.saveToPath(bitmap, photoPath, Bitmap.CompressFormat.JPEG, true);
                        // The path goes through a static field, not the intent, so it must be set
                        // before the preview activity starts.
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
                // Cleared on close or error so a stale options object is never kept after the
                // camera is gone.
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
        // Drops taps that come too close together, so a double tap cannot take two pictures or
        // toggle the flash twice.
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
        filterDialog.setListener(new FilterDialog.FilterSelectListener() {
        });
        filterDialog.show();
    }

    private void clickSwitchCamera() {
        mDataBinding.cameraView.setFacing(mDataBinding.cameraView.getFacing() == Facing.BACK ? Facing.FRONT : Facing.BACK);
    }

    private void clickTakePicture() {
        // Returns early while the camera reports busy, so a second capture is not requested on top
        // of one still running.
        if (mDataBinding.cameraView.e()) {
            return;
        }
        mDataBinding.cameraView.i();
    }

    private void clickFlash() {
        // The torch state is tracked here, not read back from the camera, so the icon and torch
        // stay in step only while this class alone sets the flash.
        mIsSwitch = !mIsSwitch;
        mDataBinding.cameraView.setFlash(mIsSwitch ? FlashMode.TORCH : FlashMode.OFF);
        mDataBinding.ivLight.setSelected(mIsSwitch);
    }

}
