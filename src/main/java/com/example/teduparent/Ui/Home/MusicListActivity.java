/*
 * Shows one category's tracks in a three-column grid, loaded 12 at a time with a signed request.
 * Pulling down reloads from page 1 and replaces the list. Pulling up requests the next page and
 * appends it. A failed page rolls the counter back, so the same page is requested again next time.
 * Tapping an item opens MusicActivity with the category and the item's position.
 */
package com.example.teduparent.Ui.Home;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.MusicDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Home.Adapter.MusicAdapter;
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

public class MusicListActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    private MusicAdapter musicAdapter;
    /**
     * Shared with the adapter; it is changed in place and followed by notifyDataSetChanged.
     */
    private List<MusicDto> musicDtos = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and changes with the refresh gestures.
     */
    private int page = 1;
    private String type;
    private String title;


    @Override
    protected int getViewId() {

        return R.layout.activity_music_list;

    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        type = bundle.getString("type", "");
        title = bundle.getString("title", "");

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(title);
        setStatusBarColor("#ffffff");

        musicAdapter = new MusicAdapter(musicDtos);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(musicAdapter);
        // The position indexes the list built up here. MusicActivity reloads page 1 with up to 128
        // items and uses the position as an index into that list.
        musicAdapter.setOnItemClickListener((view, position) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("type",type);
                    bundle.putInt("index",position);
                    startActivity(bundle, MusicActivity.class);
                }
        );

        // BOTH enables pull-down and pull-up refreshing.
        mRefreshLayout.setDirection(RefreshLayoutDirection.BOTH);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh() {
                // The page number is raised before the request, and fail lowers it again.
                page++;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // The callbacks read the page asked for, not the field, which a later pull may change.
        int page = this.page;
        String time = System.currentTimeMillis() + "";
        String md5 = "";
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        map.put("perPage", "12");
        map.put("page", page + "");
        map.put("type", type);
        Map<String, String> sorted = Util.sortByKeyAsc(map);
        for (Map.Entry entry : sorted.entrySet()) {
            md5 += entry.getKey() + "=" + entry.getValue() + "&";

        }
        // Same signing scheme as the player screen: key=value pairs joined by '&', the trailing
        // '&' removed, a fixed suffix appended, then hashed. For example, page 2 puts "page=2" and
        // "perPage=12" into the signed string.
        md5 = md5.substring(0, md5.length() - 1) + "SIGN_SECRET_PLACEHOLDER";
        String sign = Util.md5Decode32(md5);
        Api.HOMEAPI.getMusicList(Http.sessionId, sign, time, type, page + "", "12").enqueue(new CallBack<List<MusicDto>>() {
            @Override
            public void success(List<MusicDto> list) {
                // Stops the refresh indicator for pulls; the first load from init also lands here.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }

                // Page 1 replaces the list and later pages append to it. For example, pulling down
                // after three pages clears all 36 items and then adds the 12 new ones.
                if (page == 1) {
                    musicDtos.clear();
                }
                musicDtos.addAll(list);
                musicAdapter.notifyDataSetChanged();


            }

            @Override
            public void fail(String requestCode, String msg) {
                LogUtil.e("POST:" + msg.toString());
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // A failed page 2 sets page back to 1, so the next pull-up requests page 2 again;
                // page 1 never goes lower.
                if (page > 1) {
                    MusicListActivity.this.page = page - 1;
                }


            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Broadcasts command 13 to the music service on every resume.
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command", 13);
        sendBroadcast(intent);
    }
}
