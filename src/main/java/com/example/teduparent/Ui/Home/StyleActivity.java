/*
 * Lists style videos in a two-column grid. The grid starts with the list passed in the bundle and
 * is then reloaded through teacher2Show with type 2, filtered by the chosen textbook's column id
 * ("0" for all). A second request, teacher4Show with type 4, fills mColumnData and the matching
 * title list columns for the textbook picker; choosing a textbook resets to page 1 with the new
 * column. Pulling down reloads page 1, pulling up appends the next page, and a tap opens
 * VideoActivity with the whole loaded list. Every request is signed by sign() from its parameter
 * map.
 */
package com.example.teduparent.Ui.Home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.HomeDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Home.Adapter.StyleAdapter;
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
 * 动听风格：首页带来的视频列表，两列，分页（teacherShow type=2，按教材column_id筛选，"0"为全部）；
 * 教材列表来自teacherShow type=4，“切换教材”选择后重新加载；点一项进视频页
 */
public class StyleActivity extends BaseActivity {

    private String TAG = "StyleActivity";
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    private StyleAdapter styleAdapter;
    /**
     * Shared with styleAdapter, so after init it is only changed in place: getData clears it and
     * appends to it, then notifies the adapter.
     */
    private List<HomeDto.GoDearBean> mStyleData = new ArrayList<>();
    /**
     * 教材列表
     */
    private List<HomeDto.StudyBean> mColumnData = new ArrayList<>();
    /**
     * Titles in the same order as mColumnData, so the picker's selected index picks the matching
     * entry there.
     */
    private List<String> columns = new ArrayList<>();
    /**
     * "0" asks for all textbooks; otherwise it holds the id of the textbook picked, which is sent
     * as column_id and included in the signature.
     */
    private String columnId = "0";
    private OptionsPickerView pvOptions;

    /**
     * Last page requested; a response for page 1 replaces the list, and a response for any higher
     * page is appended.
     */
    private int page;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // a copy: the caller keeps refreshing its own list
        mStyleData = new ArrayList<>(bundle.<HomeDto.GoDearBean>getParcelableArrayList("mStyleData"));
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_style;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("动听风格");
        setStatusBarColor("#ffffff");
        // Starting at page 1 makes the first response replace the bundle's list instead of adding
        // to it.
        page = 1;
        tvTitle2.setText("当前教材：全部");
        styleAdapter = new StyleAdapter(mStyleData);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(styleAdapter);
        styleAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            // The cast holds because mStyleData is always an ArrayList (from the field initializer
            // or onGetBundle); VideoActivity gets every video loaded so far plus the tapped
            // position.
            bundle.putParcelableArrayList("mStyleData", (ArrayList<? extends Parcelable>) mStyleData);
            bundle.putBoolean("share", true);
            startActivity(bundle, VideoActivity.class);
            // Command 14 is sent as the video page opens; onResume sends 13 when this screen
            // returns.
            sendBroadcast(14);
        });

        // BOTH enables pull-down refresh and pull-up loading.
        mRefreshLayout.setDirection(RefreshLayoutDirection.BOTH);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {

            @Override
            public void onPullDownToRefresh() {
                page = 1;
                getData(page);
            }

            @Override
            public void onPullUpToRefresh() {
                // Asks for the next page; its response is appended because the page is above 1.
                page++;
                getData(page);
            }
        });

        // The textbook list and the first video page are requested together; the picker shows
        // whatever columns holds when it opens, which is empty until the textbook response
        // arrives.
        getDataColumn();
        getData(page);
    }

    @OnClick({R.id.tv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_switch:
                showPickerView();
                break;
        }
    }

    private void showPickerView() {// 弹出选择器
        // options1 is the chosen row in columns, which lines up with mColumnData; with an empty
        // textbook list a selection does nothing.
        pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            if (mColumnData.size() == 0) {
                return;
            }
            tvTitle2.setText("当前教材：" + mColumnData.get(options1).getTitle());
            columnId = mColumnData.get(options1).getId() + "";
            // Restarting at page 1 makes the response clear the previous textbook's videos.
            page = 1;
            getData(page);
        })
                .setCancelColor(Color.parseColor("#6279FE"))
                .setSubmitColor(Color.parseColor("#6279FE"))
                .setTitleText("当前教材")
                .setDividerColor(Color.parseColor("#C3C3C3"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setContentTextSize(20)
                .build();
        // A new picker is built on each tap and given the current titles.
        pvOptions.setPicker(columns);
        pvOptions.show();
    }

    /**
     * Builds the request signature: the entries are joined as key=value with '&' in the order
     * Util.sortByKeyAsc returns, the last '&' is cut, a fixed suffix is added and the text goes
     * through Util.md5Decode32. For example, type=2 followed by page=1 gives "type=2&page=1"
     * before the suffix. An empty map would make substring throw.
     */
    private String sign(Map<String, String> map) {
        Map<String, String> sorted = Util.sortByKeyAsc(map);
        String str = "";
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            str += entry.getKey() + "=" + entry.getValue() + "&";
        }
        return Util.md5Decode32(str.substring(0, str.length() - 1) + "SIGN_SECRET_PLACEHOLDER");
    }

    /**
     * 教材列表（teacherShow type=4）
     */
    private void getDataColumn() {
        String time = System.currentTimeMillis() + "";
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        map.put("type", "4");
        map.put("page", "1");
        // The arguments must carry the same type, page, token and time values as the signed map.
        Api.HOMEAPI.teacher4Show("4", "1", Http.sessionId, sign(map), time).enqueue(new CallBack<List<HomeDto.StudyBean>>() {
            @Override
            public void success(List<HomeDto.StudyBean> studyBeans) {
                // Both lists are rebuilt together so their indexes stay matched.
                mColumnData.clear();
                mColumnData.addAll(studyBeans);
                columns.clear();
                for (int i = 0; i < studyBeans.size(); i++) {
                    columns.add(studyBeans.get(i).getTitle());
                }
            }

            @Override
            public void fail(String failCode, String msg) {
                // After a failure the picker has no titles and a selection does nothing.
                LogUtil.e(TAG, msg);
            }
        });
    }

    /**
     * 视频列表（teacherShow type=2）
     */
    private void getData(int page) {
        String time = System.currentTimeMillis() + "";
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        map.put("type", "2");
        map.put("page", "" + page);
        // column_id is signed as well, unlike in the textbook request.
        map.put("column_id", columnId);
        showLoading();
        Api.HOMEAPI.teacher2Show("2", "" + page, Http.sessionId, sign(map), time, columnId).enqueue(new CallBack<List<HomeDto.GoDearBean>>() {
            @Override
            public void success(List<HomeDto.GoDearBean> goDearBeans) {
                dismissLoading();
                // Ends the pull animation for either direction; a plain first load has no refresh
                // running.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // page here is the method parameter captured by the callback, not the field, so a
                // later pull does not change how this response is handled.
                if (page == 1) {
                    mStyleData.clear();
                }
                // An empty later page adds nothing and leaves the list as it was.
                mStyleData.addAll(goDearBeans);
                styleAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String failCode, String msg) {
                LogUtil.e(TAG, msg);
                dismissLoading();
                // A failed request leaves the list unchanged and only stops the loading
                // indicators.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends command 13 whenever the screen comes to the front, including after returning from
        // VideoActivity.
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
