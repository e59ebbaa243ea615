/*
 * Robolectric tests of the avatar editor on a 360 × 800 dp screen, covering part tabs, colour
 * tabs, undo and redo, opening a saved template, importing and deleting backgrounds, saving and
 * sharing. Each test opens the editor through FormatDetailActivity.start from a plain host
 * activity, and keeps its controller so the test can later pause, destroy or recreate it. A tab is
 * reached by selecting it in the TabLayout and fetching the pager page by the tag
 * FragmentPagerAdapter gives it. pixel() renders the avatar view and maps a point of the 64 × 64
 * part images into the view's centred square, which is how layer changes are checked.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valtaza.cartoonavatarmaker.lib.core.AvatarPartType.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ClickRouter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarColorType;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarConst;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarPartBean;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarPartType;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarTemplatePart;

import flc.ast.fragment.FormatDetailPartListFragment;
import util.StoragePathUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import bianzhuang.xiang.jibian.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormatDetailActivityTest {

    /**
     * Part images are identified by this prefix plus "avatar_<type>_<n>".
     */
    private static final String RES = "android.resource://bianzhuang.xiang.jibian/drawable/";
    /**
     * Holds the controller of the editor opened last, which tests use to pause, destroy or
     * recreate it.
     */
    private ActivityController<FormatDetailActivity> mController;

    /** Starts the editor as the home tab and the collection do, through start(). */
    private FormatDetailActivity open(AvatarTemplatePart part) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // start() builds the intent for the part; the editor is then created from that intent so
        // its extras match real use.
        FormatDetailActivity.start(home, part);
        mController = Robolectric.buildActivity(FormatDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        idle();
        return mController.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static RecyclerView tab(FormatDetailActivity a, int index) {
        a.mDataBinding.tabLayout.getTabAt(index).select();
        idle();
        // Pages are tagged "android:switcher:<pager id>:<index>". Tabs 2, 9 and 15 are colour
        // pages holding colorList, and every other tab holds partList.
        View page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index).getView();
        return page.findViewById(index == 2 || index == 9 || index == 15 ? R.id.colorList : R.id.partList);
    }

    private static int tabOf(AvatarPartType type) {
        int i = type.ordinal();
        // Each of body, eyeball and hair is followed by a colour tab, so a type moves one tab
        // right for each of them it comes after. For example, a type with ordinal 9 that follows
        // body and eyeball but not hair lands on tab 9 + 1 + 1 = 11.
        return i + (i > body.ordinal() ? 1 : 0) + (i > eyeball.ordinal() ? 1 : 0) + (i > hair.ordinal() ? 1 : 0);
    }

    private static void tap(RecyclerView list, int position) {
        // No scrolling happens here, so the position must already be bound or the call throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static List<?> items(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static String part(FormatDetailActivity a, AvatarPartType type) {
        // The result is null when the type has no part, as after tapping "none".
        return a.mDataBinding.avatarView.getTemplatePart().parts.get(type);
    }

    /** The colour the avatar shows at (x, y) of its 64 x 64 part images. */
    private static int pixel(FormatDetailActivity a, int x, int y) {
        View v = a.mDataBinding.avatarView;
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        // The avatar is drawn in the largest centred square. For a 360 × 300 px view, size is 300
        // and x 32 maps to 30 + (int) (32.5 × 300 / 64) = 30 + 152 = 182.
        int size = Math.min(v.getWidth(), v.getHeight());
        return bitmap.getPixel((v.getWidth() - size) / 2 + (int) ((x + .5f) * size / 64), (v.getHeight() - size) / 2 + (int) ((y + .5f) * size / 64));
    }

    @Test
    public void eachPartTabListsItsPartsAndATapChangesTheAvatar() {
        FormatDetailActivity a = open(null);
        assertEquals(17, a.mDataBinding.tabLayout.getTabCount());
        for (AvatarPartType type : values()) {
            List<?> items = items(tab(a, tabOf(type)));
            // A "none" item comes first exactly for background, ear, feature, eyeFrame, eyebrow,
            // glasses and hair.
            boolean none = ((AvatarPartBean) items.get(0)).getImgId() == R.drawable.ic_cam_none;
            int builtIn = none ? 1 : 0;
            assertEquals(type.name(), EnumSet.of(background, ear, feature, eyeFrame, eyebrow, glasses, hair).contains(type), none);
            assertEquals(RES + "avatar_" + type.name().toLowerCase() + "_1", ((AvatarPartBean) items.get(builtIn)).getImgUri());
            // Every list has two built-in parts, plus "none" where present, plus one more for
            // background: the add item at index 3.
            assertEquals(builtIn + 2 + (type == background ? 1 : 0), items.size());
        }
        assertEquals(R.drawable.ic_cam_add_72, ((AvatarPartBean) items(tab(a, 0)).get(3)).getImgId());
        assertEquals(View.VISIBLE, a.mDataBinding.ivImport.getVisibility());
        assertEquals(Color.WHITE, pixel(a, 32, 10));
        // Opening the editor records no history.
        assertFalse(a.mDataBinding.ivUndo.isEnabled());

        RecyclerView hairs = tab(a, tabOf(hair));
        // Import is offered only on the background tab.
        assertEquals(View.GONE, a.mDataBinding.ivImport.getVisibility());
        tap(hairs, 0);
        // Choosing "none" removes the hair, which uncovers non-white pixels, and the change can be
        // undone.
        assertNull(part(a, hair));
        assertNotEquals(Color.WHITE, pixel(a, 32, 10));
        assertTrue(a.mDataBinding.ivUndo.isEnabled());
        tap(hairs, 2);
        assertEquals(RES + "avatar_hair_2", part(a, hair));
        assertEquals(Color.WHITE, pixel(a, 32, 5));
    }

    @Test
    public void aPartClickThroughTheRouterSelectsThePart() {
        FormatDetailActivity a = open(null);
        RecyclerView hairs = tab(a, tabOf(hair));
        FormatDetailPartListFragment fragment = FragmentManager.findFragment(hairs);
        // Building a ClickRouter for the fragment and the bean and calling onClick has the same
        // effect as a tap, history included.
        new ClickRouter(fragment, (AvatarPartBean) items(hairs).get(2)).onClick(hairs.getChildAt(2));
        idle();
        assertEquals(RES + "avatar_hair_2", part(a, hair));
        assertTrue(a.mDataBinding.ivUndo.isEnabled());
    }

    @Test
    public void aCollectedTemplateOpensAsItWasSaved() {
        AvatarTemplatePart part = new AvatarTemplatePart();
        part.parts.put(background, RES + "avatar_background_2");
        part.parts.put(face, RES + "avatar_face_1");
        part.colors.put(AvatarColorType.SKIN, Color.RED);
        FormatDetailActivity a = open(part);
        // The saved background and skin colour show at once, and opening the template starts with
        // an empty history.
        assertEquals(Color.parseColor("#F6D6E8"), pixel(a, 32, 2));
        assertEquals(Color.RED, pixel(a, 40, 40));
        assertEquals(part.parts, a.mDataBinding.avatarView.getTemplatePart().parts);
        assertFalse(a.mDataBinding.ivUndo.isEnabled());
    }

    @Test
    public void undoAndRedoWalkTheHistory() {
        FormatDetailActivity a = open(null);
        tap(tab(a, 0), 2);
        // The clothes list has no "none", so position 1 is avatar_clothes_2.
        tap(tab(a, tabOf(clothes)), 1);
        a.mDataBinding.ivUndo.performClick();
        assertEquals(RES + "avatar_clothes_1", part(a, clothes));
        assertTrue(a.mDataBinding.ivRedo.isEnabled());
        // The second undo returns the default background, and the history's start disables undo.
        a.mDataBinding.ivUndo.performClick();
        assertEquals(Color.parseColor("#BFE3F2"), pixel(a, 32, 2));
        assertFalse(a.mDataBinding.ivUndo.isEnabled());
        // Two redos reapply both changes and leave nothing to redo.
        a.mDataBinding.ivRedo.performClick();
        a.mDataBinding.ivRedo.performClick();
        assertEquals(RES + "avatar_clothes_2", part(a, clothes));
        assertEquals(Color.parseColor("#F6D6E8"), pixel(a, 32, 2));
        assertFalse(a.mDataBinding.ivRedo.isEnabled());

        a.mDataBinding.ivUndo.performClick();
        // A new change after an undo discards the redo step.
        tap(tab(a, 0), 1);
        assertFalse(a.mDataBinding.ivRedo.isEnabled());
        assertEquals(Color.parseColor("#BFE3F2"), pixel(a, 32, 2));
    }

    @Test
    public void eachColourTabsSwatchRecoloursItsLayer() {
        FormatDetailActivity a = open(null);
        // Each row is {tab, x, y}: a colour tab and a point inside the layer it recolours.
        int[][] tabs = {{2, 40, 40}, {9, 32, 28}, {15, 32, 10}};
        AvatarColorType[] types = {AvatarColorType.SKIN, AvatarColorType.EYE_BALL, AvatarColorType.HAIR};
        for (int i = 0; i < 3; i++) {
            RecyclerView colors = tab(a, tabs[i][0]);
            assertTrue(a.mDataBinding.ivColor.isSelected());
            assertEquals(Color.WHITE, pixel(a, tabs[i][1], tabs[i][2]));
            // Swatch 0 resets to white, so swatch i for i ≥ 1 is colour i − 1 of the type: swatch
            // 3 gives colour 2.
            tap(colors, 3);
            assertEquals((int) AvatarConst.getColorsByType(types[i]).get(2), pixel(a, tabs[i][1], tabs[i][2]));
            tap(colors, 0);
            assertEquals(Color.WHITE, pixel(a, tabs[i][1], tabs[i][2]));
        }
        tab(a, 3);
        assertFalse(a.mDataBinding.ivColor.isSelected());
        // Colour changes are recorded in the history, so undoing the final reset brings back hair
        // colour 2.
        a.mDataBinding.ivUndo.performClick();
        assertEquals((int) AvatarConst.getColorsByType(AvatarColorType.HAIR).get(2), pixel(a, 32, 10));
    }

    @Test
    public void theLastSwatchOpensTheColourPickerWhoseColourApplies() {
        FormatDetailActivity a = open(null);
        RecyclerView colors = tab(a, 2);
        // The last swatch opens a picker instead of a colour; with its SeekBar at 120 and
        // confirmed, the skin becomes green.
        tap(colors, items(colors).size() - 1);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ((SeekBar) picker.findViewById(android.R.id.progress)).setProgress(120);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.GREEN, pixel(a, 40, 40));

        // ivColor shows the same picker dialog again.
        a.mDataBinding.ivColor.performClick();
        assertTrue(picker.isShowing());
    }

    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Taps import on the background tab and answers the picker with the given result. */
    private static void pick(FormatDetailActivity a, Intent result) {
        tab(a, 0);
        a.mDataBinding.ivImport.performClick();
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        // The result goes back through the request intent, which the activity's result callback
        // needs.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    private static Intent pickedFile(int color) throws Exception {
        // A file named after the colour in the cache dir, given as a file Uri, stands for a single
        // picked document.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(color));
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    @Test
    public void importTakesPickedImagesIntoTheBackgroundsAndKeepsThem() throws Exception {
        FormatDetailActivity a = open(null);
        pick(a, pickedFile(Color.BLUE));
        Uri one = Uri.parse("content://media/picked/1");
        Uri two = Uri.parse("content://media/picked/2");
        shadowOf(a.getContentResolver()).registerInputStream(one, new ByteArrayInputStream(png(Color.RED)));
        shadowOf(a.getContentResolver()).registerInputStream(two, new ByteArrayInputStream(png(Color.YELLOW)));
        // Two picked items in ClipData, each with a registered input stream, stand for a multiple
        // pick.
        ClipData clip = ClipData.newRawUri("", one);
        clip.addItem(new ClipData.Item(two));
        Intent multiple = new Intent();
        multiple.setClipData(clip);
        pick(a, multiple);
        // The three imports go after the four built-in items, giving 7.
        assertEquals(7, items(tab(a, 0)).size());
        mController.pause().stop().destroy();

        a = open(null);
        RecyclerView backgrounds = tab(a, 0);
        // After the editor is destroyed and reopened, the imports stay at positions 3 to 5 in pick
        // order, each a copied file, and the add item follows them.
        assertEquals(R.drawable.ic_cam_add_72, ((AvatarPartBean) items(backgrounds).get(6)).getImgId());
        int[] colors = {Color.BLUE, Color.RED, Color.YELLOW};
        for (int i = 0; i < 3; i++) {
            AvatarPartBean bean = (AvatarPartBean) items(backgrounds).get(3 + i);
            assertTrue(bean.isImport());
            assertTrue(new File(Uri.parse(bean.getImgUri()).getPath()).isFile());
            tap(backgrounds, 3 + i);
            assertEquals(colors[i], pixel(a, 32, 2));
        }
        tap(backgrounds, 6);
        // The add item starts the picker again.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aRecreatedEditorKeepsItsPartListsImportAndColourPicker() throws Exception {
        open(null);
        // recreate() rebuilds the activity as on a configuration change; parts, the colour picker
        // and import still work afterwards.
        FormatDetailActivity a = mController.recreate().get();
        idle();
        tap(tab(a, tabOf(hair)), 2);
        assertEquals(RES + "avatar_hair_2", part(a, hair));
        tab(a, 2);
        a.mDataBinding.ivColor.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        pick(a, pickedFile(Color.BLUE));
        assertEquals(5, items(tab(a, 0)).size());
    }

    @Test
    public void aLongPressDeletesAnImportedBackgroundAfterConfirm() throws Exception {
        FormatDetailActivity a = open(null);
        pick(a, pickedFile(Color.BLUE));
        RecyclerView backgrounds = tab(a, 0);
        AvatarPartBean imported = (AvatarPartBean) items(backgrounds).get(3);
        File copy = new File(Uri.parse(imported.getImgUri()).getPath());

        // A long press on a built-in background is not handled.
        assertFalse(backgrounds.findViewHolderForAdapterPosition(1).itemView.performLongClick());
        backgrounds.findViewHolderForAdapterPosition(3).itemView.performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling keeps the import in the list.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(5, items(backgrounds).size());

        backgrounds.findViewHolderForAdapterPosition(3).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(4, items(backgrounds).size());
        assertFalse(items(backgrounds).contains(imported));
        assertFalse(copy.exists());
        mController.pause().stop().destroy();
        assertEquals(4, items(tab(open(null), 0)).size());
    }

    private static boolean isJpeg(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            // Every JPEG starts with the bytes FF D8.
            return in.read() == 0xFF && in.read() == 0xD8;
        }
    }

    @Test
    public void saveWritesAJpegUnderCartoonIconAndLeaves() throws Exception {
        FormatDetailActivity a = open(null);
        a.mDataBinding.ivSave.performClick();
        // The save runs off the main thread and finishes the editor, so the test polls for that.
        waitFor(a::isFinishing);
        // One JPEG is written under cartoonIcon in the app's external files dir.
        File[] saved = new File(a.getExternalFilesDir(null), "cartoonIcon").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertTrue(isJpeg(saved[0]));
        // the view's sides are white in the file, as on screen
        Bitmap avatar = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(Color.WHITE, avatar.getPixel(0, avatar.getHeight() / 2));
    }

    @Test
    public void shareWritesATemporaryJpegThatIsGoneOnReturn() throws Exception {
        FormatDetailActivity a = open(null);
        a.mDataBinding.ivShare.performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared JPEG is written under avatar in the storage root, and the chooser's
        // ACTION_SEND points at its FileProvider Uri.
        File[] written = new File(StoragePathUtil.getRootPath(), "avatar").listFiles();
        assertEquals(1, written.length);
        File shared = written[0];
        assertEquals(FileProvider.getUriForFile(a, a.getPackageName() + ".utilcode.fileprovider", shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(isJpeg(shared));
        // Returning to the editor through pause and resume deletes the temporary file.
        mController.pause().resume();
        assertFalse(shared.exists());
    }
}
