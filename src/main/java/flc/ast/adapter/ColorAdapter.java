package flc.ast.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import bianzhuang.xiang.jibian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Colour swatches (ARGB items); the entry at selectedPosition is marked, -1 marks none.
 */
public class ColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Read only when a cell binds, so notify the adapter after changing it.
     */
    public int selectedPosition;
    /** Index 0 is the colour picker's entry: its item is the picker icon, not a colour. */
    public boolean showFirstPicker = true;

    public ColorAdapter() {
        super(R.layout.item_rv_color_style);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer item) {
        // Goes by position, not by colour, so the same colour at two places is marked apart.
        int position = holder.getAdapterPosition();
        ImageView ivColor = holder.getView(R.id.ivColor);
        if (position == 0 && showFirstPicker) {
            // Here the item is a drawable resource id, not a colour.
            ivColor.setImageResource(item);
            ivColor.setBackgroundColor(Color.TRANSPARENT);
        } else {
            ivColor.setImageDrawable(null);
            ivColor.setBackgroundColor(item);
        }
        holder.setVisible(R.id.ivSelected, position == selectedPosition);
    }
}
