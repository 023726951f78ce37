/*
 * Shows saved addresses in rows built from item_address: consignee, phone, a default badge, the
 * area name from LocationUtils followed by the street address, and an edit button. The base
 * RecyclerAdapter creates rows through holder(). Each ViewHolder fills its views in build, and
 * taps on edit are reported to mAccurateClickListener with the edit view's id and the row
 * position.
 */
package com.example.teduparent.Ui.Mine.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.teduparent.Dto.AddressDto;
import com.example.teduparent.R;
import com.example.teduparent.Utils.LocationUtils;
import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;

import java.util.List;

public class AddressAdapter extends RecyclerAdapter<AddressDto> {

    public AddressAdapter(List<AddressDto> data) {
        super(data, R.layout.item_address);
    }

    @Override
    public BaseViewHolder holder(View currentView, int viewType) {
        // The viewType is ignored: every row uses the same holder and layout.
        return new ViewHolder(currentView);
    }

    class ViewHolder extends BaseViewHolder<AddressDto> {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_default)
        TextView tvDefault;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_edit)
        TextView tvEdit;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(AddressDto data, int position) {
            tvName.setText(data.getConsignee());
            tvPhone.setText(data.getPhone());
            // The badge is shown only when is_default is exactly 1; any other value hides it, and
            // GONE removes its space.
            tvDefault.setVisibility(data.getIs_default() == 1 ? View.VISIBLE : View.GONE);
            // The area value is turned into a name through LocationUtils with the row's context,
            // then a space and the street address follow.
            tvAddress.setText(LocationUtils.getAreaName(data.getArea(), itemView.getContext()) + " " + data.getAddress());
            // The edit listener is attached only if one is set when the row is built; rows built
            // without one get no listener.
            if (mAccurateClickListener != null) {
                // position is captured at build time, so the callback reports the position this
                // row was last built for.
                tvEdit.setOnClickListener(view -> mAccurateClickListener.onItemClick(tvEdit.getId(), position));
            }
        }
    }
}
