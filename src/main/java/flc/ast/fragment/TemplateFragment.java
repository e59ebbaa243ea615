/*
 * Shows the templates passed in as a two-column grid, with an empty-state view when there are
 * none. Tapping a template's collect icon adds or removes it in AvatarTemplateCollectManager and
 * redraws the grid. Tapping anywhere else on the cell opens FormatDetailActivity with that
 * template's part. Taps that FastClickUtil reports as too quick are ignored.
 */
package flc.ast.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import bianzhuang.xiang.jibian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarTemplate;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarTemplateCollectManager;

import flc.ast.activity.FormatDetailActivity;
import flc.ast.adapter.TemplateAdapter;
import flc.ast.databinding.FragmentTemplateBinding;

import java.util.List;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.utils.FastClickUtil;

public class TemplateFragment extends BaseNoModelFragment<FragmentTemplateBinding> {

    public static TemplateFragment newInstance(List<AvatarTemplate> templates) {
        TemplateFragment fragment = new TemplateFragment();
        // The list is kept in a field, not the arguments bundle, and must be set before initView
        // hands it to the adapter.
        fragment.templates = templates;
        return fragment;
    }

    private List<AvatarTemplate> templates;

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mDataBinding.templateList.setLayoutManager(layoutManager);
        TemplateAdapter adapter = new TemplateAdapter();
        adapter.setNewInstance(templates);
        adapter.setOnItemClickListener(this);
        mDataBinding.templateList.setAdapter(adapter);
        // The fragment is the listener for both whole-item and collect-icon clicks, so
        // onItemClickCallback tells them apart by view id.
        adapter.addChildClickViewIds(R.id.ivCollect);
        adapter.setOnItemChildClickListener(this);
        // The empty-state view is chosen once, from the list as it stands when the view is built.
        if (adapter.getItemCount() == 0) {
            mDataBinding.noDataLayout.noDataContainer.setVisibility(View.VISIBLE);
        } else {
            mDataBinding.noDataLayout.noDataContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_template;
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        TemplateAdapter templateAdapter = (TemplateAdapter)adapter;
        // A tap on the collect icon toggles its state; the full redraw updates every icon to
        // match.
        if (view.getId() == R.id.ivCollect) {
            if(AvatarTemplateCollectManager.getInstance().isCollect(templateAdapter.getItem(position))){
                AvatarTemplateCollectManager.getInstance().del(templateAdapter.getItem(position));
            }else {
                AvatarTemplateCollectManager.getInstance().add(templateAdapter.getItem(position));
            }
            templateAdapter.notifyDataSetChanged();
        } else {
            FormatDetailActivity.start(getContext(), templateAdapter.getItem(position).part);
        }
    }
}
