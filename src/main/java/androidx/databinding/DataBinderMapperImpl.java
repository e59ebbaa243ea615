/*
 * Resolves data-bound layouts to their binding classes for the data binding runtime. A static
 * table maps each layout resource id to a constructor reference. getDataBinder looks the id up and
 * builds the binding on the root view, but only after checking that the root carries a "layout/"
 * tag. getLayoutId goes the other way: it turns such a tag back into a layout id by reflecting on
 * R.layout. The multi-root lookup, the BR-name lookup and the dependency list are left empty.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import bianzhuang.xiang.jibian.R;

import flc.ast.databinding.ActivityCartoonCameraBindingImpl;
import flc.ast.databinding.ActivityCartoonStickerBindingImpl;
import flc.ast.databinding.ActivityChoicenessFormatBindingImpl;
import flc.ast.databinding.ActivityFormatCollectBindingImpl;
import flc.ast.databinding.ActivityFormatCreateRecordBindingImpl;
import flc.ast.databinding.ActivityFormatDetailBindingImpl;
import flc.ast.databinding.ActivityHomeBindingImpl;
import flc.ast.databinding.ActivityImgToCartoonBindingImpl;
import flc.ast.databinding.ActivityPaintBindingImpl;
import flc.ast.databinding.ActivityPaintCollectBindingImpl;
import flc.ast.databinding.ActivityPaintRecordBindingImpl;
import flc.ast.databinding.ActivityPicPreviewBindingImpl;
import flc.ast.databinding.ActivitySelectPhotoBindingImpl;
import flc.ast.databinding.DialogClearStyleBindingImpl;
import flc.ast.databinding.DialogEditStyleBindingImpl;
import flc.ast.databinding.DialogFilterStyleBindingImpl;
import flc.ast.databinding.FragmentCameraBindingImpl;
import flc.ast.databinding.FragmentCreateBindingImpl;
import flc.ast.databinding.FragmentFormatDetailColorListBindingImpl;
import flc.ast.databinding.FragmentFormatDetailPartListBindingImpl;
import flc.ast.databinding.FragmentHomeBindingImpl;
import flc.ast.databinding.FragmentTemplateBindingImpl;
import flc.ast.databinding.ItemRvCreateStyleBindingImpl;
import flc.ast.databinding.ItemRvTemplateStyleBindingImpl;
import flc.ast.databinding.ItemRvTitleStyleBindingImpl;

import java.util.Collections;
import java.util.List;

/**
 * Maps each data-bound layout of the app to its hand-written binding, as the data binding
 * compiler's generated mapper would. A layout's root carries the tag "layout/NAME_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Matches the (component, root) constructor shape of every binding class, so each table entry
     * can be a plain constructor reference.
     */
    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /**
     * Keyed by layout resource id; filled once in the static block and only read afterwards.
     */
    private static final SparseArray<Factory> LAYOUTS = new SparseArray<>();

    static {
        // A layout not registered here gets no binding, because getDataBinder returns null for it.
        LAYOUTS.put(R.layout.activity_choiceness_format, ActivityChoicenessFormatBindingImpl::new);
        LAYOUTS.put(R.layout.activity_format_collect, ActivityFormatCollectBindingImpl::new);
        LAYOUTS.put(R.layout.activity_home, ActivityHomeBindingImpl::new);
        LAYOUTS.put(R.layout.fragment_home, FragmentHomeBindingImpl::new);
        LAYOUTS.put(R.layout.fragment_template, FragmentTemplateBindingImpl::new);
        LAYOUTS.put(R.layout.item_rv_template_style, ItemRvTemplateStyleBindingImpl::new);
        LAYOUTS.put(R.layout.activity_format_detail, ActivityFormatDetailBindingImpl::new);
        LAYOUTS.put(R.layout.fragment_format_detail_part_list, FragmentFormatDetailPartListBindingImpl::new);
        LAYOUTS.put(R.layout.fragment_format_detail_color_list, FragmentFormatDetailColorListBindingImpl::new);
        LAYOUTS.put(R.layout.fragment_camera, FragmentCameraBindingImpl::new);
        LAYOUTS.put(R.layout.activity_cartoon_camera, ActivityCartoonCameraBindingImpl::new);
        LAYOUTS.put(R.layout.activity_pic_preview, ActivityPicPreviewBindingImpl::new);
        LAYOUTS.put(R.layout.dialog_filter_style, DialogFilterStyleBindingImpl::new);
        LAYOUTS.put(R.layout.activity_format_create_record, ActivityFormatCreateRecordBindingImpl::new);
        LAYOUTS.put(R.layout.activity_paint, ActivityPaintBindingImpl::new);
        LAYOUTS.put(R.layout.activity_paint_collect, ActivityPaintCollectBindingImpl::new);
        LAYOUTS.put(R.layout.activity_paint_record, ActivityPaintRecordBindingImpl::new);
        LAYOUTS.put(R.layout.dialog_clear_style, DialogClearStyleBindingImpl::new);
        LAYOUTS.put(R.layout.dialog_edit_style, DialogEditStyleBindingImpl::new);
        LAYOUTS.put(R.layout.fragment_create, FragmentCreateBindingImpl::new);
        LAYOUTS.put(R.layout.item_rv_create_style, ItemRvCreateStyleBindingImpl::new);
        LAYOUTS.put(R.layout.item_rv_title_style, ItemRvTitleStyleBindingImpl::new);
        LAYOUTS.put(R.layout.activity_select_photo, ActivitySelectPhotoBindingImpl::new);
        LAYOUTS.put(R.layout.activity_cartoon_sticker, ActivityCartoonStickerBindingImpl::new);
        LAYOUTS.put(R.layout.activity_img_to_cartoon, ActivityImgToCartoonBindingImpl::new);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown id gives null rather than an exception, so the caller decides what a missing
        // binding means.
        Factory factory = LAYOUTS.get(layoutId);
        if (factory == null) {
            return null;
        }
        Object tag = view.getTag();
        // The root must carry a String tag starting with "layout/", the marker of a view inflated
        // from a data-bound layout. Any other root is rejected before a binding constructor runs.
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            throw new RuntimeException("view must have a tag");
        }
        return factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for every id, so a layout whose root is several views gets no binding from
        // this mapper.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // "layout/NAME_0" -> R.layout.NAME (DataBindingUtil.bind, e.g. list item holders).
        if (tag == null || !tag.startsWith("layout/")) {
            // A null tag or one without the prefix gives 0, which is never a valid resource id.
            return 0;
        }
        try {
            // Strips the seven-character "layout/" prefix and everything from the last "_" on,
            // then reads the static int field of that name. For example, "layout/activity_home_0"
            // becomes "activity_home", which gives R.layout.activity_home. A name with no such
            // field lands in the catch and yields 0.
            return R.layout.class.getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR ids are named here, so every id maps to null.
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // No other module's mapper is consulted.
        return Collections.emptyList();
    }
}
