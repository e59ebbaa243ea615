/*
 * Checks HomeActivity's tab layout and its permission flow under Robolectric. shownFragment finds
 * the single visible fragment and fails if two are visible at once. The tests cover the home tab
 * at start and where its buttons lead, the page type shown by each tab, and StkPermissionHelper's
 * rationale dialog. Accepting that dialog leads to a permission request; refusing it leads to a
 * finished screen and a denied callback.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import bianzhuang.xiang.jibian.R;

import com.blankj.utilcode.util.UtilsTransActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import flc.ast.activity.FormatDetailActivity;
import flc.ast.activity.SelectPhotoActivity;
import flc.ast.fragment.HomeFragment;
import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.StkPermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Walks every fragment the manager holds; hidden tabs are not visible, so exactly one should
     * be found.
     */
    private static BaseNoModelFragment<?> shownFragment(HomeActivity activity) {
        BaseNoModelFragment<?> shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertNull("one tab at a time", shown);
                shown = (BaseNoModelFragment<?>) fragment;
            }
        }
        return shown;
    }

    @Test
    public void startsOnHomeTab() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertTrue(shownFragment(activity) instanceof HomeFragment);
        assertTrue(activity.findViewById(R.id.tvTabHome).isSelected());
        assertFalse(activity.findViewById(R.id.tvTabCamera).isSelected());
        assertTrue(activity.findViewById(R.id.tvNewAvatar).isShown());
        assertTrue(activity.findViewById(R.id.tvMore).isShown());
        // No template asset is shipped: no featured templates.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvTemplate)).getAdapter().getItemCount());
        // The first call records a click time, and moving the clock on by a second keeps the next
        // click from being dropped as too fast; each later click gets the same gap.
        FastClickUtil.isFastClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.tvNewAvatar).performClick();
        assertEquals(FormatDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With both media permissions already granted, the photo button can open
        // SelectPhotoActivity without a request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Set before the tap and expected false afterwards, so the tap must clear the flag.
        SelectPhotoActivity.sStickerType = true;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.tvPhotoCartoon).performClick();
        assertEquals(SelectPhotoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SelectPhotoActivity.sStickerType);
    }

    @Test
    public void tapOnEachTabShowsItsFragment() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] tabs = {R.id.tvTabCamera, R.id.tvTabCreate, R.id.tvTabHome};
        for (int i = 0; i < tabs.length; i++) {
            View tab = activity.findViewById(tabs[i]);
            tab.performClick();
            // Camera shows page type 2, create shows 3, and home shows 1.
            assertEquals(i == 2 ? 1 : i + 2, shownFragment(activity).getPageType());
            assertTrue(tab.isSelected());
        }
        assertTrue(shownFragment(activity) instanceof HomeFragment);
    }

    @Test
    public void permissionRationaleGoesOnWhenTappedAndStopsWhenRefused() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // With the rationale flag set, the helper shows the explanation dialog before asking.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true);
        List<String> results = new ArrayList<>();
        StkPermissionHelper.ACallback callback = new StkPermissionHelper.ACallback() {
            @Override
            public void onGranted() {
                results.add("granted");
            }

            @Override
            public void onDenied() {
                results.add("denied");
            }
        };

        // The helper's permission name is expected to become READ_MEDIA_IMAGES and
        // READ_MEDIA_VIDEO, as the request checked below shows.
        StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO").reqPermissionDesc("why").callback(callback).request();
        // The helper works from a UtilsTransActivity started through the application; building it
        // from the next started intent runs its setup.
        UtilsTransActivity screen = Robolectric.buildActivity(UtilsTransActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("why", shadowOf(dialog).getMessage().toString());
        // Nothing is requested until the dialog is answered.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO), Arrays.asList(asked.requestedPermissions));
        // The permissions are granted in the shadow too, so the state matches the results passed
        // on the next line.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // Robolectric does not answer a permission request, so the result is delivered by hand.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("granted"), results);

        // Denied, with the rationale flag still set, so the second request shows the dialog again.
        shadowOf(app).denyPermissions(asked.requestedPermissions);
        StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO").reqPermissionDesc("why").callback(callback).request();
        screen = Robolectric.buildActivity(UtilsTransActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets any work posted to the main looper by the refusal run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Refusing sends no request, finishes the screen and reports denied after the earlier
        // grant.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("granted", "denied"), results);
    }
}
