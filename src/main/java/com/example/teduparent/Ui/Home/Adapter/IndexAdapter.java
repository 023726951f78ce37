/*
 * Draws a row of page dots from a list of strings, one dot per entry, using the item_index layout.
 * Each string chooses the dot's look, so the caller changes which dot is lit by changing the list
 * contents. The adapter does not change them itself.
 */
package com.example.teduparent.Ui.Home.Adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.example.teduparent.R;
import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;

import java.util.List;

public class IndexAdapter extends RecyclerAdapter<String> {

    public IndexAdapter(List<String> data) {
        super(data, R.layout.item_index);
    }

    @Override
    public BaseViewHolder holder(View currentView, int viewType) {
        return new ViewHolder(currentView);
    }

    /**
     * Holds just the dot image view, which IndexAdapter$ViewHolder_ViewBinding assigns.
     */
    class ViewHolder extends BaseViewHolder<String> {
        @BindView(R.id.item_dot)
        ImageView itemDot;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(String data, int position) {
            // "1" marks the page the banner shows, "0" the others
            if (data.equals("1")) {
                itemDot.setImageResource(R.drawable.dot_index_on);
            } else {
                itemDot.setImageResource(R.drawable.dot_index_off);
            }
        }
    }
}
