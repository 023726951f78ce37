/*
 * Lists works in a three-column grid, twelve per page, fetched with a signed request. Pull-down
 * resets to page 1 and reloads, pull-up asks for the next page; a page-1 result replaces the list
 * and later pages append to it. page is the shared cursor: getData reads it and a failed request
 * moves it back one. Tapping an item opens BookListen2Activity for that book, and back or either
 * header button opens StudyDataActivity.
 */
package com.example.teduparent.Ui.Home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.BookDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Home.Adapter.BookAdapter;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorksActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.iv_back2)
    ImageView ivBack2;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.iv_hall)
    TextView ivHall;
    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged sees the new items.
     */
    private List<BookDto> bookDtos = new ArrayList<>();
    private BookAdapter bookAdapter;
    private int page = 1;

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_works;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor("#6279FE");
        bookAdapter = new BookAdapter(bookDtos);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(bookAdapter);
        // Ids are sent as strings, and the broadcast after starting the next screen carries
        // command 14, unlike the 13 sent on resume.
        bookAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("bookId", bookDtos.get(position).getBook_id() + "");
            bundle.putString("categoryId", bookDtos.get(position).getCategory_id() + "");
            bundle.putBoolean("works", true);
            startActivity(bundle, BookListen2Activity.class);
            Intent intent = new Intent("MusicService.ACTTION_CONTROL");
            intent.putExtra("command", 14);
            sendBroadcast(intent);
        });
        mRefreshLayout.setDirection(RefreshLayoutDirection.BOTH);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh() {
                // Incremented before the request; if the fetch fails, fail steps it back, e.g. 2
                // becomes 3 and returns to 2.
                page++;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // Captured so the callbacks judge the page actually requested, even if a later pull
        // changes the field meanwhile.
        int page = this.page;
        String sign;
        String time = System.currentTimeMillis() + "";
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        map.put("perPage", "12");
        map.put("page", page + "");
        // Pairs are joined as key=value with & in the sorted map's order, then the trailing & is
        // dropped, e.g. a=1&b=2& becomes a=1&b=2.
        Map<String, String> sorted = Util.sortByKeyAsc(map);
        StringBuilder param = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            param.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        param = new StringBuilder(param.substring(0, param.length() - 1));
        String str = "YOUR_SIGN_SECRET";
        // The secret is appended with no separator and the whole string is hashed; the same token,
        // time, page and perPage must go to getWorksList or the signature no longer matches them.
        sign = Util.md5Decode32(param + str);
        Api.HOMEAPI.getWorksList(Http.sessionId, sign, time, page + "", "12").enqueue(new CallBack<List<BookDto>>() {
            @Override
            public void success(List<BookDto> object) {
                if (mRefreshLayout.isRefreshing())
                    mRefreshLayout.setRefreshing(false);
                // Page 1 replaces the list and later pages append, so a refresh never duplicates
                // earlier items.
                if (page == 1)
                    bookDtos.clear();
                bookDtos.addAll(object);
                bookAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String code, String msg) {
                if (mRefreshLayout.isRefreshing())
                    mRefreshLayout.setRefreshing(false);
                // Only pages above 1 are rolled back, so a failed refresh leaves page at 1 and the
                // current items stay on screen.
                if (page > 1)
                    WorksActivity.this.page = page - 1;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this screen here; it opens
        // StudyDataActivity instead.
        startActivity(null,StudyDataActivity.class);
    }
    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command", 13);
        sendBroadcast(intent);
    }
    @OnClick({R.id.iv_hall, R.id.iv_back2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_hall:
                startActivity(null,StudyDataActivity.class);
                break;
            case R.id.iv_back2:
                startActivity(null,StudyDataActivity.class);
                break;
        }
    }

}
