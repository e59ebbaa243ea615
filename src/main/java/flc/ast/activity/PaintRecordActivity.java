/*
 * Shows the saved drawings in the paintFolder under the storage root as a two-column grid. From
 * there the user can view, save, share, delete or clear them. Tapping an item opens a full-screen
 * viewer over the whole list, and tapping its ivCollect child opens an action dialog for that one
 * file. After any delete or clear, initData runs again to reload the list from disk and switch
 * between the grid and the empty layout. initData writes into mRecordAdapter, so it relies on
 * initView having created the adapter first.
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
import flc.ast.databinding.ActivityPaintRecordBinding;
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

public class PaintRecordActivity extends BaseAc<ActivityPaintRecordBinding> {

    /**
     * Holds the File objects listed from paintFolder; the positions handed to the click callbacks
     * index into its data.
     */
    private RecordAdapter mRecordAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_paint_record;
    }

    @Override
    public void initData() {
        // When the folder is missing, nothing is changed, so the grid and the empty layout keep
        // whatever visibility they had before. Only direct children that pass FileNameFilter are
        // listed, because the recursive flag is false.
        if (FileUtils.isFileExists(FileUtils.getFileByPath(StoragePathUtil.getRootPath() + "/paintFolder"))) {
            List<File> files = FileUtils.listFilesInDirWithFilter(FileUtils.getFileByPath(StoragePathUtil.getRootPath() + "/paintFolder"), new FileNameFilter(), false);
            // A null or empty list shows the empty layout in place of the grid.
            if (!CollectionUtils.isEmpty(files)) {
                mRecordAdapter.setList(files);
                mDataBinding.listView.setVisibility(View.VISIBLE);
                mDataBinding.noDataLayout.setVisibility(View.GONE);
            } else {
                mDataBinding.listView.setVisibility(View.GONE);
                mDataBinding.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initView() {
        mDataBinding.listView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecordAdapter = new RecordAdapter();
        mDataBinding.listView.setAdapter(mRecordAdapter);
        // The activity itself is both the item and the child click listener; onItemClickCallback
        // tells an ivCollect tap apart by its view id.
        mRecordAdapter.setOnItemClickListener(this);
        mRecordAdapter.addChildClickViewIds(R.id.ivCollect);
        mRecordAdapter.setOnItemChildClickListener(this);
        mDataBinding.backLayout.setOnClickListener(this);
        mDataBinding.deleteImage.setOnClickListener(this);
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Viewer options sit on the single shared ViewerSpec.INSTANCE rather than in the Intent,
        // so every field is written again here before each launch.
        ViewerSpec imageViewerConfig = ViewerSpec.INSTANCE;
        if (view.getId() == R.id.ivCollect) {
            showEditDialog(position);
        } else {
            // The whole adapter list goes to the viewer with the tapped position as the start, so
            // the user can swipe to neighbouring drawings; tapping the third cell, for example,
            // opens at index 2.
            List<File> list = mRecordAdapter.getData();
            // reset the viewer options, then apply source list, start position, loader and theme
            imageViewerConfig.position = 0;
            imageViewerConfig.listData = null;
            imageViewerConfig.imageLoader = null;
            imageViewerConfig.isShowIndicator = false;
            imageViewerConfig.theme = R.style.ImageViewerTheme;
            imageViewerConfig.orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
            imageViewerConfig.listData = list;
            imageViewerConfig.position = position;
            imageViewerConfig.isShowIndicator = true;
            imageViewerConfig.imageLoader = new ImageViewerLoader();
            imageViewerConfig.theme = R.style.ImageViewerTheme;
            imageViewerConfig.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // The Intent carries no extras, and the viewer opens with the iv_anim_in and
            // iv_anim_out transitions.
            startActivity(new Intent(this, ImageViewerActivity.class), ActivityOptionsCompat.makeCustomAnimation(this, R.anim.iv_anim_in, R.anim.iv_anim_out).toBundle());
        }
    }

    private void showClearDialog() {
        ClearDialog clearDialog = new ClearDialog(mContext);
        clearDialog.setListener(new ClearDialog.ClearListener() {
            @Override
            public void onConfirm() {
                // This empties the folder and keeps it, so initData shows the empty layout.
                FileUtils.deleteAllInDir(StoragePathUtil.getRootPath() + "/paintFolder");
                initData();
            }
        });
        clearDialog.show();
    }

    /**
     * The listener callbacks capture position and read it again only when a button is pressed, so
     * it refers to whatever item sits at that index in the adapter at that moment.
     */
    private void showEditDialog(int position) {
        EditDialog editDialog = new EditDialog(mContext);
        editDialog.setListener(new EditDialog.EditListener() {
            @Override
            public void onDownload() {
                // Copies the private file into public image storage, then tells the user where it
                // went.
                FileP2pUtil.copyPrivateImgToPublic(mContext, mRecordAdapter.getItem(position).getPath());
                ToastUtils.showShort(R.string.save_location_text);
            }

            @Override
            public void onShare() {
                IntentUtil.shareFile(mContext, mRecordAdapter.getItem(position).getPath());
            }

            @Override
            public void onDelete() {
                // Deletion asks for a second confirmation. Only after it is the single file
                // removed and the grid reloaded from disk, which shows the empty layout once the
                // last drawing is gone.
                DialogUtil.asConfirm(mContext, getString(R.string.prompt_hint), getString(R.string.delete_hint),
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            FileUtils.delete(mRecordAdapter.getItem(position));
                            ToastUtils.showShort(R.string.delete_success_hint);
                            initData();
                        }
                    }).show();
            }
        });
        editDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Taps repeated inside the FastClickUtil window are dropped, so a double tap cannot open
        // two dialogs or go back twice.
        if (FastClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.flBack) {
            onBackPressed();
        } else if (id == R.id.ivDelete) {
            showClearDialog();
        } else {
            // Any other id falls through to the base class handling.
            super.onClick(v);
        }
    }

}
