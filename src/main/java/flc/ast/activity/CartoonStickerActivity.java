/*
 * Loads the image at cartoonStickerPath into a zoomable view, lets the user place stickers from a
 * fixed strip of drawables over it, and writes the combined picture as a PNG into a DCIM album
 * folder. Loading and merging both run through RxUtil callbacks: doBackground produces a bitmap,
 * and accept receives it for the UI updates. mResultBitmap is set only after a successful load and
 * is the base that every save draws on, so saving before the image arrives fails with a toast. A
 * successful save closes both SelectPhotoActivity and this screen.
 */
package flc.ast.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import bianzhuang.xiang.jibian.R;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouchBase;

import flc.ast.BaseAc;
import flc.ast.adapter.PeopleAdapter;
import flc.ast.databinding.ActivityCartoonStickerBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import matrix.ImageMatrix;

import sticker.StickerItem;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

public class CartoonStickerActivity extends BaseAc<ActivityCartoonStickerBinding> {
    /**
     * Path of the base image. It must be assigned before this activity starts, because initView
     * loads it straight away.
     */
    public static String cartoonStickerPath;

    private PeopleAdapter mPeopleAdapter;
    private List<Integer> mPeopleList;

    /**
     * The loaded base image, bounded by the requested display size; it stays null until the
     * background load succeeds.
     */
    private Bitmap mResultBitmap;

    @Override
    public int onCreate() {
        return R.layout.activity_cartoon_sticker;
    }

