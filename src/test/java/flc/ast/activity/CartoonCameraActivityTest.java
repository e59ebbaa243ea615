/*
 * Robolectric tests of the cartoon camera screen and the preview screen it leads to. The first
 * test taps the flash, reversal and filter controls and reads the resulting state back from the
 * CameraView. The second test builds a PictureResult by reflection and hands it to every listener
 * registered on the CameraView, as the camera engine would. It then follows the saved photo into
 * PicPreviewActivity, draws one renderer frame by hand, and checks sharing and saving. Saving and
 * GL work run on other threads, so waitFor polls them with real sleeps.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.render.PreviewRenderer;

import bianzhuang.xiang.jibian.R;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;
import com.valtaza.camera.kit.filter.customfilter.CartoonFilter;
import com.valtaza.cartoonutil.lib.gl.GLImageView;

import flc.ast.adapter.FilterAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.StoragePathUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartoonCameraActivityTest {
    private Application app;

    @Before
    public void grantCamera() {
        app = RuntimeEnvironment.getApplication();
        // Granted before each test builds the activity, so any camera permission check the screen
        // makes succeeds.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Taps after the half second FastClickUtil drops. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Unlike the tap in PaintTest, the click's result is not asserted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop waits up to 500 rounds of 20 ms, about 10 s of real time, idling the looper
        // each round so results posted from background threads are delivered. The final assert
        // fails on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void flashReversalAndFilterDriveTheCameraView() {
        CartoonCameraActivity activity = Robolectric.buildActivity(CartoonCameraActivity.class).setup().get();
        CameraView camera = activity.findViewById(R.id.cameraView);
        View light = activity.findViewById(R.id.ivLight);

        tap(light);
        // Each tap on the light toggles between TORCH and OFF and mirrors the state in the view's
        // selection.
        assertEquals(Flash.TORCH, camera.getFlash());
        assertTrue(light.isSelected());
        tap(light);
        assertEquals(Flash.OFF, camera.getFlash());
        assertFalse(light.isSelected());

        assertEquals(Facing.BACK, camera.getFacing());
        tap(activity.findViewById(R.id.tvReversal));
        assertEquals(Facing.FRONT, camera.getFacing());

        tap(activity.findViewById(R.id.tvFilter));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rvFilter);
        FilterAdapter adapter = (FilterAdapter) list.getAdapter();
        // There are nine filters, and the last is the cartoon one.
        assertEquals(9, adapter.getItemCount());
        assertEquals(app.getString(R.string.cartoon_text), adapter.getItem(8).name);
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.isSelected());
        list.scrollToPosition(8);
        // Scrolling and a short idle bind the holder at position 8; without them the next line
        // would get null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(list.findViewHolderForAdapterPosition(8).itemView);
        // The tap moves the adapter's selection and sets a CartoonFilter on the camera.
        assertEquals(8, adapter.mSelPosition);
        assertTrue(list.findViewHolderForAdapterPosition(8).itemView.isSelected());
        assertTrue(camera.getFilter() instanceof CartoonFilter);
    }

    @Test
    public void takenPictureIsSavedPreviewedCartoonizedSavedAndShared() throws Exception {
        CartoonCameraActivity camera = Robolectric.buildActivity(CartoonCameraActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A small solid-colour picture, compressed to JPEG, stands for the bytes a capture
        // produces.
        photo.eraseColor(0xFF3366CC);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // what the camera engine hands its listeners after a capture
        Class<?> stubClass = Class.forName("com.otaliastudios.cameraview.PictureResult$Stub");
        Constructor<?> stubConstructor = stubClass.getDeclaredConstructor();
        stubConstructor.setAccessible(true);
        PictureResult.Stub stub = (PictureResult.Stub) stubConstructor.newInstance();
        stub.data = jpeg.toByteArray();
        stub.size = new Size(40, 30);
        stub.format = PictureFormat.JPEG;
        stub.facing = Facing.BACK;
        Constructor<PictureResult> resultConstructor = PictureResult.class.getDeclaredConstructor(stubClass);
        resultConstructor.setAccessible(true);
        // mListeners is a private field of CameraView; each registered listener receives its own
        // PictureResult built from the same stub.
        Field listeners = CameraView.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        for (CameraListener listener : (List<CameraListener>) listeners.get(camera.findViewById(R.id.cameraView))) {
            listener.onPictureTaken(resultConstructor.newInstance(stub));
        }
        // The photo is saved and the preview started off the main thread, so the test waits for
        // the start.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PicPreviewActivity.class.getName(), started.getComponent().getClassName());
        // The preview path arrives through the static sPhotoPreview, and the file lies directly in
        // the paint folder.
        File saved = new File(PicPreviewActivity.sPhotoPreview);
        assertEquals(new File(StoragePathUtil.getRootPath(), "paintFolder"), saved.getParentFile());
        assertTrue(saved.length() > 0);

        PicPreviewActivity preview = Robolectric.buildActivity(PicPreviewActivity.class, started).setup().get();
        // The loading dialog is shown while the preview prepares the image.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        GLImageView image = preview.findViewById(R.id.glImgView);
        PreviewRenderer renderer = image.renderer;
        // the view takes the photo's proportions; the GL thread takes the photo
        assertEquals(40 * image.getLayoutParams().height, 30 * image.getLayoutParams().width, 40);
        waitFor(() -> renderer.hasImage);
        // The renderer's ratio is width over height, 40/30 or about 1.33.
        assertEquals(40f / 30, renderer.aspectRatio, 0.01f);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Robolectric has no EGL, so the GL thread never draws: the frame that captures is drawn here
        renderer.onDrawFrame(null);
        // Once the hand-drawn frame has captured, the loading dialog closes and the live preview
        // starts on a 512 px wide framebuffer.
        waitFor(() -> !loading.isShowing());
        waitFor(() -> renderer.previewActive);
        assertEquals(512, renderer.previewFBO.width);

        tap(preview.findViewById(R.id.ivShare));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared Uri is the saved file's FileProvider Uri under the utilcode authority.
        Uri shared = FileProvider.getUriForFile(app, app.getPackageName() + ".utilcode.fileprovider", saved);
        assertEquals(shared, share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Saving inserts a MediaStore row named after the saved file, shows save_success, and
        // finishes both the camera and the preview.
        tap(preview.findViewById(R.id.tvSave));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        ContentValues values = inserts.get(inserts.size() - 1).getContentValues();
        assertEquals(saved.getName(), values.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.save_success), toast.getText().toString());
        assertTrue(camera.isFinishing());
        assertTrue(preview.isFinishing());
    }
}
