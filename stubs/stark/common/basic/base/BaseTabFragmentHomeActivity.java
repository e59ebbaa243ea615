// Stand-in for the maker's framework (stark.common.basic): a home screen whose tab bar switches
// between fragments, each tab found by its fragment's page type.
package stark.common.basic.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabFragmentHomeActivity<T extends ViewDataBinding> extends AppCompatActivity {

    protected T mDataBinding;
    private final List<FragmentViewBinder> mBinders = new ArrayList<>();

    protected abstract int onCreate();

    protected abstract int getFragmentContainerId();

    /** The tab fragments; the first is shown at start. */
    protected abstract List<BaseNoModelFragment<?>> getFragments();

    /** The tab bar's view for a page type. */
    protected abstract View getTabView(int pageType);

    protected abstract View.OnClickListener getTabClickListener(FragmentViewBinder binder);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(this, onCreate());
        for (BaseNoModelFragment<?> fragment : getFragments()) {
            FragmentViewBinder binder = new FragmentViewBinder(fragment, getTabView(fragment.getPageType()));
            mBinders.add(binder);
            binder.view.setOnClickListener(getTabClickListener(binder));
        }
        onTabClick(this, mBinders.get(0), mBinders.get(0).view);
    }

    /** Shows the binder's fragment and marks its tab selected; hides the other tabs' fragments. */
    public static void onTabClick(BaseTabFragmentHomeActivity<?> host, FragmentViewBinder binder, View view) {
        FragmentTransaction transaction = host.getSupportFragmentManager().beginTransaction();
        for (FragmentViewBinder other : host.mBinders) {
            other.view.setSelected(other == binder);
            if (other == binder) {
                if (other.fragment.isAdded()) {
                    transaction.show(other.fragment);
                } else {
                    transaction.add(host.getFragmentContainerId(), other.fragment);
                }
            } else if (other.fragment.isAdded()) {
                transaction.hide(other.fragment);
            }
        }
        transaction.commitNow();
    }

    /** A tab fragment and the tab bar view that shows it. */
    public static class FragmentViewBinder {
        public final BaseNoModelFragment<?> fragment;
        public final View view;

        public FragmentViewBinder(BaseNoModelFragment<?> fragment, View view) {
            this.fragment = fragment;
            this.view = view;
        }
    }
}
