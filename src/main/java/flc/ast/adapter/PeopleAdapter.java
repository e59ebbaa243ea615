/*
 * Shows sticker images from a list of drawable resource ids. A single provider handles every item.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import bianzhuang.xiang.jibian.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class PeopleAdapter extends StkProviderMultiAdapter<Integer> {

    public PeopleAdapter(){
        super(1);
        addItemProvider(new StickerProvider());
    }

    public class StickerProvider extends BaseItemProvider<Object> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_sticker;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Object item) {
            // Items are boxed Integer resource ids. A null entry fails with a NullPointerException
            // when unboxed here.
            int stickerResId = (int) item;
            helper.setImageResource(R.id.ivStickerImage, stickerResId);
        }
    }

}
