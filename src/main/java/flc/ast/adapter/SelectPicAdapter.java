/*
 * Loads each picture by its URI with Glide and shows the check mark from the bean's checked flag.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import bianzhuang.xiang.jibian.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import media.PicBean;

/**
 * Grid of the device's pictures; the checked one shows its mark.
 */
public class SelectPicAdapter extends BaseQuickAdapter<PicBean, BaseViewHolder> {

    public SelectPicAdapter() {
        super(R.layout.item_select_pic);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PicBean item) {
        Glide.with(getContext()).load(item.getUri()).into((ImageView) holder.getView(R.id.ivSelPic));
        // Visibility follows isChecked() only when the cell rebinds, so after a bean is toggled
        // the adapter must be notified.
        holder.setVisible(R.id.ivSelCheck, item.isChecked());
    }
}
