/*
 * Shows avatar colour choices as cells with one highlighted position. Each cell shows either a
 * bundled image or a solid colour. Callers set the public selectedPosition field and rebind the
 * affected cells; convert then gives the matching cell the selected state and a visible selector
 * mark.
 */
package flc.ast.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import bianzhuang.xiang.jibian.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarColorBean;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class FormatColorAdapter extends StkProviderMultiAdapter<AvatarColorBean> {

    /**
     * -1 matches no adapter position, so no cell is highlighted until a caller sets it.
     */
    public int selectedPosition = -1;

    public FormatColorAdapter(int layoutId) {
        super(layoutId);
        addItemProvider(new ColorProvider());
    }

    public class ColorProvider extends BaseItemProvider<Object> {

        @Override
        public int getItemViewType() {
            // Every item goes through this single provider, so all rows share view type 1.
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_cam_avatar_part;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Object item) {
            AvatarColorBean colorBean = (AvatarColorBean) item;

            int pos = helper.getAdapterPosition();
            helper.itemView.setSelected(selectedPosition == pos);

            ImageView ivImg = helper.getView(R.id.ivImg);
            ImageView ivSelected = helper.getView(R.id.ivSelector);

            // A non-zero imgId takes priority over the colour. The background is made transparent
            // so a colour left from a recycled cell does not show behind the image.
            if (colorBean.imgId != 0) {
                ivImg.setImageResource(colorBean.imgId);
                ivImg.setBackgroundColor(Color.TRANSPARENT);
            } else {
                // Clearing the image lets the colour show. When the background is a
                // GradientDrawable, only its fill colour changes, so its shape is kept.
                ivImg.setImageResource(0);
                Drawable background = ivImg.getBackground();
                if (background instanceof GradientDrawable) {
                    GradientDrawable shapeDrawable = (GradientDrawable) background;
                    shapeDrawable.setColor(colorBean.color);
                } else {
                    ivImg.setBackgroundColor(colorBean.color);
                }
            }

            if (selectedPosition == pos) {
                ivSelected.setVisibility(View.VISIBLE);
            } else {
                ivSelected.setVisibility(View.GONE);
            }
        }
    }
}
