/*
 * Shows a list of BookDto entries, one row each, using the item_book layout passed to the base
 * adapter. holder creates a ViewHolder for each row view. build sets the row's title text and
 * loads the entry's img value as its picture.
 */
package com.example.teduparent.Ui.Home.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.teduparent.Dto.BookDto;
import com.example.teduparent.R;
import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;
import com.library.utils.glide.GlideUtil;

import java.util.List;

public class BookAdapter extends RecyclerAdapter<BookDto> {

    public BookAdapter(List<BookDto> data) {
        super(data, R.layout.item_book);
    }

    @Override
    public BaseViewHolder holder(View currentView, int viewType) {
        return new ViewHolder(currentView);
    }

    /**
     * itemIv and itemTitle are the fields that BookAdapter$ViewHolder_ViewBinding fills from the
     * row's item_iv and item_title ids.
     */
    class ViewHolder extends BaseViewHolder<BookDto> {
        @BindView(R.id.item_iv)
        ImageView itemIv;
        @BindView(R.id.item_title)
        TextView itemTitle;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(BookDto data, int position) {
            itemTitle.setText(data.getTitle());
            GlideUtil.loadPicture(data.getImg(), itemIv);
        }
    }
}
