/*
 * ViewHolder that caches child views by id, so findViewById runs once per id per holder.
 */
package com.jalnoren.base;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述：缓存子控件的 ViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        // A miss triggers a lookup. A null lookup result is stored too, but it counts as a miss
        // again on the next call, so missing ids are searched every time.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
