/*
 * Fetches the book detail once and builds the list of pages to play: all pages, or in works mode
 * only those named by the answer. Everything after that goes through show, which moves index,
 * records the page in read, updates the controls and restarts the audio through play. play
 * releases any previous player before creating a new one, so this activity holds at most one
 * MediaPlayer, and onDestroy releases the last one. index, pages and read are shared between the
 * buttons, the completion callback and submit.
 */
package com.example.teduparent.Ui.Home;

import android.content.Intent;
import android.media.MediaPlayer;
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
import com.library.utils.LogUtil;
import com.library.utils.glide.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Listens to a picture book page by page (book.detail): each page shows its picture and text and
 * plays its audio. Read to the last page, the reading is submitted as the child's work
 * (book.submitWorks, answer = the page numbers read, e.g. "1,2,3"). With works=true it plays the
 * submitted work instead: the pages of its answer, one after another.
 */
public class BookListen2Activity extends BaseActivity {
    private String TAG = "BookListen2Activity";
    @BindView(R.id.iv_page)
    ImageView ivPage;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.tv_pre)
    TextView tvPre;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private String bookId = "";
    /**
     * True when opened from tv_works. It hides submit and turns on automatic advance to the next
     * page.
     */
    private boolean works;
    private List<BookDetailDto.PageBean> pages = new ArrayList<>();
    /**
     * 1-based numbers of the pages read, in page order.
     */
    private TreeSet<Integer> read = new TreeSet<>();
    /**
     * The 0-based position in pages of the page on screen.
     */
    private int index;
    /**
     * The current player. It is null before the first page with audio and after release.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onGetBundle(Bundle bundle) {
        bookId = bundle.getString("bookId", "");
        works = bundle.getBoolean("works", false);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_book_listen2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(works ? "我的作品" : "听绘本");
        setStatusBarColor("#ffffff");
        getData();
    }

    private String getSign(Map<String, String> map) {
        StringBuilder param = new StringBuilder();
        for (Map.Entry<String, String> entry : Util.sortByKeyAsc(map).entrySet()) {
            param.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        return Util.md5Decode32(param.substring(0, param.length() - 1) + "YOUR_SIGN_SECRET");
    }

    private void getData() {
        String time = System.currentTimeMillis() + "";
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        map.put("book_id", bookId);
        showLoading();
        Api.HOMEAPI.getBookDetail(Http.sessionId, getSign(map), time, bookId).enqueue(new CallBack<BookDetailDto>() {
            @Override
            public void success(BookDetailDto data) {
                dismissLoading();
                setTitle(data.getTitle());
                pages.clear();
                // A null page list is treated as empty, so no page is shown.
                List<BookDetailDto.PageBean> list = data.getList() == null ? new ArrayList<>() : data.getList();
                if (works && data.getAnswer() != null && !data.getAnswer().equals("")) {
                    // Maps each answer entry to a page of the full list, so "1,3" plays pages 1
                    // and 3. Entries that are not all digits become 0 and are skipped, as are
                    // numbers past the end of the list.
                    for (String number : data.getAnswer().split(",")) {
                        int n = number.trim().matches("\\d+") ? Integer.parseInt(number.trim()) : 0;
                        if (n >= 1 && n <= list.size()) {
                            pages.add(list.get(n - 1));
                        }
                    }
                } else {
                    // Without works mode, or with an empty answer, every page plays in order, so
                    // position + 1 equals the page's number.
                    pages.addAll(list);
                }
                // With no pages, show is never called and the controls keep their layout state.
                if (!pages.isEmpty()) {
                    show(0);
                }
            }

            @Override
            public void fail(String code, String msg) {
                dismissLoading();
                showToast(msg);
            }
        });
    }

    private void show(int position) {
        index = position;
        // Outside works mode, position + 1 is the page's number in the book. The TreeSet keeps
        // each number once, in ascending order, however often the page is revisited.
        read.add(position + 1);
        BookDetailDto.PageBean page = pages.get(position);
        GlideUtil.loadPicture(page.getImg(), ivPage);
        tvContent.setText(page.getContent());
        tvPage.setText((position + 1) + "/" + pages.size());
        tvPre.setEnabled(position > 0);
        // These enabled states match the bounds that onViewClicked also checks.
        tvNext.setEnabled(position < pages.size() - 1);
        // Submit appears only on the last page and never in works mode. Pages move one step at a
        // time from 0, so reaching the last page of a 3-page book means read holds 1, 2 and 3.
        tvSubmit.setVisibility(!works && position == pages.size() - 1 ? View.VISIBLE : View.GONE);
        play(page.getAudio());
    }

    private void play(String url) {
        // Releasing the previous page's player stops its audio and keeps its completion callback
        // from firing.
        release();
        if (url == null || url.equals("")) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        // prepareAsync returns at once; playback starts from this listener when preparation
        // finishes.
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnCompletionListener(mp -> {
            // A work plays on by itself to its last page.
            if (works && index < pages.size() - 1) {
                show(index + 1);
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(TAG, "play " + url + ": " + e);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void submit() {
        StringBuilder answer = new StringBuilder();
        // Joins the TreeSet's numbers in ascending order with commas, so {1,2,3} gives "1,2,3".
        for (int number : read) {
            answer.append(answer.length() == 0 ? "" : ",").append(number);
        }
        String time = System.currentTimeMillis() + "";
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        map.put("book_id", bookId);
        // The answer is signed as well as sent, so both must use the same string.
        map.put("answer", answer.toString());
        showLoading();
        Api.HOMEAPI.submitWorks(Http.sessionId, getSign(map), time, bookId, answer.toString()).enqueue(new CallBack<String>() {
            @Override
            public void success(String data) {
                dismissLoading();
                showToast("提交成功");
                // Opens WorksActivity with no bundle and closes this screen.
                startActivity(null, WorksActivity.class);
                finish();
            }

            @Override
            public void fail(String code, String msg) {
                dismissLoading();
                showToast(msg);
            }
        });
    }

    @OnClick({R.id.tv_pre, R.id.tv_next, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pre:
                // This bound check repeats the buttons' enabled state.
                if (index > 0) {
                    show(index - 1);
                }
                break;
            case R.id.tv_next:
                if (index < pages.size() - 1) {
                    show(index + 1);
                }
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command", 14);
        sendBroadcast(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is paused, not released. onResume does not restart it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player before calling super, so the audio stops along with the activity.
        release();
        super.onDestroy();
    }
}
