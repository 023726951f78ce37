/*
 * Drives a RecyclerView from a list with one item layout: onCreateViewHolder inflates mLayoutId
 * and asks the subclass's holder for a BaseViewHolder, and onBindViewHolder calls build with the
 * item and attaches the whole-item click listener. mAccurateClickListener is only stored here for
 * subclasses to call. mData is the caller's list object itself, so a caller that changes it must
 * notify the adapter.
 */
package com.library.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用列表适配器：一个item布局，子类只需提供ViewHolder
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected List<T> mData;
    protected int mLayoutId;
    /**
     * 整个item的点击
     */
    protected OnItemClickListener mOnItemClickListener;
    /**
     * item中某个控件的点击，回调控件id
     */
    protected OnAccurateClickListener mAccurateClickListener;

    public RecyclerAdapter(List<T> data, int layoutId) {
        mData = data;
        mLayoutId = layoutId;
    }

    public abstract BaseViewHolder holder(View currentView, int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return holder(view, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.build(mData.get(position), position);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // Rebinds the rows so the new listener reaches views already on screen.
        notifyDataSetChanged();
    }

    public void setAccurateClickListener(OnAccurateClickListener listener) {
        mAccurateClickListener = listener;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnAccurateClickListener {
        void onItemClick(int viewId, int position);
    }
}
