/*
 * Routes a view click to one of eight handlers, picked by an integer kind fixed at construction.
 * Each constructor stores a kind together with a target and an argument whose types match that
 * kind. onClick casts the target and argument back to those types before calling the handler, so
 * each pair must stay matched to its kind. Kinds 0 to 3 act directly on a video player, adapters
 * or view holders. Kinds 4 to 7 pass the view on to static handlers on fragments, a tab activity
 * or a permission helper, and kind 7 is served by the default branch.
 */
package app.listener;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarPartBean;
import com.valtaza.cartoonavatarmaker.lib.ui.AvatarPartListFragment;

import flc.ast.fragment.FormatDetailPartListFragment;

import java.lang.reflect.Method;

import kotlin.collections.CollectionsKt;

import stark.common.basic.base.BaseTabFragmentHomeActivity;
import stark.common.basic.utils.StkPermissionHelper;

/** Forwards a click to one of several handlers, chosen by {@link #kind}. */
public final  class ClickRouter implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it is set only by the constructors, each of which uses a
     * different value from 0 to 7.
     */
    public final int kind;
    /**
     * Receiver of the click, whose real type depends on kind: a fragment, activity, adapter, view
     * holder or video player.
     */
    public final Object target;
    /**
     * Second value handed to the handler, such as the clicked part, a holder, an adapter, a layout
     * or a callback; its type also depends on kind.
     */
    public final Object argument;

    /**
     * Kind 5: a click on a part in the format detail list.
     */
    public ClickRouter(FormatDetailPartListFragment formatDetailPartList,
                AvatarPartBean selectedPart) {
        kind = 5;
        target = formatDetailPartList;
        argument = selectedPart;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Reached only by kind 7 among the constructors, so target is an Activity and argument
            // a permission callback, and both go with the view to the permission helper.
            default:
                Activity activity = (Activity)target;
                StkPermissionHelper.onPermissionClick(activity, (PermissionUtils.OnRationaleListener.ShouldRequest) argument, view);
                return;
            case 6:
                BaseTabFragmentHomeActivity host = (BaseTabFragmentHomeActivity)target;
                BaseTabFragmentHomeActivity.FragmentViewBinder binder = (BaseTabFragmentHomeActivity.FragmentViewBinder)argument;
                BaseTabFragmentHomeActivity.onTabClick(host, binder, view);
                return;
            case 5:
                FormatDetailPartListFragment formatDetailPartListFragment = (FormatDetailPartListFragment) this.target;
                AvatarPartBean detailPart = (AvatarPartBean) this.argument;
                FormatDetailPartListFragment.onPartClick(formatDetailPartListFragment, detailPart, view);
                return;
            case 4:
                AvatarPartListFragment avatarPartListFragment = (AvatarPartListFragment)target;
                AvatarPartBean partBean = (AvatarPartBean)argument;
                AvatarPartListFragment.onPartClick(avatarPartListFragment, partBean, view);
                return;
            case 3:
                MultiItemTypeAdapter multiItemTypeAdapter = (MultiItemTypeAdapter)target;
                ViewHolder viewHolder = (ViewHolder)argument;
                // Nothing happens when no listener is set. The reported position leaves out header
                // rows, so adapter position 3 with one header gives item position 2.
                if (multiItemTypeAdapter.getOnItemClickListener() != null) {
                    multiItemTypeAdapter.getOnItemClickListener().onItemClick(view, viewHolder,
                            viewHolder.getAdapterPosition() - multiItemTypeAdapter.getHeadersCount());
                }
                return;
            case 2:
                BaseViewHolder baseViewHolder = (BaseViewHolder)target;
                BaseProviderMultiAdapter baseProviderMultiAdapter = (BaseProviderMultiAdapter) this.argument;
                int providerPosition = baseViewHolder.getBindingAdapterPosition();
                // A holder that is no longer bound reports NO_POSITION, and the click is then
                // dropped before the data list is read.
                if (providerPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Converts the binding position to a data index, so binding position 5 with 2
                // header layouts gives item 3.
                providerPosition -= baseProviderMultiAdapter.getHeaderLayoutCount();
                try {
                    // The adapter keeps its providers behind a protected accessor.
                    Method getItemProvider = BaseProviderMultiAdapter.class.getDeclaredMethod("getItemProvider", int.class);
                    getItemProvider.setAccessible(true);
                    // The provider is chosen by the holder's view type.
                    BaseItemProvider provider = (BaseItemProvider) getItemProvider.invoke(baseProviderMultiAdapter, baseViewHolder.getItemViewType());
                    provider.onClick(baseViewHolder, view, baseProviderMultiAdapter.getData().get(providerPosition), providerPosition);
                } catch (ReflectiveOperationException e) {
                    // Any reflection failure surfaces as an unchecked IllegalStateException that
                    // carries the cause.
                    throw new IllegalStateException(e);
                }
                return;
            case 1:
                BaseViewHolder holder = (BaseViewHolder) this.target;
                BaseBinderAdapter baseBinderAdapter = (BaseBinderAdapter)argument;
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                // As in kind 2, an unbound holder ends the click here.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                int position = bindingAdapterPosition - baseBinderAdapter.getHeaderLayoutCount();
                BaseItemBinder<Object, BaseViewHolder> itemBinder = baseBinderAdapter.getItemBinder(holder.getItemViewType());
                // getOrNull yields null both for an index outside the list and for a null element,
                // and either case ends the click without calling the binder.
                Object item = CollectionsKt.getOrNull(baseBinderAdapter.getData(), position);
                if (item == null) {
                    return;
                }
                itemBinder.onClick(holder, view, baseBinderAdapter.getData().get(position), position);
                return;
            case 0:
                JzvdStd player = (JzvdStd)target;
                LinearLayout layout = (LinearLayout)argument;

                // The tag of the clicked view is the index of the chosen source
                int urlIndex = (Integer) view.getTag();
                JZDataSource dataSource = player.jzDataSource;
                dataSource.currentUrlIndex = urlIndex;
                // The playback position is read before the source switch so that it can be handed
                // to the player as seekToInAdvance for the newly chosen URL.
                long currentPositionWhenPlaying = player.getCurrentPositionWhenPlaying();
                player.jzDataSource = dataSource;
                player.seekToInAdvance = currentPositionWhenPlaying;
                player.onStatePreparingChangeUrl();
                player.titleTextView.setText(player.jzDataSource.title);
                // The clarity label shows the key of the newly selected source.
                player.clarity.setText(player.jzDataSource.getCurrentKey().toString());

                // Each child is cast to TextView, and the child whose index equals the new
                // currentUrlIndex takes the first branch, so the children must follow the order of
                // the data source's URLs.
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    if (i == player.jzDataSource.currentUrlIndex) {
                        ((TextView) layout.getChildAt(i)).setTextColor(Color.parseColor(""));
                    } else {
                        ((TextView) layout.getChildAt(i)).setTextColor(Color.parseColor(""));
                    }
                }

                // The popup may never have been created, hence the null check before dismissing
                // it.
                if (player.clarityPopWindow != null) {
                    player.clarityPopWindow.dismiss();
                }
                return;
        }
    }

    /**
     * Kind 4: a click on a part in the avatar part list.
     */
    public ClickRouter(AvatarPartListFragment avatarPartListFragment,
                AvatarPartBean selectedPart) {
        kind = 4;
        target = avatarPartListFragment;
        argument = selectedPart;
    }

    /**
     * Kind 2: the holder supplies the position and view type, and the adapter supplies the data
     * and the providers.
     */
    public ClickRouter(BaseViewHolder baseViewHolder,
            BaseProviderMultiAdapter baseProviderMultiAdapter) {
        kind = 2;
        target = baseViewHolder;
        argument = baseProviderMultiAdapter;
    }

    public ClickRouter(MultiItemTypeAdapter multiItemTypeAdapter,
            ViewHolder viewHolder) {
        kind = 3;
        target = multiItemTypeAdapter;
        argument = viewHolder;
    }

    /**
     * Kind 1: the same pairing as kind 2, but the click is resolved through the adapter's item
     * binders.
     */
    public ClickRouter(BaseViewHolder viewHolder,
            BaseBinderAdapter baseBinderAdapter) {
        kind = 1;
        target = viewHolder;
        argument = baseBinderAdapter;
    }

    /**
     * Kind 0: the layout's children are recoloured to mark the source chosen on the player.
     */
    public ClickRouter(
            JzvdStd player,
            LinearLayout layout) {
        kind = 0;
        target = player;
        argument = layout;
    }

    /**
     * Kind 6: a tab click passed on to the activity's static tab handler.
     */
    public ClickRouter(BaseTabFragmentHomeActivity activity, BaseTabFragmentHomeActivity.FragmentViewBinder binder) {
        kind = 6;
        target = activity;
        argument = binder;
    }

    /**
     * Kind 7: a permission click, handled by the default branch of onClick.
     */
    public ClickRouter(Activity activity, PermissionUtils.OnRationaleListener.ShouldRequest callback) {
        kind = 7;
        target = activity;
        argument = callback;
    }
}
