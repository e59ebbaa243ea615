/*
 * Declares the editor's views as final, non-null fields. A subclass fills them in through the
 * constructor after ViewDataBinding has been given the root and the local field count.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarMakeView;

/**
 * Binding base for the avatar editor; fields are named as FormatDetailActivity reads them
 * (avatarView is the layout's avatarMakeView, ivImport its ivAddBg).
 */
public abstract class ActivityFormatDetailBinding extends ViewDataBinding {
    @NonNull
    public final AvatarMakeView avatarView;
    @NonNull
    public final FrameLayout flBack;
    @NonNull
    public final ImageView ivImport;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivColor;
    @NonNull
    public final ImageView ivRedo;
    @NonNull
    public final ImageView ivSave;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final ImageView ivUndo;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Arguments are stored in declaration order. Seven ImageViews sit side by side, so a swapped
     * pair still compiles but binds the wrong views. _localFieldCount is passed through to
     * ViewDataBinding.
     */
    public ActivityFormatDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, AvatarMakeView avatarView, FrameLayout flBack, ImageView ivImport, ImageView ivBack, ImageView ivColor, ImageView ivRedo, ImageView ivSave, ImageView ivShare, ImageView ivUndo, TabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.flBack = flBack;
        this.ivImport = ivImport;
        this.ivBack = ivBack;
        this.ivColor = ivColor;
        this.ivRedo = ivRedo;
        this.ivSave = ivSave;
        this.ivShare = ivShare;
        this.ivUndo = ivUndo;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
