/*
 * Shows a tabbed, paged grid of books. init sets up the adapter, the tab listener and two-way
 * refresh, then starts the category request and the first page request together. categoryId and
 * page are shared state: tab changes and pulls rewrite them before each getData. Page 1 results
 * replace the list and later pages are added to it. Tapping a book opens BookActivity with its id
 * and category.
 */
package com.example.teduparent.Ui.Home;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.BookDto;
import com.example.teduparent.Dto.CategoryDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Home.Adapter.BookAdapter;
import com.example.teduparent.Utils.Util;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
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
 * Picture books by category: the categories (book.category) as tabs after "全部" (category 0), and
 * the chosen category's books (book.list) in a grid, 12 a page.
 */
public class BookListActivity extends BaseActivity {
    private String TAG = "BookListActivity";
    @BindView(R.id.stl)
    SegmentTabLayout stl;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    private BookAdapter bookAdapter;
    private List<BookDto> bookDtos = new ArrayList<>();
    private List<CategoryDto> categoryDtos = new ArrayList<>();
    /**
     * Pages are numbered from 1. A tab change or a pull-down resets page to 1, and a pull-up
     * raises it.
     */
    private int page = 1;
    /**
     * "0" selects the 全部 tab. Any other value is a CategoryDto id as text, taken from the bundle
     * or from the chosen tab.
     */
    private String categoryId = "0";
    private String title = "";

    @Override
    protected void onGetBundle(Bundle bundle) {
        categoryId = bundle.getString("categoryId_book", "0");
        title = bundle.getString("title", "");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_book_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(title);
        setStatusBarColor("#ffffff");
        bookAdapter = new BookAdapter(bookDtos);
        // With three columns, a full page of 12 books fills four rows.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(bookAdapter);
        bookAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            // The position indexes bookDtos, the same list the adapter shows.
            bundle.putString("bookId", bookDtos.get(position).getBook_id() + "");
            bundle.putString("categoryId", bookDtos.get(position).getCategory_id() + "");
            startActivity(bundle, BookActivity.class);
        });
        stl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 is the added 全部 tab, so tab n maps to categoryDtos entry n-1. Tab 2, for
                // example, takes the second category's id.
                categoryId = position == 0 ? "0" : categoryDtos.get(position - 1).getId() + "";
                page = 1;
                getData();
            }

            @Override
            public void onTabReselect(int position) {
            }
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
                // Asks for the next page. In success, a page other than 1 is added to the end of
                // the list.
                page++;
                getData();
            }
        });
        getTitleData();
        getData();
    }

    /**
     * Builds the sign value from the sorted pairs plus a fixed suffix. The map must not be empty:
     * with no entries param is empty and substring(0, -1) throws.
     */
    private String getSign(Map<String, String> map) {
        StringBuilder param = new StringBuilder();
        for (Map.Entry<String, String> entry : Util.sortByKeyAsc(map).entrySet()) {
            param.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        return Util.md5Decode32(param.substring(0, param.length() - 1) + "YOUR_SIGN_SECRET");
    }

    private void getTitleData() {
        String time = System.currentTimeMillis() + "";
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        Api.HOMEAPI.getBookTitle(Http.sessionId, getSign(map), time).enqueue(new CallBack<List<CategoryDto>>() {
            @Override
            public void success(List<CategoryDto> data) {
                categoryDtos.clear();
                categoryDtos.addAll(data);
                // One extra slot holds 全部 ahead of the categories, so 4 categories make 5 tabs.
                String[] titles = new String[categoryDtos.size() + 1];
                titles[0] = "全部";
                int current = 0;
                for (int i = 0; i < categoryDtos.size(); i++) {
                    titles[i + 1] = categoryDtos.get(i).getTitle();
                    // Picks the tab whose id matches the incoming categoryId, so "more" from a
                    // book lands on its category. With no match, current stays 0, the 全部 tab.
                    if (categoryId.equals(categoryDtos.get(i).getId() + "")) {
                        current = i + 1;
                    }
                }
                stl.setTabData(titles);
                stl.setCurrentTab(current);
            }

            @Override
            public void fail(String code, String msg) {
                LogUtil.e(TAG, msg);
            }
        });
    }

    private void getData() {
        String time = System.currentTimeMillis() + "";
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        map.put("category_id", categoryId);
        // perPage and page are signed as well as sent. The values in the map must match those
        // passed to getBookList, or the signature will not match the request.
        map.put("perPage", "12");
        map.put("page", page + "");
        // page is copied before the call so that the callback checks the page this request asked
        // for, even if page changes in the meantime.
        int requested = page;
        Api.HOMEAPI.getBookList(Http.sessionId, getSign(map), time, categoryId, page + "", "12").enqueue(new CallBack<List<BookDto>>() {
            @Override
            public void success(List<BookDto> data) {
                // Ends the refresh indicator when a pull started this load.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // Page 1 replaces the list and other pages are added to it, so pages 1 and 2 give
                // up to 24 books.
                if (requested == 1) {
                    bookDtos.clear();
                }
                bookDtos.addAll(data);
                bookAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String code, String msg) {
                // On failure the list keeps what it already had, and the error is only logged.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                LogUtil.e(TAG, msg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        // Sends command 13 on the same action for which the book screens send 14.
        intent.putExtra("command", 13);
        sendBroadcast(intent);
    }
}
