/*
 * Edits a child's profile. init reads uid from Hawk and starts two independent requests, for the
 * English-level labels and for the child's info; both callbacks call showBase, so the level label
 * appears in either arrival order. Every request signs a map built by params plus its own keys,
 * and those keys must carry the same values passed to the API call. save checks both names,
 * resends sex and avatar as loaded, and closes the screen on success.
 */
package com.example.teduparent.Ui.Mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.InfoDto;
import com.example.teduparent.R;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.glide.GlideUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宝贝信息：读取（childrenInfo）后可改中英文名和英语基础，保存用 updateBabyInformation。
 * 性别和头像按读到的原样提交。
 */
public class InfoActivity extends BaseActivity {
    /**
     * Appended after the sorted parameters in sign; changing it changes every signature this
     * activity sends.
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.et_name_china)
    EditText etNameChina;
    @BindView(R.id.et_name_english)
    EditText etNameEnglish;
    @BindView(R.id.tv_base)
    TextView tvBase;

    /**
     * Rebuilt on each tap of ll_base, so only the latest picker is kept here.
     */
    private OptionsPickerView pvOptions;
    /**
     * Level labels in server order: index i holds level i+1. getBaseList fills it.
     */
    private List<String> Bases = new ArrayList<>();
    /**
     * en_level，从1开始，对应 Bases 的第 BaseIndex-1 项
     */
    private int BaseIndex = 0;
    /**
     * Read from Hawk in init; init assumes a uid is stored, since toString is called on the
     * result.
     */
    private String uid;
    /**
     * Stays null until childrenInfo succeeds; while null, save sends no sex or headimgurl.
     */
    private InfoDto info;

    @Override
    protected int getViewId() {
        return R.layout.activity_info;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("宝贝信息");
        setStatusBarColor("#ffffff");
        tvRight.setText("保存");
        tvRight.setTextColor(Color.parseColor("#6279FE"));
        tvRight.setOnClickListener(view -> save());
        uid = Hawk.get("uid").toString();
        // The two requests run concurrently; calling showBase from each callback covers either
        // finishing order.
        getBaseList();
        getData();
    }

    /**
     * Joins key=value pairs in ascending key order with &, drops the trailing &, appends SIGN_KEY
     * and returns Util.md5Decode32 of the result. Example: {time=5, sdk_token=ab} gives
     * "sdk_token=ab&time=5" plus the key. The map always holds the two params keys; an empty one
     * would make substring(0, -1) throw.
     */
    private String sign(Map<String, String> map) {
        String param = "";
        for (Map.Entry<String, String> entry : Util.sortByKeyAsc(map).entrySet()) {
            param += entry.getKey() + "=" + entry.getValue() + "&";
        }
        return Util.md5Decode32(param.substring(0, param.length() - 1) + SIGN_KEY);
    }

    /**
     * Callers must pass this same time string to the API call, so the signed time and the sent
     * time agree.
     */
    private Map<String, String> params(String time) {
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        return map;
    }

    private void getBaseList() {
        String time = System.currentTimeMillis() + "";
        Map<String, String> map = params(time);
        map.put("type", "en_level");
        // "en_level" is both signed as type and passed as the first argument; the two must stay
        // equal.
        Api.MINEAPI.getBaseList("en_level", Http.sessionId, sign(map), time).enqueue(new CallBack<List<String>>() {
            @Override
            public void success(List<String> dto) {
                // Replaces rather than appends, so a repeated call does not duplicate the labels.
                Bases.clear();
                Bases.addAll(dto);
                showBase();
            }

            @Override
            public void fail(String code, String msg) {
                LogUtil.e(msg);
            }
        });
    }

    private void getData() {
        String time = System.currentTimeMillis() + "";
        Map<String, String> map = params(time);
        map.put("uid", uid);
        showLoading();
        Api.MINEAPI.childrenInfo(uid, Http.sessionId, sign(map), time).enqueue(new CallBack<InfoDto>() {
            @Override
            public void success(InfoDto dto) {
                dismissLoading();
                info = dto;
                GlideUtil.loadPicture(dto.getHeadimgurl(), ivAvatar, R.mipmap.avatar);
                etNameChina.setText(dto.getNickname_zh());
                etNameEnglish.setText(dto.getNickname_en());
                // en_level is 1-based: a value of 2 shows Bases.get(1).
                BaseIndex = dto.getEn_level();
                showBase();
            }

            @Override
            public void fail(String code, String msg) {
                dismissLoading();
                showErrorMsg(code, msg);
            }
        });
    }

    /**
     * Does nothing until the level is known and Bases covers it; for example, BaseIndex 3 with
     * only 2 labels leaves the text unchanged.
     */
    private void showBase() {
        if (BaseIndex > 0 && BaseIndex <= Bases.size()) {
            tvBase.setText(Bases.get(BaseIndex - 1));
        }
    }

    @OnClick(R.id.ll_base)
    public void onViewClicked(View view) {
        pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // options1 is the 0-based row chosen, stored as the 1-based level: row 0 becomes level
            // 1.
            BaseIndex = options1 + 1;
            tvBase.setText(Bases.get(options1));
        })
                .setCancelColor(Color.parseColor("#CCCCCC"))
                .setSubmitColor(Color.parseColor("#FFB022"))
                .setTitleText("英语基础")
                .setDividerColor(Color.parseColor("#C3C3C3"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(Bases);
        // Preselects the current level's row; an unknown level of 0 clamps to the first row.
        pvOptions.setSelectOptions(Math.max(BaseIndex - 1, 0));
        pvOptions.show();
    }

    private void save() {
        String nameChina = etNameChina.getText().toString();
        String nameEnglish = etNameEnglish.getText().toString();
        // The Chinese name is checked before the English one, so only the first missing name is
        // reported.
        if (nameChina.equals("")) {
            showToast("请输入宝贝中文名字");
            return;
        }
        if (nameEnglish.equals("")) {
            showToast("请输入宝贝英文名字");
            return;
        }
        // 与 InfoStudentActivity 相同：中文名URL编码后签名并提交
        String nicknameZh = Util.toURLEncoded(nameChina);
        // With info not yet loaded, both values stay null, are left out of the signed map and are
        // passed as null to the call.
        String sex = info == null ? null : info.getSex();
        String headimgurl = info == null ? null : info.getHeadimgurl();
        String time = System.currentTimeMillis() + "";
        Map<String, String> map = params(time);
        map.put("uid", uid);
        map.put("nickname_zh", nicknameZh);
        map.put("nickname_en", nameEnglish);
        // If neither childrenInfo nor the picker has set a level, "0" is sent.
        map.put("en_level", BaseIndex + "");
        if (sex != null) {
            map.put("sex", sex);
        }
        if (headimgurl != null) {
            map.put("headimgurl", headimgurl);
        }
        showLoading();
        // The arguments must carry the same values as the signed map, including the encoded
        // Chinese name.
        Api.MINEAPI.updateBabyInformation(uid, nicknameZh, nameEnglish, BaseIndex + "", sex, headimgurl, Http.sessionId, sign(map), time)
                .enqueue(new CallBack<InfoDto>() {
                    @Override
                    public void success(InfoDto dto) {
                        dismissLoading();
                        showToast("保存成功");
                        finish();
                    }

                    @Override
                    public void fail(String code, String msg) {
                        dismissLoading();
                        showErrorMsg(code, msg);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so this broadcast with command 13 is sent each
        // time the screen comes back to the front.
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command", 13);
        sendBroadcast(intent);
    }
}
