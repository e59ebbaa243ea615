/*
 * Shows the parts of one type from AvatarDataProvider and tracks which one is selected. The
 * selection is held by reference in mSelPart, and each cell compares its part against it while
 * binding. A click replaces it and rebinds the whole grid, so the old mark clears. The part type
 * is set only through newInstance, so the fragment must be built that way.
 */
package com.valtaza.cartoonavatarmaker.lib.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ClickRouter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarDataProvider;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarPartBean;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarPartType;

import bianzhuang.xiang.jibian.R;

/**
 * The built-in parts of one type in a 4-column grid; a click on a part marks it and hands it to
 * the host activity when that is a Listener.
 */
@Keep
public class AvatarPartListFragment extends Fragment
{
    /**
     * Implemented by the host activity to learn which part of which type was picked.
     */
    public interface Listener
    {
        void onAvatarPartSelected(AvatarPartType type, AvatarPartBean part);
    }

    private AvatarPartType mPartType;
    private AvatarPartBean mSelPart;
    private BaseQuickAdapter<AvatarPartBean, BaseViewHolder> mAdapter;

    public static AvatarPartListFragment newInstance(@NonNull AvatarPartType type)
    {
        AvatarPartListFragment fragment = new AvatarPartListFragment();
        fragment.mPartType = type;
        return fragment;
    }

    /**
     * Needs onCreateView to have run, because mAdapter is created there. It records the part,
     * rebinds every cell and then tells the activity; when the activity is not a Listener, only
     * the mark changes. The view argument is not used.
     */
    public static void onPartClick(AvatarPartListFragment fragment, AvatarPartBean part, View view)
    {
        fragment.mSelPart = part;
        fragment.mAdapter.notifyDataSetChanged();
        if (fragment.getActivity() instanceof Listener)
        {
            ((Listener) fragment.getActivity()).onAvatarPartSelected(fragment.mPartType, part);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        // The list is fetched once, when the view is made; for example, ten parts fill three rows
        // of four, with the last row holding two.
        mAdapter = new BaseQuickAdapter<AvatarPartBean, BaseViewHolder>(R.layout.item_cam_avatar_part, AvatarDataProvider.getAvatarPart(mPartType))
        {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, AvatarPartBean part)
            {
                Glide.with(holder.itemView).load(Uri.parse(part.getImgUri())).into((ImageView) holder.getView(R.id.ivImg));
                // Identity comparison, so only the same instance is marked, not an equal copy.
                holder.setVisible(R.id.ivSelector, part == mSelPart);
                holder.itemView.setOnClickListener(new ClickRouter(AvatarPartListFragment.this, part));
            }
        };
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }
}
