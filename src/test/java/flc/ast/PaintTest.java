/*
 * Robolectric tests that drive the drawing part of the app through its screens as a user would:
 * the create tab of the home screen, the drawing pad, the records screen of saved paintings and
 * the collection screen. The helpers tap a view only after advancing the main looper by 600 ms, so
 * the static fast-click guard accepts each tap, and they idle again afterwards so posted work has
 * run before any assertion. One screen is followed to the next by popping the started intent and
 * building the expected activity from it. Several pieces of state outlive a single test: the
 * collect list, preferences, the paint folder on storage and PaintActivity.sPaintPhoto. For that
 * reason setUp resets the folder and preferences, and the pad tests set sPaintPhoto before
 * building a pad. Strokes are checked by rendering the canvas layout to a bitmap and reading
 * single pixels.
 */
package flc.ast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.king.image.imageviewer.ImageViewerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bean.PaintItem;
import bianzhuang.xiang.jibian.R;
import flc.ast.activity.PaintActivity;
import flc.ast.activity.PaintCollectActivity;
import flc.ast.activity.PaintRecordActivity;
import flc.ast.adapter.RecordAdapter;
import flc.ast.fragment.CreateFragment;
import manager.CollectManager;
import stark.common.basic.utils.FastClickUtil;
import util.StoragePathUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintTest {

    /** Clears what utilcodex's static app and preferences keep from an earlier test. */
    @Before
    public void setUp() {
        // Deleting the paint folder gives every test an empty set of saved paintings, so counts
        // such as "one saved file" hold.
        start("paintFolder");
        // Passing true makes the clear a commit rather than an apply, so it finishes before the
        // test body runs.
        SPUtils.getInstance().clear(true);
    }

    /** The fast-tap guard is static: make the last accepted tap at least one idle() before the next. */
    static void start(String folder) {
        // The return value is ignored; the call is made only for its effect on the guard's static
        // state.
        FastClickUtil.isFastClick();
        // This removes the folder together with everything inside it.
        FileUtils.delete(new File(StoragePathUtil.getRootPath(), folder));
    }

    static void idle() {
        // Advancing the paused looper's clock by 600 ms runs every task due in that window, and it
        // outlasts the half second the fast-click guard drops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A tap as a user makes it: later than the last one, so the fast-click guard lets it through. */
    static void tap(View view) {
        // Idling first moves the clock past the guard's window since the previous tap.
        idle();
        // performClick returns false when no click listener is set, so a view that is not wired
        // fails here rather than later.
        assertTrue(view.performClick());
        // Idling afterwards runs the fragment switches, dialogs and adapter updates that the click
        // posted.
        idle();
    }

    static View item(RecyclerView list, int position) {
        // The item is scrolled to and laid out first, because findViewHolderForAdapterPosition
        // returns null for an unbound position and the next line would then throw.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapDialog(int id) {
        // This taps a view by id inside whichever dialog was shown last, such as the download,
        // share and delete sheet of a record.
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    static void confirm() {
        // The positive button of the latest AlertDialog; it confirms clearing, deleting, or the
        // colour picker's choice.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** The text of the latest toast (utilcodex shows it in a view of its own). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The create tab of a newly started app. */
    private static CreateFragment createTab() {
        // setup() runs create, start and resume, so the tab bar is live before it is tapped.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.tvTabCreate));
        // The first visible fragment is returned, and the cast fails the test if that fragment is
        // not a CreateFragment.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return (CreateFragment) fragment;
            }
        }
        throw new AssertionError("no tab shown");
    }

    static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent from the queue, so a second call sees the
        // activity started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static PaintActivity pad(Intent intent) {
        // Callers that pass null set the static PaintActivity.sPaintPhoto first, so a value left
        // by an earlier test does not carry over.
        return Robolectric.buildActivity(PaintActivity.class, intent).setup().get();
    }

    private static void drag(View view, int x1, int y1, int x2, int y2) {
        // All three events share one down time, and their event times are 10 ms apart, so they
        // form a single gesture. For example, drag(canvas, 20, 60, 200, 60) sends its one move
        // event at (110, 60).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2f, (y1 + y2) / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
        // Idling lets the pad redraw and update its undo and redo buttons after the stroke.
        idle();
    }

    private static int pixel(PaintActivity pad, int x, int y) {
        // The whole canvas layout is rendered here, with its background, template image, strokes
        // and text, so the pixel is what the user would see.
        return ImageUtils.view2Bitmap(pad.mDataBinding.canvasLayout).getPixel(x, y);
    }

    @Test
    public void createTabListsTemplatesKeepsStarsAndOpensItsScreens() {
        CreateFragment tab = createTab();
        RecyclerView grid = tab.getView().findViewById(R.id.rvList);
        // The grid holds twelve templates.
        assertEquals(12, grid.getAdapter().getItemCount());
        tap(item(grid, 1).findViewById(R.id.ivCollect));
        // Position 1 is the template with images aa2 and aad2; the comparison relies on
        // PaintItem's equals.
        assertEquals(Arrays.asList(new PaintItem(R.drawable.aa2, R.drawable.aad2)), CollectManager.getInstance().getCollectList());

        // A new tab (as after a restart) reads the stars from storage, and the star uncollects.
        tab = createTab();
        grid = tab.getView().findViewById(R.id.rvList);
        assertTrue(item(grid, 1).findViewById(R.id.ivCollect).isSelected());
        assertFalse(item(grid, 0).findViewById(R.id.ivCollect).isSelected());
        tap(item(grid, 1).findViewById(R.id.ivCollect));
        assertTrue(CollectManager.getInstance().getCollectList().isEmpty());
        assertFalse(item(grid, 1).findViewById(R.id.ivCollect).isSelected());

        // This ivCollect is looked up from the fragment's root rather than from a grid item, and
        // it opens the collection screen.
        tap(tab.getView().findViewById(R.id.ivRecord));
        next(tab.getActivity(), PaintRecordActivity.class);
        tap(tab.getView().findViewById(R.id.ivCollect));
        next(tab.getActivity(), PaintCollectActivity.class);
    }

    @Test
    public void templateOpensThePadWithItsDrawingAndTheBlankPadWithNone() {
        CreateFragment tab = createTab();
        RecyclerView grid = tab.getView().findViewById(R.id.rvList);
        // The ninth template is the one whose drawing is aad9.
        tap(item(grid, 8));
        PaintActivity pad = pad(next(tab.getActivity(), PaintActivity.class));
        // The shadow records which resource a drawable came from, which is how the template image
        // is identified.
        assertEquals(R.drawable.aad9, shadowOf(pad.mDataBinding.photoImage.getDrawable()).getCreatedFromResId());
        View canvas = pad.mDataBinding.canvasLayout;
        // A full-width horizontal stroke is drawn at mid height.
        drag(canvas, 0, canvas.getHeight() / 2, canvas.getWidth(), canvas.getHeight() / 2);
        // the stroke lies over the template's shape
        assertEquals(Color.BLACK, pixel(pad, canvas.getWidth() / 2, canvas.getHeight() / 2));

        tap(tab.getView().findViewById(R.id.flPaint));
        pad = pad(next(tab.getActivity(), PaintActivity.class));
        // The blank pad opened from flPaint shows no template image.
        assertNull(pad.mDataBinding.photoImage.getDrawable());
        tap(pad.findViewById(R.id.ivBack));
        assertTrue(pad.isFinishing());
    }

    @Test
    public void padDrawsWithPenSizeAndColourErasesUndoesRedoesAndClears() {
        PaintActivity.sPaintPhoto = 0;
        PaintActivity pad = pad(null);
        View canvas = pad.mDataBinding.canvasLayout;
        RecyclerView tabs = pad.mDataBinding.titleRecycler;
        assertFalse(pad.mDataBinding.undoButton.isEnabled());

        // At pen size 40, the line at y 60 is black 15 px off its centre but white 30 px off, as
        // the next three asserts check.
        pad.mDataBinding.penSeekBar.setProgress(40);
        drag(canvas, 20, 60, 200, 60);
        assertEquals(Color.BLACK, pixel(pad, 100, 60));
        assertEquals(Color.BLACK, pixel(pad, 100, 75));
        assertEquals(Color.WHITE, pixel(pad, 100, 90));
        assertTrue(pad.mDataBinding.undoButton.isEnabled());
        assertFalse(pad.mDataBinding.redoButton.isEnabled());

        // The second tab shows the colour swatches, and the third swatch paints with #F44236.
        tap(item(tabs, 1));
        assertEquals(View.VISIBLE, pad.mDataBinding.colorLayout.getVisibility());
        tap(item(pad.mDataBinding.colorLayout, 2));
        drag(canvas, 20, 120, 200, 120);
        assertEquals(Color.parseColor("#F44236"), pixel(pad, 100, 120));
        // The first swatch opens a picker dialog rather than picking a colour. With its SeekBar at
        // 240 and confirmed, the stroke comes out blue.
        tap(item(pad.mDataBinding.colorLayout, 0));
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(android.R.id.progress)).setProgress(240);
        confirm();
        drag(canvas, 20, 180, 200, 180);
        assertEquals(Color.BLUE, pixel(pad, 160, 180));

        tap(item(tabs, 2));
        assertEquals(View.VISIBLE, pad.mDataBinding.eraserSeekBar.getVisibility());
        pad.mDataBinding.eraserSeekBar.setProgress(60);
        drag(canvas, 100, 20, 100, 200);
        assertEquals(Color.WHITE, pixel(pad, 100, 60));
        assertEquals(Color.WHITE, pixel(pad, 125, 120));
        assertEquals(Color.parseColor("#F44236"), pixel(pad, 140, 120));

        // Undo removes only the eraser stroke, so the black line reappears and redo becomes
        // possible.
        tap(pad.mDataBinding.undoButton);
        assertEquals(Color.BLACK, pixel(pad, 100, 60));
        assertTrue(pad.mDataBinding.redoButton.isEnabled());
        tap(pad.mDataBinding.redoButton);
        assertEquals(Color.WHITE, pixel(pad, 100, 60));
        // After one redo nothing is left to redo.
        assertFalse(pad.mDataBinding.redoButton.isEnabled());

        // Clearing needs a confirm, and afterwards it leaves no strokes and empties the undo
        // history.
        tap(pad.mDataBinding.clearButton);
        confirm();
        assertEquals(Color.WHITE, pixel(pad, 180, 120));
        assertFalse(pad.mDataBinding.undoButton.isEnabled());
    }

    @Test
    public void padShowsTypedTextInItsColourAndPaintsTheBackground() {
        PaintActivity.sPaintPhoto = 0;
        PaintActivity pad = pad(null);
        // The fourth tab is the text tool, which shows a sticker with placeholder text.
        tap(item(pad.mDataBinding.titleRecycler, 3));
        assertEquals(View.VISIBLE, pad.mDataBinding.stickerView.getVisibility());
        assertEquals("Enter text", pad.mDataBinding.stickerView.getText());
        pad.mDataBinding.inputEditText.setText("Hello ");
        // The typed "Hello " appears as "Hello", with the trailing space trimmed.
        assertEquals("Hello", pad.mDataBinding.stickerView.getText());
        tap(item(pad.mDataBinding.textColorRecycler, 2));
        int red = Color.parseColor("#F44236");
        Bitmap text = ImageUtils.view2Bitmap(pad.mDataBinding.stickerView);
        int[] pixels = new int[text.getWidth() * text.getHeight()];
        text.getPixels(pixels, 0, text.getWidth(), 0, 0, text.getWidth(), text.getHeight());
        // Only some pixels need to match the exact red, since glyph edges are blended with the
        // background.
        assertTrue(Arrays.stream(pixels).anyMatch(p -> p == red));

        // The fifth tab sets the background; its fourth swatch gives #E1BEE8, both on the layout's
        // ColorDrawable and in the rendered pixels.
        tap(item(pad.mDataBinding.titleRecycler, 4));
        tap(item(pad.mDataBinding.bgLayout, 3));
        assertEquals(Color.parseColor("#E1BEE8"), ((ColorDrawable) pad.mDataBinding.canvasLayout.getBackground()).getColor());
        assertEquals(Color.parseColor("#E1BEE8"), pixel(pad, 10, 10));

        tap(pad.mDataBinding.clearButton);
        confirm();
        // Clearing the pad also hides the text sticker.
        assertEquals(View.GONE, pad.mDataBinding.stickerView.getVisibility());
    }

    @Test
    public void savedPaintingIsListedViewedCopiedSharedDeletedAndCleared() throws Exception {
        // A template image under the stroke checks that the saved file holds both the image and
        // the stroke.
        PaintActivity.sPaintPhoto = R.drawable.aad1;
        PaintActivity pad = pad(null);
        drag(pad.mDataBinding.canvasLayout, 20, 60, 200, 60);
        tap(pad.mDataBinding.saveButton);
        // Saving finishes the pad from other work. The loop polls for up to 200 rounds of 20 ms of
        // real time, about 4 s, and idles the looper each round so posted results are delivered.
        for (int i = 0; i < 200 && !pad.isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(pad.isFinishing());
        assertEquals("Painting saved", toast());
        assertEquals(View.VISIBLE, pad.mDataBinding.photoImage.getVisibility());
        File folder = new File(StoragePathUtil.getRootPath(), "paintFolder");
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        int stroke = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(100, 60);
        // JPEG is lossy, so the stroke is checked as dark red and blue channels rather than as
        // exact black.
        assertTrue(Color.red(stroke) < 40 && Color.blue(stroke) < 40);
        // A text file and a second JPEG are added so the folder matches what checkRecords expects.
        assertTrue(new File(folder, "notes.txt").createNewFile());
        assertTrue(ImageUtils.save(ImageUtils.view2Bitmap(pad.mDataBinding.canvasLayout), new File(folder, "b.jpg"), Bitmap.CompressFormat.JPEG));

        CreateFragment tab = createTab();
        tap(tab.getView().findViewById(R.id.ivRecord));
        checkRecords(Robolectric.buildActivity(PaintRecordActivity.class, next(tab.getActivity(), PaintRecordActivity.class)).setup().get(), folder);
    }

    /** A records screen over a folder holding two JPEGs and a text file; downloading is allowed. */
    static void checkRecords(Activity records, File folder) throws Exception {
        RecyclerView list = records.findViewById(R.id.rvList);
        assertEquals(View.VISIBLE, list.getVisibility());
        RecordAdapter adapter = (RecordAdapter) list.getAdapter();
        // Only the two JPEGs are listed; the text file is not.
        assertEquals(2, adapter.getItemCount());
        tap(item(list, 1));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, next(records, ImageViewerActivity.class)).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        // The viewer's first child is the pager, which opens on the tapped item, and its second
        // child is the "2/2" counter.
        assertEquals(1, ((ViewPager) root.getChildAt(0)).getCurrentItem());
        assertEquals("2/2", ((TextView) root.getChildAt(1)).getText().toString());

        File first = adapter.getItem(0);
        // The item's ivCollect opens the sheet of actions for that record.
        tap(item(list, 0).findViewById(R.id.ivCollect));
        ShadowContentResolver pictures = shadowOf(records.getContentResolver());
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        // Robolectric's media provider names the first picture 1; its own files cannot close on Java 17.
        pictures.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), copy);
        tapDialog(R.id.tvDownload);
        // Downloading inserts a MediaStore row named after the file and writes the file's bytes to
        // the registered stream.
        ContentValues inserted = pictures.getInsertStatements().get(0).getContentValues();
        assertEquals(first.getName(), inserted.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertArrayEquals(Files.readAllBytes(first.toPath()), copy.toByteArray());
        tap(item(list, 0).findViewById(R.id.ivCollect));
        tapDialog(R.id.tvShare);
        // Sharing starts a chooser whose EXTRA_INTENT is the ACTION_SEND, and the stream is the
        // file's FileProvider Uri under the utilcode authority.
        Intent send = shadowOf(records).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = FileProvider.getUriForFile(records, records.getPackageName() + ".utilcode.fileprovider", first);
        assertEquals(shared, send.getParcelableExtra(Intent.EXTRA_STREAM));
        tap(item(list, 0).findViewById(R.id.ivCollect));
        tapDialog(R.id.tvDelete);
        // The file is still present until the delete is confirmed.
        assertTrue(first.exists());
        confirm();
        assertFalse(first.exists());
        assertEquals(1, adapter.getItemCount());

        // The screen's own ivDelete asks to delete everything. After confirming, the folder is
        // empty, the text file included, and the list is hidden.
        tap(records.findViewById(R.id.ivDelete));
        tapDialog(R.id.ivConfirm);
        assertEquals(0, folder.list().length);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void collectionOpensThePadUncollectsAndRemovesTheSelectedInEditMode() {
        // Three templates are collected before the screen is built, so it lists them in that
        // order.
        CollectManager.getInstance().add(new PaintItem(R.drawable.aa1, R.drawable.aad1));
        CollectManager.getInstance().add(new PaintItem(R.drawable.aa2, R.drawable.aad2));
        CollectManager.getInstance().add(new PaintItem(R.drawable.aa3, R.drawable.aad3));
        PaintCollectActivity collect = Robolectric.buildActivity(PaintCollectActivity.class).setup().get();
        RecyclerView list = collect.findViewById(R.id.rvList);
        assertEquals(3, list.getAdapter().getItemCount());
        tap(item(list, 1));
        PaintActivity pad = pad(next(collect, PaintActivity.class));
        assertEquals(R.drawable.aad2, shadowOf(pad.mDataBinding.photoImage.getDrawable()).getCreatedFromResId());

        // Unstarring the first item removes it from both the list and the stored collection.
        tap(item(list, 0).findViewById(R.id.ivCollect));
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(CollectManager.getInstance().isCollect(new PaintItem(R.drawable.aa1, R.drawable.aad1)));

        // ivDelete enters edit mode: the top bar hides and every item shows a selector.
        tap(collect.findViewById(R.id.ivDelete));
        assertEquals(View.GONE, collect.findViewById(R.id.rlTop).getVisibility());
        assertEquals(View.VISIBLE, item(list, 0).findViewById(R.id.ivSelector).getVisibility());
        // Removing with nothing selected only shows a hint toast and leaves both items in place.
        tap(collect.findViewById(R.id.tvCancelCollect));
        assertEquals(collect.getString(R.string.no_choose_format_hint), toast());
        assertEquals(2, CollectManager.getInstance().getCollectList().size());
        // After the earlier removal, position 0 is the aa2 template, and a tap in edit mode
        // selects it.
        tap(item(list, 0));
        assertTrue(item(list, 0).findViewById(R.id.ivSelector).isSelected());
        // Removing the selection leaves only aa3 and leaves edit mode, restoring the top bar and
        // hiding the cancel bar.
        tap(collect.findViewById(R.id.tvCancelCollect));
        assertEquals(Arrays.asList(new PaintItem(R.drawable.aa3, R.drawable.aad3)), CollectManager.getInstance().getCollectList());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, collect.findViewById(R.id.rlTop).getVisibility());
        assertEquals(View.GONE, collect.findViewById(R.id.rlCancel).getVisibility());
        tap(collect.findViewById(R.id.ivDelete));
        // Entering edit mode again starts with no selection.
        assertFalse(item(list, 0).findViewById(R.id.ivSelector).isSelected());
    }
}
