/*
 * The camera tab page. Each of its entry icons asks for a permission first and opens a screen only
 * once that permission is granted. The sticker icon requests image and video access and opens
 * SelectPhotoActivity in sticker mode. Both shoot icons request the camera permission and open
 * CartoonCameraActivity. Fast repeat taps are dropped before any request starts.
 */
package flc.ast.fragment;

import android.Manifest;
import android.view.View;

import bianzhuang.xiang.jibian.R;

import flc.ast.activity.CartoonCameraActivity;
import flc.ast.activity.SelectPhotoActivity;
import flc.ast.databinding.FragmentCameraBinding;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.StkPermissionHelper;

public class CameraFragment extends BaseNoModelFragment<FragmentCameraBinding> {

    @Override
    public int getPageType() {
        return 2;
    }
    
    @Override
    public int onCreate() {
        return R.layout.fragment_camera;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.event1Layout);
        EventStatProxy.getInstance().statEvent5(getActivity(), mDataBinding.event5Layout);
        mDataBinding.stickerIcon.setOnClickListener(this);
        mDataBinding.shootIcon.setOnClickListener(this);
        mDataBinding.secondShootIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        // The switch only chooses a permission request and its granted callback. The single
        // request call after the switch serves every branch.
        StkPermissionHelper helper;
        StkPermissionHelper.ACallback callback;
        switch (view.getId()) {
            case R.id.ivSticker:
                helper = StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
                    .reqPermissionDesc(getString(R.string.req_hint1));
                callback = new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        // These static fields are written just before the launch, inside the
                        // granted callback, so they change only when permission is granted and the
                        // screen actually opens.
                        SelectPhotoActivity.sHasAgain = false;
                        SelectPhotoActivity.sStickerType = true;
                        startActivity(SelectPhotoActivity.class);
                    }
                };
                break;
            case R.id.ivShoot:
            // Both shoot icons share one permission request and one destination.
            case R.id.ivShoot1:
                helper = StkPermissionHelper.permission(Manifest.permission.CAMERA)
                    .reqPermissionDesc(getString(R.string.req_hint3));
                callback = new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        startActivity(CartoonCameraActivity.class);
                    }
                };
                break;
            default:
                // Other ids go to the base handler and return early, because no helper or callback
                // was prepared for them.
                super.onClick(view);
                return;
        }
        helper.callback(callback).request();
    }

}
