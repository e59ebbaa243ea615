/*
 * Lists the avatar parts of one AvatarPartType as selectable cells, with the same layout and
 * selection handling as the colour adapter. A part with no image URI shows its bundled resource
 * image directly. Otherwise Glide loads the image: body parts come from a drawable looked up by
 * file name, and every other type loads from the URI. Callers set selectedPosition and rebind to
 * move the highlight.
 */
package flc.ast.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import bianzhuang.xiang.jibian.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarPartBean;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarPartType;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class FormatPartAdapter extends StkProviderMultiAdapter<AvatarPartBean> {

    /**
     * -1 leaves every cell unselected until a caller picks one.
     */
    public int selectedPosition = -1;
    /**
     * Set once per adapter; convert reads it to decide how images are loaded.
     */
    public AvatarPartType partType;

    public FormatPartAdapter(AvatarPartType partType, int layoutId) {
        super(layoutId);
        this.partType = partType;
        addItemProvider(new PartProvider());
    }

    public class PartProvider extends BaseItemProvider<Object> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_cam_avatar_part;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Object item) {
            AvatarPartBean partBean = (AvatarPartBean) item;

            int pos = helper.getAdapterPosition();
            helper.itemView.setSelected(selectedPosition == pos);

            ImageView ivImg = helper.getView(R.id.ivImg);
            ImageView ivSelected = helper.getView(R.id.ivSelector);

            if (selectedPosition == pos) {
                ivSelected.setVisibility(View.VISIBLE);
            } else {
                ivSelected.setVisibility(View.GONE);
            }

            // With no image URI the cell shows the resource image and returns early.
            if (TextUtils.isEmpty(partBean.getImgUri())) {
                ivImg.setBackgroundResource(0);
                ivImg.setImageResource(partBean.getImgId());
                return;
            }

            // Clears any background left from an earlier bind of this recycled cell before Glide
            // fills the image.
            ivImg.setBackgroundResource(0);
            RequestBuilder<Drawable> builder = null;
            if (partType == AvatarPartType.body) {
                // body parts are loaded from drawable resources by file name
                String imgName = partBean.getImgNameWithNoExtension();
                // getIdentifier returns 0 when no drawable has that name, and that 0 is then
                // passed to Glide as the resource id.
                int bodyDrawId = getContext().getResources().getIdentifier(imgName, "drawable", getContext().getPackageName());
                builder = Glide.with(ivImg).load(bodyDrawId);
            } else {
                builder = Glide.with(ivImg).load(Uri.parse(partBean.getImgUri()));
            }
            // Glide ties the request to ivImg, so a later load into the same recycled view
            // replaces one that is still pending.
            builder.into(ivImg);
        }
    }

}
