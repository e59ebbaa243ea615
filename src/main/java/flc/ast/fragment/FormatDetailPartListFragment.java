/*
 * Shows a four-column grid of avatar parts for one part type. The list holds the built-in parts,
 * an optional "none" cell at the front, the imported parts and, for backgrounds only, an "add"
 * cell at the end. Tapping a cell marks it selected in the adapter and passes the part to a
 * hosting FormatDetailActivity. Tapping the add cell opens the system picker, and the picked
 * images become imported parts stored in AvatarPartImportManager and shown in the list.
 * Long-pressing an imported part asks for confirmation, then removes it from both the adapter and
 * the manager.
 */
package flc.ast.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import bianzhuang.xiang.jibian.R;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarDataProvider;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarPartBean;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarPartImportManager;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarPartType;

import flc.ast.activity.FormatDetailActivity;
import flc.ast.adapter.FormatPartAdapter;
import flc.ast.databinding.FragmentFormatDetailPartListBinding;

import java.util.ArrayList;
import java.util.List;


import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.base.GeneralEvtDialog;

public class FormatDetailPartListFragment extends BaseNoModelFragment<FragmentFormatDetailPartListBinding> implements OnItemLongClickListener {

    /**
     * Request code that onActivityResult matches to find the picker result.
     */
    private static final int REQ_IMPORT_AVATAR_PART = 1;

    private FormatPartAdapter mAdapter;
    private AvatarPartType mPartType;

    /**
     * Builds one bean per picked uri and registers the whole batch with the manager. The insert
     * position size() - 1 relies on the last item being the add cell, which loadData appends only
     * for backgrounds. For example, with 9 items the new beans start at index 8 and the add cell
     * moves to the end.
     */
    private void handleImportAvatarPart(List<Uri> uris) {
        List<AvatarPartBean> importAvatarPartBeans = new ArrayList<>();
        for (Uri uri : uris) {
            AvatarPartBean bean = AvatarPartImportManager.createImportAvatarPartBean(mPartType, uri);
            importAvatarPartBeans.add(bean);
        }
        AvatarPartImportManager.getsInstance().addAvatarPartBeans(mPartType, importAvatarPartBeans);
        // insert before the trailing "add" entry
        mAdapter.addData(mAdapter.getData().size() - 1, importAvatarPartBeans);
        mAdapter.notifyDataSetChanged();
    }

    private void deleteBean(AvatarPartBean bean, View view) {
        mAdapter.remove(bean);
        AvatarPartImportManager.getsInstance().delAvatarPartBean(mPartType, bean);
    }

    private List<AvatarPartBean> loadData() {
        // The list is copied so the none and add cells can be inserted without changing the list
        // returned by the provider.
        List<AvatarPartBean> defParts = new ArrayList<>(AvatarDataProvider.getAvatarPart(mPartType));
        boolean needsNone;
        // Only these types get a "none" cell at index 0; every other type starts with its first
        // built-in part.
        switch (mPartType) {
            case background:
            case ear:
            case feature:
            case eyeFrame:
            case eyebrow:
            case glasses:
            case hair:
                needsNone = true;
                break;
            default:
                needsNone = false;
                break;
        }
        if (needsNone) {
            defParts.add(0, new AvatarPartBean(R.drawable.ic_cam_none));
        }

        // A null result means nothing was imported for this type, so the list keeps only the
        // built-in entries.
        List<AvatarPartBean> importedParts = AvatarPartImportManager.getsInstance()
            .getImportAvatarPartBeans(mPartType);
        if (importedParts != null) {
            defParts.addAll(importedParts);
        }

        // Final order: none, built-ins, imported, add. For example, a background with 5 built-ins
        // and 2 imports gives 9 items, with none at index 0 and add at index 8.
        if (mPartType == AvatarPartType.background) {
            defParts.add(new AvatarPartBean(R.drawable.ic_cam_add_72));  //add
        }
        return defParts;
    }

    /**
     * The part type goes into the arguments, so a fragment recreated by the system keeps it.
     */
    public static FormatDetailPartListFragment newInstance(@NonNull AvatarPartType partType) {
        FormatDetailPartListFragment fragment = new FormatDetailPartListFragment();
        Bundle args = new Bundle();
        // This key must match the one initView reads back.
        args.putSerializable("partType", partType);
        fragment.setArguments(args);
        return fragment;
    }

    private void onSelAvatarPartBean(AvatarPartBean bean) {
        Activity activity = getActivity();
        // Hosts other than FormatDetailActivity never receive the selection.
        if (activity instanceof FormatDetailActivity) {
            ((FormatDetailActivity) activity).setAvatarPart(mPartType, bean);
        }
    }

    private void showDelDialog(AvatarPartBean bean) {
        new GeneralEvtDialog.Builder(getActivity())
            .content(getString(R.string.sure_del_this_record))
            .rightBtnListener(view -> deleteBean(bean, view))
            .build()
            .show();
    }

    public void handleClickImport() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Several images may be picked; they come back as ClipData rather than as a single uri.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQ_IMPORT_AVATAR_PART);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Must be read before the adapter and loadData use it; switching on a null enum in
        // loadData throws.
        mPartType = (AvatarPartType) requireArguments().getSerializable("partType");
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mDataBinding.partList.setLayoutManager(layoutManager);
        mAdapter = new FormatPartAdapter(mPartType, 3);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setNewInstance(loadData());
        mDataBinding.partList.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQ_IMPORT_AVATAR_PART:
                if (data == null) {
                    return;
                }
                ToastUtils.showShort(R.string.bg_add_success_text);

                // A single pick arrives through getData(); returning early keeps it from also
                // being read from the ClipData.
                Uri uri = data.getData();
                List<Uri> uris = new ArrayList<>();
                if (uri != null) {
                    uris.add(uri);
                    handleImportAvatarPart(uris);
                    return;
                }
                ClipData clipData = data.getClipData();
                if (clipData == null) {
                    return;
                }

                // Each picked item adds one uri; for example, 3 images give 3 uris and a single
                // import call.
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    uris.add(item.getUri());
                }
                handleImportAvatarPart(uris);
                break;
        }
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_format_detail_part_list;
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        AvatarPartBean bean = mAdapter.getItem(position);
        // The add cell is recognised by its drawable id and opens the picker instead of being
        // selected.
        if (mPartType == AvatarPartType.background && bean.getImgId() == R.drawable.ic_cam_add_72) {  //add
            handleClickImport();
            return;
        }

        // The adapter is redrawn only when the selection moves, but re-tapping the selected cell
        // still sends it to the activity again.
        if (mAdapter.selectedPosition != position) {
            mAdapter.selectedPosition = position;
            mAdapter.notifyDataSetChanged();
        }
        onSelAvatarPartBean(mAdapter.getItem(position));
    }

    /**
     * A click on the cell of that part (ClickRouter kind 5): selects it as a tap on the cell does.
     */
    public static void onPartClick(FormatDetailPartListFragment fragment, AvatarPartBean part, View view) {
        // Turns the part back into its adapter position so the tap follows the same path as a
        // touch on the cell.
        fragment.onItemClickCallback(fragment.mAdapter, view, fragment.mAdapter.getItemPosition(part));
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        AvatarPartBean bean = mAdapter.getItem(position);
        // Only imported parts can be deleted; returning false leaves the long-press unconsumed for
        // built-in cells.
        if (bean.isImport()) {
            showDelDialog(bean);
            return true;
        }
        return false;
    }
}
