/*
 * Shows a three-column grid of books loaded page by page, plus shortcuts to story and radio lists,
 * picture-book reading and the works screen. init wires the back arrow, the grid adapter over
 * bookDtos and the pull-down and pull-up listeners, then loads the first page. getData signs the
 * category, page size and page. Its callback replaces or extends bookDtos, and it rolls the page
 * field back when a later page fails. Both the back arrow and the system back button start
 * MainActivity.
 */
package com.example.teduparent.Ui.Home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.BookDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Home.Adapter.BookAdapter;
import com.example.teduparent.Ui.MainActivity;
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

public class StudyDataActivity extends BaseActivity {
    private String TAG = "StudyDataActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.ll_read)
    LinearLayout llRead;
    @BindView(R.id.ll_radio)
    LinearLayout llRadio;
    @BindView(R.id.ll_works)
    LinearLayout llWorks;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_right)
    TextView textView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    private BookAdapter bookAdapter;
    private List<BookDto> bookDtos = new ArrayList<>();
    /**
     * The page last requested. getData reads it once, when sending.
     */
    private int page = 1;
    /**
     * Every request in this class uses category 0, since nothing shown here changes this field.
     */
    private String categoryId = "0";

    @Override
    protected void init(Bundle savedInstanceState) {
        //设置标题
        setTitle("智慧图书馆");
        setRightText("我的作品");
        // The back arrow starts MainActivity, the same as the system back button below.
        ivBack.setOnClickListener(v -> {
            startActivity(null, MainActivity.class);
        });
        textView.setTextColor(Color.parseColor("#6279FE"));
        //设置状态栏颜色
        setStatusBarColor("#ffffff");
        bookAdapter = new BookAdapter(bookDtos);
        // The grid has three columns and 12 books per page, so a full page fills four rows.
        rv.setLayoutManager(new GridLayoutManager(StudyDataActivity.this, 3));
        rv.setAdapter(bookAdapter);
        bookAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            // BookActivity receives both ids as strings built from the tapped book.
            bundle.putString("bookId", "" + bookDtos.get(position).getBook_id());
            bundle.putString("categoryId", "" + bookDtos.get(position).getCategory_id());
            startActivity(bundle, BookActivity.class);
        });
        //设置是否可以下拉刷新
        mRefreshLayout.setDirection(RefreshLayoutDirection.BOTH);
        //设置下拉刷新/加载更多监听
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pull-down restarts from page 1, whose reply clears the grid.
                page = 1;
                getData(categoryId);
            }

            @Override
            public void onPullUpToRefresh() {
                // Pull-up moves to the next page before asking for it. On failure, getData's
                // callback steps it back.
                page++;
                getData(categoryId);
            }
        });
        getData(categoryId);
    }

    private void getData(String categoryId) {
        // Copied once so the callbacks see the page this request was sent for, even if a later
        // pull changes the field.
        int page = this.page;
        LogUtil.e(TAG, "categoryId:" + categoryId);
        String time = System.currentTimeMillis() + "";
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        map.put("category_id", categoryId);
        // The page size 12 is signed here and sent again as the last argument of getBookList, so
        // both must stay equal.
        map.put("perPage", "12");
        map.put("page", page + "");
        map = Util.sortByKeyAsc(map);
        Iterator it = map.entrySet().iterator();
        String sign = "";
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            sign += entry.getKey() + "=" + entry.getValue() + "&";
        }
        // The trailing & is cut before the fixed suffix is added. With five entries the string is
        // never empty.
        sign = sign.substring(0, sign.length() - 1) + "SDF2G1HRT2YU36N9M";
        sign = Util.md5Decode32(sign);
        Api.HOMEAPI.getBookList(Http.sessionId, sign, time, categoryId,
                page + "", "12").enqueue(new CallBack<List<BookDto>>() {
            @Override
            public void success(List<BookDto> data) {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // Page 1 replaces the grid and later pages append. page is the field as it
                // was when this request was sent.
                if (page == 1) {
                    bookDtos.clear();
                }
                bookDtos.addAll(data);
                bookAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String code, String err) {
                // No loading dialog is used in this class, so a failure only ends the refresh
                // animation and rolls back the page.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                if (page > 1) {
                    StudyDataActivity.this.page = page - 1;
                }
            }
        });
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    /**
     * Clicks on these four views arrive through StudyDataActivity_ViewBinding. The two list
     * shortcuts both open MusicListActivity and differ only in type and title.
     */
    @OnClick({R.id.ll_read, R.id.ll_radio, R.id.ll_works, R.id.tv_right})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
//            故事  MiKi姐姐讲故事
            case R.id.ll_works:
                bundle.putString("type", "1");
                bundle.putString("title", "MiKi姐姐讲故事");
                startActivity(bundle, MusicListActivity.class);
                break;
//            RMS电台
            case R.id.ll_radio:
                bundle.putString("type", "2");
                bundle.putString("title", "RMS电台");
                startActivity(bundle, MusicListActivity.class);
                break;
//            绘本阅读
            case R.id.ll_read:
                // Picture-book reading opens BookListActivity with category 0.
                bundle.putString("categoryId_book", "0");
                bundle.putString("title", "绘本阅读");
                startActivity(bundle, BookListActivity.class);
                break;
//            我的作品
            case R.id.tv_right:
                startActivity(null, WorksActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command", 13);
        sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so back never runs its default action here and starts MainActivity
        // instead.
        startActivity(null, MainActivity.class);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_study_data;
    }
}
