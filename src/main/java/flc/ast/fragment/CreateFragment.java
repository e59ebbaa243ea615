/*
 * The create tab shows a two-column grid of PaintItem entries, each with a collect icon, plus
 * icons that open PaintRecordActivity, PaintCollectActivity and PaintActivity. initData fills the
 * grid. A tap on an item passes its paintRes to PaintActivity through the static sPaintPhoto field
 * and opens that activity. A tap on the collect icon toggles the item in the shared
 * CollectManager. The grid is redrawn on every resume, so the collect marks follow changes made on
 * other screens.
 */
package flc.ast.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import bianzhuang.xiang.jibian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.activity.PaintActivity;
import flc.ast.activity.PaintCollectActivity;
import flc.ast.activity.PaintRecordActivity;
import flc.ast.adapter.CreateAdapter;
import flc.ast.databinding.FragmentCreateBinding;

import bean.PaintItem;

import manager.CollectManager;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.FastClickUtil;

public class CreateFragment extends BaseNoModelFragment<FragmentCreateBinding> {

    /**
     * getCreateData calls setList on this adapter, so initView must have created it before
     * initData fills the grid.
     */
    private CreateAdapter mCreateAdapter;

    @Override
    public int onCreate() {
        return R.layout.fragment_create;
    }

    @Override
    public int getPageType() {
        return 3;
    }
    
    @Override
    public void initData() {
        getCreateData();
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.event1Layout);
        EventStatProxy.getInstance().statEvent5(getActivity(), mDataBinding.event5Layout);
        mDataBinding.listView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mCreateAdapter = new CreateAdapter();
        mDataBinding.listView.setAdapter(mCreateAdapter);
        mCreateAdapter.setOnItemClickListener(this);
        mDataBinding.recordIcon.setOnClickListener(this);
        mDataBinding.paintLayout.setOnClickListener(this);
        mCreateAdapter.addChildClickViewIds(R.id.ivCollect);
        mCreateAdapter.setOnItemChildClickListener(this);
        mDataBinding.collectIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        Class<?> activityClass;
        switch (view.getId()) {
            case R.id.ivRecord:
                activityClass = PaintRecordActivity.class;
                break;
            case R.id.flPaint:
                // Zero is written here so PaintActivity gets no template resource. An item tap
                // writes that item's paintRes into the same field instead.
                PaintActivity.sPaintPhoto = 0;
                activityClass = PaintActivity.class;
                break;
            case R.id.ivCollect:
                activityClass = PaintCollectActivity.class;
                break;
            default:
                super.onClick(view);
                return;
        }
        startActivity(activityClass);
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        // Child clicks registered in initView arrive here with the collect icon's id; any other id
        // is a tap on the item itself. For example, tapping the icon on an item already collected
        // removes it, tapping again adds it back, and each time notifyDataSetChanged redraws the
        // marks.
        if (view.getId() == R.id.ivCollect) {
            if (CollectManager.getInstance().isCollect(mCreateAdapter.getItem(position))) {
                CollectManager.getInstance().del(mCreateAdapter.getItem(position));
            } else {
                CollectManager.getInstance().add(mCreateAdapter.getItem(position));
            }
            mCreateAdapter.notifyDataSetChanged();
        } else {
            // The static field must be set before startActivity, because it is the only way the
            // chosen resource reaches PaintActivity.
            PaintActivity.sPaintPhoto = mCreateAdapter.getItem(position).paintRes;
            startActivity(PaintActivity.class);
        }

    }

    /**
     * Each PaintItem takes two drawable ids. The order in which items are added here is the order
     * in which they appear in the grid.
     */
    private void getCreateData() {
        List<PaintItem> paintItemList = new ArrayList<>();
        paintItemList.add(new PaintItem(R.drawable.aa1, R.drawable.aad1));
        paintItemList.add(new PaintItem(R.drawable.aa2, R.drawable.aad2));
        paintItemList.add(new PaintItem(R.drawable.aa4, R.drawable.aad4));
        paintItemList.add(new PaintItem(R.drawable.aa3, R.drawable.aad3));
        paintItemList.add(new PaintItem(R.drawable.aa6, R.drawable.aad6));
        paintItemList.add(new PaintItem(R.drawable.aa5, R.drawable.aad5));
        paintItemList.add(new PaintItem(R.drawable.aa8, R.drawable.aad8));
        paintItemList.add(new PaintItem(R.drawable.aa7, R.drawable.aad7));
        paintItemList.add(new PaintItem(R.drawable.aa10, R.drawable.aad9));
        paintItemList.add(new PaintItem(R.drawable.aa9, R.drawable.aad10));
        paintItemList.add(new PaintItem(R.drawable.aa12, R.drawable.aad12));
        paintItemList.add(new PaintItem(R.drawable.aa11, R.drawable.aad11));
        mCreateAdapter.setList(paintItemList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid so the collect marks reflect CollectManager changes made while another
        // screen, such as the collection page, was in front.
        mCreateAdapter.notifyDataSetChanged();
    }

}
