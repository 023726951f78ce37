/*
 * Lists HomeDto.StayOnCourseListBean items in item_schedule rows, each showing the course title
 * and a time whose source depends on the item's type. holder() wraps each inflated row in a
 * ViewHolder, and build() fills it for one position.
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

public class ScheduleAdapter extends RecyclerAdapter<HomeDto.StayOnCourseListBean> {

    public ScheduleAdapter(List<HomeDto.StayOnCourseListBean> data) {
        super(data, R.layout.item_schedule);
    }

    @Override
    public BaseViewHolder holder(View currentView, int viewType) {
        return new ScheduleAdapter.ViewHolder(currentView);
    }

    class ViewHolder extends BaseViewHolder<HomeDto.StayOnCourseListBean> {
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_type)
        TextView itemType;
        @BindView(R.id.item_time)
        TextView itemTime;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(HomeDto.StayOnCourseListBean data, int position) {
            itemName.setText(data.getCourse_title());

            // Type 1 shows the class begin time; every other type value, 0 included, shows
            // show_time instead.
            if(data.getType()==1){
                itemTime.setText(data.getClass_begin_time());
            }else{
                itemTime.setText(data.getShow_time());
            }

        }
    }
}
