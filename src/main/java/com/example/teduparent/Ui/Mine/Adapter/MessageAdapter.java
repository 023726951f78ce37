/*
 * Shows messages in a RecyclerView using item_message rows. The ViewHolder's build copies title,
 * time and content from one MessageDto and sets the dot's visibility from its status.
 */
package com.example.teduparent.Ui.Mine.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.teduparent.Dto.MessageDto;
import com.example.teduparent.R;
import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;

import java.util.List;

public class MessageAdapter extends RecyclerAdapter<MessageDto> {

    public MessageAdapter(List<MessageDto> data) {
        super(data, R.layout.item_message);
    }

    @Override
    public BaseViewHolder holder(View currentView, int viewType) {
        return new ViewHolder(currentView);
    }

    class ViewHolder extends BaseViewHolder<MessageDto> {
        @BindView(R.id.iv_dot)
        ImageView ivDot;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Any status other than 1, such as 0, leaves the dot visible. INVISIBLE, unlike GONE,
         * keeps the dot's space in the layout, so read and unread rows keep the same text
         * position.
         */
        @Override
        public void build(MessageDto data, int position) {
            // status 1：已读
            ivDot.setVisibility(data.getStatus() == 1 ? View.INVISIBLE : View.VISIBLE);
            tvTitle.setText(data.getTitle());
            tvTime.setText(data.getCreate_time());
            tvContent.setText(data.getContent());
        }
    }
}
