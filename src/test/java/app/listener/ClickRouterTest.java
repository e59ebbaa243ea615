/*
 * Checks that ClickRouter sends a click to the right handler for several list and player types,
 * recording each handled click in mClicks. The types covered are binder and provider adapters, a
 * MultiItemTypeAdapter with and without a listener, and a JzvdStd clarity row. One test instead
 * taps a real avatar part-list cell and checks which selector becomes visible. The show helpers
 * attach a RecyclerView to the activity and lay it out at 500x500, so holders exist for the rows
 * that fit.
 */
package app.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bianzhuang.xiang.jibian.R;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarPartType;
import com.valtaza.cartoonavatarmaker.lib.ui.AvatarPartListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickRouterTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and an empty
     * mClicks.
     */
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> mClicks = new ArrayList<>();

    /**
     * Sets the list as the activity's content so its rows attach to a window before they are laid
     * out.
     */
    private RecyclerView.ViewHolder show(RecyclerView.Adapter<?> adapter, int position) {
        RecyclerView list = new RecyclerView(mActivity);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setAdapter(adapter);
        mActivity.setContentView(list);
        return show(list, position);
    }

    private static RecyclerView.ViewHolder show(RecyclerView list, int position) {
        // An exact 500x500 measure and layout make the list create holders for its visible rows.
        // findViewHolderForAdapterPosition returns null for a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 500);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void binderAndProviderClicksReachTheirItemAtItsPosition() {
        BaseBinderAdapter binderAdapter = new BaseBinderAdapter();
        binderAdapter.addItemBinder(String.class, new BaseItemBinder<String, BaseViewHolder>() {
            @NonNull
            @Override
            public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BaseViewHolder(new TextView(parent.getContext()));
            }

            @Override
            public void convert(@NonNull BaseViewHolder holder, String item) {
            }

            @Override
            public void onClick(@NonNull BaseViewHolder holder, @NonNull View view, String item, int position) {
                mClicks.add(item + "@" + position);
            }
        }, null);
        binderAdapter.setList(Arrays.asList("a", "b"));
        BaseViewHolder holder = (BaseViewHolder) show(binderAdapter, 1);
        // The holder sits at position 1, so the binder should receive item "b" at position 1.
        new ClickRouter(holder, binderAdapter).onClick(holder.itemView);
        // This holder was never attached to a list, so it has no adapter position. Its click must
        // add nothing, which the final two-entry list confirms.
        BaseViewHolder unbound = new BaseViewHolder(new TextView(mActivity));
        new ClickRouter(unbound, binderAdapter).onClick(unbound.itemView);

        BaseProviderMultiAdapter<String> providerAdapter = new BaseProviderMultiAdapter<String>() {
            @Override
            protected int getItemType(@NonNull List<? extends String> data, int position) {
                // Every row maps to type 1, the view type of the single provider added below.
                return 1;
            }
        };
        providerAdapter.addItemProvider(new BaseItemProvider<String>() {
            @Override
            public int getItemViewType() {
                return 1;
            }

            @Override
            public int getLayoutId() {
                // Uses a platform row layout, so the provider needs no app resources.
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void convert(@NonNull BaseViewHolder holder, String item) {
            }

            @Override
            public void onClick(@NonNull BaseViewHolder holder, @NonNull View view, String item, int position) {
                mClicks.add("provider " + item + "@" + position);
            }
        });
        providerAdapter.setList(Arrays.asList("x", "y", "z"));
        BaseViewHolder providerHolder = (BaseViewHolder) show(providerAdapter, 2);
        new ClickRouter(providerHolder, providerAdapter).onClick(providerHolder.itemView);

        // The exact strings and their order show that each click reached its own item at its
        // position, and that the unbound holder added nothing.
        assertEquals(Arrays.asList("b@1", "provider z@2"), mClicks);
    }

    @Test
    public void partListCellClickMarksThatPart() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AvatarPartListFragment fragment = AvatarPartListFragment.newInstance(AvatarPartType.hair);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment's root view is taken to be the RecyclerView itself.
        RecyclerView list = (RecyclerView) fragment.getView();
        BaseViewHolder second = (BaseViewHolder) show(list, 1);
        // A real performClick drives the fragment's own click handling, with no ClickRouter built
        // by the test.
        second.itemView.performClick();
        // Runs the work posted to the main looper, so the list's refresh has happened before the
        // selectors are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Lays the list out again to fetch the holder rebound at position 1.
        BaseViewHolder marked = (BaseViewHolder) show(list, 1);
        assertEquals(View.VISIBLE, marked.getView(R.id.ivSelector).getVisibility());
        // Only the tapped cell is marked. The first cell's selector is INVISIBLE rather than GONE,
        // so it keeps its space.
        assertEquals(View.INVISIBLE, ((BaseViewHolder) show(list, 0)).getView(R.id.ivSelector).getVisibility());
    }

    @Test
    public void multiItemTypeClickReachesTheAdaptersListener() {
        MultiItemTypeAdapter<String> adapter = new MultiItemTypeAdapter<String>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(new TextView(parent.getContext()));
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        };
        ViewHolder holder = (ViewHolder) show(adapter, 1);
        // No listener is set yet, so this click must neither record anything nor throw.
        new ClickRouter(adapter, holder).onClick(holder.itemView);
        adapter.setOnItemClickListener((view, clicked, position) -> mClicks.add(position));
        new ClickRouter(adapter, holder).onClick(holder.itemView);
        // A single entry, 1, means only the click after the listener was set counted, at position
        // 1.
        assertEquals(Arrays.asList((Object) 1), mClicks);
    }

    @Test
    public void clarityClickSwitchesTheSourceUntilTheEmptyColourStrings() {
        JzvdStd player = new JzvdStd(mActivity);
        LinkedHashMap<String, String> urls = new LinkedHashMap<>();
        // A LinkedHashMap keeps insertion order, so SD is url index 0 and HD is index 1.
        urls.put("SD", "file:///sd.mp4");
        urls.put("HD", "file:///hd.mp4");
        player.setUp(new JZDataSource(urls, "Clip"), Jzvd.SCREEN_NORMAL);
        LinearLayout list = new LinearLayout(mActivity);
        list.addView(new TextView(mActivity));
        list.addView(new TextView(mActivity));
        View hd = list.getChildAt(1);
        // Tag 1 marks this row as the HD entry, index 1 in urls.
        hd.setTag(1);

        // The colours of the list are hidden strings, left empty: Color.parseColor refuses them.
        assertThrows(StringIndexOutOfBoundsException.class, () -> new ClickRouter(player, list).onClick(hd));
        // The source switch already took effect before the throw, which the index, title, clarity
        // label and player state checks confirm.
        assertEquals(1, player.jzDataSource.currentUrlIndex);
        assertEquals("Clip", player.titleTextView.getText().toString());
        assertEquals("HD", player.clarity.getText().toString());
        // Either preparing state is accepted.
        assertTrue(player.state == Jzvd.STATE_PREPARING_CHANGE_URL || player.state == Jzvd.STATE_PREPARING);
    }
}
