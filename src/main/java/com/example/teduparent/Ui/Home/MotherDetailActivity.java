/*
 * Shows one meeting-room guest chosen by position. The screen pages through the "list" guest
 * endpoint and collects the results in meetingGuestsDtos until the list reaches index, then fills
 * the image, name and description views. Each request is signed from its parameters and a
 * timestamp. The guest on screen is kept in meetingGuests, so the enter button can open that
 * guest's resource URL in WebViewActivity. Control commands go to the music control action when
 * the screen resumes and when it opens the web page.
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
import com.example.teduparent.Dto.MeetingGuestsDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.WebViewActivity;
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

/**
 * 会客厅嘉宾详情。index是嘉宾在meetingGuests("list")列表中的位置（首页的meeting_guests是这个列表的开头），
 * 逐页加载到index所在的那一页后显示该嘉宾；“进入会客厅”打开嘉宾的resource页面
 */
public class MotherDetailActivity extends BaseActivity {

    private String TAG = "MotherDetailActivity";
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;

    /**
     * Position in the list built up across all pages, not within a single page; 0 when the bundle
     * has no "index".
     */
    private int index;
    /**
     * Every page fetched so far, appended in request order, so index counts from the first guest
     * of page 1.
     */
    private List<MeetingGuestsDto> meetingGuestsDtos = new ArrayList<>();
    /**
     * Null until show runs; the enter button does nothing while it is null, for example after a
     * failed request.
     */
    private MeetingGuestsDto meetingGuests;

    @Override
    protected void onGetBundle(Bundle bundle) {
        index = bundle.getInt("index", 0);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mother_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("Lulu妈妈会客厅");
        setStatusBarColor("#ffffff");
        // Loading always starts at page 1 because index is counted from the start of the whole
        // list.
        getData(1);
    }

    private void getData(int page) {
        String time = System.currentTimeMillis() + "";
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        map.put("type", "list");
        map.put("page", page + "");
        Map<String, String> sorted = Util.sortByKeyAsc(map);
        String str = "";
        // Joins the entries as key=value pairs, each followed by '&', in the order
        // Util.sortByKeyAsc returns them; for example page=1 then time=5 gives "page=1&time=5&",
        // and the substring below drops the final '&'. The map always holds four entries here, so
        // that substring never gets a negative end.
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            str += entry.getKey() + "=" + entry.getValue() + "&";
        }
        // A fixed suffix is added before Util.md5Decode32; the same time string is both signed and
        // sent, so the map must keep the values the request below carries.
        String sign = Util.md5Decode32(str.substring(0, str.length() - 1) + "YOUR_SIGN_SECRET");
        showLoading();
        Api.HOMEAPI.meetingGuests("list", page + "", Http.sessionId, sign, time).enqueue(new CallBack<List<MeetingGuestsDto>>() {
            @Override
            public void success(List<MeetingGuestsDto> response) {
                dismissLoading();
                meetingGuestsDtos.addAll(response);
                // Example: with index 12 and pages of 10 guests, page 1 leaves 10 items, so page 2
                // is requested; after it the list holds 20 and guest 12 is shown. An empty page
                // means there are no more guests, so loading stops and nothing is shown.
                if (index < meetingGuestsDtos.size()) {
                    show(meetingGuestsDtos.get(index));
                } else if (response.size() != 0) {
                    getData(page + 1);
                }
            }

            @Override
            public void fail(String code, String msg) {
                // A failure ends the paging: no later page is requested and no guest is shown.
                LogUtil.e(TAG, msg);
                dismissLoading();
            }
        });
    }

    private void show(MeetingGuestsDto dto) {
        meetingGuests = dto;
        GlideUtil.loadPicture(dto.getImg(), ivImg);
        tvName.setText(dto.getName());
        tvDescribe.setText(dto.getDescribe());
    }

    @OnClick({R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_enter:
                // Ignores taps before a guest is shown, or when the guest's resource is an empty
                // string.
                if (meetingGuests == null || meetingGuests.getResource().equals("")) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("URL", meetingGuests.getResource());
                startActivity(bundle, WebViewActivity.class);
                // Command 14 goes out as the web page opens; onResume sends 13 when this screen
                // comes back.
                sendBroadcast(14);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, including the first one and the return from WebViewActivity.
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
