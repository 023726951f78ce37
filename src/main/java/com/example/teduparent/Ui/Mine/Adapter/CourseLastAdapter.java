/*
 * Lists past courses in rows from item_course_last, showing the course title and its show time
 * with a replay button. The base RecyclerAdapter builds rows through holder(), each ViewHolder
 * fills them in build, and replay taps are reported to mAccurateClickListener with the replay
 * view's id and the row position.
 */
package com.example.teduparent.Ui.Mine.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.teduparent.Dto.LastDto;
import com.example.teduparent.R;
import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;

import java.util.List;

public class CourseLastAdapter extends RecyclerAdapter<LastDto> {

    public CourseLastAdapter(List<LastDto> data) {
        super(data, R.layout.item_course_last);
    }

    @Override
    public BaseViewHolder holder(View currentView, int viewType) {
        // Every row gets the same holder; viewType is not used.
        return new ViewHolder(currentView);
    }

    class ViewHolder extends BaseViewHolder<LastDto> {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_replay)
        TextView tvReplay;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(LastDto data, int position) {
            tvTitle.setText(data.getCourse_title());
            tvTime.setText(data.getShow_time());
            // The replay listener is attached only when one is set at build time.
            if (mAccurateClickListener != null) {
                // The reported position is the one captured when this row was built.
                tvReplay.setOnClickListener(view -> mAccurateClickListener.onItemClick(tvReplay.getId(), position));
            }
        }
    }
}
