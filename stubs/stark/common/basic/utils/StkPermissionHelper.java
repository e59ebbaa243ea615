// Stand-in for the maker's framework (stark.common.basic): asks for permissions through
// utilcodex's PermissionUtils, explaining them first in a rationale dialog.
package stark.common.basic.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import app.listener.ClickRouter;

import com.blankj.utilcode.util.PermissionUtils;

public class StkPermissionHelper {

    /** The app's own name for reading the shared images and videos. */
    private static final String ACCESS_IMAGE_VIDEO = "stark.permission.ACCESS_IMAGE_VIDEO";

    private final String[] mPermissions;
    private String mDesc;
    private ACallback mCallback;

    private StkPermissionHelper(String[] permissions) {
        mPermissions = permissions;
    }

    public static StkPermissionHelper permission(String permission) {
        if (!ACCESS_IMAGE_VIDEO.equals(permission)) {
            return new StkPermissionHelper(new String[] {permission});
        }
        return new StkPermissionHelper(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[] {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[] {Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    public StkPermissionHelper reqPermissionDesc(String desc) {
        mDesc = desc;
        return this;
    }

    public StkPermissionHelper callback(ACallback callback) {
        mCallback = callback;
        return this;
    }

    public void request() {
        PermissionUtils.permission(mPermissions)
                .rationale((activity, shouldRequest) -> {
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setMessage(mDesc)
                            .setCancelable(false)
                            .setNegativeButton(android.R.string.cancel, (d, which) -> shouldRequest.again(false))
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                    Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    ok.setTag(dialog);
                    ok.setOnClickListener(new ClickRouter(activity, shouldRequest));
                })
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (mCallback != null) {
                            mCallback.onGranted();
                        }
                    }

                    @Override
                    public void onDenied() {
                        if (mCallback != null) {
                            mCallback.onDenied();
                        }
                    }
                })
                .request();
    }

    /** The rationale's button: closes the dialog and goes on with the request. */
    public static void onPermissionClick(Activity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest, View view) {
        ((Dialog) view.getTag()).dismiss();
        shouldRequest.again(true);
    }

    public abstract static class ACallback {
        public abstract void onGranted();

        public void onDenied() {
        }
    }
}
