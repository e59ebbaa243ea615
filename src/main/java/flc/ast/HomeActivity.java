/*
 * Gives the tab host its layout, the fragment container, three fragments in the order home,
 * camera, create, and a view for each tab. Each tab's click listener is built from this activity
 * and the binder the host passes.
 */
package flc.ast;

import android.view.View;

import app.listener.ClickRouter;

import bianzhuang.xiang.jibian.R;

import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.fragment.CameraFragment;
import flc.ast.fragment.CreateFragment;
import flc.ast.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.base.BaseTabFragmentHomeActivity;

/**
 * The launcher: a tab bar over the home, camera and create tabs (page types 1, 2 and 3).
 */
public class HomeActivity extends BaseTabFragmentHomeActivity<ActivityHomeBinding> {

    @Override
    protected int onCreate() {
        return R.layout.activity_home;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.flContainer;
    }

    @Override
    protected List<BaseNoModelFragment<?>> getFragments() {
        List<BaseNoModelFragment<?>> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new CameraFragment());
        fragments.add(new CreateFragment());
        return fragments;
    }

    @Override
    protected View getTabView(int pageType) {
        // Page type 1 and any unknown value fall through to the home tab; for example, 7 returns
        // tvTabHome.
        switch (pageType) {
            case 2:
                return mDataBinding.tvTabCamera;
            case 3:
                return mDataBinding.tvTabCreate;
            default:
                return mDataBinding.tvTabHome;
        }
    }

    @Override
    protected View.OnClickListener getTabClickListener(FragmentViewBinder binder) {
        return new ClickRouter(this, binder);
    }
}
