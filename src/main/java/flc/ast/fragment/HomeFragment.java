/*
 * Runs the home tab, which shows featured templates in a two-column grid with four entry buttons
 * above it. initView wires the grid adapter and the buttons to this fragment, and initData fills
 * the grid once. Button taps go to onClick. Both plain cell taps and taps on a cell's collect icon
 * go to onItemClickCallback, which tells them apart by view id. A collect tap toggles the template
 * in the shared AvatarTemplateCollectManager and redraws the grid. Any other cell tap opens the
 * detail screen for that template's part.
 */
package flc.ast.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import bianzhuang.xiang.jibian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarTemplateCollectManager;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarTemplateProvider;

import flc.ast.activity.ChoicenessFormatActivity;
import flc.ast.activity.FormatCreateRecord;
import flc.ast.activity.FormatDetailActivity;
import flc.ast.activity.SelectPhotoActivity;
import flc.ast.adapter.TemplateAdapter;
import flc.ast.databinding.FragmentHomeBinding;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.StkPermissionHelper;

/**
 * The home tab: featured templates and the entries to the template gallery, the avatar records,
 * photo to cartoon and a new avatar.
 */
public class HomeFragment extends BaseNoModelFragment<FragmentHomeBinding> {

    private TemplateAdapter mTemplateAdapter;

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        // Two columns, so the featured templates fill rows two at a time.
        mDataBinding.rvTemplate.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mTemplateAdapter = new TemplateAdapter();
        mDataBinding.rvTemplate.setAdapter(mTemplateAdapter);
        // This fragment is registered both as the item click listener and, for ivCollect only, as
        // the child click listener. Both routes end in onItemClickCallback.
        mTemplateAdapter.setOnItemClickListener(this);
        mTemplateAdapter.addChildClickViewIds(R.id.ivCollect);
        mTemplateAdapter.setOnItemChildClickListener(this);
        mDataBinding.tvNewAvatar.setOnClickListener(this);
        mDataBinding.tvPhotoCartoon.setOnClickListener(this);
        mDataBinding.tvRecord.setOnClickListener(this);
        mDataBinding.tvMore.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The list is loaded once, when the view is set up. Collect toggles later change only how
        // cells draw, not which templates are listed.
        mTemplateAdapter.setNewInstance(AvatarTemplateProvider.getFeaturedTemplates());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every cell on each resume, so a collect state changed through the shared manager
        // while another screen was open is drawn again.
        mTemplateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvNewAvatar:
                // Passes null where a cell tap passes its template's part, so the detail screen
                // starts with no template part given.
                FormatDetailActivity.start(getContext(), null);
                break;
            case R.id.tvPhotoCartoon:
                // The photo picker opens only from onGranted. Only onGranted is overridden here,
                // so a refusal leaves this screen as it is.
                StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
                        .reqPermissionDesc(getString(R.string.req_hint1))
                        .callback(new StkPermissionHelper.ACallback() {
                            @Override
                            public void onGranted() {
                                // These are static fields on SelectPhotoActivity and keep their
                                // values between launches. Both are reset here before every start
                                // from this button, so earlier settings don't leak in.
                                SelectPhotoActivity.sHasAgain = false;
                                SelectPhotoActivity.sStickerType = false;
                                startActivity(SelectPhotoActivity.class);
                            }
                        }).request();
                break;
            case R.id.tvRecord:
                startActivity(FormatCreateRecord.class);
                break;
            case R.id.tvMore:
                startActivity(ChoicenessFormatActivity.class);
                break;
            default:
                // Ids not handled above fall through to the base fragment's handler.
                super.onClick(view);
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.ivCollect) {
            // Toggles the template: a collected one is removed and any other is added. The full
            // redraw below then updates the icon.
            if (AvatarTemplateCollectManager.getInstance().isCollect(mTemplateAdapter.getItem(position))) {
                AvatarTemplateCollectManager.getInstance().del(mTemplateAdapter.getItem(position));
            } else {
                AvatarTemplateCollectManager.getInstance().add(mTemplateAdapter.getItem(position));
            }
            mTemplateAdapter.notifyDataSetChanged();
        } else {
            // A plain cell tap passes that template's part to the detail screen.
            FormatDetailActivity.start(getContext(), mTemplateAdapter.getItem(position).part);
        }
    }
}
