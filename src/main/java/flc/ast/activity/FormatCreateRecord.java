/*
 * Lists the files in the cartoonIcon folder under StoragePathUtil's root that pass FileNameFilter,
 * in a two-column grid. A tap on an item's ivCollect opens an EditDialog to save, share or delete
 * that file. Any other tap fills the shared ViewerSpec.INSTANCE with the adapter's file list and
 * opens ImageViewerActivity at the tapped position. A clear dialog can empty the whole folder.
 * Each change on disk is followed by initData, which rebuilds the grid from the folder.
 */
package flc.ast.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import bianzhuang.xiang.jibian.R;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.king.image.imageviewer.ImageViewerActivity;
import com.king.image.imageviewer.ViewerSpec;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import flc.ast.BaseAc;
import flc.ast.adapter.RecordAdapter;
import flc.ast.databinding.ActivityFormatCreateRecordBinding;
import flc.ast.dialog.ClearDialog;
import flc.ast.dialog.EditDialog;

import util.FileNameFilter;
import util.StoragePathUtil;

import java.io.File;
import java.util.List;

import loader.ImageViewerLoader;

import stark.common.basic.utils.DialogUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.StkPermissionHelper;

public class FormatCreateRecord extends BaseAc<ActivityFormatCreateRecordBinding> {

    /**
     * Holds File objects; click positions index directly into its data.
     */
    private RecordAdapter mRecordAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_format_create_record;
    }

    @Override
    public void initView() {
        mDataBinding.listView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecordAdapter = new RecordAdapter();
        mDataBinding.listView.setAdapter(mRecordAdapter);
        mRecordAdapter.setOnItemClickListener(this);
        mRecordAdapter.addChildClickViewIds(R.id.ivCollect);
        mRecordAdapter.setOnItemChildClickListener(this);
        mDataBinding.backLayout.setOnClickListener(this);
        mDataBinding.deleteImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // When the folder does not exist, nothing is listed and the visibility of the list and the
        // empty state is left unchanged.
        if (FileUtils.isFileExists(FileUtils.getFileByPath(StoragePathUtil.getRootPath() + "/cartoonIcon"))) {
            // The false argument keeps the listing to the folder itself, without subfolders.
            List<File> fileList = FileUtils.listFilesInDirWithFilter(FileUtils.getFileByPath(StoragePathUtil.getRootPath() + "/cartoonIcon"), new FileNameFilter(), false);
            if (!CollectionUtils.isEmpty(fileList)) {
                mRecordAdapter.setList(fileList);
                mDataBinding.listView.setVisibility(View.VISIBLE);
                mDataBinding.noDataLayout.setVisibility(View.GONE);
            } else {
                mDataBinding.listView.setVisibility(View.GONE);
                mDataBinding.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The Intent below carries no extras, so the viewer gets its list, start position and
        // loader from this shared object.
        ViewerSpec imageViewerConfig = ViewerSpec.INSTANCE;
        if (view.getId() == R.id.ivCollect) {
            showEditDialog(position);
        } else {
            List<File> fileList = mRecordAdapter.getData();
            // reset the shared viewer state, then fill it in before launching the viewer
            imageViewerConfig.position = 0;
            imageViewerConfig.listData = null;
            imageViewerConfig.imageLoader = null;
            imageViewerConfig.isShowIndicator = false;
            imageViewerConfig.theme = R.style.ImageViewerTheme;
            imageViewerConfig.orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
            // The adapter's own list is passed, so the viewer's order matches the grid; tapping
            // the third cell starts the viewer at position 2.
            imageViewerConfig.listData = fileList;
            imageViewerConfig.position = position;
            imageViewerConfig.isShowIndicator = true;
            imageViewerConfig.imageLoader = new ImageViewerLoader();
            imageViewerConfig.theme = R.style.ImageViewerTheme;
            imageViewerConfig.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            Intent intent = new Intent(this, ImageViewerActivity.class);
            // Opens the viewer with the iv_anim_in and iv_anim_out transition animations.
            startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.iv_anim_in, R.anim.iv_anim_out).toBundle());
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within FastClickUtil's window are ignored.
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.flBack:
                onBackPressed();
                break;
            case R.id.ivDelete:
                showClearDialog();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Confirming deletes every file in the cartoonIcon folder, then the list is reloaded.
     */
    private void showClearDialog() {
        ClearDialog clearDialog = new ClearDialog(mContext);
        clearDialog.setListener(new ClearDialog.ClearListener() {
            @Override
            public void onConfirm() {
                // Builds the same path that initData lists, so the clear and the reload act on one
                // folder.
                String cartoonPath = StoragePathUtil.getRootPath() + "/cartoonIcon";
                FileUtils.deleteAllInDir(cartoonPath);
                // The folder still exists but is now empty, so initData finds no files and shows
                // the empty state.
                initData();
            }
        });
        clearDialog.show();
    }

    /**
     * The tapped position is captured here, and each action looks up its file through
     * getItem(position) only when that action is chosen.
     */
    private void showEditDialog(int position) {
        EditDialog editDialog = new EditDialog(mContext);
        editDialog.setListener(new EditDialog.EditListener() {
            @Override
            public void onDownload() {
                // The copy runs only in onGranted; if permission is not granted, nothing is saved
                // by this code.
                StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO").reqPermissionDesc(getString(R.string.pic_down_load_tips)).callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        // Copies the private file into public storage, then shows the save
                        // location message.
                        FileP2pUtil.copyPrivateImgToPublic(mContext, mRecordAdapter.getItem(position).getPath());
                        ToastUtils.showShort(R.string.save_location_text);
                    }
                }).request();
            }

            @Override
            public void onShare() {
                // Shares the selected file by its path through IntentUtil.shareImage.
                IntentUtil.shareImage(FormatCreateRecord.this, "", mRecordAdapter.getItem(position).getPath());
            }

            @Override
            public void onDelete() {
                // A second confirmation is required; the file is deleted only if the user
                // confirms.
                DialogUtil.asConfirm(mContext, getString(R.string.prompt_hint), getString(R.string.delete_hint), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Deletes the one file, then reloads the grid so its positions match the
                        // folder again.
                        FileUtils.delete(mRecordAdapter.getItem(position));
                        ToastUtils.showShort(R.string.delete_success_hint);
                        initData();
                    }
                }).show();
            }
        });
        editDialog.show();
    }
}
