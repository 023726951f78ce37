/*
 * Collects a child's Chinese and English names, age and English level, plus a course when the
 * caller passes is_offline "1", then submits them with a signed request. On start it fills the age
 * list locally and requests the level list, and the course list only in the is_offline case; a
 * picker dialog reads from these lists. Text watchers strip disallowed characters as the user
 * types, picker selections store indexes and ids in fields, and submitBabyInfo validates the names
 * and sends everything. Analytics events are sent on entry and after a successful submit, and
 * their results are ignored.
 */
package com.example.teduparent.Ui.Auth;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.CourseDto;
import com.example.teduparent.Dto.LoginCodeDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.MainActivity;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoStudentActivity extends BaseActivity {
    // 接口签名用的密钥
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    @BindView(R.id.et_name_china)
    EditText etNameChina;
    @BindView(R.id.et_name_english)
    EditText etNameEnglish;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.ll_age)
    LinearLayout llAge;
    @BindView(R.id.tv_base)
    TextView tvBase;
    @BindView(R.id.ll_base)
    LinearLayout llBase;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.ll_course)
    LinearLayout llCourse;
    /**
     * Rebuilt each time a picker opens, so it reads the lists as they are at that moment.
     */
    private OptionsPickerView pvOptions;
    /**
     * Labels for ages 3 to 12; position i stands for age i+3.
     */
    private List<String> Ages = new ArrayList<>();
    /**
     * Level labels as returned by the server; empty until that request succeeds.
     */
    private List<String> Bases = new ArrayList<>();
    /**
     * Course titles kept parallel to data: Courses.get(i) is data.get(i).getTitle(), since both
     * are filled from the same response.
     */
    private List<String> Courses = new ArrayList<>();
    private List<CourseDto> data = new ArrayList<>();
    /**
     * Picker index of the chosen age; the default 0 maps to age 3 when nothing is picked.
     */
    private int AgeIndex = 0;
    /**
     * Level value sent as en_level: the picker index plus one, so the first entry sends 1, which
     * is also the default.
     */
    private int BaseIndex = 1;
    /**
     * Stays empty, and is signed and sent empty, unless a course is picked.
     */
    private String CourseId = "";
    private String user_id = "0";

    private String is_offline="0";

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Falls back to "" here rather than to the field's initial "0".
        user_id = bundle.getString("user_id", "");
        is_offline = bundle.getString("is_offline", "0");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor("#ffffff");
        setTitle("宝贝信息");
        // Any value other than "0" shows the course row, while initData loads courses only for
        // exactly "1".
        if (is_offline.equals("0")){
            llCourse.setVisibility(View.GONE);
        }else {
            llCourse.setVisibility(View.VISIBLE);
        }
        initData();
        initListener();
        RmsEvents();
    }

    /**
     * The view event is sent without waiting for a result; both callbacks are empty, so a failure
     * changes nothing on screen.
     */
    private void RmsEvents() {
        // 上报进入宝贝信息页事件
        Api.AUTHAPI.RmsEvents("view_babyinfo", "parent", "1",Http.sessionId).enqueue(new CallBack<EmptyDto>() {
            public void success(EmptyDto response) {

            }

            @Override
            public void fail(String code, String msg) {

            }
        });
    }


    private void initListener() {
        // Filters by replacing the whole Editable after each change; typing "小a明" leaves "小明".
        etNameChina.addTextChangedListener(new TextWatcher() {
          public void afterTextChanged(Editable s) {
              String beforeText =   s.toString();
              String nowText = beforeText.replaceAll("[^\u4E00-\u9FA5]",""); // 去除非中文字符
              // The replace below would call this same watcher again if it stayed attached.
              etNameChina.removeTextChangedListener(this); // 先要移除监听才能再次赋值，切记
              s.replace(0, s.length(), nowText.trim()); // 赋值
              etNameChina.addTextChangedListener(this); // 赋值完成后重新增加监听
          }
          public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
          public void onTextChanged(CharSequence s, int start, int before, int count) { }
      });

        // The same pattern for Latin letters; spaces are removed too, so "Tom Lee" becomes
        // "TomLee".
        etNameEnglish.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String beforeText =   s.toString();
                String nowText = beforeText.replaceAll("[^a-zA-Z]",""); // 去除非英文字母
                etNameEnglish.removeTextChangedListener(this);// 先要移除监听才能再次赋值，切记
                s.replace(0, s.length(), nowText.trim()); // 赋值
                etNameEnglish.addTextChangedListener(this); // 赋值完成后重新增加监听
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });
    }

    private void initData() {
        Ages.clear();
        // Bounds 3 and 13 give ten entries, "3岁" through "12岁".
        for (int i = 3; i < 13; i++) {
            Ages.add(i + "岁");
        }
        if (is_offline.equals("1")){
            getData();
        }
        // The level request signs type, sdk_token and time, and passes the same values to
        // getBaseList.
        String time = (System.currentTimeMillis()) + "";
        String type = "en_level";
        Map<String, Object> Params = new HashMap<>();
        Params.put("type", type);
        Params.put("sdk_token", Http.sessionId);
        Params.put("time", time);
        String sortParam = "";
        for (Map.Entry<String, Object> entity : Util.sortByKeyAsc(Params).entrySet()) {
            String key = entity.getKey();
            String value = (String) entity.getValue();
            sortParam += (key + "=" + value + "&");
        }
        String sign = Util.md5Decode32(sortParam.substring(0, sortParam.length() - 1) + SIGN_KEY);
        Api.MINEAPI.getBaseList(type, Http.sessionId, sign, time).enqueue(new CallBack<List<String>>() {
            public void success(List<String> response) {
                // Replaces the list wholesale; an empty response leaves the level picker empty,
                // which the picker callback checks for.
                Bases.clear();
                Bases.addAll(response);
            }

            @Override
            public void fail(String type, String error) {
                showToast(error);
            }
        });
    }


    private void getData() {
        // Reads the token back from Hawk into Http.sessionId before signing, so the course request
        // uses the stored session.
        Http.sessionId = Hawk.get("sdk_token").toString();
        String time = (System.currentTimeMillis()) + "";
        Map<String, Object> Params = new HashMap<>();

        Params.put("sdk_token", Http.sessionId);
        Params.put("time", time);
        String sortParam = "";
        for (Map.Entry<String, Object> entity : Util.sortByKeyAsc(Params).entrySet()) {
            String key = entity.getKey();
            String value = (String) entity.getValue();
            sortParam += (key + "=" + value + "&");
        }
        String sign = Util.md5Decode32(sortParam.substring(0, sortParam.length() - 1) + SIGN_KEY);
        showLoading();
        Api.AUTHAPI.getColumnList(Http.sessionId, sign, time).enqueue(new CallBack<List<CourseDto>>() {
            @Override
            public void success(List<CourseDto> response) {
                dismissLoading();
                // data and Courses are rebuilt together so their indexes stay aligned.
                data.clear();
                data.addAll(response);

                Courses.clear();
                for (int i =0;i<response.size();i++){
                    Courses.add(response.get(i).getTitle());
                }
            }

            @Override
            public void fail(String type, String error) {
                // On failure only the spinner is dismissed; the course lists keep their previous
                // contents, which are empty the first time.
                dismissLoading();
            }
        });

    }


    @OnClick({R.id.ll_age, R.id.ll_base, R.id.tv_complete, R.id.ll_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_age:
                showPickerView("年龄");
                break;
            case R.id.ll_base:
                showPickerView("英语基础");
                break;
            case R.id.ll_course:
                showPickerView("课程选择");
                break;
            case R.id.tv_complete:
                submitBabyInfo();
                break;
        }
    }

    /**
     * Validates in order: the Chinese name must be present and at most 7 characters, then the
     * English name present and at most 16; the first failing check shows a toast and stops.
     */
    private void submitBabyInfo() {
        String student_nameChina = "" + etNameChina.getText().toString();
        String student_nameEnglish = "" + etNameEnglish.getText().toString();
        // Example: picker index 2 ("5岁") gives age 5.
        int student_age = AgeIndex + 3;
        int student_baseIndex = BaseIndex;
        if (student_nameChina.equals("")) {
            showToast("请输入宝贝中文名字");
            return;
        }
        if (student_nameChina.length()>7) {
            showToast("宝贝中文名字最多7个字");
            return;
        }
        if (student_nameEnglish.equals("")) {
            showToast("请输入宝贝英文名字");
            return;
        }
        if (student_nameEnglish.length()>16) {
            showToast("宝贝英文名字最多16个字");
            return;
        }
        String time = (System.currentTimeMillis()) + "";
        Map<String, Object> Params = new HashMap<>();
        Params.put("uid", user_id);
        // The Chinese name is URL-encoded before signing, and the same encoded form is passed to
        // babyInformation, so the signature covers exactly what is sent.
        Params.put("nickname_zh", Util.toURLEncoded(student_nameChina));
        Params.put("nickname_en", student_nameEnglish);
        Params.put("time", time);
        Params.put("en_level", student_baseIndex + "");
        Params.put("age", student_age + "");
        // column_id is always signed and sent, as "" when no course was picked.
        Params.put("column_id", CourseId);
        Params.put("sdk_token", Http.sessionId);

        String sortParam = "";
        for (Map.Entry<String, Object> entity : Util.sortByKeyAsc(Params).entrySet()) {
            String key = entity.getKey();
            String value = (String) entity.getValue();
            sortParam += (key + "=" + value + "&");
        }
        String sign = Util.md5Decode32(sortParam.substring(0, sortParam.length() - 1) + SIGN_KEY);
        showLoading();
        // The eight signed values are passed alongside sign in a different order; each argument
        // must equal its map entry for the signature to match.
        Api.AUTHAPI.babyInformation(CourseId, "" + student_age, "" + student_baseIndex, Http.sessionId,user_id, Util.toURLEncoded(student_nameChina), student_nameEnglish, sign, time).enqueue(new CallBack<LoginCodeDto>() {
            public void success(LoginCodeDto response) {
                dismissLoading();

                // 上报提交宝贝信息事件
                Api.AUTHAPI.RmsEvents("click_babyinfo", "parent", "1",Http.sessionId).enqueue(new CallBack<EmptyDto>() {
                    public void success(EmptyDto response) {

                    }

                    @Override
                    public void fail(String code, String msg) {

                    }
                });
                startActivity(null, MainActivity.class);
            }

            @Override
            public void fail(String type, String error) {
                showToast(error);
                dismissLoading();
            }
        });
    }

    /**
     * type sets the dialog title, the list shown and the branch taken on confirm; any title other
     * than the age and level titles is handled as the course picker.
     */
    private void showPickerView(String type) {
        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (type.equals("年龄")) {
                    // Stores the raw index, and the label is read from the same position, so the
                    // stored age always matches the text shown.
                    AgeIndex = options1;
                    tvAge.setText(Ages.get(options1));
                } else if (type.equals("英语基础")) {
                    // An empty list (its request failed) has no entry to pick.
                    if (Bases.isEmpty()) return;
                    tvBase.setText(Bases.get(options1));
                    // Stored one-based to match en_level; picking the third entry sends 3.
                    BaseIndex = options1+1;
                } else if (!Courses.isEmpty()) {
                    tvCourse.setText(Courses.get(options1));
                    // The id comes from the parallel data list at the same index as the title.
                    CourseId =data.get(options1).getId();
                }
            }
        })
                .setCancelColor(Color.parseColor("#CCCCCC"))
                .setSubmitColor(Color.parseColor("#FFB022"))
                .setTitleText(type)
                .setDividerColor(Color.parseColor("#C3C3C3"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setContentTextSize(20)
                .build();

        if (type.equals("年龄")) {
            pvOptions.setPicker(Ages);//添加数据源
            // Preselects the third entry, index 2, which is "5岁" for ages.
            pvOptions.setSelectOptions(2);
        } else if (type.equals("英语基础")) {
            pvOptions.setPicker(Bases);//添加数据源
            pvOptions.setSelectOptions(2);
        } else {
            // The course picker opens with no preset position.
            pvOptions.setPicker(Courses);//添加数据源
        }

        pvOptions.show();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_info_student;
    }

}
