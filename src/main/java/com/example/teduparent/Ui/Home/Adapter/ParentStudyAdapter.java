/*
 * Shows HomeDto.ParentStudyBean items in the item_culture row layout, the same layout
 * CultureAdapter uses. The base adapter gets the list and layout, holder wraps each row view, and
 * build sets the title and the first header image, if there is one.
 */
package com.example.teduparent.Ui.Home.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.teduparent.Dto.HomeDto;
import com.example.teduparent.R;
import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;
import com.library.utils.glide.GlideUtil;

import java.util.List;

public class ParentStudyAdapter extends RecyclerAdapter<HomeDto.ParentStudyBean> {

    public ParentStudyAdapter(List<HomeDto.ParentStudyBean> data) {
        super(data, R.layout.item_culture);
    }

    @Override
    public BaseViewHolder holder(View currentView, int viewType) {
        return new ViewHolder(currentView);
    }

    /**
     * Its fields are the ones ParentStudyAdapter$ViewHolder_ViewBinding assigns by id.
     */
    class ViewHolder extends BaseViewHolder<HomeDto.ParentStudyBean> {
        @BindView(R.id.item_iv)
        ImageView itemIv;
        @BindView(R.id.item_title)
        TextView itemTitle;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(HomeDto.ParentStudyBean data, int position) {
            itemTitle.setText(data.getTitle());
            // Only the first entry of header_imgs is shown. For example, with two images only
            // index 0's URL is loaded, and the rest are ignored.
            if (data.getHeader_imgs() != null && data.getHeader_imgs().size() != 0) {
                GlideUtil.loadPicture(data.getHeader_imgs().get(0).getUrl(), itemIv);
            } else {
                // With a null or empty header_imgs list the image is cleared. This way a holder
                // reused for such an item does not keep the picture it showed before.
                itemIv.setImageDrawable(null);
            }
        }
    }
}
