// Stand-in for easyadapter's list adapter (the library is not served): the members that the
// app's click router uses to hand an item click to the adapter's listener.
package com.lxj.easyadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /** The count of header views before the items. */
    public int getHeadersCount() {
        // Always 0 here; easyadapter counts its added headers.
        return 0;
    }
}
