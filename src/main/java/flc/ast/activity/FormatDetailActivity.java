/*
 * Hosts an avatar editor in which each avatar part type gets a tab of part choices, and body,
 * eyeball and hair are each followed by a tab of colors. The fragments call setAvatarPart and
 * setColor, which update the avatar view and push a snapshot of its template onto the redo/undo
 * controller. The controller's onUndo and onRedo callbacks put a stored snapshot back into the
 * view and refresh the undo and redo buttons. start() hands over a starting template through a
 * static field, which initData applies once the view is attached and records as the first
 * snapshot. Save and share render the view to a bitmap and write a JPEG on a background thread
 * through RxUtil, and share's file is deleted at the next onResume.
 */
package flc.ast.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import bianzhuang.xiang.jibian.R;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarColorType;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarConst;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarPartBean;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarPartType;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarRedoUndoController;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarTemplatePart;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityFormatDetailBinding;
import flc.ast.fragment.FormatDetailColorListFragment;
import flc.ast.fragment.FormatDetailPartListFragment;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.redo.RedoUndoController;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;

public class FormatDetailActivity extends BaseAc<ActivityFormatDetailBinding> implements RedoUndoController.IListener<AvatarTemplatePart> {

    /**
     * Tab position of the last color tab selected; onClickCallback uses it as an index into
     * mFragments and casts that entry to FormatDetailColorListFragment.
     */
    private int mSelColorIndex;
    /**
     * mFragments and mTitles are parallel lists, one entry per tab at the same index; the pager
     * adapter reads both, and instantiateItem may swap in restored fragments.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    /**
     * Created in initView; onDestroy detaches this listener from it and clears its history.
     */
    private AvatarRedoUndoController mRedoUndoController;

    /**
     * Written by start() just before launch and read in applyTemplateFromStart; null leaves the
     * avatar view with the parts it already has.
     */
    private static AvatarTemplatePart sTemplatePart;

    /**
     * Called after every stack change and once in initView, so the buttons are disabled whenever
     * there is nothing to undo or redo.
     */
    private void checkToShowUndoRedo() {
        mDataBinding.ivUndo.setEnabled(mRedoUndoController.canUndo());
        mDataBinding.ivRedo.setEnabled(mRedoUndoController.canRedo());
    }

    @Override
    public void onDoChanged() {
        // The view already shows the new state when a snapshot is pushed, so only the button state
        // needs updating.
        checkToShowUndoRedo();
    }

    @Override
    public void onUndo(AvatarTemplatePart part) {
        // The snapshot goes into the view without addDo, so undoing does not itself add to the
        // history.
        mDataBinding.avatarView.setTemplatePart(part);
        checkToShowUndoRedo();
    }

    @Override
    public void onRedo(AvatarTemplatePart part) {
        mDataBinding.avatarView.setTemplatePart(part);
        checkToShowUndoRedo();
    }

    /**
     * Written on the share background thread and cleared by onResume once the file is deleted.
     */
    private String mTmpShareFilePath;

