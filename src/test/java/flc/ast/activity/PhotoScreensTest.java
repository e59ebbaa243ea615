/*
 * Drives the photo picker and the two screens it feeds through Robolectric's MediaStore: tests
 * insert solid-colour PNG rows, open SelectPhotoActivity with its static sStickerType and
 * sHasAgain flags set first, tap a cell and the confirm button, then build the started intent into
 * CartoonStickerActivity or ImgToCartoonActivity. All helpers share one ContentResolver, on whose
 * shadow each inserted row gets an input stream and each expected saved row an output stream, so
 * reads and saves go through byte arrays. Every tap moves the shadow clock a second so
 * FastClickUtil accepts it, and await polls the main looper until a condition holds or the test
 * fails.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.render.PreviewRenderer;
import bianzhuang.xiang.jibian.R;
import com.bumptech.glide.Glide;
import com.valtaza.cartoonutil.lib.gl.GLImageView;
import flc.ast.adapter.SelectPicAdapter;
import flc.ast.fragment.CameraFragment;
import stark.common.basic.utils.FastClickUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The photo picker, people stickers and photo to cartoon over Robolectric's MediaStore; native graphics draw. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PhotoScreensTest {

    /**
     * The application's resolver for the current test; stream registrations on its shadow are what
     * the screens read from and write to.
     */
    private ContentResolver mResolver;

    @Before
    public void setUp() {
        mResolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Reports external storage as mounted for each test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FastClickUtil keeps an earlier test's last tap while the clock restarts: take one tap now
        while (FastClickUtil.isFastClick()) ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    @After
    public void tearDown() {
        Glide.tearDown(); // it would keep the last test's application
    }

    /** A picture row; the resolver serves its bytes, as the provider's file descriptors need JDK opens. */
    private Uri insertImage(int color, int width, int height) {
        ContentValues values = new ContentValues();
        values.put(Media.DISPLAY_NAME, "p.png");
        values.put(Media.MIME_TYPE, "image/png");
        // The provider numbers rows from 1 in insert order, which is why a save after one insert
        // lands on row "2".
        Uri uri = mResolver.insert(Media.EXTERNAL_CONTENT_URI, values);
        // A single-colour picture, so any pixel of the shown or saved result can be compared with
        // the inserted colour.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The supplier builds a new stream on every open, so the picker, the screen and any reload
        // can each read the whole PNG.
        shadowOf(mResolver).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** What the next inserted row (id) gets written. */
    private ByteArrayOutputStream output(String id) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Must be registered before the save runs; the stream collects the bytes of that row, for
        // example row "2" when one picture was inserted as row 1.
        shadowOf(mResolver).registerOutputStream(Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, id), out);
        return out;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, each running 20 ms of shadow main-looper time and sleeping 10 ms of
        // real time so background loaders and the GL thread can progress.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a condition that never became true fails the test
        // here.
        assertTrue(done.getAsBoolean());
    }

    private static void tap(View view) {
        // One second on the shadow clock puts this tap outside FastClickUtil's window.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // performClick returns true only when a click listener ran, so a view with no listener
        // fails here.
        assertTrue(view.performClick());
    }

    private static View cell(RecyclerView list, int position) {
        // A fixed 320 by 2000 measure and layout binds the view holders; without it
        // findViewHolderForAdapterPosition returns null for rows never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** ToastUtils puts its text in a view of its own. */
    private static String latestToast() {
        // The toast is shown through a posted message, so the looper is run first.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown at all.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Starts the picker (as the home and camera tabs do, or from an intent) and waits for its list. */
    private static SelectPhotoActivity openPicker(Intent intent) throws Exception {
        // setup runs create, start and resume, which starts loading the picture list behind a
        // dialog.
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class, intent).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The list is complete only once that loading dialog has been hidden.
        await(() -> !loading.isShowing());
        return picker;
    }

    private static SelectPhotoActivity openPicker(boolean stickerType, boolean hasAgain) throws Exception {
        // The flags are statics read when the picker starts, and they persist between tests, so
        // every launch sets both.
        SelectPhotoActivity.sStickerType = stickerType;
        SelectPhotoActivity.sHasAgain = hasAgain;
        return openPicker(null);
    }

    private static void pick(SelectPhotoActivity picker, int position) {
        // Checks a cell, then confirms, which hands the pick on as the flags decide.
        tap(cell(picker.findViewById(R.id.rvSelectPic), position));
        tap(picker.findViewById(R.id.tvConfirm));
    }

    @Test
    public void pickerListsImagesChecksOneAtATimeAndHandsThePickOn() throws Exception {
        Uri older = insertImage(Color.BLUE, 8, 8);
        Thread.sleep(1100); // the provider stamps rows in seconds of real time
        Uri newer = insertImage(Color.GREEN, 8, 8);

        SelectPhotoActivity picker = openPicker(true, false);
        RecyclerView list = picker.findViewById(R.id.rvSelectPic);
        // Both inserted rows are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        // Confirming with nothing checked shows the hint toast and starts no screen.
        tap(picker.findViewById(R.id.tvConfirm));
        assertEquals(picker.getString(R.string.please_choose_pic_hint), latestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        // Checking row 1 then row 0 leaves only row 0 checked, since a new check clears the old
        // one.
        tap(cell(list, 1));
        tap(cell(list, 0));
        assertEquals(View.VISIBLE, cell(list, 0).findViewById(R.id.ivSelCheck).getVisibility());
        assertEquals(View.INVISIBLE, cell(list, 1).findViewById(R.id.ivSelCheck).getVisibility());
        // Once a picture is checked the confirm button's text changes.
        assertEquals(picker.getString(R.string.choose_pic_hint1), ((TextView) picker.findViewById(R.id.tvConfirm)).getText().toString());
        tap(picker.findViewById(R.id.tvConfirm));
        assertEquals(CartoonStickerActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        // Row 0 is the newer picture, so the list runs newest first and the sticker screen
        // receives its uri through a static field.
        assertEquals(newer.toString(), CartoonStickerActivity.cartoonStickerPath);

        // Without the sticker flag the pick goes to the cartoon screen; row 1 here is the older
        // picture.
        SelectPhotoActivity toCartoon = openPicker(false, false);
        pick(toCartoon, 1);
        assertEquals(ImgToCartoonActivity.class.getName(), shadowOf(toCartoon).getNextStartedActivity().getComponent().getClassName());
        assertEquals(older.toString(), ImgToCartoonActivity.cartoonImagePath);

        // With sHasAgain the picker returns the pick as a result instead of starting a screen.
        SelectPhotoActivity again = openPicker(false, true);
        pick(again, 0);
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        // The uri travels in the "data" extra of the result intent.
        assertEquals(newer.toString(), shadowOf(again).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void cameraTabStickerButtonOpensThePickerForStickers() {
        // A bare host activity carries the camera fragment, so only the fragment's own button is
        // exercised.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CameraFragment()).commitNow();
        // Granting the media permissions lets the tap go straight to the picker.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Cleared first so the final assertion proves the tap set the sticker flag.
        SelectPhotoActivity.sStickerType = false;
        tap(host.findViewById(R.id.ivSticker));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SelectPhotoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SelectPhotoActivity.sStickerType);
    }

    @Test
    public void pickerWithNoImagesShowsItsHint() throws Exception {
        SelectPhotoActivity picker = openPicker(true, false);
        // With no rows the list is hidden and the no-picture hint shown instead.
        assertEquals(View.GONE, picker.findViewById(R.id.rvSelectPic).getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tvNoPic).getVisibility());
    }

    @Test
    public void stickersAreMergedIntoThePictureSavedInDcim() throws Exception {
        insertImage(Color.BLUE, 200, 150);
        // The picture inserted just above is row 1, so the merged result is written to row "2".
        ByteArrayOutputStream saved = output("2");
        SelectPhotoActivity picker = openPicker(true, false);
        pick(picker, 0);
        CartoonStickerActivity screen = Robolectric.buildActivity(CartoonStickerActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        // The picture loads asynchronously, so the test waits for the image view to get a
        // drawable.
        await(() -> screen.mDataBinding.ivPicStickerImage.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) screen.mDataBinding.ivPicStickerImage.getDrawable()).getBitmap();
        assertEquals(Color.BLUE, shown.getPixel(0, 0));

        RecyclerView people = screen.findViewById(R.id.rvPeople);
        tap(cell(people, 0));
        tap(cell(people, 1));
        View stickers = screen.mDataBinding.stickerView;
        // Tapping two different people cells puts two stickers in the view's bank.
        assertEquals(2, screen.mDataBinding.stickerView.getBank().size());
        // a finger drags the top sticker (people_2) 60 pixels right of the centre
        float x = stickers.getWidth() / 2f, y = stickers.getHeight() / 2f;
        // Down, move and up at increasing event times make one drag of 60 pixels to the right.
        stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        stickers.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 60, y, 0));
        stickers.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 60, y, 0));
        Matrix toPicture = new Matrix();
        // Inverting the image view's matrix maps a screen point into picture pixels, the
        // coordinates the saved bitmap uses.
        screen.mDataBinding.ivPicStickerImage.getImageViewMatrix().invert(toPicture);
        float[] moved = {x + 60, y};
        toPicture.mapPoints(moved);

        tap(screen.findViewById(R.id.ivSave));
        // A successful save finishes the sticker screen.
        await(screen::isFinishing);
        assertEquals(screen.getString(R.string.save_success), latestToast());
        // The picker behind it is finished too.
        assertTrue(picker.isFinishing());
        try (Cursor row = mResolver.query(Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, "2"),
                new String[]{Media.RELATIVE_PATH, Media.DISPLAY_NAME, Media.IS_PENDING}, null, null, null)) {
            assertTrue(row.moveToFirst());
            // The row is placed in DCIM under a folder named after the package, its name ends in
            // "_100.PNG", and IS_PENDING 0 shows the write was completed.
            assertEquals("DCIM/" + screen.getPackageName(), row.getString(0));
            assertTrue(row.getString(1).endsWith("_100.PNG"));
            assertEquals(0, row.getInt(2));
        }
        Bitmap merged = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        // The saved bitmap keeps the shown picture's width.
        assertEquals(shown.getWidth(), merged.getWidth());
        assertEquals(Color.BLUE, merged.getPixel(0, 0));
        // people_1's colour at the centre, where the stickers were put; people_2's where it was dragged
        assertEquals(0xFFE53935, merged.getPixel(merged.getWidth() / 2, merged.getHeight() / 2));
        assertEquals(0xFFD81B60, merged.getPixel((int) moved[0], (int) moved[1]));
    }

    @Test
    public void aStickerSaveThatFailsSaysSoAndStays() throws Exception {
        // A path with no picture behind it and no intent leave the screen with nothing loaded.
        CartoonStickerActivity.cartoonStickerPath = "/missing.png";
        CartoonStickerActivity unloaded = Robolectric.buildActivity(CartoonStickerActivity.class).setup().get();
        tap(unloaded.findViewById(R.id.ivSave));
        // Saving then only reports failure and leaves no loading dialog showing.
        assertEquals(unloaded.getString(R.string.save_failure), latestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        insertImage(Color.BLUE, 20, 20);
        // Every write to row "2" throws, so the save of a loaded picture fails partway.
        shadowOf(mResolver).registerOutputStream(Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, "2"), new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("storage full");
            }
        });
        SelectPhotoActivity picker = openPicker(true, false);
        pick(picker, 0);
        CartoonStickerActivity screen = Robolectric.buildActivity(CartoonStickerActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        await(() -> screen.mDataBinding.ivPicStickerImage.getDrawable() != null);
        tap(screen.findViewById(R.id.ivSave));
        // The save runs behind a loading dialog; the test waits until it is hidden.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(screen.getString(R.string.save_failure), latestToast());
        // After a failed save both the sticker screen and the picker stay open.
        assertTrue(!screen.isFinishing() && !picker.isFinishing());
        try (Cursor row = mResolver.query(Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, "2"), null, null, null, null)) {
            // The failed save leaves no row "2" behind.
            assertTrue(!row.moveToFirst());
        }
    }

    @Test
    public void photoToCartoonShowsAppliesSavesAndRechooses() throws Exception {
        insertImage(Color.BLUE, 40, 30);
        SelectPhotoActivity picker = openPicker(false, false);
        pick(picker, 0);
        ImgToCartoonActivity screen = Robolectric.buildActivity(ImgToCartoonActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        // The cartoon screen shows a loading dialog as soon as it starts.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        GLImageView image = screen.findViewById(R.id.glImgView);
        // The renderer's public fields show what the GL view has received.
        PreviewRenderer renderer = image.renderer;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> renderer.hasImage);
        // The view's height over width matches the picture's 30 over 40; the products are compared
        // with a tolerance of 40, so width 400 with height 300 gives 12000 and 12000, and height
        // 301 still passes at 12040.
        assertEquals(40 * image.getLayoutParams().height, 30 * image.getLayoutParams().width, 40);

        // Robolectric has no EGL: the GL thread runs uploads but draws no frame, so the test draws it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // One manual frame finishes the first render, after which the dialog closes and the
        // preview becomes active.
        renderer.onDrawFrame(null);
        await(() -> !loading.isShowing());
        await(() -> renderer.previewActive);

        // Row 1 is the picture, so the saved cartoon is written to row "2".
        ByteArrayOutputStream saved = output("2");
        tap(screen.findViewById(R.id.ivSave));
        // The save needs a frame to be drawn, which only this manual call provides.
        renderer.onDrawFrame(null);
        await(() -> screen.getString(R.string.save_success).equals(latestToast()));
        Bitmap result = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        // The 40 by 30 picture is saved with its longer side at 1920 pixels.
        assertEquals(1920, Math.max(result.getWidth(), result.getHeight()));

        // A 30 by 60 picture, taller than wide, becomes row 3.
        Uri tall = insertImage(Color.RED, 30, 60);
        tap(screen.findViewById(R.id.tvReChoose));
        // Re-choose starts the picker for a result; its intent is opened directly.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectPhotoActivity again = openPicker(request);
        SelectPicAdapter listed = (SelectPicAdapter) ((RecyclerView) again.findViewById(R.id.rvSelectPic)).getAdapter();
        int position = 0;
        while (!listed.getItem(position).getUri().equals(tall.toString())) position++;
        pick(again, position);
        // The picker's result is delivered back to the cartoon screen by hand.
        shadowOf(screen).receiveResult(request, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertEquals(tall.toString(), ImgToCartoonActivity.cartoonImagePath);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Loading the tall picture brings the renderer's aspect ratio below 1.
        await(() -> renderer.aspectRatio < 1f);
    }
}
