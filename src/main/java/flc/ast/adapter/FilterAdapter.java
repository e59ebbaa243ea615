/*
 * Binds each filter's icon and name and marks one cell through its selected state.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import bianzhuang.xiang.jibian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import bean.FilterBean;

/**
 * The camera's filters; the one at mSelPosition is shown selected.
 */
public class FilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

    public int mSelPosition = 0;

    public FilterAdapter() {
        super(R.layout.item_filter);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FilterBean item) {
        holder.setImageResource(R.id.ivFilter, item.iconRes);
        holder.setText(R.id.tvFilterName, item.name);
        // The position comes from the item's place in the data, not from the holder. After
        // mSelPosition changes, the adapter must be notified before the mark moves.
        holder.itemView.setSelected(getItemPosition(item) == mSelPosition);
    }
}
