package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import bianzhuang.xiang.jibian.R;
import flc.ast.adapter.SelectPicAdapter;

/** The photo picker and the people sticker screen over Robolectric's MediaStore (native graphics: drawing is real). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PhotoStickerTest {

    private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void setUp() {
        // As utilcodex's start-up provider does for each new application: it tracks the activities.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** A picture row; the resolver serves its bytes (the provider's file descriptors need JDK opens). */
    static Uri insertImage(ContentResolver resolver, int color, int width, int height) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "p.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(resolver).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(view.performClick());
    }

    static View cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** utilcodex's ToastUtils shows its text in a view of its own. */
    static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Opens the picker as the home and camera tabs do, and waits for its list. */
    static SelectPhotoActivity openPicker(boolean stickerType, boolean hasAgain) throws Exception {
        SelectPhotoActivity.sStickerType = stickerType;
        SelectPhotoActivity.sHasAgain = hasAgain;
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class).setup().get();
        await(() -> picker.findViewById(R.id.rvSelectPic).getVisibility() == View.VISIBLE
                || picker.findViewById(R.id.tvNoPic).getVisibility() == View.VISIBLE);
        return picker;
    }

    static void pick(SelectPhotoActivity picker, int position) {
        tap(cell(picker.findViewById(R.id.rvSelectPic), position));
        tap(picker.findViewById(R.id.tvConfirm));
    }

    @Test
    public void pickerListsImagesChecksOneAtATimeAndHandsThePickOn() throws Exception {
        Uri older = insertImage(mResolver, Color.BLUE, 8, 8);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Uri newer = insertImage(mResolver, Color.GREEN, 8, 8);

        SelectPhotoActivity picker = openPicker(true, false);
        RecyclerView list = picker.findViewById(R.id.rvSelectPic);
        SelectPicAdapter adapter = (SelectPicAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());

        tap(picker.findViewById(R.id.tvConfirm));
        assertEquals(picker.getString(R.string.please_choose_pic_hint), latestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        tap(cell(list, 1));
        tap(cell(list, 0));
        assertTrue(adapter.getItem(0).isChecked());
        assertFalse(adapter.getItem(1).isChecked());
        assertEquals(View.VISIBLE, cell(list, 0).findViewById(R.id.ivSelCheck).getVisibility());
        assertEquals(View.INVISIBLE, cell(list, 1).findViewById(R.id.ivSelCheck).getVisibility());
        assertEquals(picker.getString(R.string.choose_pic_hint1), ((TextView) picker.findViewById(R.id.tvConfirm)).getText().toString());

        tap(picker.findViewById(R.id.tvConfirm));
        assertEquals(CartoonStickerActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertEquals(newer.toString(), CartoonStickerActivity.cartoonStickerPath);

        SelectPhotoActivity toCartoon = openPicker(false, false);
        pick(toCartoon, 1);
        assertEquals(ImgToCartoonActivity.class.getName(), shadowOf(toCartoon).getNextStartedActivity().getComponent().getClassName());
        assertEquals(older.toString(), ImgToCartoonActivity.cartoonImagePath);

        SelectPhotoActivity again = openPicker(false, true);
        pick(again, 0);
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(newer.toString(), shadowOf(again).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void pickerWithNoImagesShowsItsHint() throws Exception {
        SelectPhotoActivity picker = openPicker(true, false);
        assertEquals(View.GONE, picker.findViewById(R.id.rvSelectPic).getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tvNoPic).getVisibility());
    }

    @Test
    public void stickersAreMergedIntoThePictureSavedInDcim() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        insertImage(mResolver, Color.BLUE, 200, 150);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(mResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), saved);
        SelectPhotoActivity picker = openPicker(true, false);
        pick(picker, 0);
        CartoonStickerActivity screen = Robolectric.buildActivity(CartoonStickerActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        await(() -> screen.mDataBinding.ivPicStickerImage.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) screen.mDataBinding.ivPicStickerImage.getDrawable()).getBitmap();
        assertEquals(Color.BLUE, shown.getPixel(0, 0));

        RecyclerView people = screen.findViewById(R.id.rvPeople);
        assertEquals(13, people.getAdapter().getItemCount());
        tap(cell(people, 0));
        tap(cell(people, 0));
        assertEquals(2, screen.mDataBinding.stickerView.getBank().size());

        tap(screen.findViewById(R.id.ivSave));
        await(screen::isFinishing);
        assertEquals(screen.getString(R.string.save_success), latestToast());
        assertTrue(picker.isFinishing());
        assertTrue(screen.mDataBinding.stickerView.getBank().isEmpty());
        try (Cursor row = mResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.RELATIVE_PATH, MediaStore.Images.Media.DISPLAY_NAME},
                MediaStore.Images.Media.IS_PENDING + " = 0 AND " + MediaStore.Images.Media.RELATIVE_PATH + " LIKE 'DCIM/%'", null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(2, row.getInt(0));
            assertEquals("DCIM/" + screen.getPackageName(), row.getString(1));
            assertTrue(row.getString(2).endsWith("_100.PNG"));
        }
        Bitmap merged = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        assertEquals(shown.getWidth(), merged.getWidth());
        assertEquals(Color.BLUE, merged.getPixel(0, 0));
        assertEquals(0xFFE53935, merged.getPixel(merged.getWidth() / 2, merged.getHeight() / 2));
    }
}
