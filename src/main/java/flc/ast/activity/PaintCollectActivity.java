/*
 * Lists the saved paint templates from CollectManager in a two-column grid and lets the user open
 * one in PaintActivity or remove it from the collection. The screen has a browse mode and an edit
 * mode, switched by hasEditCollect through the adapter's showCheck flag. In edit mode, taps toggle
 * items into mEditList, and cancelCollect deletes them together. Item taps and collect-icon child
 * taps both arrive in onItemClickCallback.
 */
package flc.ast.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import bianzhuang.xiang.jibian.R;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.adapter.PaintCollectAdapter;
import flc.ast.databinding.ActivityPaintCollectBinding;

import bean.PaintItem;

import manager.CollectManager;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.FastClickUtil;

public class PaintCollectActivity extends BaseAc<ActivityPaintCollectBinding> {

    private PaintCollectAdapter mTemplateAdapter;
    /**
     * Items picked in edit mode; hasEditCollect empties this list on every mode switch.
     */
    private List<PaintItem> mEditList;

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // While selection mode is on, any tap toggles the item's selector icon and its membership
        // in mEditList. Nothing is opened or removed.
        if (mTemplateAdapter.showCheck) {
            ImageView ivSelector = view.findViewById(R.id.ivSelector);
            if (ivSelector.isSelected()) {
                ivSelector.setSelected(false);
                ivSelector.setImageResource(R.drawable.icon_xz);
                mEditList.remove(mTemplateAdapter.getItem(position));
            } else {
                ivSelector.setSelected(true);
                ivSelector.setImageResource(R.drawable.icon_xz2);
                mEditList.add(mTemplateAdapter.getItem(position));
            }
        } else if (view.getId() == R.id.ivCollect) {
            CollectManager.getInstance().del(mTemplateAdapter.getItem(position));
            mTemplateAdapter.remove(position);
            mTemplateAdapter.notifyDataSetChanged();
            if (CollectionUtils.isEmpty(mTemplateAdapter.getData())) {
                mDataBinding.noDataLayout.setVisibility(View.VISIBLE);
                mDataBinding.listView.setVisibility(View.GONE);
            }
        } else {
            // The static field must be set before starting, so that PaintActivity's initData can
            // read it.
            PaintActivity.sPaintPhoto = mTemplateAdapter.getItem(position).paintRes;
            startActivity(PaintActivity.class);
        }
    }

    /**
     * Deletes before hasEditCollect runs, because that call clears mEditList. initData then
     * reloads the list from storage.
     */
    private void cancelCollect() {
        for (PaintItem paintItem : mEditList) {
            CollectManager.getInstance().del(paintItem);
        }
        initData();
        hasEditCollect(View.VISIBLE, View.GONE, false);
        ToastUtils.showShort(R.string.cancel_collect_success_hint);
    }

    /**
     * top sets the title bar; bottom sets both the action bar and the cancel area; checked turns
     * selection mode on or off. The selection list is reset each time.
     */
    private void hasEditCollect(int top, int bottom, boolean checked) {
        mDataBinding.topLayout.setVisibility(top);
        mDataBinding.modifyLayout.setVisibility(bottom);
        mDataBinding.cancelLayout.setVisibility(bottom);
        mTemplateAdapter.showCheck = checked;
        mTemplateAdapter.notifyDataSetChanged();
        mEditList.clear();
    }

    @Override
    public void initData() {
        // When storage is empty, the no-data layout is shown and the grid is hidden.
        if (!CollectionUtils.isEmpty(CollectManager.getInstance().getCollectList())) {
            mDataBinding.noDataLayout.setVisibility(View.GONE);
            mDataBinding.listView.setVisibility(View.VISIBLE);
            mTemplateAdapter.setList(CollectManager.getInstance().getCollectList());
        } else {
            mDataBinding.noDataLayout.setVisibility(View.VISIBLE);
            mDataBinding.listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        mEditList = new ArrayList<>();
        mDataBinding.backLayout.setOnClickListener(this);
        mDataBinding.listView.setLayoutManager(new GridLayoutManager(this, 2));
        mTemplateAdapter = new PaintCollectAdapter();
        mDataBinding.listView.setAdapter(mTemplateAdapter);
        mTemplateAdapter.setOnItemClickListener(this);
        mTemplateAdapter.addChildClickViewIds(R.id.ivCollect);
        mTemplateAdapter.setOnItemChildClickListener(this);

        mDataBinding.deleteImage.setOnClickListener(this);
        mDataBinding.confirmText.setOnClickListener(this);
        mDataBinding.cancelLayout.setOnClickListener(this);
        mDataBinding.cancelCollectText.setOnClickListener(this);

    }

    @Override
    public int onCreate() {
        return R.layout.activity_paint_collect;
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvCancelCollect:
                // Deleting needs at least one selected item; otherwise only a toast is shown.
                if (!CollectionUtils.isEmpty(mEditList)) {
                    cancelCollect();
                } else {
                    ToastUtils.showShort(getString(R.string.no_choose_format_hint));
                }
                break;
            case R.id.ivDelete:
                // Edit mode opens only when the collection has items.
                if (!CollectionUtils.isEmpty(CollectManager.getInstance().getCollectList())) {
                    hasEditCollect(View.GONE, View.VISIBLE, true);
                } else {
                    ToastUtils.showShort(R.string.no_data_modify);
                }
                break;
            case R.id.flBack:
                onBackPressed();
                break;
            case R.id.rlCancel:
            // Both leave edit mode without deleting anything.
            case R.id.tvConfirm:
                hasEditCollect(View.VISIBLE, View.GONE, false);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
