/*
 * Binds each PaintItem to a data-bound grid cell. The item's image resource goes into the image
 * view, and the collect icon is marked selected when CollectManager reports the item as collected.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import bianzhuang.xiang.jibian.R;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import bean.PaintItem;
import flc.ast.databinding.ItemRvCreateStyleBinding;
import manager.CollectManager;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class CreateAdapter extends BaseDBRVAdapter<PaintItem, ItemRvCreateStyleBinding> {

    public CreateAdapter() {
        super(R.layout.item_rv_create_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvCreateStyleBinding> holder, PaintItem item) {
        super.convert(holder, item);

        ItemRvCreateStyleBinding dataBinding = holder.getDataBinding();
        dataBinding.ivImg.setImageResource(item.imgResId);
        // The collect state is read from the manager on every bind, so refreshing the list after a
        // collect change updates the icon.
        dataBinding.ivCollect.setSelected(CollectManager.getInstance().isCollect(item));
    }
}
