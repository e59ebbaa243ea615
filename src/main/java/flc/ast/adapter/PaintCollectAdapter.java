/*
 * Binds collected PaintItems into template-style cells. Glide loads the image resource, the
 * collect icon is always shown as selected, and the check mark is visible only while the public
 * showCheck flag is on.
 */
package flc.ast.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import bianzhuang.xiang.jibian.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import bean.PaintItem;
import flc.ast.databinding.ItemRvTemplateStyleBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class PaintCollectAdapter extends BaseDBRVAdapter<PaintItem, ItemRvTemplateStyleBinding> {

    /**
     * Read on every bind; callers change it and refresh the list to show or hide all check marks.
     */
    public boolean showCheck;

    public PaintCollectAdapter() {
        super(R.layout.item_rv_template_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvTemplateStyleBinding> holder, PaintItem item) {
        super.convert(holder, item);

        ItemRvTemplateStyleBinding dataBinding = holder.getDataBinding();
        Glide.with(getContext()).load(item.imgResId).into(dataBinding.ivImg);
        dataBinding.ivCollect.setSelected(true);
        dataBinding.ivCheck.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        // Each bind resets the check to unselected with the icon_xz image, so a recycled cell
        // never keeps an earlier check.
        dataBinding.ivCheck.setSelected(false);
        dataBinding.ivCheck.setImageResource(R.drawable.icon_xz);
        dataBinding.tvStart.setText(R.string.start_paint_text);
    }
}
