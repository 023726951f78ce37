/*
 * Lists AiDto items in item_ai rows, each showing a title, an enter control and a background
 * chosen by position. The base RecyclerAdapter takes the data and layout, holder() wraps each row
 * view in a ViewHolder, and build() fills it for one position.
 */
package com.example.teduparent.Ui.Home.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.teduparent.Dto.AiDto;
import com.example.teduparent.R;
import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;

import java.util.List;

public class AiAdapter extends RecyclerAdapter<AiDto> {

    public AiAdapter(List<AiDto> data) {
        super(data, R.layout.item_ai);
    }

    @Override
    public BaseViewHolder holder(View currentView, int viewType) {
        return new ViewHolder(currentView);
    }

    class ViewHolder extends BaseViewHolder<AiDto> {
        @BindView(R.id.item_ll)
        LinearLayout itemLl;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_enter)
        TextView itemEnter;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(AiDto data, int position) {
            itemTitle.setText(data.getTitle());
            // The listener gets the enter view's id and the row position, so one listener can tell
            // control and row apart; with no listener set, no handler is attached.
            if (mAccurateClickListener != null) {
                itemEnter.setOnClickListener(view -> mAccurateClickListener.onItemClick(itemEnter.getId(), position));
            }
            // Only rows 0, 1 and 2 get a background here; later rows keep whatever background the
            // view already has.
            if (position == 0) {
                itemLl.setBackgroundResource(R.drawable.bg_e7f4ea);
            } else if (position == 1) {
                itemLl.setBackgroundResource(R.drawable.bg_f9f0f0);
            } else if (position == 2) {
                itemLl.setBackgroundResource(R.drawable.bg_d9f2fd);
            }
        }
    }
}
