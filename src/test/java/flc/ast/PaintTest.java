package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ImageUtils;
import com.king.image.imageviewer.ImageViewerActivity;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import bean.PaintItem;
import bianzhuang.xiang.jibian.R;
import flc.ast.activity.PaintActivity;
import flc.ast.activity.PaintCollectActivity;
import flc.ast.activity.PaintRecordActivity;
import flc.ast.fragment.CreateFragment;
import manager.CollectManager;
import util.StoragePathUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A tap as a user makes it: later than the last one, so the fast-click guard lets it through. */
    static void tap(View view) {
        idle();
        assertTrue(view.performClick());
        idle();
    }

    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapDialog(int id) {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    static void confirm() {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static CreateFragment createTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CreateFragment fragment = new CreateFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static PaintActivity pad(Intent intent) {
        return Robolectric.buildActivity(PaintActivity.class, intent).setup().get();
    }

    private static void drag(View view, int x1, int y1, int x2, int y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2f, (y1 + y2) / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }

    private static int pixel(PaintActivity pad, int x, int y) {
        return ImageUtils.view2Bitmap(pad.mDataBinding.canvasLayout).getPixel(x, y);
    }

    @Test
    public void createTabListsTemplatesKeepsStarsAndOpensItsScreens() {
        CreateFragment tab = createTab();
        RecyclerView grid = tab.getView().findViewById(R.id.rvList);
        assertEquals(12, grid.getAdapter().getItemCount());
        tap(item(grid, 1).findViewById(R.id.ivCollect));
        assertEquals(Arrays.asList(new PaintItem(R.drawable.aa2, R.drawable.aad2)), CollectManager.getInstance().getCollectList());

        // A new tab (as after a restart) reads the stars from storage, and the star uncollects.
        tab = createTab();
        grid = tab.getView().findViewById(R.id.rvList);
        assertTrue(item(grid, 1).findViewById(R.id.ivCollect).isSelected());
        assertFalse(item(grid, 0).findViewById(R.id.ivCollect).isSelected());
        tap(item(grid, 1).findViewById(R.id.ivCollect));
        assertTrue(CollectManager.getInstance().getCollectList().isEmpty());
        assertFalse(item(grid, 1).findViewById(R.id.ivCollect).isSelected());

        tap(tab.getView().findViewById(R.id.ivRecord));
        next(tab.getActivity(), PaintRecordActivity.class);
        tap(tab.getView().findViewById(R.id.ivCollect));
        next(tab.getActivity(), PaintCollectActivity.class);
    }

    @Test
    public void templateOpensThePadWithItsDrawingAndTheBlankPadWithNone() {
        CreateFragment tab = createTab();
        RecyclerView grid = tab.getView().findViewById(R.id.rvList);
        tap(item(grid, 8));
        PaintActivity pad = pad(next(tab.getActivity(), PaintActivity.class));
        assertEquals(R.drawable.aad9, shadowOf(pad.mDataBinding.photoImage.getDrawable()).getCreatedFromResId());

        tap(tab.getView().findViewById(R.id.flPaint));
        pad = pad(next(tab.getActivity(), PaintActivity.class));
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

        pad.mDataBinding.penSeekBar.setProgress(40);
        drag(canvas, 20, 60, 200, 60);
        assertEquals(Color.BLACK, pixel(pad, 100, 60));
        assertEquals(Color.BLACK, pixel(pad, 100, 75));
        assertEquals(Color.WHITE, pixel(pad, 100, 90));
        assertTrue(pad.mDataBinding.undoButton.isEnabled());
        assertFalse(pad.mDataBinding.redoButton.isEnabled());

        tap(item(tabs, 1));
        assertEquals(View.VISIBLE, pad.mDataBinding.colorLayout.getVisibility());
        tap(item(pad.mDataBinding.colorLayout, 2));
        drag(canvas, 20, 120, 200, 120);
        assertEquals(Color.parseColor("#F44236"), pixel(pad, 100, 120));
        tap(item(pad.mDataBinding.colorLayout, 0));
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((SeekBar) picker.getChildAt(3)).setProgress(255);
        drag(canvas, 20, 180, 200, 180);
        assertEquals(Color.BLUE, pixel(pad, 160, 180));

        tap(item(tabs, 2));
        assertEquals(View.VISIBLE, pad.mDataBinding.eraserSeekBar.getVisibility());
        pad.mDataBinding.eraserSeekBar.setProgress(60);
        drag(canvas, 100, 20, 100, 200);
        assertEquals(Color.WHITE, pixel(pad, 100, 60));
        assertEquals(Color.WHITE, pixel(pad, 125, 120));
        assertEquals(Color.parseColor("#F44236"), pixel(pad, 140, 120));

        tap(pad.mDataBinding.undoButton);
        assertEquals(Color.BLACK, pixel(pad, 100, 60));
        assertTrue(pad.mDataBinding.redoButton.isEnabled());
        tap(pad.mDataBinding.redoButton);
        assertEquals(Color.WHITE, pixel(pad, 100, 60));
        assertFalse(pad.mDataBinding.redoButton.isEnabled());

        tap(pad.mDataBinding.clearButton);
        confirm();
        assertEquals(Color.WHITE, pixel(pad, 180, 120));
        assertFalse(pad.mDataBinding.undoButton.isEnabled());
    }
}
