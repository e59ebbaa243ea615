/*
 * Abstract holder for the home tab's four TextView entries and its RecyclerView template grid,
 * which FragmentHomeBindingImpl hands in after looking them up by id. All five fields are final
 * and non-null, and the constructor only stores them.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the home tab's entries and featured template grid.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvNewAvatar;

    @NonNull
    public final TextView tvPhotoCartoon;

    @NonNull
    public final TextView tvRecord;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final RecyclerView rvTemplate;

    /**
     * Parameter order matches the subclass's slot order, from tvNewAvatar at slot 1 through
     * rvTemplate at slot 5.
     */
    public FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvNewAvatar, TextView tvPhotoCartoon, TextView tvRecord, TextView tvMore, RecyclerView rvTemplate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvNewAvatar = tvNewAvatar;
        this.tvPhotoCartoon = tvPhotoCartoon;
        this.tvRecord = tvRecord;
        this.tvMore = tvMore;
        this.rvTemplate = rvTemplate;
    }
}
