/*
 * Shows the signed-in user's shipping addresses in a refreshable list. When opened with the
 * exchange flag, it also lets the user pick one to redeem an item. init wires the adapter, the
 * add-address button and the pull-to-refresh handlers; onResume and every refresh call getData,
 * which signs the session token and time and refills mAddressData. In exchange mode a tap on an
 * item opens AddressDialog, whose confirm callback calls exChange with that address id and the
 * item id from the bundle. On success the order-detail screen opens and this one closes.
 */
package com.example.teduparent.Ui.Mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dialog.AddressDialog;
import com.example.teduparent.Dto.AddressDto;
import com.example.teduparent.Dto.ExchangeDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Mine.Adapter.AddressAdapter;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddressActivity extends BaseActivity {
    private String TAG = "AddressActivity";
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;

    private AddressAdapter addressAdapter;
    /**
     * Backing list handed to AddressAdapter. The click handlers index into it by position, so each
     * change to it is followed by notifyDataSetChanged.
     */
    private List<AddressDto>mAddressData = new ArrayList<>();
    /**
     * True only when the caller put exchange=true in the bundle, as GoodsActivity does; it decides
     * whether item taps open the redeem dialog.
     */
    private boolean exchange;
    /**
     * Set to 1 in init and in both refresh callbacks and never changed elsewhere, so every
     * successful load replaces the list.
     */
    private int page;
    /**
     * Item id sent as integral_item_id in exChange; an empty string when the bundle lacks it.
     */
    private String id;
    private AddressDialog addressDialog;

    @Override
    protected int getViewId() {
        return R.layout.activity_address;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        exchange = bundle.getBoolean("exchange",false);
        id = bundle.getString("id","");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("收货地址");
        setStatusBarColor("#ffffff");
        tvRight.setText("添加新地址");
        tvRight.setTextColor(Color.parseColor("#6279FE"));
        tvRight.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("add",true);
            startActivity(bundle, AddAddressActivity.class);
        });
        page = 1;
        addressAdapter = new AddressAdapter(mAddressData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(addressAdapter);
        // The accurate-click callback opens the editor for the address at position i, passing
        // add=false and that AddressDto.
        addressAdapter.setAccurateClickListener((view, i) -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("add",false);
            bundle.putSerializable("addressDto",mAddressData.get(i));
            startActivity(bundle, AddAddressActivity.class);
        });
        // Item taps are listened for only in exchange mode, so a plain visit cannot start a
        // redemption.
        if (exchange){
            addressAdapter.setOnItemClickListener((view, position) -> {
                // A new dialog is built on each tap. The confirm lambda reads mAddressData at the
                // tapped position when it runs, not when the dialog is built.
                addressDialog = new AddressDialog(AddressActivity.this, () -> {
                    exChange(mAddressData.get(position).getId());
                });
                addressDialog.setData(mAddressData.get(position));
                addressDialog.show();
            });
        }

        // BOTH turns on the pull-down and the pull-up gesture.
        mRefreshLayout.setDirection(RefreshLayoutDirection.BOTH);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh() {
                // the address list comes whole, not in pages: a pull-up reloads it like a pull-down
                page = 1;
                getData();
            }
        });
    }

    /**
     * Builds the request sign from the session token, time, address id and item id. The entries
     * are taken in the order Util.sortByKeyAsc returns them, joined as key=value pairs each
     * followed by '&', given a fixed suffix, then hashed with Util.md5Decode32.
     */
    private void exChange(int addressId) {
        String time = "" + System.currentTimeMillis();
        String sign;
        String param = "";
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        map.put("address_id", addressId + "");
        map.put("integral_item_id",  id);
        Iterator<Map.Entry<String, String>> iterator = Util.sortByKeyAsc(map).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            param += (entry.getKey() + "=" + entry.getValue() + "&");
        }

        // Strips the trailing '&' the loop leaves after the last pair. For example, "a=1&b=2&"
        // becomes "a=1&b=2" before the suffix is added.
        param = param.substring(0, param.length() - 1);
        param += ("SIGN_KEY_PLACEHOLDER");
        sign = Util.md5Decode32(param);
        showLoading();
        // The call sends the same token, time, address id and item id that went into the sign. The
        // time string must therefore be the one used for signing.
        Api.MINEAPI.exchange(Http.sessionId, sign, time,addressId+"",id)
                .enqueue(new CallBack<ExchangeDto>() {
                    @Override
                    public void success(ExchangeDto dto) {
                        dismissLoading();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("exchangeDto",dto);
                        // The order-detail screen gets the returned ExchangeDto, and finish
                        // removes this picker from the back stack.
                        startActivity(bundle,OrderDtailActivity.class);
                        finish();
                    }

                    @Override
                    public void fail(String code, String msg) {
                        LogUtil.e(msg.toString());
                        dismissLoading();
                        showToast(msg);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so an address added or edited in AddAddressActivity appears
        // when the user comes back.
        getData();
        // Sends a broadcast with action "MusicService.ACTTION_CONTROL" and command extra 13 each
        // time this screen resumes, as the other screens in this package do.
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command",13);
        sendBroadcast(intent);
    }

    /**
     * Signs only sdk_token and time, in the same way exChange does, and then asks for the whole
     * address list.
     */
    private void getData() {
        String time = "" + System.currentTimeMillis();
        String sign;
        String param = "";
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        Iterator<Map.Entry<String, String>> iterator = Util.sortByKeyAsc(map).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            param += (entry.getKey() + "=" + entry.getValue() + "&");
        }

        param = param.substring(0, param.length() - 1);
        param += ("SIGN_KEY_PLACEHOLDER");
        sign = Util.md5Decode32(param);
        showLoading();
        Api.MINEAPI.addressList(Http.sessionId, sign, time)
                .enqueue(new CallBack<List<AddressDto>>() {
                    @Override
                    public void success(List<AddressDto> dto) {
                        dismissLoading();
                        // The refresh spinner is stopped only when a pull gesture started it;
                        // loads started by onResume rely on showLoading and dismissLoading.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }

                        // Because page is always 1, the list is cleared here and replaced by the
                        // result rather than appended to.
                        if (page == 1){
                            mAddressData.clear();
                        }

                        mAddressData.addAll(dto);
                        addressAdapter.notifyDataSetChanged();
                        // An empty result hides the list and shows the rlAddress placeholder; any
                        // address reverses that.
                        if (mAddressData.size()>0){
                            rlAddress.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }else {
                            rlAddress.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void fail(String code, String msg) {
                        LogUtil.e(msg.toString());
                        dismissLoading();
                        // On failure the old list and its visibility stay as they were; only the
                        // spinner and the loading view are cleared.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }
}
