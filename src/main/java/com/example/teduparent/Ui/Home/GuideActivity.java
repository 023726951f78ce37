/*
 * Shows a two-column staggered grid of items fetched page by page from Api.HOMEAPI.teacher3Show
 * with type "3". Pull-down reloads page 1 and pull-up appends the next page. Each request is
 * signed: the query values are joined into a key=value string, a suffix is added and the result is
 * hashed, and the same timestamp is sent with it. Results go into mGuideData, the list the
 * Guide2Adapter wraps, so changing it in place and calling notifyDataSetChanged refreshes the
 * grid. Tapping an item opens VideoActivity with the whole list and the tapped position.
 */
package com.example.teduparent.Ui.Home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.HomeDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Home.Adapter.Guide2Adapter;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideActivity extends BaseActivity {

    private String TAG = "GuideActivity";
    @BindView(R.id.rv)
    RecyclerView recyclerView;

    private StaggeredGridLayoutManager layoutManager;
    private GridLayoutManager gridLayoutManager;
    private Guide2Adapter guide2Adapter;
    /**
     * Starts empty, but onGetBundle may swap in a list passed by the caller. The adapter keeps
     * whichever list is here when init runs, and getData only changes that list in place with
     * clear and addAll, never reassigning it, so the adapter stays in sync.
     */
    private List<HomeDto.ParentBean> mGuideData = new ArrayList<>();
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    /**
     * 1-based number of the last requested page: pull-down resets it to 1, pull-up increments it,
     * and fail() steps it back.
     */
    private int page;

    @Override
    protected void onGetBundle(Bundle bundle) {
        mGuideData = bundle.getParcelableArrayList("mGuideData");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("走进示例园");
        setStatusBarColor("#ffffff");
        page = 1;
        layoutManager = new StaggeredGridLayoutManager(2/*grid的列数*/,
                StaggeredGridLayoutManager.VERTICAL);
        //设置item的位置不会移动
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        guide2Adapter = new Guide2Adapter(mGuideData);
        recyclerView.setLayoutManager(layoutManager);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(guide2Adapter);
        // Passes the full list rather than only the tapped item, so VideoActivity receives every
        // entry plus the index to start at; share=true travels with it as a flag.
        guide2Adapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("position",position);
            bundle.putParcelableArrayList("mGuideData", (ArrayList<? extends Parcelable>) mGuideData);
            bundle.putBoolean("share",true);
            startActivity(bundle,VideoActivity.class);
        });

        mRefreshLayout.setDirection(RefreshLayoutDirection.BOTH);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {

            @Override
            public void onPullDownToRefresh() {
                page = 1;
                getData(page);
            }

            @Override
            public void onPullUpToRefresh() {
                // The counter moves forward before the request is sent; fail() moves it back.
                page++;
                getData(page);
            }
        });

        getData(page);
    }

    /**
     * The parameter shadows the field, and the callbacks below read this captured value, so a late
     * reply still knows which page it answered.
     */
    private void getData(int page) {
        //==========请求参数签名
        String time = System.currentTimeMillis() + "";
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        map.put("type", "3");
        map.put("page", "" + page);
        Map<String, String> sorted = Util.sortByKeyAsc(map);
        String str = "";
        // Joins the entries, in the order Util.sortByKeyAsc returns them, as key=value pairs each
        // followed by "&"; the substring below drops the last "&", so entries a=1 and b=2 give
        // "a=1&b=2&" and then "a=1&b=2".
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            str += entry.getKey() + "=" + entry.getValue() + "&";
        }
        String assess = str.substring(0, str.length() - 1);
        // A fixed suffix is appended to the joined string, and Util.md5Decode32 turns the result
        // into the sign value.
        String sign = assess + "SIGN_SECRET_PLACEHOLDER";
        sign = Util.md5Decode32(sign);
        //================带签名请求接口
        showLoading();
        // Sends the same type, page, token and time strings that went into the signature, so the
        // sign value matches what the request carries.
        Api.HOMEAPI.teacher3Show("3","" + page,Http.sessionId,sign,time).enqueue(new CallBack<List<HomeDto.ParentBean>>() {
            @Override
            public void success(List<HomeDto.ParentBean> parentBeans) {
                dismissLoading();
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // Page 1 replaces the list, on first load or pull-down; any other page appends to
                // it.
                if (page == 1) {
                    mGuideData.clear();
                }
                mGuideData.addAll(parentBeans);

                // For each item whose image URL contains "size=", the text after it is split on
                // "x" to get width and height, so "...size=300x400" gives 300 and 400. Items
                // without "size=" keep their existing dimensions. The loop runs over the whole
                // list, including items from earlier pages.
                for (int i = 0; i < mGuideData.size(); i++) {
                    if (mGuideData.get(i).getImg().contains("size=")){
                        mGuideData.get(i).setWidth(Integer.parseInt(mGuideData.get(i).getImg().split("size=")[1].split("x")[0]));
                        mGuideData.get(i).setHight(Integer.parseInt(mGuideData.get(i).getImg().split("size=")[1].split("x")[1]));
                    }
                }
                guide2Adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String failCode, String msg) {
                LogUtil.e(TAG,msg.toString());
                dismissLoading();
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // Undoes the pull-up increment so the next pull-up asks for the same page again; a
                // failed page 1 leaves the counter at 1. The field is set explicitly because the
                // parameter shadows it.
                if (page > 1) {
                    GuideActivity.this.page = page - 1;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the activity comes to the front, it sends a broadcast with action
        // "MusicService.ACTTION_CONTROL" and command 13.
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command", 13);
        sendBroadcast(intent);
    }

}
