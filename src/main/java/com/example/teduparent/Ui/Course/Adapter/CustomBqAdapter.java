/*
 * Shows the classroom's expression pictures, one image per row, from a list of image sources. Each
 * row is inflated from item_custom_bq, and build hands the row's string to GlideUtil for that
 * row's ImageView.
 */
package com.example.teduparent.Ui.Course.Adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.example.teduparent.R;
import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;
import com.library.utils.glide.GlideUtil;

import java.util.List;

/**
 * 课室表情面板：每格一张表情图
 */
public class CustomBqAdapter extends RecyclerAdapter<String> {

    public CustomBqAdapter(List<String> data) {
        super(data, R.layout.item_custom_bq);
    }

    @Override
    public BaseViewHolder holder(View currentView, int viewType) {
        return new ViewHolder(currentView);
    }

    class ViewHolder extends BaseViewHolder<String> {
        @BindView(R.id.iv_bq)
        ImageView ivBq;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(String data, int position) {
            // The row data itself is the picture source, with no index mapping, unlike
            // CustomMessageAdapter, which looks pictures up by position in its list.
            GlideUtil.loadPicture(data, ivBq);
        }
    }
}
