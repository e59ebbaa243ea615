/*
 * A bottom sheet that lists camera preview filters in a horizontal strip. initView builds the
 * adapter and fills it through getFilterData with eight library presets plus a cartoon filter,
 * with the first entry marked selected. Tapping an item moves the adapter's selection. When a
 * listener is set, the tap also reaches through that listener to the camera activity's preview and
 * applies the item's filter directly. The listener is therefore expected to be the camera
 * activity's CartoonCameraListener, because the interface itself declares no methods.
 */
package flc.ast.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bianzhuang.xiang.jibian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.camera.kit.filter.customfilter.CartoonFilter;

import flc.ast.activity.CartoonCameraActivity;
import flc.ast.adapter.FilterAdapter;
import flc.ast.databinding.DialogFilterStyleBinding;

import bean.FilterBean;

import com.otaliastudios.cameraview.filter.Filter;
import com.otaliastudios.cameraview.filter.Filters;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import stark.common.basic.base.BaseSmartDialog;

public class FilterDialog extends BaseSmartDialog<DialogFilterStyleBinding> {

    private FilterAdapter mFilterAdapter;
    /**
     * The backing list handed to the adapter. getFilterData only appends to it, so each call adds
     * another full set of nine entries.
     */
    private List<FilterBean> mFilterBeanList = new ArrayList<>();
    /**
     * Held only as a route to the camera activity; the item click handler casts it to reach the
     * preview.
     */
    private FilterSelectListener listener;

    public FilterDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_filter_style;
    }

    @Override
    public void initView(View view) {
        mDataBinding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDataBinding.listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mFilterAdapter = new FilterAdapter();
        mDataBinding.listView.setAdapter(mFilterAdapter);
        mFilterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Re-tapping the current item skips the redraw but still reapplies its filter
                // below. For example, with position 0 selected, tapping position 3 sets
                // mSelPosition to 3 and redraws the whole list, so both the old and the new item
                // update their highlight.
                if (mFilterAdapter.mSelPosition != position) {
                    mFilterAdapter.mSelPosition = position;
                    mFilterAdapter.notifyDataSetChanged();
                }
                if (listener != null) {
                    Filter filter = mFilterAdapter.getData().get(position).filter;
                    // Apply the chosen filter to the camera preview
                    ((CartoonCameraActivity.CartoonCameraListener) listener).activity.mDataBinding.cameraView.setFilter(filter);
                }
            }
        });
        getFilterData();
    }

    private void getFilterData() {
        String[] filters = getContext().getResources().getStringArray(R.array.filters);
        // The first entry starts selected, matching the adapter's initial selection. The filters
        // are not in the enum's order, so reordering these lines changes which filter each label and
        // thumbnail maps to. The string array needs at least eight entries or this throws.
        mFilterBeanList.add(new FilterBean(filters[0], Filters.NONE.newInstance(), R.drawable.filters1, true));
        mFilterBeanList.add(new FilterBean(filters[1], Filters.CROSS_PROCESS.newInstance(), R.drawable.filters2, false));
        mFilterBeanList.add(new FilterBean(filters[2], Filters.BLACK_AND_WHITE.newInstance(), R.drawable.filters3, false));
        mFilterBeanList.add(new FilterBean(filters[3], Filters.BRIGHTNESS.newInstance(), R.drawable.filters4, false));
        mFilterBeanList.add(new FilterBean(filters[4], Filters.CONTRAST.newInstance(), R.drawable.filters5, false));
        mFilterBeanList.add(new FilterBean(filters[5], Filters.LOMOISH.newInstance(), R.drawable.filters6, false));
        mFilterBeanList.add(new FilterBean(filters[6], Filters.DOCUMENTARY.newInstance(), R.drawable.filters7, false));
        mFilterBeanList.add(new FilterBean(filters[7], Filters.FILL_LIGHT.newInstance(), R.drawable.filters8, false));
        // The ninth entry takes its label from a separate string resource rather than the filters
        // array. It uses the kit's own CartoonFilter instead of a library preset.
        mFilterBeanList.add(new FilterBean(getContext().getString(R.string.cartoon_text), new CartoonFilter(), R.drawable.filters9, false));
        mFilterAdapter.setList(mFilterBeanList);
    }

    /**
     * Implementations must be CartoonCameraActivity.CartoonCameraListener, because the click
     * handler casts the listener to that type before using it.
     */
    public interface FilterSelectListener {

    }

    public void setListener(FilterSelectListener listener) {
        this.listener = listener;
    }

}
