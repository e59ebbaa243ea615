/*
 * Loads each saved picture file into its cell with Glide; nothing else is bound per cell.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import bianzhuang.xiang.jibian.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;

/**
 * Saved pictures; each cell's ivCollect icon opens the picture's menu.
 */
public class RecordAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    public RecordAdapter() {
        super(R.layout.item_rv_record_style);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, File item) {
        // Glide loads asynchronously, tied to the adapter's context.
        Glide.with(getContext()).load(item).into((ImageView) holder.getView(R.id.ivImg));
    }
}