    private void handleClickSave() {
        showDialog(getString(R.string.saving));
        // The bitmap is taken on the main thread before the background work starts, so the saved
        // image matches the view at the moment of the click.
        Bitmap bitmap = ImageUtils.view2Bitmap(mDataBinding.avatarView);

        RxUtil.create(new RxUtil.Callback<Boolean>() {
            @Override
            public void doBackground(ObservableEmitter<Boolean> emitter) {
                String filePath = FileUtil.generateFilePath("/cartoonIcon", ".jpg");
                Boolean saved = ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG, true);
                emitter.onNext(saved);
            }

            @Override
            public void accept(Boolean success) {
                // accept receives the Boolean emitted below, so the toast reports whether the JPEG
                // was written.
                ToastUtils.showShort(success ? R.string.save_create_tip : R.string.save_failure);
                dismissDialog();
                // The screen closes after saving whether or not the write succeeded.
                onBackPressed();
            }
        });
    }

    private void handleClickShare() {
        // Taps that come within the fast-click window are dropped.
        if (FastClickUtil.isFastClick()) return;
        showDialog(getString(R.string.handling));
        Bitmap bitmap = ImageUtils.view2Bitmap(mDataBinding.avatarView);
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                // The timestamp in the name gives each share its own file.
                String filePath = FileUtil.generateFilePathByName("avatar", System.currentTimeMillis() + ".jpg");
                // Stored before the write, so onResume deletes the path even when saving failed.
                mTmpShareFilePath = filePath;
                // An empty path tells accept that the file was not written.
                emitter.onNext(ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG) ? filePath : "");
            }

            @Override
            public void accept(String filePath) {
                dismissDialog();
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtils.showShort(R.string.save_failure);
                    return;
                }
                IntentUtil.shareImage(FormatDetailActivity.this, "", filePath);
            }
        });
    }

    private void initFragments() {
        // Clearing first keeps the lists from doubling if this runs again.
        mFragments.clear();
        mTitles.clear();
        // Each part tab is followed by its color tab where one exists, so a color tab's index is
        // its part's ordinal plus one plus the number of color tabs before it; the positions
        // tested in onTabSelected must match these indices.
        for (AvatarPartType partType : AvatarPartType.values()) {
            mFragments.add(FormatDetailPartListFragment.newInstance(partType));
            mTitles.add(AvatarConst.getAvatarPartTitle(partType));

            if (partType == AvatarPartType.body) {
                mFragments.add(FormatDetailColorListFragment.newInstance(AvatarColorType.SKIN));
                mTitles.add(getString(R.string.cam_skin_color));
            } else if (partType == AvatarPartType.eyeball) {
                mFragments.add(FormatDetailColorListFragment.newInstance(AvatarColorType.EYE_BALL));
                mTitles.add(getString(R.string.cam_eyeball_color));
            } else if (partType == AvatarPartType.hair) {
                mFragments.add(FormatDetailColorListFragment.newInstance(AvatarColorType.HAIR));
                mTitles.add(getString(R.string.cam_hair_color));
            }
        }
    }

    private void applyTemplateFromStart() {
        // With no template, the view keeps its current parts.
        if (sTemplatePart != null) {
            mDataBinding.avatarView.setTemplatePart(sTemplatePart);
        }
        // This first snapshot gives undo a base state to go back to.
        mRedoUndoController.addDo(mDataBinding.avatarView.getTemplatePart());
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onUndoClicked(View v) {
        mRedoUndoController.undo();
    }

    private void onRedoClicked(View v) {
        mRedoUndoController.redo();
    }

    public static void start(@NonNull Context context, @Nullable AvatarTemplatePart templatePart) {
        Intent intent = IntentUtil.getIntent(context, FormatDetailActivity.class);
        // The template is kept in a static field instead of the intent, and it is set before
        // startActivity so it is in place when the new activity reads it.
        sTemplatePart = templatePart;
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // Posting defers applying the template until the view is attached and its message queue
        // runs.
        mDataBinding.avatarView.post(() -> applyTemplateFromStart());
    }

    private View setTabView(int position) {
        // Inflated without a parent because TabLayout attaches it as the tab's custom view.
        View view = View.inflate(this, R.layout.tab_format_detail_style, null);
        TextView tvName = view.findViewById(R.id.tvName);
        tvName.setText(mTitles.get(position));
        return view;
    }

    @Override
    public void initView() {
        // Created before the click handlers and checkToShowUndoRedo, which both use it.
        mRedoUndoController = new AvatarRedoUndoController();
        mRedoUndoController.addListener(this);

        initFragments();

        mDataBinding.ivBack.setOnClickListener(v -> onBackClicked(v));
        mDataBinding.ivUndo.setOnClickListener(v -> onUndoClicked(v));
        mDataBinding.ivRedo.setOnClickListener(v -> onRedoClicked(v));
        // No snapshot exists yet, so both buttons start disabled.
        checkToShowUndoRedo();

        // These four views go through BaseAc's click handling into onClickCallback.
        mDataBinding.ivSave.setOnClickListener(this);
        mDataBinding.ivShare.setOnClickListener(this);
        mDataBinding.ivColor.setOnClickListener(this);
        mDataBinding.ivImport.setOnClickListener(this);

        // The adapter reads mFragments, which initFragments has just filled.
        mDataBinding.viewPager.setAdapter(new FormatDetailPagerAdapter(getSupportFragmentManager()));
        mDataBinding.tabLayout.setupWithViewPager(mDataBinding.viewPager);
        mDataBinding.viewPager.setCurrentItem(0);

        // The default indicator is removed; the custom view's vSel and text color mark the
        // selected tab instead.
        mDataBinding.tabLayout.setSelectedTabIndicator(null);

        for (int i = 0; i < mDataBinding.tabLayout.getTabCount(); i++) {
            mDataBinding.tabLayout.getTabAt(i).setCustomView(setTabView(i));
        }
        // Tab 0 is styled here because it is already selected before the listener is added, so
        // onTabSelected never runs for it.
        View customView = mDataBinding.tabLayout.getTabAt(0).getCustomView();
        ((TextView) customView.findViewById(R.id.tvName)).setTextColor(Color.parseColor("#060C4B"));
        customView.findViewById(R.id.vSel).setVisibility(View.VISIBLE);
        mDataBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Import appears only on the first tab because onClickCallback casts
                // mFragments.get(0) to the part list fragment.
                if (tab.getPosition() == 0) {
                    mDataBinding.ivImport.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.ivImport.setVisibility(View.GONE);
                }
                // Only the color tabs enable the color picker button
                if (tab.getPosition() == 2 || tab.getPosition() == 9 || tab.getPosition() == 15) {
                    mSelColorIndex = tab.getPosition();
                    mDataBinding.ivColor.setSelected(true);
                } else {
                    mDataBinding.ivColor.setSelected(false);
                }
                // Styling is reapplied on each selection because the tab's view keeps its look
                // until it is changed here or in onTabUnselected.
                View customView = mDataBinding.tabLayout.getTabAt(tab.getPosition()).getCustomView();
                ((TextView) customView.findViewById(R.id.tvName)).setTextColor(Color.parseColor("#060C4B"));
                customView.findViewById(R.id.vSel).setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverts the tab to the grey text and hidden vSel that mark an unselected tab.
                View customView = mDataBinding.tabLayout.getTabAt(tab.getPosition()).getCustomView();
                ((TextView) customView.findViewById(R.id.tvName)).setTextColor(Color.parseColor("#777A9D"));
                customView.findViewById(R.id.vSel).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onClickCallback(View v) {
        if (v == mDataBinding.ivSave) {
            handleClickSave();
        } else if (v == mDataBinding.ivShare) {
            handleClickShare();
        } else if (v == mDataBinding.ivColor) {
            // ivColor is selected only while a color tab is current, so the cast on mSelColorIndex
            // applies only to a color fragment.
            if (mDataBinding.ivColor.isSelected()) {
                ((FormatDetailColorListFragment) mFragments.get(mSelColorIndex)).showColorPicker();
            }
        } else if (v == mDataBinding.ivImport) {
            ((FormatDetailPartListFragment) mFragments.get(0)).handleClickImport();
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_format_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching and clearing leaves the controller with no reference to this activity and no
        // stored snapshots.
        mRedoUndoController.delListener(this);
        mRedoUndoController.clear();
    }

    public void setAvatarPart(AvatarPartType partType, AvatarPartBean partBean) {
        // Every part change pushes one snapshot, so each change is one undo step.
        mDataBinding.avatarView.setPart(partType, partBean);
        mRedoUndoController.addDo(mDataBinding.avatarView.getTemplatePart());
    }

    public void setColor(AvatarColorType colorType, @ColorInt int color) {
        // Color changes are recorded the same way as part changes.
        mDataBinding.avatarView.setPartColor(colorType, color);
        mRedoUndoController.addDo(mDataBinding.avatarView.getTemplatePart());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Remove the temporary image left over from sharing
        if (!TextUtils.isEmpty(mTmpShareFilePath)) {
            FileUtils.delete(mTmpShareFilePath);
            mTmpShareFilePath = null;
        }
    }

    public class FormatDetailPagerAdapter extends FragmentPagerAdapter {

        public FormatDetailPagerAdapter(@NonNull FragmentManager fm) {
            // With this behavior only the visible page is resumed, and the other fragments stay at
            // STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /** A fragment restored by the system stands in mFragments for the one made anew. */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // These titles label the tabs created by setupWithViewPager before initView replaces
            // each tab with a custom view.
            return mTitles.get(position);
        }
    }
}
