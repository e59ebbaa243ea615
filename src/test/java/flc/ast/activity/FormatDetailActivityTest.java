package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarColorType;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarConst;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarPartBean;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarPartType;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarTemplatePart;

import org.junit.Before;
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
import java.util.List;
import java.util.function.BooleanSupplier;

import bianzhuang.xiang.jibian.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormatDetailActivityTest {

    private static final String RES = "android.resource://bianzhuang.xiang.jibian/drawable/";
    private ActivityController<FormatDetailActivity> mController;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /** Starts the editor as the home tab and the collection do, through start(). */
    private FormatDetailActivity open(AvatarTemplatePart part) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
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
        View page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index).getView();
        RecyclerView list = page.findViewById(index == 2 || index == 9 || index == 15 ? R.id.colorList : R.id.partList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1080);
        return list;
    }

    private static int tabOf(AvatarPartType type) {
        int i = type.ordinal();
        return i + (i > AvatarPartType.body.ordinal() ? 1 : 0) + (i > AvatarPartType.eyeball.ordinal() ? 1 : 0) + (i > AvatarPartType.hair.ordinal() ? 1 : 0);
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static List<?> items(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The colour the avatar shows at (x, y) of its 64 x 64 part images. */
    private static int pixel(FormatDetailActivity a, int x, int y) {
        View v = a.mDataBinding.avatarView;
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        int size = Math.min(v.getWidth(), v.getHeight());
        return bitmap.getPixel((v.getWidth() - size) / 2 + (int) ((x + .5f) * size / 64), (v.getHeight() - size) / 2 + (int) ((y + .5f) * size / 64));
    }

    @Test
    public void eachPartTabListsItsPartsAndATapChangesTheAvatar() {
        FormatDetailActivity a = open(null);
        assertEquals(17, a.mDataBinding.tabLayout.getTabCount());
        for (AvatarPartType type : AvatarPartType.values()) {
            List<?> items = items(tab(a, tabOf(type)));
            boolean none = ((AvatarPartBean) items.get(0)).getImgId() == R.drawable.ic_cam_none;
            int builtIn = none ? 1 : 0;
            assertEquals(type.name(), type == AvatarPartType.background || type == AvatarPartType.ear || type == AvatarPartType.feature
                || type == AvatarPartType.eyeFrame || type == AvatarPartType.eyebrow || type == AvatarPartType.glasses || type == AvatarPartType.hair, none);
            assertEquals(RES + "avatar_" + type.name().toLowerCase() + "_1", ((AvatarPartBean) items.get(builtIn)).getImgUri());
            assertEquals(builtIn + 2 + (type == AvatarPartType.background ? 1 : 0), items.size());
        }
        assertEquals(R.drawable.ic_cam_add_72, ((AvatarPartBean) items(tab(a, 0)).get(3)).getImgId());
        assertEquals(View.VISIBLE, a.mDataBinding.ivImport.getVisibility());
        assertEquals(Color.WHITE, pixel(a, 32, 10));
        assertFalse(a.mDataBinding.ivUndo.isEnabled());

        RecyclerView hair = tab(a, tabOf(AvatarPartType.hair));
        assertEquals(View.GONE, a.mDataBinding.ivImport.getVisibility());
        tap(hair, 0);
        assertNull(a.mDataBinding.avatarView.getTemplatePart().parts.get(AvatarPartType.hair));
        assertNotEquals(Color.WHITE, pixel(a, 32, 10));
        assertTrue(a.mDataBinding.ivUndo.isEnabled());
        tap(hair, 2);
        assertEquals(RES + "avatar_hair_2", a.mDataBinding.avatarView.getTemplatePart().parts.get(AvatarPartType.hair));
        assertEquals(Color.WHITE, pixel(a, 32, 5));
    }

    @Test
    public void aCollectedTemplateOpensAsItWasSaved() {
        AvatarTemplatePart part = new AvatarTemplatePart();
        part.parts.put(AvatarPartType.background, RES + "avatar_background_2");
        part.parts.put(AvatarPartType.face, RES + "avatar_face_1");
        part.colors.put(AvatarColorType.SKIN, Color.RED);
        FormatDetailActivity a = open(part);
        assertEquals(Color.parseColor("#F6D6E8"), pixel(a, 32, 2));
        assertEquals(Color.RED, pixel(a, 40, 40));
        assertEquals(part.parts, a.mDataBinding.avatarView.getTemplatePart().parts);
        assertFalse(a.mDataBinding.ivUndo.isEnabled());
    }

    @Test
    public void undoAndRedoWalkTheHistory() {
        FormatDetailActivity a = open(null);
        tap(tab(a, 0), 2);
        tap(tab(a, tabOf(AvatarPartType.clothes)), 1);
        a.mDataBinding.ivUndo.performClick();
        assertEquals(RES + "avatar_clothes_1", a.mDataBinding.avatarView.getTemplatePart().parts.get(AvatarPartType.clothes));
        assertTrue(a.mDataBinding.ivRedo.isEnabled());
        a.mDataBinding.ivUndo.performClick();
        assertEquals(Color.parseColor("#BFE3F2"), pixel(a, 32, 2));
        assertFalse(a.mDataBinding.ivUndo.isEnabled());
        a.mDataBinding.ivRedo.performClick();
        a.mDataBinding.ivRedo.performClick();
        assertEquals(RES + "avatar_clothes_2", a.mDataBinding.avatarView.getTemplatePart().parts.get(AvatarPartType.clothes));
        assertEquals(Color.parseColor("#F6D6E8"), pixel(a, 32, 2));
        assertFalse(a.mDataBinding.ivRedo.isEnabled());

        a.mDataBinding.ivUndo.performClick();
        tap(tab(a, 0), 1);
        assertFalse(a.mDataBinding.ivRedo.isEnabled());
        assertEquals(Color.parseColor("#BFE3F2"), pixel(a, 32, 2));
    }

    @Test
    public void eachColourTabsSwatchRecoloursItsLayer() {
        FormatDetailActivity a = open(null);
        int[][] tabs = {{2, 40, 40}, {9, 32, 28}, {15, 32, 10}};
        AvatarColorType[] types = {AvatarColorType.SKIN, AvatarColorType.EYE_BALL, AvatarColorType.HAIR};
        for (int i = 0; i < 3; i++) {
            RecyclerView colors = tab(a, tabs[i][0]);
            assertTrue(a.mDataBinding.ivColor.isSelected());
            assertEquals(Color.WHITE, pixel(a, tabs[i][1], tabs[i][2]));
            tap(colors, 3);
            assertEquals((int) AvatarConst.getColorsByType(types[i]).get(2), pixel(a, tabs[i][1], tabs[i][2]));
            tap(colors, 0);
            assertEquals(Color.WHITE, pixel(a, tabs[i][1], tabs[i][2]));
        }
        tab(a, 3);
        assertFalse(a.mDataBinding.ivColor.isSelected());
        a.mDataBinding.ivUndo.performClick();
        assertEquals((int) AvatarConst.getColorsByType(AvatarColorType.HAIR).get(2), pixel(a, 32, 10));
    }

    @Test
    public void theLastSwatchOpensTheColourPickerWhoseColourApplies() {
        FormatDetailActivity a = open(null);
        RecyclerView colors = tab(a, 2);
        tap(colors, items(colors).size() - 1);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ((SeekBar) picker.findViewById(android.R.id.progress)).setProgress(120);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.GREEN, pixel(a, 40, 40));

        a.mDataBinding.ivColor.performClick();
        assertTrue(picker.isShowing());
    }
}
