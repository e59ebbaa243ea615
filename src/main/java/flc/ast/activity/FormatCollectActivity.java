/*
 * Shows the user's saved avatar templates in a two-column grid, read from
 * AvatarTemplateCollectManager, with an empty-state layout when there are none. In normal mode,
 * tapping an item opens its detail screen, and tapping its ivCollect icon removes that one
 * template from the saved store. In selection mode, taps toggle templates in and out of mEditList
 * instead. hasEditCollect switches between the two modes and clears mEditList on every switch.
 * cancelCollect deletes each selected template, reloads the list through initData, then returns to
 * normal mode.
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
import com.valtaza.cartoonavatarmaker.lib.core.AvatarTemplate;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarTemplateCollectManager;

import flc.ast.BaseAc;
import flc.ast.adapter.TemplateAdapter;
import flc.ast.databinding.ActivityFormatCollectBinding;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.FastClickUtil;

public class FormatCollectActivity extends BaseAc<ActivityFormatCollectBinding> {

    /**
     * Its public showCheck flag decides whether an item tap toggles selection or acts on the
     * template directly.
     */
    private TemplateAdapter mTemplateAdapter;
    /**
     * Templates picked in selection mode; created in initView, emptied by each hasEditCollect call
     * and consumed by cancelCollect.
     */
    private List<AvatarTemplate> mEditList;

    @Override
    public int onCreate() {
        return R.layout.activity_format_collect;
    }

    @Override
    public void initView() {
        // Must exist before any click can reach onItemClickCallback or hasEditCollect, both of
        // which use it.
        mEditList = new ArrayList<>();
        getStartEvent1(mDataBinding.rlEvent1);
        getStartEvent5(mDataBinding.rlEvent5);
        mDataBinding.flBack.setOnClickListener(this);
        mDataBinding.rvList.setLayoutManager(new GridLayoutManager(this, 2));
        mTemplateAdapter = new TemplateAdapter();
        mDataBinding.rvList.setAdapter(mTemplateAdapter);
        mTemplateAdapter.setOnItemClickListener(this);
        // Registering ivCollect as a child click id lets a tap on the collect icon be told apart
        // from a tap elsewhere on the item.
        mTemplateAdapter.addChildClickViewIds(R.id.ivCollect);
        mTemplateAdapter.setOnItemChildClickListener(this);
        mDataBinding.ivDelete.setOnClickListener(this);
        mDataBinding.tvCancelCollect.setOnClickListener(this);
        mDataBinding.llCancel.setOnClickListener(this);
        mDataBinding.tvConfirm.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The whole saved list is re-read on every call, so this method also serves as the refresh
        // after cancelCollect.
        List<AvatarTemplate> templateList = AvatarTemplateCollectManager.getInstance().getCollectList();
        // CollectionUtils.isEmpty treats null as empty, so a null list also shows llNoData and
        // hides the grid.
        if (!CollectionUtils.isEmpty(templateList)) {
            mDataBinding.llNoData.setVisibility(View.GONE);
            mDataBinding.rvList.setVisibility(View.VISIBLE);
            mTemplateAdapter.setList(templateList);
        } else {
            mDataBinding.llNoData.setVisibility(View.VISIBLE);
            mDataBinding.rvList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (mTemplateAdapter.showCheck) {
            ImageView ivSelector = view.findViewById(R.id.ivSelector);
            // The selected flag on the row's own ivSelector view records whether the template is
            // already chosen, and each tap flips it and swaps the icon between icon_xz and
            // icon_xz2.
            if (ivSelector.isSelected()) {
                ivSelector.setSelected(false);
                ivSelector.setImageResource(R.drawable.icon_xz);
                // Removal from the list is by equals, matching the object added on the earlier
                // tap.
                mEditList.remove(mTemplateAdapter.getItem(position));
            } else {
                ivSelector.setSelected(true);
                ivSelector.setImageResource(R.drawable.icon_xz2);
                mEditList.add(mTemplateAdapter.getItem(position));
            }
        } else {
            // Outside selection mode, the collect icon removes the template from the store and the
            // adapter; if that was the last item, the empty state replaces the grid.
            if (view.getId() == R.id.ivCollect) {
                AvatarTemplateCollectManager.getInstance().del(mTemplateAdapter.getItem(position));
                mTemplateAdapter.remove(position);
                mTemplateAdapter.notifyDataSetChanged();
                if (CollectionUtils.isEmpty(mTemplateAdapter.getData())) {
                    mDataBinding.llNoData.setVisibility(View.VISIBLE);
                    mDataBinding.rvList.setVisibility(View.GONE);
                }
            } else {
                // Any other tap opens the detail screen with the template's part field.
                FormatDetailActivity.start(mContext, mTemplateAdapter.getItem(position).part);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within FastClickUtil's window are dropped, so a double tap cannot run an
        // action twice.
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.flBack:
                onBackPressed();
                break;
            case R.id.rlCancel:
            case R.id.tvConfirm:
                // Leaving selection mode restores the top bar, hides the edit bars and drops any
                // selections.
                hasEditCollect(View.VISIBLE, View.GONE, false);
                break;
            case R.id.ivDelete:
                // Selection mode is entered only when the store has saved templates; otherwise a
                // toast is shown instead.
                if (!CollectionUtils.isEmpty(AvatarTemplateCollectManager.getInstance().getCollectList())) {
                    hasEditCollect(View.GONE, View.VISIBLE, true);
                } else {
                    ToastUtils.showShort(R.string.no_data_modify);
                }
                break;
            case R.id.tvCancelCollect:
                // At least one template must be chosen before cancelCollect runs.
                if (!CollectionUtils.isEmpty(mEditList)) {
                    cancelCollect();
                } else {
                    ToastUtils.showShort(getString(R.string.no_choose_format_hint));
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * topVisibility goes to rlTop and editVisibility to rlModify and llCancel; for example,
     * ivDelete passes (GONE, VISIBLE, true) to show the edit bars with checkboxes.
     */
    private void hasEditCollect(int topVisibility, int editVisibility, boolean check) {
        mDataBinding.rlTop.setVisibility(topVisibility);
        mDataBinding.rlModify.setVisibility(editVisibility);
        mDataBinding.llCancel.setVisibility(editVisibility);
        mTemplateAdapter.showCheck = check;
        // A full redraw is needed because every row shows or hides its selector according to
        // showCheck.
        mTemplateAdapter.notifyDataSetChanged();
        mEditList.clear();
    }

    private void cancelCollect() {
        // Each template is deleted from the store before hasEditCollect clears mEditList, since
        // the loop iterates that same list.
        for (AvatarTemplate template : mEditList) {
            AvatarTemplateCollectManager.getInstance().del(template);
        }
        initData();
        hasEditCollect(View.VISIBLE, View.GONE, false);
        ToastUtils.showShort(R.string.cancel_collect_success_hint);
    }
}
