/*
 * Shows HomeDto.CulturalBean items as rows in the item_culture layout. The constructor passes the
 * list and layout to the base adapter, holder wraps each row view, and build writes the item's
 * title and loads its img picture. ParentStudyAdapter reuses the same layout with a different item
 * type.
 */
package com.example.teduparent.Ui.Home.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.teduparent.Dto.HomeDto;
import com.example.teduparent.R;
import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;
import com.library.utils.glide.GlideUtil;

import java.util.List;

public class CultureAdapter extends RecyclerAdapter<HomeDto.CulturalBean> {

    public CultureAdapter(List<HomeDto.CulturalBean> data) {
        super(data, R.layout.item_culture);
    }

    @Override
    public BaseViewHolder holder(View currentView, int viewType) {
        return new ViewHolder(currentView);
    }

    /**
     * The fields here are set by CultureAdapter$ViewHolder_ViewBinding from the row view, and
     * build relies on them being non-null.
     */
    class ViewHolder extends BaseViewHolder<HomeDto.CulturalBean> {
        @BindView(R.id.item_iv)
        ImageView itemIv;
        @BindView(R.id.item_title)
        TextView itemTitle;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(HomeDto.CulturalBean data, int position) {
            itemTitle.setText(data.getTitle());
            GlideUtil.loadPicture(data.getImg(), itemIv);
        }
    }
}
