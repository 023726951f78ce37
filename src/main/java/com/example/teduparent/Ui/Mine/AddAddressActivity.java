/*
 * Lets the user add a new delivery address, or edit or delete an existing one. The bundle's "add"
 * flag picks the mode; in edit mode the AddressDto fills the form and supplies the region codes
 * and id. init() fills three index-aligned name lists from LocationUtils and builds a
 * province/city/district picker; the picker's choice sets the codes and the area text that add()
 * and edit() read. Each save or delete call signs its parameters (sorted key=value pairs plus a
 * fixed suffix, MD5-hashed) and shows loading. On success it finishes the screen; on failure it
 * shows the server message.
 */
package com.example.teduparent.Ui.Mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.AddressDto;
import com.example.teduparent.Dto.AreaDto;
import com.example.teduparent.Dto.CityDto;
import com.example.teduparent.Dto.ProvinceDto;
import com.example.teduparent.R;
import com.example.teduparent.Utils.LocationUtils;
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

public class AddAddressActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.rl_default)
    RelativeLayout rlDefault;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.iv_address)
    ImageView ivAddress;
    /**
     * Mode flag from the bundle, false when absent. When true, the delete button is hidden and the
     * save button calls add().
     */
    private boolean add;
    /**
     * The address being edited. It is read only in edit mode, where init() dereferences it, so
     * edit mode needs it in the bundle.
     */
    private AddressDto addressDto;

    @Override
    protected void onGetBundle(Bundle bundle) {
        add = bundle.getBoolean("add", false);
        addressDto = (AddressDto) bundle.getSerializable("addressDto");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_add_address;
    }


    /**
     * Region text; validation treats null or empty as no region chosen. In add mode this blocks
     * saving until the picker has been used.
     */
    private String area;
    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor("#ffffff");
        if (add) {
            tvDelete.setVisibility(View.GONE);
            setTitle("新增收货地址");
        } else {
            setTitle("编辑收货地址");
            tvDelete.setVisibility(View.VISIBLE);
            etName.setText(addressDto.getConsignee());
            etPhone.setText(addressDto.getPhone());
            tvArea.setText(LocationUtils.getAreaName(addressDto.getArea(), this));
            etAddress.setText(addressDto.getAddress());
            // The default flag is held only as the checkmark's visibility: is_default 1 shows it,
            // and add() and edit() read it back from there.
            if (addressDto.getIs_default() == 1) {
                ivAddress.setVisibility(View.VISIBLE);
            } else {
                ivAddress.setVisibility(View.GONE);
            }
            // These codes, the id and area are what edit() and delete() send, so editing without
            // touching the picker keeps the stored region.
            provinceCode = addressDto.getProvince();
            cityCode = addressDto.getCity();
            areaCode = addressDto.getArea();
            // id is the numeric id as a string; for example, 42 becomes "42".
            id = addressDto.getId() + "";
            area=LocationUtils.getAreaName(addressDto.getArea(), this);
        }

        tvRight.setText("保存");
        tvRight.setTextColor(Color.parseColor("#6279FE"));
        // The save button checks the mode at tap time: add() for a new address, edit() otherwise.
        tvRight.setOnClickListener(view -> {
            if (add) {
                add();
            } else {
                edit();
            }

        });
        // initData() must run before setPicker below, which takes the lists it fills.
        initData();
        pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            // initData gives a city without districts an empty list, which has no district to pick.
            if (mAreaNames.get(options1).get(options2).isEmpty()) return;
            // Codes are looked up by names joined without separators: names P, C and D give the
            // city key PC and the district key PCD.
            provinceCode = LocationUtils.getProvinceId(mProvinceNames.get(options1), this);
            cityCode = LocationUtils.getCityId(mProvinceNames.get(options1) + mCityNames.get(options1).get(options2), this);
            areaCode = LocationUtils.getAreaId(mProvinceNames.get(options1) + mCityNames.get(options1).get(options2) + mAreaNames.get(options1).get(options2).get(options3), this);
            LogUtil.e(TAG, "provinceCode:" + provinceCode + "  cityCode:" + cityCode + "  areaCode:" + areaCode);
            // area keeps the joined names with no spaces (PCD), while tvArea shows them with
            // spaces (P C D).
            area=mProvinceNames.get(options1) + mCityNames.get(options1).get(options2) + mAreaNames.get(options1).get(options2).get(options3);
            tvArea.setText(mProvinceNames.get(options1) + " " + mCityNames.get(options1).get(options2) + " " + mAreaNames.get(options1).get(options2).get(options3));
        }).setCancelColor(Color.parseColor("#CCCCCC")).setSubmitColor(Color.parseColor("#FFB022"))
                .setDividerColor(Color.parseColor("#C3C3C3"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setContentTextSize(20)
                .setLabels("", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(true, true, true)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss,true可以在外面点击取消
                .isDialog(false)//是否显示为对话框样
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();
        // The three lists are index-aligned, so the city wheel follows the chosen province and the
        // district wheel follows the chosen city.
        pvOptions.setPicker(mProvinceNames, mCityNames, mAreaNames);//三级连动
    }

    /**
     * Validates the form, then sends a signed update for the address id. The checks run in a fixed
     * order, and only the first failing one is shown as a toast.
     */
    private void edit() {
        String consignee = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String address = etAddress.getText().toString();
        int isDefault = 0;
        if (ivAddress.getVisibility() == View.VISIBLE) {
            isDefault = 1;
        }
        if (consignee.equals("")) {
            showToast("请输入收货人名字");
        } else if (phone.equals("")) {
            showToast("请输入收货人号码");
        } else if (phone.length() != 11) {
            showToast("请输入正确的号码");
        } else if (area == null || area.equals("")) {
            showToast("请选择收货人所在地区");
        } else if (address.equals("")) {
            showToast("请输入收货人详细地址");
        } else {

            // One timestamp is both signed and passed to the call, so the two always agree.
            long currentTimeMillis = System.currentTimeMillis();

            String time = currentTimeMillis + "";

            String sig = "";

            Map<String, String> signParam = new HashMap<>();
            signParam.put("sdk_token", Http.sessionId);
            signParam.put("consignee", consignee);
            signParam.put("phone", phone);
            signParam.put("address", address);
            signParam.put("province", provinceCode);
            signParam.put("city", cityCode);
            signParam.put("area", areaCode);
            // Unlike in add(), the id is part of the signed set.
            signParam.put("id", id);
            signParam.put("is_default", isDefault + "");
            signParam.put("time", time);

            // Pairs are joined as key=value& in the order Util.sortByKeyAsc returns. The map is
            // never empty, so the trim below always has a trailing '&' to cut: "a=1&b=2&" becomes
            // "a=1&b=2".
            for (Map.Entry<String, String> entry : Util.sortByKeyAsc(signParam).entrySet()) {
                sig += entry.getKey() + "=" + entry.getValue() + "&";
            }

            sig = sig.substring(0, sig.length() - 1);

            // A fixed suffix is appended before hashing; Util.md5Decode32 turns the result into
            // the signature sent with the request.
            String signFinal = sig + "SIGN_SECRET_PLACEHOLDER";


            String signFinalMd5 = Util.md5Decode32(signFinal);
            showLoading();
            Api.MINEAPI.addressUpdate(
                    Http.sessionId,
                    signFinalMd5,
                    time,
                    consignee, phone, provinceCode, cityCode, areaCode, address, isDefault + "", id
            ).enqueue(new CallBack<String>() {
                // On success the screen closes. On failure it stays open with the server message
                // shown, so the user can try again.
                @Override
                public void success(String request) {
                    dismissLoading();
                    showToast("编辑地址成功");
                    finish();

                }

                @Override
                public void fail(String code, String msg) {
                    LogUtil.e(msg.toString());
                    dismissLoading();
                    showToast(msg);


                }


            });
        }
    }

    /**
     * Same validation and signing as edit(), but without id, since a new address has none yet;
     * calls addressAdd instead of addressUpdate.
     */
    private void add() {
        String consignee = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String address = etAddress.getText().toString();
        int isDefault = 0;
        if (ivAddress.getVisibility() == View.VISIBLE) {
            isDefault = 1;
        }
        if (consignee.equals("")) {
            showToast("请输入收货人名字");
        } else if (phone.equals("")) {
            showToast("请输入收货人号码");
        } else if (phone.length() != 11) {
            showToast("请输入正确的号码");
        } else if (area == null || area.equals("")) {
            showToast("请选择收货人所在地区");
        } else if (address.equals("")) {
            showToast("请输入收货人详细地址");
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            String time = currentTimeMillis + "";


            String sig = "";

            Map<String, String> signParam = new HashMap<>();
            signParam.put("sdk_token", Http.sessionId);
            signParam.put("consignee", consignee);
            signParam.put("phone", phone);
            signParam.put("address", address);
            signParam.put("province", provinceCode);
            signParam.put("city", cityCode);
            signParam.put("area", areaCode);
            signParam.put("is_default", isDefault + "");
            signParam.put("time", time);

            for (Map.Entry<String, String> entry : Util.sortByKeyAsc(signParam).entrySet()) {
                sig += entry.getKey() + "=" + entry.getValue() + "&";
            }

            sig = sig.substring(0, sig.length() - 1);

            String signFinal = sig + "SIGN_SECRET_PLACEHOLDER";


            String signFinalMd5 = Util.md5Decode32(signFinal);
            showLoading();
            Api.MINEAPI.addressAdd(
                    Http.sessionId,
                    signFinalMd5,
                    time,
                    consignee, phone, provinceCode, cityCode, areaCode, address, isDefault + ""
            ).enqueue(new CallBack<String>() {
                @Override
                public void success(String request) {
                    dismissLoading();
                    showToast("添加地址成功");
                    finish();

                }

                @Override
                public void fail(String code, String msg) {
                    LogUtil.e(msg.toString());
                    dismissLoading();
                    showToast(msg);


                }


            });
        }
    }


    /**
     * Region codes shared by init(), the picker callback and the save and delete calls; in add
     * mode they stay null until a region is picked.
     */
    private String provinceCode, cityCode, areaCode;
    private OptionsPickerView pvOptions;
    /**
     * Index-aligned picker data: mProvinceNames[i], mCityNames[i][j] and mAreaNames[i][j][k] name
     * the same province, city and district.
     */
    private List<String> mProvinceNames = new ArrayList<>();
    private List<List<String>> mCityNames = new ArrayList<>();
    private List<List<List<String>>> mAreaNames = new ArrayList<>();
    private String TAG = "AddAddressActivity";
    /**
     * The address id as text, set only in edit mode; it stays null in add mode, where add() leaves
     * it out.
     */
    private String id;

    /**
     * Walks every province from LocationUtils and appends, per province, its city names and a list
     * of district names for each city. It appends without clearing; init() calls it once, so each
     * province appears once.
     */
    private void initData() {

        for (ProvinceDto.AllBean provinceBean : LocationUtils.getAllProvince(this)) {
            mProvinceNames.add(provinceBean.getName());
            List<String> cityNames = new ArrayList();
            List<List<String>> areaNamesByCity = new ArrayList();
            for (int j = 0; j < provinceBean.getSub().size(); j++) {

                CityDto cityDto = provinceBean.getSub().get(j);
                cityNames.add(cityDto.getName());

                List<String> areaNames = new ArrayList();
                // A null or empty district list still adds an empty list, so the indexes stay
                // aligned with cityNames.
                if (cityDto.getSub() != null && cityDto.getSub().size() != 0) {
                    List<AreaDto> sub = cityDto.getSub();
                    for (AreaDto areaDto : sub) {
                        areaNames.add(areaDto.getName());
                    }
                }
                areaNamesByCity.add(areaNames);
            }
            mCityNames.add(cityNames);
            mAreaNames.add(areaNamesByCity);
        }
    }


    @OnClick({R.id.ll_area, R.id.rl_default, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_area:
                // Hides the keyboard first so it does not cover the picker; etPhone's window token
                // works because every view here shares the window.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etPhone.getWindowToken(), 0);
                pvOptions.show();
                break;
            case R.id.rl_default:
                // Toggling the checkmark is the only change made here; nothing is sent until the
                // user saves.
                if (ivAddress.getVisibility() == View.VISIBLE) {
                    ivAddress.setVisibility(View.GONE);
                } else {
                    ivAddress.setVisibility(View.VISIBLE);
                }
                break;
            // The delete button is visible only in edit mode, so id is set when this runs.
            case R.id.tv_delete:
                delete();
                break;
        }
    }

    /**
     * Signs only sdk_token, time and id, then asks the server to remove the address with that id.
     */
    private void delete() {

        long currentTimeMillis = System.currentTimeMillis();

        String sig = "";

        String time = currentTimeMillis + "";

        Map<String, String> signParam = new HashMap<>();
        signParam.put("sdk_token", Http.sessionId);
        signParam.put("time", time);
        signParam.put("id", id);
        for (Map.Entry<String, String> entry : Util.sortByKeyAsc(signParam).entrySet()) {
            sig += entry.getKey() + "=" + entry.getValue() + "&";
        }

        // Drops the trailing '&' left by the loop.
        sig = sig.substring(0, sig.length() - 1);

        String signFinal = sig + "SIGN_SECRET_PLACEHOLDER";


        String signFinalMd5 = Util.md5Decode32(signFinal);
        showLoading();
        Api.MINEAPI.addressDel(Http.sessionId,
                signFinalMd5,
                time,
                id).enqueue(new CallBack<String>() {
            @Override
            public void success(String request) {
                dismissLoading();
                showToast("删除地址成功");
                finish();
            }

            @Override
            public void fail(String code, String msg) {
                LogUtil.e(msg.toString());
                dismissLoading();
                showToast(msg);
            }
        });
    }


    /**
     * Each time the screen resumes, it broadcasts the MusicService.ACTTION_CONTROL action with
     * command 13 to any receivers registered for it.
     */
    @Override
    public void onResume() {
        super.onResume();
        Intent stopMusicIntent = new Intent("MusicService.ACTTION_CONTROL");
        stopMusicIntent.putExtra("command", 13);
        sendBroadcast(stopMusicIntent);
    }
}
