/*
 * Holds one list item's views, bound by ButterKnife in the constructor, and fills them through
 * build, which RecyclerAdapter calls with the item and its position.
 */
package com.library.adapter.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * 列表项的ViewHolder，构造时绑定ButterKnife，由build填充一项数据
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void build(T data, int position);
}
