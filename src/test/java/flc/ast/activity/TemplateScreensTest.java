/*
 * Tests FormatCollectActivity against the AvatarTemplateCollectManager singleton: the empty state,
 * uncollecting one template from its row, opening the editor from a row, and edit mode where
 * selected templates are removed together. Templates are added to the manager directly, and
 * results are read back from it by name.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bianzhuang.xiang.jibian.R;

import com.valtaza.cartoonavatarmaker.lib.core.AvatarTemplate;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarTemplateCollectManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import stark.common.basic.utils.FastClickUtil;

@RunWith(RobolectricTestRunner.class)
public class TemplateScreensTest {

    /**
     * The singleton holds the collected templates; the activity lists from it and removes from it.
     */
    private final AvatarTemplateCollectManager mManager = AvatarTemplateCollectManager.getInstance();

    private static void tap(View view) {
        // The second on the shadow clock gets past FastClickUtil, and idling runs posted work such
        // as toasts; unlike an asserting tap, a view without a listener goes unnoticed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // FastClickUtil keeps the last tap's time across tests: this makes it this test's start.
        FastClickUtil.isFastClick();
    }

    private static View item(FormatCollectActivity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.rvList);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // Id 0 stands for the whole row, any other id for a child view in it.
        return id == 0 ? item : item.findViewById(id);
    }

    /** utilcodex's toast shows its text in a view of its own. */
    private static String toast() {
        // Assumes a toast was shown; without one this throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private List<String> collected() {
        List<String> names = new ArrayList<>();
        // Names come back in the manager's order, so list comparisons also check order.
        for (AvatarTemplate template : mManager.getCollectList()) names.add(template.imgName);
        return names;
    }

    @Test
    public void collectionShowsItsEmptyState() {
        // visible() attaches the window, which isShown needs to return true.
        FormatCollectActivity activity = Robolectric.buildActivity(FormatCollectActivity.class).setup().visible().get();
        assertTrue(activity.findViewById(R.id.llNoData).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.rvList).getVisibility());
        tap(activity.findViewById(R.id.ivDelete));
        assertEquals("Nothing to edit", toast());
        assertEquals(View.GONE, activity.findViewById(R.id.rlModify).getVisibility());
    }

    @Test
    public void collectionListsUncollectsOpensAndRemovesSelected() {
        for (String name : new String[] {"a", "b", "c", "d"}) {
            AvatarTemplate template = new AvatarTemplate();
            template.imgName = name;
            mManager.add(template);
        }
        FormatCollectActivity activity = Robolectric.buildActivity(FormatCollectActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        assertEquals(4, list.getAdapter().getItemCount());
        // Collected rows show their collect icon as selected.
        assertTrue(item(activity, 0, R.id.ivCollect).isSelected());

        // Tapping the icon on row 0 uncollects "a" and shrinks the list.
        tap(item(activity, 0, R.id.ivCollect));
        assertEquals(List.of("b", "c", "d"), collected());
        assertEquals(3, list.getAdapter().getItemCount());

        // Row 1 is now "c"; tapping the row opens the template editor.
        tap(item(activity, 1, 0));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(FormatDetailActivity.class.getName(), editor.getComponent().getClassName());

        // The delete button switches the list into edit mode with a selector on each row.
        tap(activity.findViewById(R.id.ivDelete));
        assertTrue(activity.findViewById(R.id.tvCancelCollect).isShown());
        assertTrue(item(activity, 0, R.id.ivSelector).isShown());
        // Removing with no selection only toasts and removes nothing.
        tap(activity.findViewById(R.id.tvCancelCollect));
        assertEquals("Choose templates first", toast());
        assertEquals(3, collected().size());

        // Rows 0 and 2 are "b" and "d", so removing them leaves only "c".
        tap(item(activity, 0, 0));
        tap(item(activity, 2, 0));
        assertTrue(item(activity, 0, R.id.ivSelector).isSelected());
        tap(activity.findViewById(R.id.tvCancelCollect));
        assertEquals("Removed from collection", toast());
        assertEquals(List.of("c"), collected());
        assertEquals(1, list.getAdapter().getItemCount());
        // After removal the edit bar is hidden and the top bar shown again.
        assertEquals(View.GONE, activity.findViewById(R.id.rlModify).getVisibility());
        assertTrue(activity.findViewById(R.id.rlTop).isShown());
        tap(activity.findViewById(R.id.ivDelete));
        // Entering edit mode again starts with nothing selected.
        assertFalse(item(activity, 0, R.id.ivSelector).isSelected());
    }
}
