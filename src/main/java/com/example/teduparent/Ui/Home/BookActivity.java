/*
 * Loads one book's detail with a signed request and, when it arrives, fills in the cover, title
 * and page count. The works button is shown only when the answer field is non-empty. bookId and
 * categoryId come from the bundle. categoryId may be filled in from the response, so the buttons
 * pass on whatever value it holds at the moment they are tapped. Every resume broadcasts a
 * music-control intent.
 */
package com.example.teduparent.Ui.Home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.BookDetailDto;
import com.example.teduparent.R;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.glide.GlideUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A picture book (book.detail): its cover, title and page count. It opens the book in
 * BookListen2Activity, the child's submitted work there when there is one, and more books of its
 * category in BookListActivity.
 */
public class BookActivity extends BaseActivity {
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_bookTitle)
    TextView tvBookTitle;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_works)
    TextView tvWorks;
    /**
     * Stays empty when the bundle lacks bookId, and is then still sent and signed as book_id.
     */
    private String bookId = "";
    /**
     * HomeFragment sends only bookId; the category then comes with the book's detail.
     */
    private String categoryId = "";

    @Override
    protected void onGetBundle(Bundle bundle) {
        bookId = bundle.getString("bookId", "");
        categoryId = bundle.getString("categoryId", "");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_book;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("绘本详情");
        setStatusBarColor("#ffffff");
        getData();
    }

    private void getData() {
        // The same time string goes into both the signed map and the request, so the signature
        // covers exactly the value that is sent.
        String time = System.currentTimeMillis() + "";
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        map.put("book_id", bookId);
        StringBuilder param = new StringBuilder();
        // Joins the key=value pairs in the order Util.sortByKeyAsc returns them, each followed by
        // '&'. The substring below drops the final '&', so pairs a=1 and b=2 become "a=1&b=2"
        // before the fixed suffix is added and the result is hashed.
        for (Map.Entry<String, String> entry : Util.sortByKeyAsc(map).entrySet()) {
            param.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        String sign = Util.md5Decode32(param.substring(0, param.length() - 1) + "YOUR_SIGN_SECRET");
        showLoading();
        // Http.sessionId is sent as its own parameter and is also part of the signature.
        Api.HOMEAPI.getBookDetail(Http.sessionId, sign, time, bookId).enqueue(new CallBack<BookDetailDto>() {
            @Override
            public void success(BookDetailDto data) {
                dismissLoading();
                // categoryId is taken from the book only when the caller gave none, so a category
                // passed in by BookListActivity is kept.
                if (categoryId.equals("")) {
                    categoryId = data.getCategory_id() + "";
                }
                setTitle(data.getTitle());
                tvBookTitle.setText(data.getTitle());
                // A null page list counts as zero pages. A list of 5 pages shows 共5页.
                tvCount.setText("共" + (data.getList() == null ? 0 : data.getList().size()) + "页");
                GlideUtil.loadPicture(data.getImg(), ivCover);
                // A null or empty answer means no work exists yet. tvWorks is then GONE and cannot
                // be tapped.
                boolean hasWork = data.getAnswer() != null && !data.getAnswer().equals("");
                tvWorks.setVisibility(hasWork ? View.VISIBLE : View.GONE);
            }

            @Override
            public void fail(String code, String msg) {
                dismissLoading();
                showToast(msg);
            }
        });
    }

    @OnClick({R.id.tv_start, R.id.tv_works, R.id.tv_more})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_start:
            // Both buttons open BookListen2Activity on this book. The works flag is true only for
            // tv_works, which makes that screen play the submitted answer instead of the whole
            // book.
            case R.id.tv_works:
                bundle.putString("bookId", bookId);
                bundle.putString("categoryId", categoryId);
                bundle.putBoolean("works", view.getId() == R.id.tv_works);
                startActivity(bundle, BookListen2Activity.class);
                break;
            case R.id.tv_more:
                // categoryId can still be empty if the detail has not arrived yet. "0" then opens
                // the list on its 全部 tab.
                bundle.putString("categoryId_book", categoryId.equals("") ? "0" : categoryId);
                bundle.putString("title", "绘本阅读");
                startActivity(bundle, BookListActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A book screen: its callers pause the background music for it (command 14).
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command", 14);
        sendBroadcast(intent);
    }
}
