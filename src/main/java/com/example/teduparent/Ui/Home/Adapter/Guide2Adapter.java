/*
 * Lists HomeDto.ParentBean items in item_teacher2 rows, each with a title and a picture. The
 * picture's width is half the screen width less a margin, and its height follows the picture's own
 * height-to-width ratio so it keeps its shape. build() sets this size before GlideUtil loads the
 * picture into the view.
 */
package com.example.teduparent.Ui.Home.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.teduparent.Dto.HomeDto;
import com.example.teduparent.R;
import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;
import com.library.utils.glide.GlideUtil;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class Guide2Adapter extends RecyclerAdapter<HomeDto.ParentBean> {

    public Guide2Adapter(List<HomeDto.ParentBean> data) {
        super(data, R.layout.item_teacher2);
    }

    @Override
    public BaseViewHolder holder(View currentView, int viewType) {
        return new ViewHolder(currentView);
    }

    class ViewHolder extends BaseViewHolder<HomeDto.ParentBean> {
        @BindView(R.id.item_iv)
        ImageView itemIv;
        @BindView(R.id.item_title)
        TextView itemTitle;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(HomeDto.ParentBean data, int position) {
            itemTitle.setText(data.getTitle());
            ViewGroup.LayoutParams layoutParams = itemIv.getLayoutParams();
            // (screen width − 60) / 2 in pixels, using integer division; a 1080-pixel screen gives
            // 510, and a 1081-pixel screen also gives 510.
            layoutParams.width = (ScreenUtils.getScreenWidth(itemIv.getContext()) - 60) / 2;
            // The float cast keeps the fraction: a hight of 600 over a width of 400 gives 1.5, so
            // a 510-wide view becomes 765 tall. Plain int division would give 1, and the view
            // would be 510 tall.
            float ratio = (float) data.getHight() / data.getWidth();
            layoutParams.height = (int) (layoutParams.width * ratio);
            itemIv.setLayoutParams(layoutParams);
            GlideUtil.loadPicture(data.getImg(), itemIv);
        }

    }
}
