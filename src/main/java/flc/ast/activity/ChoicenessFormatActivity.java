/*
 * Builds a tabbed pager of avatar template categories. Each tab and each page come from the same
 * AvatarTemplateProvider category list by index, and each page is a TemplateFragment built from
 * that category's templates. Tabs use an inflated custom title view instead of the indicator, and
 * a selection listener switches each title between a highlighted and a plain style. The collect
 * button opens FormatCollectActivity.
 */
package flc.ast.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import bianzhuang.xiang.jibian.R;

import com.google.android.material.tabs.TabLayout;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarTemplateProvider;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityChoicenessFormatBinding;
import flc.ast.fragment.TemplateFragment;

import stark.common.basic.utils.FastClickUtil;

public class ChoicenessFormatActivity extends BaseAc<ActivityChoicenessFormatBinding> {

    @Override
    public int onCreate() {
        return R.layout.activity_choiceness_format;
    }

    @Override
    public void initView() {
        mDataBinding.flBack.setOnClickListener(this);
        mDataBinding.ivCollect.setOnClickListener(this);

        mDataBinding.viewPager.setAdapter(new TemplatePagerAdapter(getSupportFragmentManager()));
        mDataBinding.tabLayout.setupWithViewPager(mDataBinding.viewPager);
        // The default indicator is removed; the selected tab is shown only through the colors of
        // its custom title.
        mDataBinding.tabLayout.setSelectedTabIndicator(null);
        // The tab count equals the adapter's category count, so every index passed to
        // setCustomView is a valid category.
        for (int i = 0; i < mDataBinding.tabLayout.getTabCount(); i++) {
            mDataBinding.tabLayout.getTabAt(i).setCustomView(setCustomView(i));
        }
        // Tab 0 is already selected when the pager is attached, before the listener below exists,
        // so its highlight is applied here by hand.
        TextView tabTitle = mDataBinding.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tvTitle);
        tabTitle.setBackgroundColor(Color.parseColor("#ffffff"));
        tabTitle.setTextColor(Color.parseColor("#F8639E"));

        mDataBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tabTitle = mDataBinding.tabLayout.getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tvTitle);
                tabTitle.setBackgroundColor(Color.parseColor("#ffffff"));
                tabTitle.setTextColor(Color.parseColor("#F8639E"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabTitle = mDataBinding.tabLayout.getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tvTitle);
                // The unselected style restores the plain background and text colors, so only one
                // title is highlighted at a time.
                tabTitle.setBackgroundColor(Color.parseColor("#1a8a86e7"));
                tabTitle.setTextColor(Color.parseColor("#80060c4b"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.flBack:
                onBackPressed();
                break;
            case R.id.ivCollect:
                startActivity(FormatCollectActivity.class);
                break;
            default:
                super.onClick(v);
        }
    }

    private View setCustomView(int index) {
        View view = View.inflate(mContext, R.layout.layout_item_tab_style, null);
        TextView tabTitle = view.findViewById(R.id.tvTitle);
        tabTitle.setText(AvatarTemplateProvider.getCategories().get(index).name);
        return view;
    }

    public class TemplatePagerAdapter extends FragmentPagerAdapter {
        public TemplatePagerAdapter(@NonNull FragmentManager fm) {
            // Only the visible page's fragment is resumed; any other fragments the pager keeps
            // stop at STARTED.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return AvatarTemplateProvider.getCategories().size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return TemplateFragment.newInstance(AvatarTemplateProvider.getCategories().get(position).templates);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are empty because the custom tab views set up in initView already show the
            // category names.
            return "";
        }
    }

}
