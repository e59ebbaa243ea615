/*
 * Renders a row of title strings and shows an indicator under the one at selectedPosition.
 */
package flc.ast.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import bianzhuang.xiang.jibian.R;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.databinding.ItemRvTitleStyleBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class TitleAdapter extends BaseDBRVAdapter<String, ItemRvTitleStyleBinding> {

    /**
     * Defaults to 0, so the first title is marked until a caller sets another position and
     * rebinds.
     */
    public int selectedPosition;

    public TitleAdapter() {
        super(R.layout.item_rv_title_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvTitleStyleBinding> holder, String item) {
        super.convert(holder, item);

        ItemRvTitleStyleBinding dataBinding = holder.getDataBinding();
        int pos = holder.getAdapterPosition();
        dataBinding.tvTitle.setText(item);
        // INVISIBLE rather than GONE keeps the indicator's space, so titles do not shift when the
        // selection moves.
        dataBinding.viewIndicator.setVisibility(selectedPosition == pos ? View.VISIBLE : View.INVISIBLE);
    }
}
