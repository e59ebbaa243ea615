/*
 * One page of color choices for a single AvatarColorType, shown in a four-column grid. The list
 * starts with a none item, continues with every color AvatarConst returns for that type, and ends
 * with a picker item. A tap moves the selection and then either opens a lazily created ColorPicker
 * or forwards the item's color. Picker results follow the same path, reaching the host only
 * through FormatDetailActivity.setColor together with this page's color type.
 */
package flc.ast.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import bianzhuang.xiang.jibian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarColorBean;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarColorType;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarConst;
import com.valtaza.colorpicker.lib.ColorPicker;

import flc.ast.activity.FormatDetailActivity;
import flc.ast.adapter.FormatColorAdapter;
import flc.ast.databinding.FragmentFormatDetailColorListBinding;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.base.BaseNoModelFragment;

public class FormatDetailColorListFragment extends
    BaseNoModelFragment<FragmentFormatDetailColorListBinding> {

    private FormatColorAdapter mAdapter;
    /**
     * Restored from the arguments bundle in initView, so it is only valid after initView has run.
     */
    private AvatarColorType mColorType;

    @Override
    public int onCreate() {
        return R.layout.fragment_format_detail_color_list;
    }

    /**
     * The color type goes into the arguments bundle, so a fragment recreated by the system keeps
     * it.
     */
    public static FormatDetailColorListFragment newInstance(@NonNull AvatarColorType type) {
        FormatDetailColorListFragment fragment = new FormatDetailColorListFragment();
        Bundle args = new Bundle();
        args.putSerializable("colorType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        mColorType = (AvatarColorType) requireArguments().getSerializable("colorType");
        GridLayoutManager glm = new GridLayoutManager(getContext(), 4);
        mDataBinding.colorList.setLayoutManager(glm);
        mAdapter = new FormatColorAdapter(4);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setNewInstance(getColorBeans(mColorType));
        mDataBinding.colorList.setAdapter(mAdapter);
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The selection moves before the picker check, so the picker item itself shows as selected
        // while the dialog is open.
        if (mAdapter.selectedPosition != position) {
            mAdapter.selectedPosition = position;
            mAdapter.notifyDataSetChanged();
        }
        // The last item opens the color picker instead of applying a color
        if (mAdapter.getItem(position).imgId == R.drawable.ic_cam_color_pick) {
            showColorPicker();
            return;
        }
        onSelColor(mAdapter.getItem(position).color);
    }

    @Override
    public void initData() {
    }

    /**
     * For example, if AvatarConst returns 6 colors for the type, the list holds 8 entries: index 0
     * is none, indexes 1 to 6 are the colors, and index 7 is the picker. The none bean is given
     * only an image, so tapping it forwards whatever color value the bean holds by default.
     */
    private List<AvatarColorBean> getColorBeans(AvatarColorType type) {
        List<AvatarColorBean> beans = new ArrayList<>();
        AvatarColorBean noneBean = new AvatarColorBean();
        noneBean.imgId = R.drawable.ic_cam_none;
        beans.add(noneBean);
        for (Integer color : AvatarConst.getColorsByType(type)) {
            AvatarColorBean bean = new AvatarColorBean();
            bean.color = color;
            beans.add(bean);
        }
        AvatarColorBean pickerBean = new AvatarColorBean();
        pickerBean.imgId = R.drawable.ic_cam_color_pick;
        beans.add(pickerBean);
        return beans;
    }

    private void onSelColor(int color) {
        // When the host is not a FormatDetailActivity, the color is not passed on.
        if (getActivity() instanceof FormatDetailActivity) {
            ((FormatDetailActivity) getActivity()).setColor(mColorType, color);
        }
    }

    private ColorPicker mColorPicker;

    /**
     * The picker is created on first use and then reused. Its listener goes through onSelColor, so
     * picked colors follow the same path as grid taps.
     */
    public void showColorPicker() {
        if (mColorPicker == null) {
            mColorPicker = new ColorPicker(getContext());
            mColorPicker.setListener(color -> onSelColor(color));
        }
        mColorPicker.show();
    }

}
