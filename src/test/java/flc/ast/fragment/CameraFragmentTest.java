/*
 * Checks under Robolectric that CameraFragment's two shoot buttons start CartoonCameraActivity
 * when the camera permission is granted. It also checks that, with the permission denied, a tap
 * starts only UtilsTransActivity, the permission screen, and that answering its request with a
 * denial starts nothing aimed at a component. The fragment sits in a bare AppCompatActivity, and
 * each tap goes through the tap helper. Started intents are then popped in order from the
 * application shadow's queue.
 */
package flc.ast.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import bianzhuang.xiang.jibian.R;

import com.blankj.utilcode.util.UtilsTransActivity;

import flc.ast.activity.CartoonCameraActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {

    /**
     * Runs main-looper work due within the next 600 ms before finding the view, then idles after
     * the click so work the click posted has run before the caller reads started activities. The
     * id must belong to a view already attached, or performClick throws on null.
     */
    private static View tap(AppCompatActivity host, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View view = host.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void shootButtonsOpenTheCameraOnlyWithPermission() {
        Application app = RuntimeEnvironment.getApplication();
        // the camera tab as HomeActivity shows it, in a plain host
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment's views at once, so tap can find the button ids; a plain
        // commit would leave them unattached until the looper ran.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CameraFragment()).commitNow();

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // getNextStartedActivity pops one intent per call, so each button's tap must queue
        // CartoonCameraActivity as the next start.
        for (int id : new int[]{R.id.ivShoot, R.id.ivShoot1}) {
            tap(host, id);
            assertEquals(CartoonCameraActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        tap(host, R.id.ivShoot);
        // The denied tap queued the permission screen's intent; building that activity from it
        // makes the screen issue its request, which the shadow records.
        UtilsTransActivity screen = Robolectric.buildActivity(UtilsTransActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Answers the recorded request with a denial, using the same request code and permission
        // names.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Lets any callback posted by the denial run before the remaining starts are drained.
        shadowOf(Looper.getMainLooper()).idle();
        // only the permission screen's own request was started
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }
    }
}
