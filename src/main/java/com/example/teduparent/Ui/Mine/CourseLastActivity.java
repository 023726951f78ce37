/*
 * Lists the user's class-consumption records and plays a record's recording when it is tapped.
 * init binds CourseLastAdapter to CourseData and calls getData. getData signs the session token
 * and time and replaces CourseData with the server's list. A tap opens VideoActivity with the
 * record's vod_url, or shows a toast when that url is empty. Each resume also sends the same
 * control broadcast used by the other screens here.
 */
package com.example.teduparent.Ui.Mine;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.LastDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Home.VideoActivity;
import com.example.teduparent.Ui.Mine.Adapter.CourseLastAdapter;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CourseLastActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;

    private CourseLastAdapter courseLastAdapter;
    /**
     * Backing list shared with the adapter; each successful load replaces its contents.
     */
    private List<LastDto>CourseData = new ArrayList<>();

    @Override
    protected int getViewId() {
        return R.layout.activity_course_last;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("课时消耗明细");
        setStatusBarColor("#ffffff");
        courseLastAdapter = new CourseLastAdapter(CourseData);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(courseLastAdapter);
        courseLastAdapter.setAccurateClickListener((view, i) -> {
            // An empty vod_url means the class has no recording, so a toast is shown instead of
            // opening the player.
            if (CourseData.get(i).getVod_url().equals("")){
                showToast("该节课没有回放");
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("VideoUrl",CourseData.get(i).getVod_url());
                startActivity(bundle,VideoActivity.class);
            }
        });
        // Called only here, not in onResume, so the records are fetched once per activity
        // creation.
        getData();
    }

    private void getData() {
        String time = "" + System.currentTimeMillis();
        String sign;
        String param = "";
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        Iterator<Map.Entry<String, String>> iterator = Util.sortByKeyAsc(map).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            param += (entry.getKey() + "=" + entry.getValue() + "&");
        }

        // Removes the trailing '&' before the fixed suffix is appended and the string is hashed,
        // as in the other signed requests.
        param = param.substring(0, param.length() - 1);
        param += ("SIGN_KEY_PLACEHOLDER");
        sign = Util.md5Decode32(param);
        LogUtil.e("time:"+time);
        LogUtil.e("sign:"+sign);
        // No loading view is shown for this request. On failure only the message is logged, and
        // the list keeps whatever it held.
        Api.MINEAPI.courseConsume(Http.sessionId,sign,time).enqueue(new CallBack<List<LastDto>>() {
            @Override
            public void success(List<LastDto> dto) {
                // Clearing before addAll makes each load a replacement rather than an append.
                CourseData.clear();
                CourseData.addAll(dto);
                courseLastAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String code, String msg) {
                LogUtil.e(msg.toString());
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command",13);
        sendBroadcast(intent);
    }
}
