/*
 * Shows a list of students, each row holding a circular avatar and the English nickname. The
 * holder method creates a ViewHolder for each row view, and the annotated fields are filled by the
 * matching binding class. build then fills those fields from one StudentListBean.
 */
package com.example.teduparent.Ui.Course.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.teduparent.Dto.ClassInfoDto;
import com.example.teduparent.R;
import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;
import com.library.utils.glide.GlideUtil;
import com.library.widget.CircleImageView;

import java.util.List;

/**
 * 在线学生头像列表：头像和英文名
 */
public class AvatarAdapter extends RecyclerAdapter<ClassInfoDto.StudentListBean> {

    public AvatarAdapter(List<ClassInfoDto.StudentListBean> data) {
        // Each row is inflated from item_avatar, which must contain both ids bound in ViewHolder.
        super(data, R.layout.item_avatar);
    }

    @Override
    public BaseViewHolder holder(View currentView, int viewType) {
        return new ViewHolder(currentView);
    }

    class ViewHolder extends BaseViewHolder<ClassInfoDto.StudentListBean> {
        @BindView(R.id.iv_avatar)
        CircleImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(ClassInfoDto.StudentListBean data, int position) {
            // Loads the head portrait URL into the circular image and also passes the default
            // avatar resource to GlideUtil.
            GlideUtil.loadPicture(data.getHead_portrait(), ivAvatar, R.mipmap.avatar);
            tvName.setText(data.getNickname_en());
        }
    }
}
