package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import java.util.Collections;
import java.util.List;

import bianzhuang.xiang.jibian.R;
import flc.ast.databinding.ActivityFormatDetailBindingImpl;
import flc.ast.databinding.FragmentFormatDetailColorListBindingImpl;
import flc.ast.databinding.FragmentFormatDetailPartListBindingImpl;

/**
 * Maps each data-bound layout of the app to its hand-written binding, as the data binding
 * compiler's generated mapper would. A layout's root carries the tag "layout/NAME_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    private static final SparseArray<Factory> LAYOUTS = new SparseArray<>();

    static {
        LAYOUTS.put(R.layout.activity_format_detail, ActivityFormatDetailBindingImpl::new);
        LAYOUTS.put(R.layout.fragment_format_detail_part_list, FragmentFormatDetailPartListBindingImpl::new);
        LAYOUTS.put(R.layout.fragment_format_detail_color_list, FragmentFormatDetailColorListBindingImpl::new);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Factory factory = LAYOUTS.get(layoutId);
        if (factory == null) {
            return null;
        }
        Object tag = view.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            throw new RuntimeException("view must have a tag");
        }
        return factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
