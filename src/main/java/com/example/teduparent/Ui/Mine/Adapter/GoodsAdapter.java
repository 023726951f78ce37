/*
 * Shows points-mall gifts in a RecyclerView. Each row inflates item_goods, holder wraps the row in
 * a ViewHolder, and build fills the image, title and points text from one GoodsDto.ListBean.
 */
package com.example.teduparent.Ui.Mine.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.teduparent.Dto.GoodsDto;
import com.example.teduparent.R;
import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;
import com.library.utils.glide.GlideUtil;

import java.util.List;

/**
 * 积分商城的礼品
 */
public class GoodsAdapter extends RecyclerAdapter<GoodsDto.ListBean> {

    public GoodsAdapter(List<GoodsDto.ListBean> data) {
        super(data, R.layout.item_goods);
    }

    @Override
    public BaseViewHolder holder(View currentView, int viewType) {
        return new ViewHolder(currentView);
    }

    class ViewHolder extends BaseViewHolder<GoodsDto.ListBean> {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_integral)
        TextView tvIntegral;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(GoodsDto.ListBean data, int position) {
            GlideUtil.loadPicture(data.getImg(), ivImg, R.mipmap.goods);
            tvTitle.setText(data.getTitle());
            // Appends the points unit to the number, so an integral of 50 shows as "50积分".
            tvIntegral.setText(data.getIntegral() + "积分");
        }
    }
}
