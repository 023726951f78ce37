/*
 * Lists MeetingGuestsDto entries in the item_meeting_guests row layout. Each row shows a picture,
 * a name and a description. The constructor passes the list and layout to the base adapter, holder
 * wraps each row view in a ViewHolder, and build copies one guest's three values into it.
 */
package com.example.teduparent.Ui.Home.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.teduparent.Dto.MeetingGuestsDto;
import com.example.teduparent.R;
import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;
import com.library.utils.glide.GlideUtil;

import java.util.List;

public class MeetingGuestsAdapter extends RecyclerAdapter<MeetingGuestsDto> {

    public MeetingGuestsAdapter(List<MeetingGuestsDto> data) {
        super(data, R.layout.item_meeting_guests);
    }

    @Override
    public BaseViewHolder holder(View currentView, int viewType) {
        return new ViewHolder(currentView);
    }

    /**
     * Its three view fields match the ids that MeetingGuestsAdapter$ViewHolder_ViewBinding looks
     * up.
     */
    class ViewHolder extends BaseViewHolder<MeetingGuestsDto> {
        @BindView(R.id.item_iv)
        ImageView itemIv;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_describe)
        TextView itemDescribe;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(MeetingGuestsDto data, int position) {
            itemName.setText(data.getName());
            itemDescribe.setText(data.getDescribe());
            GlideUtil.loadPicture(data.getImg(), itemIv);
        }
    }
}
