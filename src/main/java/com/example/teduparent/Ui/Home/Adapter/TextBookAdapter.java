/*
 * Lists CourseDetailDto items in item_text_book rows, each with a title and two tappable controls,
 * tv_studyPre and tv_studyAfter. build() sets the title and, when the base class holds
 * mAccurateClickListener, routes a tap on either control to that listener.
 */
package com.example.teduparent.Ui.Home.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.teduparent.Dto.CourseDetailDto;
import com.example.teduparent.R;
import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;

import java.util.List;

public class TextBookAdapter extends RecyclerAdapter<CourseDetailDto> {

    public TextBookAdapter(List<CourseDetailDto> data) {
        super(data, R.layout.item_text_book);
    }

    @Override
    public BaseViewHolder holder(View currentView, int viewType) {
        return new ViewHolder(currentView);
    }

    class ViewHolder extends BaseViewHolder<CourseDetailDto> {
        @BindView(R.id.tv_studyTitle)
        TextView tvStudyTitle;
        @BindView(R.id.tv_studyPre)
        TextView tvStudyPre;
        @BindView(R.id.tv_studyAfter)
        TextView tvStudyAfter;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(CourseDetailDto data, int position) {
            tvStudyTitle.setText(data.getTitle());
            // Each control passes its own view id along with the row position, so one listener can
            // tell a tap on tv_studyPre from a tap on tv_studyAfter in the same row. With no
            // listener set, neither control gets a handler.
            if (mAccurateClickListener != null) {
                tvStudyPre.setOnClickListener(view -> mAccurateClickListener.onItemClick(tvStudyPre.getId(), position));
            }
            if (mAccurateClickListener != null) {
                tvStudyAfter.setOnClickListener(view -> mAccurateClickListener.onItemClick(tvStudyAfter.getId(), position));
            }
        }

    }
}