    @Override
    public void initView() {
        mDataBinding.flBack.setOnClickListener(this);
        mDataBinding.ivSave.setOnClickListener(this);
        mPeopleList = new ArrayList<>();

        RxUtil.create(new RxUtil.Callback<Bitmap>() {
            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) {

                // Half the screen in each dimension is the target size requested from Glide, which
                // keeps the decoded bitmap small. For example, a 1080 x 2340 screen requests 540 x
                // 1170.
                int sizeWidth = DensityUtil.getWith(mContext) / 2;
                int sizeHeight = DensityUtil.getHeight(mContext) / 2;

                try {
                    // get() blocks until Glide finishes, which is why this runs in doBackground.
                    // On failure the exception is only printed and nothing is emitted, which
                    // leaves the view empty and mResultBitmap null.
                    Bitmap bitmap = Glide.with((Context) mContext).asBitmap().load(cartoonStickerPath)
                            .submit(sizeWidth, sizeHeight).get();
                    emitter.onNext(bitmap);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void accept(Bitmap bitmap) {
                if (bitmap != null) {
                    mResultBitmap = bitmap;
                    mDataBinding.ivPicStickerImage.setImageBitmap(bitmap);
                    // FIT_TO_SCREEN scales the whole image into the view; this view's matrix is
                    // the one the save step later inverts.
                    mDataBinding.ivPicStickerImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                }
            }
        });

        mDataBinding.rvPeople.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mPeopleAdapter = new PeopleAdapter();
        mDataBinding.rvPeople.setAdapter(mPeopleAdapter);

        mPeopleAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        getPeopleData();
    }

    private void getPeopleData() {
        // Thirteen drawable resource ids feed the sticker strip. The adapter item at a position is
        // the id that gets decoded when that item is tapped.
        mPeopleList.add(R.drawable.people_1);
        mPeopleList.add(R.drawable.people_2);
        mPeopleList.add(R.drawable.people_3);
        mPeopleList.add(R.drawable.people_4);
        mPeopleList.add(R.drawable.people_5);
        mPeopleList.add(R.drawable.people_6);
        mPeopleList.add(R.drawable.people_7);
        mPeopleList.add(R.drawable.people_8);
        mPeopleList.add(R.drawable.people_9);
        mPeopleList.add(R.drawable.people_10);
        mPeopleList.add(R.drawable.people_11);
        mPeopleList.add(R.drawable.people_12);
        mPeopleList.add(R.drawable.people_13);

        mPeopleAdapter.setList(mPeopleList);
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (adapter instanceof PeopleAdapter) {
            // Each tap decodes the drawable again and adds it as a new sticker, so tapping the
            // same item twice gives two independent stickers.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mPeopleAdapter.getItem(position));
            mDataBinding.stickerView.addSticker(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;

        switch (v.getId()) {
            case R.id.flBack:
                onBackPressed();
                break;
            case R.id.ivSave:
                // Without a loaded base image there is nothing to draw on, so saving reports
                // failure at once.
                if (mResultBitmap == null) {
                    ToastUtils.showShort(R.string.save_failure);
                    break;
                }
                showDialog(getString(R.string.save_loading));
                RxUtil.create(new RxUtil.Callback<Bitmap>() {
                    @Override
                    public void doBackground(ObservableEmitter<Bitmap> emitter) {
                        Matrix imgViewMatrix = mDataBinding.ivPicStickerImage.getImageViewMatrix();
                        // The copy is a mutable ARGB_8888 bitmap, which is needed because a Canvas
                        // can only draw into a mutable bitmap. mResultBitmap itself is left
                        // unchanged.
                        Bitmap resultBitmap = Bitmap.createBitmap(mResultBitmap).copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(resultBitmap);
                        float[] values = new float[9];
                        imgViewMatrix.getValues(values);
                        Matrix matrix = new Matrix();
                        // Sticker matrices are in view coordinates; the inverted image matrix is
                        // appended to move them into the bitmap's pixel space.
                        ImageMatrix imgMatrix = new ImageMatrix(values).inverse();
                        matrix.setValues(imgMatrix.values());
                        LinkedHashMap<Integer, StickerItem> bank = mDataBinding.stickerView.getBank();
                        // The bank is a LinkedHashMap, so stickers are drawn in insertion order
                        // and later ones land on top of earlier ones.
                        for (Integer id : bank.keySet()) {
                            StickerItem item = bank.get(id);
                            //合并
                            item.matrix.postConcat(matrix);
                            // After postConcat, each sticker's stored matrix includes the
                            // view-to-bitmap mapping. The stickers are cleared in accept once the
                            // merge is done.
                            canvas.drawBitmap(item.bitmap, item.matrix, null);
                        }

                        emitter.onNext(resultBitmap);
                    }

                    @Override
                    public void accept(Bitmap bitmap) {
                        dismissDialog();
                        // Stickers are removed as soon as the merged bitmap exists, whether or not
                        // the save below succeeds.
                        mDataBinding.stickerView.clear();

                        // save the result into the DCIM album
                        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                        // An empty dirName is replaced by the package name, so files land in
                        // DCIM/<package name>.
                        String dirName = "";
                        if (TextUtils.isEmpty(dirName)) {
                            dirName = Utils.getApp().getPackageName();
                        }
                        // Only JPEG maps to JPG; with PNG the suffix is the enum name, giving a
                        // name such as <millis>_100.PNG.
                        String suffix = Bitmap.CompressFormat.JPEG.equals(format) ? "JPG" : format.name();
                        String fileName = System.currentTimeMillis() + "_100." + suffix;
                        boolean saved = false;
                        // Below API 29 the file is written to public DCIM directly and needs the
                        // write permission; without it nothing is saved.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Log.e("ImageUtils", "save to album need storage permission");
                            } else {
                                File picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                                File file = new File(picDir, dirName + "/" + fileName);
                                // The image is saved at quality 100 without recycling. The media
                                // scanner broadcast that follows makes the new file visible to
                                // gallery apps.
                                if (ImageUtils.save(bitmap, file, format, 100, false)) {
                                    saved = true;
                                    if (file.exists()) {
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        intent.setData(Uri.parse("file://" + file.getAbsolutePath()));
                                        Utils.getApp().sendBroadcast(intent);
                                    }
                                }
                            }
                        } else {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                            // The external image collection is used when storage is mounted;
                            // otherwise the internal one is used.
                            Uri contentUri = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                                    ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                    : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
                            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + dirName);
                            // IS_PENDING 1 hides the entry from other apps while the bytes are
                            // written. It is reset to 0 after a successful compress, which
                            // publishes the image.
                            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
                            Uri uri = Utils.getApp().getContentResolver().insert(contentUri, contentValues);
                            if (uri != null) {
                                OutputStream stream = null;
                                try {
                                    stream = Utils.getApp().getContentResolver().openOutputStream(uri);
                                    if (!bitmap.compress(format, 100, stream)) throw new IOException("not written");
                                    contentValues.clear();
                                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                                    Utils.getApp().getContentResolver().update(uri, contentValues, null, null);
                                    UriUtils.uri2File(uri);
                                    saved = true;
                                } catch (Exception e) {
                                    // Any failure while writing deletes the inserted entry, so no
                                    // empty or partial image remains, and saved stays false.
                                    Utils.getApp().getContentResolver().delete(uri, null, null);
                                    e.printStackTrace();
                                } finally {
                                    if (stream != null) {
                                        try {
                                            stream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }

                        // On failure this screen stays open with its stickers already cleared. On
                        // success, SelectPhotoActivity is closed as well as this activity.
                        if (!saved) {
                            ToastUtils.showShort(R.string.save_failure);
                            return;
                        }
                        ToastUtils.showShort(R.string.save_success);
                        ActivityUtils.finishActivity(SelectPhotoActivity.class);
                        finish();
                    }
                });
                break;
            default:
                super.onClick(v);
        }
    }
}
