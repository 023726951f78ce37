/*
 * Shows a paged, pull-to-refresh list of parent study items and opens a tapped item's client URL
 * in WebViewActivity. init builds the adapter over mParentStudyData, wires the refresh listener
 * and loads page 1. Every load goes through getData, which signs its parameters and then replaces
 * or extends the shared list when the response arrives. The page field tracks the last page asked
 * for: pull-down resets it to 1, pull-up increments it first, and a failed load past page 1 steps
 * it back.
 */
package com.example.teduparent.Ui.Home;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.HomeDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Home.Adapter.ParentStudyAdapter;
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

public class ParentStudyActivity extends BaseActivity {
    private String TAG = "ParentStudyActivity";
    private List<HomeDto.ParentStudyBean> mParentStudyData = new ArrayList<>();
    private ParentStudyAdapter parentStudyAdapter;
    private int page;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("家长学院");
        //设置状态栏颜色
        setStatusBarColor("#ffffff");
        page=1;
        parentStudyAdapter = new ParentStudyAdapter(mParentStudyData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(parentStudyAdapter);
        parentStudyAdapter.setOnItemClickListener((view,position)->{
            // Items whose client URL is empty do nothing when tapped.
            if (mParentStudyData.get(position).getClient_url().equals("")){
                return;
            }
            Bundle bundle=new Bundle();
            bundle.putString("URL",mParentStudyData.get(position).getClient_url());
            bundle.putBoolean("share",true);
            bundle.putString("id",mParentStudyData.get(position).getId()+"");
            bundle.putString("type","parent_study");
            startActivity(bundle,WebViewActivity.class);
        });
        mRefreshLayout.setDirection(RefreshLayoutDirection.BOTH);
        //设置下拉刷新/加载更多监听
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                page = 1;
                getData(1);
            }

            @Override
            public void onPullUpToRefresh() {
                page++;
                getData(page);
            }
        });
        getData(page);
    }

    private void getData(int page) {
        // The same millisecond timestamp goes into the signature and into the request, so both
        // must come from this one value.
        String time=System.currentTimeMillis()+"";
        Map<String,String> map=new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time",time);
        map.put("type","4");
        map.put("page",""+page);
        // The sign is built by walking the map Util.sortByKeyAsc returns, in its iteration order.
        // For example, entries page=2, sdk_token=S, time=T, type=4 give
        // page=2&sdk_token=S&time=T&type=4 followed by the fixed suffix, which Util.md5Decode32
        // then turns into the sign.
        map=Util.sortByKeyAsc(map);
        Iterator it = map.entrySet().iterator();
        String sign = "";
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            sign += entry.getKey() + "=" + entry.getValue() + "&";
        }
        // Dropping the last character removes the trailing &. The map always has four entries
        // here, so the string is never empty.
        sign = sign.substring(0, sign.length() - 1) + "SDF2G1HRT2YU36N9M";
        sign= Util.md5Decode32(sign);
        showLoading();
        // The type and page sent here must equal the signed values. The callbacks read the page
        // parameter, not the field.
        Api.HOMEAPI.open4Class("4",page+"",Http.sessionId,sign,time).enqueue(new CallBack<List<HomeDto.ParentStudyBean>>() {
            @Override
            public void success(List<HomeDto.ParentStudyBean> data) {
                dismissLoading();
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // Page 1 replaces the list and later pages append to it.
                if (page == 1) {
                    mParentStudyData.clear();
                }
                mParentStudyData.addAll(data);
                parentStudyAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String code, String err) {
                LogUtil.e(TAG,err.toString());
                dismissLoading();
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // A failed pull-up gives its page back, so the next pull-up asks for it again.
                if (page > 1) {
                    ParentStudyActivity.this.page = page - 1;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a broadcast with command 13 on every resume, including the first one after init.
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command", 13);
        sendBroadcast(intent);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_parent_study;
    }
}
