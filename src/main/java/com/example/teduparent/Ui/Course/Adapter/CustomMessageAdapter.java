/*
 * Renders classroom chat rows in three styles: system notice, teacher line and classmate line.
 * When a message reads "face:" plus a valid index, the row shows the picture at that index instead
 * of text. The picture list is shared state set through setDataBq, and build reads it on every
 * bind, so rows drawn after the list changes use the new contents.
 */
package com.example.teduparent.Ui.Course.Adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.teduparent.Dto.CustomMessageDto;
import com.example.teduparent.R;
import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;
import com.library.utils.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课室聊天列表：老师、同学、系统消息三种样式，"face:序号"显示表情列表里对应的表情图
 */
public class CustomMessageAdapter extends RecyclerAdapter<CustomMessageDto> {
    /**
     * Starts empty, so until setDataBq supplies pictures every face message falls back to plain
     * text.
     */
    private List<String> mDataBq = new ArrayList<>();

    public CustomMessageAdapter(List<CustomMessageDto> data) {
        super(data, R.layout.item_custom_message);
    }

    public void setDataBq(List<String> dataBq) {
        // Keeps the caller's list reference rather than copying it; CoursingActivity passes a list
        // that it later clears and refills, and build sees those refilled contents.
        mDataBq = dataBq;
    }

    @Override
    public BaseViewHolder holder(View currentView, int viewType) {
        return new ViewHolder(currentView);
    }

    class ViewHolder extends BaseViewHolder<CustomMessageDto> {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.iv_face)
        ImageView ivFace;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(CustomMessageDto data, int position) {
            // A null message becomes empty text, so the matches check below cannot throw.
            String message = data.getMessage() == null ? "" : data.getMessage();
            if (data.isSystem()) {
                // System notices hide the name and are centred in grey. Because RecyclerView
                // reuses row views, the else branch has to set the same properties back for normal
                // messages.
                tvName.setVisibility(View.GONE);
                tvMessage.setGravity(Gravity.CENTER);
                tvMessage.setTextColor(Color.parseColor("#999999"));
            } else {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(data.getUserId());
                // Teacher names are drawn in orange and classmate names in blue.
                tvName.setTextColor(Color.parseColor(data.isTeacher() ? "#FF8A00" : "#6279FE"));
                tvMessage.setGravity(Gravity.START);
                tvMessage.setTextColor(Color.parseColor("#333333"));
            }
            // 表情消息为"face:序号"，序号对应表情列表中的位置
            int face = message.matches("face:\\d+") ? Integer.parseInt(message.substring(5)) : -1;
            // Example: with five pictures, "face:3" shows mDataBq.get(3), while "face:7" is out of
            // range and "face:x" yields -1, so both of those show the raw text.
            if (face >= 0 && face < mDataBq.size()) {
                tvMessage.setVisibility(View.GONE);
                ivFace.setVisibility(View.VISIBLE);
                GlideUtil.loadPicture(mDataBq.get(face), ivFace);
            } else {
                ivFace.setVisibility(View.GONE);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(message);
            }
        }
    }
}
