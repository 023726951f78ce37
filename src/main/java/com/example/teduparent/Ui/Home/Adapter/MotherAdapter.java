/*
 * Shows HomeDto.MeetingGuests items as rows in the item_mother layout, each with a name and a
 * picture. The base adapter takes the list and layout, holder makes a ViewHolder for each row
 * view, and build writes one item into it.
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

public class MotherAdapter extends RecyclerAdapter<HomeDto.MeetingGuests> {

    public MotherAdapter(List<HomeDto.MeetingGuests> data) {
        super(data, R.layout.item_mother);
    }

    @Override
    public BaseViewHolder holder(View currentView, int viewType) {
        return new ViewHolder(currentView);
    }

    /**
     * Uses item_name rather than item_title; both fields are assigned by
     * MotherAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends BaseViewHolder<HomeDto.MeetingGuests> {
        @BindView(R.id.item_iv)
        ImageView itemIv;
        @BindView(R.id.item_name)
        TextView itemName;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(HomeDto.MeetingGuests data, int position) {
            itemName.setText(data.getName());
            // Unlike the other picture loads here, this one passes R.mipmap.avatar as a third
            // argument to GlideUtil.loadPicture along with the URL and the target view.
            GlideUtil.loadPicture(data.getImg(), itemIv, R.mipmap.avatar);
        }
    }
}
