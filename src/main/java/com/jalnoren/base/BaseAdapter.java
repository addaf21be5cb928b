/*
 * RecyclerView adapter base for lists where every row inflates the same layout. onBindViewHolder
 * passes each item to the subclass's convert and then installs a click listener. Two optional
 * listeners can be registered, one receiving the item and one the clicked view. When both are set,
 * both fire, the item listener first. setData replaces the list and redraws every row.
 */
package com.jalnoren.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：单一布局的列表适配器，convert 中绑定数据
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Layout inflated for every row; there is a single view type.
     */
    private final int layoutId;
    /**
     * Never null, because both the constructor and setData replace null with an empty list.
     */
    private List<T> data;
    private OnRecyclerViewItemDataClickListener<T> itemDataClickListener;
    private OnRecyclerViewItemClickListener itemClickListener;

    /**
     * A null list starts the adapter empty.
     */
    public BaseAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder baseViewHolder, T data);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, since RecyclerView attaches the row view itself.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // item and position are captured at bind time, so a click reports the values from this
        // holder's most recent bind.
        final T item = data.get(position);
        convert(holder, item);
        // A new listener is set on every bind, replacing the one from the holder's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener fields are read at click time, so listeners set after binding still
                // take effect.
                if (itemDataClickListener != null) {
                    itemDataClickListener.onItemClick(item, position);
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<T> data) {
        // The given list is kept by reference.
        this.data = data == null ? new ArrayList<T>() : data;
        // Notifies a full data change, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public void setItemDataClickListner(OnRecyclerViewItemDataClickListener<T> listener) {
        this.itemDataClickListener = listener;
    }

    public void setItemClickListner(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnRecyclerViewItemDataClickListener<T> {
        void onItemClick(T data, int position);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
