/*
 * Drives the records screen opened from HomeActivity. With only a text file in the cartoonIcon
 * folder it must show the empty state; with two JPEGs it lists them. The PaintTest helpers do the
 * tapping, navigation and final record checks. A download is first tried without media permission,
 * to see that nothing is inserted into the content resolver.
 */
package flc.ast;

import static flc.ast.PaintTest.checkRecords;
import static flc.ast.PaintTest.item;
import static flc.ast.PaintTest.next;
import static flc.ast.PaintTest.start;
import static flc.ast.PaintTest.tap;
import static flc.ast.PaintTest.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import bianzhuang.xiang.jibian.R;
import flc.ast.activity.FormatCreateRecord;
import util.StoragePathUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormatCreateRecordTest {

    /**
     * A 40x40 solid bitmap saved as JPEG; the assert stops the test at once if the write fails.
     */
    private static void jpeg(File file, int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        assertTrue(ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG));
    }

    /**
     * Taps the record entry, then builds the activity from the intent HomeActivity started, so
     * each call lists the folder as it is at that moment.
     */
    private static FormatCreateRecord open(HomeActivity home) {
        tap(home.findViewById(R.id.tvRecord));
        return Robolectric.buildActivity(FormatCreateRecord.class, next(home, FormatCreateRecord.class)).setup().get();
    }

    @Test
    public void recordsListTheSavedAvatarsAndTheirMenuAsksLeaveToDownload() throws Exception {
        start("cartoonIcon");
        File folder = new File(StoragePathUtil.getRootPath(), "cartoonIcon");
        // The folder holds a file but no picture, so the empty state shows that non-images are not
        // listed.
        assertTrue(folder.mkdirs() && new File(folder, "notes.txt").createNewFile());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FormatCreateRecord records = open(home);
        assertEquals(View.VISIBLE, records.findViewById(R.id.llNoData).getVisibility());
        assertEquals(View.GONE, records.findViewById(R.id.rvList).getVisibility());

        jpeg(new File(folder, "a.jpg"), Color.RED);
        // Both the .jpg and .jpeg extensions are used.
        jpeg(new File(folder, "b.jpeg"), Color.BLUE);
        records = open(home);
        // Without leave to read pictures, downloading asks for it and copies nothing.
        RecyclerView list = records.findViewById(R.id.rvList);
        tap(item(list, 0).findViewById(R.id.ivCollect));
        tapDialog(R.id.tvDownload);
        assertTrue(shadowOf(records.getContentResolver()).getInsertStatements().isEmpty());
        // Drops activities started during the refused attempt, so later checks see only new
        // starts.
        shadowOf(records).clearNextStartedActivities();

        // Both media permissions are granted before checkRecords repeats the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        checkRecords(records, folder);
    }
}
