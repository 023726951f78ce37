/*
 * Shows a paged, pull-to-refresh list of public lessons and opens a tapped lesson's client URL in
 * WebViewActivity with sharing on. init sets up the adapter over mPublicData, the refresh listener
 * and the first load. getData signs the request and, on reply, replaces or extends that shared
 * list. The page field holds the page last asked for: pull-down sets it to 1, pull-up raises it
 * before loading, and a failed load past page 1 lowers it again.
 */
package com.example.teduparent.Ui.Home;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.PubulicDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Home.Adapter.Public2Adapter;
import com.example.teduparent.Ui.WebViewActivity;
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

public class PublicActivity extends BaseActivity {
    private String TAG = "PublicActivity";
    private Public2Adapter public2Adapter;
    private List<PubulicDto> mPublicData = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    /**
     * Starts at 1 and is set to 1 again in init.
     */
    private int page = 1;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("公开课");
        //设置状态栏颜色
        setStatusBarColor("#ffffff");
        page = 1;
        public2Adapter = new Public2Adapter(mPublicData);
        recyclerView.setLayoutManager(new LinearLayoutManager(PublicActivity.this));
        recyclerView.setAdapter(public2Adapter);
        public2Adapter.setOnItemClickListener((view, position) -> {
            // An empty client URL makes the item do nothing on tap.
            if (mPublicData.get(position).getClient_url().equals("")){
                return;
            }
            Bundle bundle=new Bundle();
            bundle.putString("URL",mPublicData.get(position).getClient_url());
            bundle.putBoolean("share",true);
            bundle.putString("id",mPublicData.get(position).getId()+"");
            // WebViewActivity gets the type open_list together with the item's id as a string.
            bundle.putString("type","open_list");
            startActivity(bundle,WebViewActivity.class);
        });
        mRefreshLayout.setDirection(RefreshLayoutDirection.BOTH);
        //设置下拉刷新/加载更多监听
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pull-down always restarts from page 1, so its reply clears the list first.
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh() {
                // For example, after page 2 has loaded, a pull-up asks for page 3; if that fails,
                // page goes back to 2.
                page++;
                getData();
            }
        });
        getData();
    }

    /**
     * Asks for the page the field holds now. The callbacks read that page, not the field, which a
     * later pull may have changed by the time the response arrives.
     */
    private void getData() {
        int page = this.page;
        // This timestamp is both signed and sent, so the two copies match.
        String time = System.currentTimeMillis() + "";
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        map.put("type", "1");
        map.put("page", "" + page);
        map = Util.sortByKeyAsc(map);
        // Each entry is appended as key=value& in the order the sorted map iterates. If it
        // iterates by ascending key, the four entries here read like
        // page=1&sdk_token=S&time=T&type=1& before the trailing & is dropped and the fixed suffix
        // is added.
        Iterator it = map.entrySet().iterator();
        String sign = "";
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            sign += entry.getKey() + "=" + entry.getValue() + "&";
        }
        sign = sign.substring(0, sign.length() - 1) + "SDF2G1HRT2YU36N9M";
        sign = Util.md5Decode32(sign);
        showLoading();
        // The type 1 and the page sent here must equal the values put in the map above, since
        // those are what the sign covers.
        Api.HOMEAPI.openClass("1", "" + page, Http.sessionId, sign, time).enqueue(new CallBack<List<PubulicDto>>() {
            @Override
            public void success(List<PubulicDto> data) {
                dismissLoading();
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // Page 1 replaces the list; any later page is appended.
                if (page == 1) {
                    mPublicData.clear();
                }
                mPublicData.addAll(data);
                public2Adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String code, String err) {
                LogUtil.e(TAG, err.toString());
                dismissLoading();
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // A failed pull-up gives its page back, so the next pull-up asks for it again.
                if (page > 1) {
                    PublicActivity.this.page = page - 1;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Broadcasts command 13 on every resume, the first show included.
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command", 13);
        sendBroadcast(intent);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_public;
    }
}
