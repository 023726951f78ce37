/*
 * Lists foreign-teacher videos in a two-column grid. The grid starts with the list handed over in
 * the bundle and is then reloaded from teacherShow with type 1. Pulling down reloads page 1,
 * pulling up appends the next page, and a tap opens VideoActivity with the whole loaded list and
 * the tapped position. Each request is signed from its parameter map and a timestamp before it is
 * sent.
 */
package com.example.teduparent.Ui.Home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.HomeDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Home.Adapter.TeacherAdapter;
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

/**
 * 外教教师：首页带来的视频列表，两列，下拉刷新、上拉加载更多（teacherShow type=1），点一项进视频页
 */
public class TeacherActivity extends BaseActivity {

    private String TAG = "TeacherActivity";
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    private TeacherAdapter teacherAdapter;
    /**
     * Held by teacherAdapter after init, so it is changed in place; replacing the object would
     * leave the grid showing the old list.
     */
    private List<HomeDto.ForeignTeachersBean> mTeachData = new ArrayList<>();

    /**
     * Last page requested: a response for page 1 replaces the list, and a response for a higher
     * page is appended.
     */
    private int page;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // a copy: the caller keeps refreshing its own list
        mTeachData = new ArrayList<>(bundle.<HomeDto.ForeignTeachersBean>getParcelableArrayList("mTeachData"));
    }

    @Override
    protected int getViewId() {
        // This layout must contain the rv and refresh_layout views bound to this screen.
        return R.layout.activity_guide;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("外教教师");
        setStatusBarColor("#ffffff");
        // Page 1 makes the first response replace the bundle's list rather than add to it.
        page = 1;
        teacherAdapter = new TeacherAdapter(mTeachData);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(teacherAdapter);
        teacherAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            // The cast holds because mTeachData is always an ArrayList; VideoActivity receives
            // every teacher loaded so far.
            bundle.putParcelableArrayList("mTeachData", (ArrayList<? extends Parcelable>) mTeachData);
            bundle.putBoolean("share", true);
            startActivity(bundle, VideoActivity.class);
            // Command 14 goes out as the video page opens; onResume sends 13 on return.
            sendBroadcast(14);
        });

        // BOTH turns on pull-down refresh and pull-up loading.
        mRefreshLayout.setDirection(RefreshLayoutDirection.BOTH);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {

            @Override
            public void onPullDownToRefresh() {
                page = 1;
                getData(page);
            }

            @Override
            public void onPullUpToRefresh() {
                // Requests the following page; its response is appended because the page is above
                // 1.
                page++;
                getData(page);
            }
        });

        getData(page);
    }

    private void getData(int page) {
        //==========请求参数签名
        String time = System.currentTimeMillis() + "";
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        map.put("type", "1");
        map.put("page", "" + page);
        Map<String, String> sorted = Util.sortByKeyAsc(map);
        String str = "";
        // Each entry becomes key=value followed by '&', in the order sortByKeyAsc returns; for
        // example type=1 then page=2 gives "type=1&page=2&", and the substring below removes the
        // last '&'.
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            str += entry.getKey() + "=" + entry.getValue() + "&";
        }
        // A fixed suffix is added before hashing; the map always has four entries, so the
        // substring end is never negative.
        String sign = Util.md5Decode32(str.substring(0, str.length() - 1) + "SIGN_SECRET_PLACEHOLDER");
        //================带签名请求接口
        showLoading();
        // type, page, token and time here must match the signed map.
        Api.HOMEAPI.teacherShow("1", "" + page, Http.sessionId, sign, time).enqueue(new CallBack<List<HomeDto.ForeignTeachersBean>>() {
            @Override
            public void success(List<HomeDto.ForeignTeachersBean> teachersBeans) {
                dismissLoading();
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // Uses the captured parameter, not the field, so a pull made while this request is
                // running does not change how its response is applied.
                if (page == 1) {
                    mTeachData.clear();
                }
                // An empty later page appends nothing.
                mTeachData.addAll(teachersBeans);
                teacherAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String failCode, String msg) {
                LogUtil.e(TAG, msg);
                dismissLoading();
                // On failure the list is kept and only the loading indicators stop.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Command 13 is sent on every resume, including the return from VideoActivity.
        sendBroadcast(13);
    }

    /**
     * 向音乐服务发送控制命令
     */
    private void sendBroadcast(int command) {
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command", command);
        sendBroadcast(intent);
    }
}
