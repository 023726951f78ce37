/*
 * Shows HomeDto.OpenListBean items as text-only rows. It uses the same item_public2 layout as
 * Public2Adapter, so the ids bound here must stay present in that layout. The constructor passes
 * list and layout to the base adapter, holder wraps each row view, and build writes title,
 * description and price.
 */
package com.example.teduparent.Ui.Home.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.teduparent.Dto.HomeDto;
import com.example.teduparent.R;
import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;

import java.util.List;

public class PublicAdapter extends RecyclerAdapter<HomeDto.OpenListBean> {

    public PublicAdapter(List<HomeDto.OpenListBean> data) {
        super(data, R.layout.item_public2);
    }

    @Override
    public BaseViewHolder holder(View currentView, int viewType) {
        return new ViewHolder(currentView);
    }

    /**
     * Its three text fields are the ones PublicAdapter$ViewHolder_ViewBinding sets from the row
     * view.
     */
    class ViewHolder extends BaseViewHolder<HomeDto.OpenListBean> {
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_desc)
        TextView itemDesc;
        @BindView(R.id.item_jiage)
        TextView itemJiage;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(HomeDto.OpenListBean data, int position) {
            itemTitle.setText(data.getTitle());
            itemDesc.setText(data.getDescribe());
            itemJiage.setText(data.getPrice());
        }
    }
}
