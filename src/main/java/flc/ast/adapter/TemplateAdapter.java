/*
 * Binds AvatarTemplate items into template-style cells. Glide loads each template image from its
 * URI, and the collect icon reflects AvatarTemplateCollectManager. A check mark appears only while
 * showCheck is on.
 */
package flc.ast.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import bianzhuang.xiang.jibian.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarTemplate;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarTemplateCollectManager;

import flc.ast.databinding.ItemRvTemplateStyleBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class TemplateAdapter extends BaseDBRVAdapter<AvatarTemplate, ItemRvTemplateStyleBinding> {

    /**
     * Read on each bind; callers change it and refresh the list to show or hide every check mark.
     */
    public boolean showCheck;

    public TemplateAdapter() {
        super(R.layout.item_rv_template_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvTemplateStyleBinding> holder, AvatarTemplate item) {
        super.convert(holder, item);

        ItemRvTemplateStyleBinding dataBinding = holder.getDataBinding();
        Glide.with(getContext()).load(item.getImgUri()).into(dataBinding.ivImg);
        // Collect state is looked up on each bind, so refreshing after collecting or uncollecting
        // updates the icon.
        boolean isCollect = AvatarTemplateCollectManager.getInstance().isCollect(item);
        dataBinding.ivCollect.setSelected(isCollect);
        dataBinding.ivCheck.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        // Resetting to unselected on every bind keeps recycled cells from showing another item's
        // check.
        dataBinding.ivCheck.setSelected(false);
        dataBinding.ivCheck.setImageResource(R.drawable.icon_xz);
    }
}
