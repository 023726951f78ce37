/*
 * Shows the entries of one textbook column and lets the user switch columns through a one-level
 * picker. init builds the list, then getData loads every column into data and its titles into
 * courses, while getDataDetail loads the entries of the starting column into dataDetail. A picker
 * choice sets the title, sends the chosen column through upDate and reloads the entries. Every
 * request is signed the same way: the parameters are joined as key=value pairs, a fixed suffix is
 * appended, and the result is hashed with Util.md5Decode32. Opening an entry's game or preview
 * broadcasts command 14, and each resume broadcasts command 13.
 */
package com.example.teduparent.Ui.Home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.CourseDetailDto;
import com.example.teduparent.Dto.CourseDto;
import com.example.teduparent.Dto.HomeDto;
import com.example.teduparent.Dto.InfoDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Home.Adapter.TextBookAdapter;
import com.example.teduparent.Ui.WebViewActivity;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TextBookActivity extends BaseActivity {
    private String TAG = "TextBookActivity";
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Filled together with courses by getData, so the index the user picks in courses addresses
     * the same column in data.
     */
    private List<CourseDto> data = new ArrayList<>();
    /**
     * The adapter keeps this instance, so it is refilled in place and never reassigned.
     */
    private List<CourseDetailDto> dataDetail = new ArrayList<>();
    private TextBookAdapter textBookAdapter;
    /**
     * Item passed in under the key "study"; only its id is used, as the column loaded first.
     */
    private HomeDto.StudyBean study;
    private List<String> courses = new ArrayList<>();
    /**
     * 条件选择器
     */
    private OptionsPickerView pvOptions;

    @Override
    protected int getViewId() {
        return R.layout.activity_text_book;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        study = (HomeDto.StudyBean) bundle.getSerializable("study");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("教材详情");
        textBookAdapter = new TextBookAdapter(dataDetail);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(textBookAdapter);
        // The listener receives the clicked child view id and the adapter position, and each
        // branch reads dataDetail at that position.
        textBookAdapter.setAccurateClickListener((viewId, position) -> {
            Bundle bundle = new Bundle();
            switch (viewId) {
                case R.id.tv_studyAfter:
                    // An is_game of "0" stops with a toast before anything opens; any other value
                    // opens mobile_game in WebViewActivity with gone set to true.
                    if (dataDetail.get(position).getIs_game().equals("0")) {
                        showToast("该教材暂无课后巩固");
                        return;
                    }
                    bundle.putString("URL", dataDetail.get(position).getMobile_game());
                    bundle.putBoolean("gone", true);
                    startActivity(bundle, WebViewActivity.class);
                    sendBroadcast(14);
                    break;
                case R.id.tv_studyPre:
                    // An empty ready URL stops with a toast; otherwise VideoActivity gets only
                    // VideoUrl and share false, so it has no list extras and plays that single URL
                    // with the share icon hidden.
                    if (dataDetail.get(position).getBef_aft_video().getReady().equals("")) {
                        showToast("该教材暂无预习视频");
                        return;
                    }
                    bundle.putString("VideoUrl", dataDetail.get(position).getBef_aft_video().getReady());
                    bundle.putBoolean("share", false);
                    startActivity(bundle, VideoActivity.class);
                    sendBroadcast(14);
                    break;
                default:
                    break;
            }
        });
        // Both requests run at once, but getData writes Http.sessionId before it enqueues, so the
        // detail request issued next already signs with the stored token.
        getData();
        getDataDetail(study.getId() + "");
    }

    /**
     * Loads the entries of one column and replaces dataDetail with them; it runs at start and
     * after each picker choice.
     */
    private void getDataDetail(String column_id) {
        String time = System.currentTimeMillis() + "";
        String itemSign = "";
        Map<String, String> itemMap = new HashMap<>();
        itemMap.put("sdk_token", Http.sessionId);
        itemMap.put("time", time);
        itemMap.put("column_id", column_id);
        Map<String, String> map = Util.sortByKeyAsc(itemMap);
        Iterator iterator = map.entrySet().iterator();
        // Entries are joined in the order of the returned map; with column_id=5, sdk_token=abc,
        // time=1000 in that order the loop builds "column_id=5&sdk_token=abc&time=1000&".
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            itemSign = itemSign + entry.getKey() + "=" + entry.getValue() + "&";
        }
        // The substring drops the trailing ampersand; the map always holds entries here, so the
        // string is never empty. The time and token hashed here are the same values passed to
        // getColumnDetail.
        String sign = Util.md5Decode32(itemSign.substring(0, itemSign.length() - 1) + "YOUR_SIGN_KEY");
        showLoading();
        Api.AUTHAPI.getColumnDetail(Http.sessionId, sign, time, column_id).enqueue(new CallBack<List<CourseDetailDto>>() {
            @Override
            public void success(List<CourseDetailDto> courseDetailDtos) {
                dismissLoading();
                // An empty result leaves the previous title in place while the list below is still
                // cleared.
                if (!courseDetailDtos.isEmpty()) {
                    tvTitle2.setText("当前教材：" + courseDetailDtos.get(0).getCourse_title());
                }
                dataDetail.clear();
                dataDetail.addAll(courseDetailDtos);
                textBookAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String code, String msg) {
                // A failure only hides the loading view and keeps the entries already shown.
                dismissLoading();
            }
        });
    }

    @OnClick({R.id.tv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_switch:
                showPickerView();
                break;
        }
    }

    /**
     * Picker rows come from courses, so the picker has no rows until getData has succeeded.
     */
    private void showPickerView() {// 弹出选择器
        //条件选择器初始化
        pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            tvTitle2.setText("当前教材：" + data.get(options1).getTitle());
            // The chosen index options1 addresses data; upDate's result is not waited for, and the
            // entries reload at once.
            upDate(data.get(options1).getId());
            getDataDetail(data.get(options1).getId());
        })
                .setCancelColor(Color.parseColor("#6279FE"))//取消按钮颜色
                .setSubmitColor(Color.parseColor("#6279FE"))//确定按钮颜色
                .setTitleText("当前教材")//标题文字
                .setDividerColor(Color.parseColor("#C3C3C3"))//设置分割线的颜色
                .setTextColorCenter(Color.parseColor("#333333"))//设置选中项的颜色
                .setContentTextSize(20)//字体大小
                .build();
        pvOptions.setPicker(courses);//一级选择器
        // An even count selects the lower of the two middle rows and an odd count the middle one:
        // 4 titles select index 1, 5 select index 2, and an empty list selects 0.
        if (courses.size() >= 2 && courses.size() % 2 == 0) {
            pvOptions.setSelectOptions(courses.size() / 2 - 1);
        } else {
            pvOptions.setSelectOptions(courses.size() / 2);
        }
        pvOptions.show();
    }

    /**
     * Sends the chosen column with the uid stored in Hawk, signed over uid, sdk_token, time and
     * column_id; success is ignored and failure is only logged.
     */
    private void upDate(String column_id) {
        String time = System.currentTimeMillis() + "";
        String itemSign = "";
        Map<String, String> itemMap = new HashMap<>();
        // Calling toString on the Hawk value requires a uid to be stored before this runs.
        itemMap.put("uid", Hawk.get("uid").toString());
        itemMap.put("sdk_token", Http.sessionId);
        itemMap.put("time", time);
        itemMap.put("column_id", column_id);
        Map<String, String> map = Util.sortByKeyAsc(itemMap);
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            itemSign = itemSign + entry.getKey() + "=" + entry.getValue() + "&";
        }
        String sign = Util.md5Decode32(itemSign.substring(0, itemSign.length() - 1) + "YOUR_SIGN_KEY");
        Api.MINEAPI.updateBabyInformation2(Hawk.get("uid").toString(), column_id, Http.sessionId, sign, time).enqueue(new CallBack<InfoDto>() {
            @Override
            public void success(InfoDto infoDto) {

            }

            @Override
            public void fail(String code, String msg) {
                LogUtil.e(msg.toString());
            }
        });
    }




    private void getData() {
        // Copies the stored sdk_token into the shared Http.sessionId that every signed request in
        // this class reads.
        Http.sessionId = Hawk.get("sdk_token").toString();
        String time = System.currentTimeMillis() + "";
        String itemSign = "";
        Map<String, String> itemMap = new HashMap<>();
        itemMap.put("sdk_token", Http.sessionId);
        itemMap.put("time", time);
        Map<String, String> map = Util.sortByKeyAsc(itemMap);
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            itemSign = itemSign + entry.getKey() + "=" + entry.getValue() + "&";
        }
        String sign = Util.md5Decode32(itemSign.substring(0, itemSign.length() - 1) + "YOUR_SIGN_KEY");
        showLoading();
        Api.AUTHAPI.getColumnList(Http.sessionId, sign, time).enqueue(new CallBack<List<CourseDto>>() {
            @Override
            public void success(List<CourseDto> courseDtos) {
                dismissLoading();
                data.clear();
                data.addAll(courseDtos);
                // courses is rebuilt in the same order as data so picker indexes stay aligned.
                courses.clear();
                for (int i = 0; i < courseDtos.size(); i++) {
                    courses.add(courseDtos.get(i).getTitle());
                }
            }

            @Override
            public void fail(String code, String msg) {
                LogUtil.e(TAG, msg);
                dismissLoading();
            }
        });

    }

    // 向音乐服务发送控制命令
    private void sendBroadcast(int command) {
        // Overloads Activity.sendBroadcast by taking only the command number, which the intent
        // carries as the "command" extra.
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command", command);
        sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen broadcasts command 13 on the same action.
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command", 13);
        sendBroadcast(intent);
    }
}
