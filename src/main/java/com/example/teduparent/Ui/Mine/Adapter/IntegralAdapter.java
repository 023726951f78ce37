/*
 * Lists points history rows of two DTO kinds through one adapter of Object items. Every row uses
 * item_integral, and the ViewHolder's build checks the item's runtime type to choose the sign
 * shown before the amount.
 */
package com.example.teduparent.Ui.Mine.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.teduparent.Dto.GetDto;
import com.example.teduparent.Dto.LoseDto;
import com.example.teduparent.R;
import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;

import java.util.List;

/**
 * 积分明细：获得的是GetDto（+），消耗的是LoseDto（-）
 */
public class IntegralAdapter extends RecyclerAdapter<Object> {

    public IntegralAdapter(List<Object> data) {
        super(data, R.layout.item_integral);
    }

    @Override
    public BaseViewHolder holder(View currentView, int viewType) {
        return new ViewHolder(currentView);
    }

    /**
     * Declared over Object so one holder can take both GetDto and LoseDto items from the same
     * list.
     */
    class ViewHolder extends BaseViewHolder<Object> {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_integral)
        TextView tvIntegral;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(Object data, int position) {
            // Only GetDto is tested; every other item is cast to LoseDto, so the list may hold
            // just these two types or the cast throws ClassCastException.
            if (data instanceof GetDto) {
                GetDto get = (GetDto) data;
                tvTitle.setText(get.getTitle());
                tvTime.setText(get.getCreate_time());
                // Earned points get a plus sign: an integral of 20 shows as "+20".
                tvIntegral.setText("+" + get.getIntegral());
            } else {
                LoseDto lose = (LoseDto) data;
                tvTitle.setText(lose.getTitle());
                tvTime.setText(lose.getCreate_time());
                // Spent points get a minus sign: an integral of 20 shows as "-20".
                tvIntegral.setText("-" + lose.getIntegral());
            }
        }
    }
}
