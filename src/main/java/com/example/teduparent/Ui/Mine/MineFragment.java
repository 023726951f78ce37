/*
 * Drives the Mine tab. On each resume it either shows logged-out placeholders, when Http.sessionId
 * is empty, or starts three independent signed requests: profile, points mall, and points history.
 * Results fill two lists that back the goods and points adapters, plus headimgurl and feedbackUrl,
 * which later clicks pass to other screens. integralType picks the history endpoint;
 * selectIntegral changes it, recolours the tabs and refetches. While logged out, every handled
 * click goes to LoginActivity.
 */
package com.example.teduparent.Ui.Mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.GetDto;
import com.example.teduparent.Dto.GoodsDto;
import com.example.teduparent.Dto.LoseDto;
import com.example.teduparent.Dto.MineDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Auth.LoginActivity;
import com.example.teduparent.Ui.Mine.Adapter.GoodsAdapter;
import com.example.teduparent.Ui.Mine.Adapter.IntegralAdapter;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.glide.GlideUtil;
import com.library.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的：宝贝头像和名字、积分（积分商城、获得/消耗明细），以及各个“我的”页面的入口。
 * 未登录时点任何入口都去登录页。
 */
public class MineFragment extends BaseFragment {

    /**
     * Appended after the sorted parameters in sign for every request this fragment makes.
     */
    private static final String sign_auth = "YOUR_SIGN_SECRET";

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.tv_lose)
    TextView tvLose;
    @BindView(R.id.rv_integral)
    RecyclerView rvIntegral;

    private GoodsAdapter goodsAdapter;
    private IntegralAdapter integralAdapter;
    /**
     * Backs goodsAdapter; refilled in place by getMarket and cleared on logout.
     */
    private List<GoodsDto.ListBean> mGoodsData = new ArrayList<>();
    /**
     * Holds only GetDto or only LoseDto items at a time, because showIntegral replaces the whole
     * contents.
     */
    private List<Object> mIntegralData = new ArrayList<>();
    /**
     * 积分明细类型："1" 获得（integralGet），"2" 消耗（integralLose）
     */
    private String integralType = "1";
    /**
     * Both stay empty until mine succeeds; a click before then passes an empty string to
     * ImageActivity or FeedbackActivity.
     */
    private String headimgurl = "";
    private String feedbackUrl = "";

    @Override
    protected int getViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void firstInit(Bundle savedInstanceState) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 视图重建后标签回到“获得明细”
        integralType = "1";
        goodsAdapter = new GoodsAdapter(mGoodsData);
        // Gifts scroll sideways in a single row.
        rvGoods.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvGoods.setAdapter(goodsAdapter);
        // Opens GoodsActivity with the gift's url and its id as a string, read from mGoodsData at
        // the tapped position.
        goodsAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("URL", mGoodsData.get(position).getUrl());
            bundle.putString("id", mGoodsData.get(position).getId() + "");
            startActivity(bundle, GoodsActivity.class);
        });
        integralAdapter = new IntegralAdapter(mIntegralData);
        rvIntegral.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvIntegral.setNestedScrollingEnabled(false);
        rvIntegral.setAdapter(integralAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty session means logged out. Clearing both lists here hides the previous account's
        // data after a logout.
        if (Http.sessionId.equals("")) {
            GlideUtil.loadPicture(R.mipmap.avatar, ivAvatar);
            tvName.setText("登录/注册");
            tvIntegral.setText("0");
            mGoodsData.clear();
            goodsAdapter.notifyDataSetChanged();
            mIntegralData.clear();
            integralAdapter.notifyDataSetChanged();
        } else {
            // The three requests write to separate views, so the order in which they finish does
            // not matter.
            getData();
            getMarket();
            getIntegral();
        }
    }

    /**
     * 签名：参数按key升序拼成 k=v&k=v，接上密钥后取32位md5
     */
    private String sign(Map<String, String> map) {
        // Example: {type=1, time=9, sdk_token=s} becomes "sdk_token=s&time=9&type=1" with
        // sign_auth appended. params always supplies two keys, so the substring never gets a
        // negative end.
        String param = "";
        for (Map.Entry<String, String> entry : Util.sortByKeyAsc(map).entrySet()) {
            param += entry.getKey() + "=" + entry.getValue() + "&";
        }
        return Util.md5Decode32(param.substring(0, param.length() - 1) + sign_auth);
    }

    private Map<String, String> params(String time) {
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        return map;
    }

    private void getData() {
        String time = System.currentTimeMillis() + "";
        // Signs only sdk_token and time.
        Api.MINEAPI.mine(Http.sessionId, sign(params(time)), time).enqueue(new CallBack<MineDto>() {
            @Override
            public void success(MineDto dto) {
                // getBabe_info must be non-null in the response, or this callback throws.
                headimgurl = dto.getBabe_info().getHeadimgurl();
                feedbackUrl = dto.getFeedback_url();
                GlideUtil.loadPicture(headimgurl, ivAvatar, R.mipmap.avatar);
                // Shows the names as English_Chinese; an English name "A" and a Chinese name "B"
                // show as "A_B".
                tvName.setText(dto.getBabe_info().getNickname_en() + "_" + dto.getBabe_info().getNickname_zh());
            }

            @Override
            public void fail(String code, String message) {
                LogUtil.e(message);
            }
        });
    }

    private void getMarket() {
        String time = System.currentTimeMillis() + "";
        Api.MINEAPI.market(Http.sessionId, sign(params(time)), time).enqueue(new CallBack<GoodsDto>() {
            @Override
            public void success(GoodsDto dto) {
                // The points total comes from the market response, not from mine.
                tvIntegral.setText(dto.getIntegral() + "");
                mGoodsData.clear();
                mGoodsData.addAll(dto.getList());
                goodsAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String code, String message) {
                LogUtil.e(message);
            }
        });
    }

    /**
     * The type is signed once and sent to whichever endpoint matches; any type other than "1" goes
     * to integralLose.
     */
    private void getIntegral() {
        String time = System.currentTimeMillis() + "";
        Map<String, String> map = params(time);
        map.put("type", integralType);
        String sign = sign(map);
        if (integralType.equals("1")) {
            Api.MINEAPI.integralGet(Http.sessionId, sign, time, integralType).enqueue(new CallBack<List<GetDto>>() {
                @Override
                public void success(List<GetDto> dto) {
                    showIntegral(dto);
                }

                @Override
                public void fail(String code, String message) {
                    LogUtil.e(message);
                }
            });
        } else {
            Api.MINEAPI.integralLose(Http.sessionId, sign, time, integralType).enqueue(new CallBack<List<LoseDto>>() {
                @Override
                public void success(List<LoseDto> dto) {
                    showIntegral(dto);
                }

                @Override
                public void fail(String code, String message) {
                    LogUtil.e(message);
                }
            });
        }
    }

    /**
     * Takes either DTO list; replacing the contents means switching tabs never mixes earned and
     * spent rows.
     */
    private void showIntegral(List<?> dto) {
        mIntegralData.clear();
        mIntegralData.addAll(dto);
        integralAdapter.notifyDataSetChanged();
    }

    private void selectIntegral(String type) {
        // Set before getIntegral runs, which reads integralType to choose the endpoint.
        integralType = type;
        tvGet.setTextColor(Color.parseColor(type.equals("1") ? "#6279FE" : "#999999"));
        tvLose.setTextColor(Color.parseColor(type.equals("2") ? "#6279FE" : "#999999"));
        getIntegral();
    }

    @OnClick({R.id.iv_avatar, R.id.tv_name, R.id.tv_get, R.id.tv_lose, R.id.tv_info, R.id.tv_message, R.id.tv_address, R.id.tv_course, R.id.tv_feedback})
    public void onViewClicked(View view) {
        // The login check comes first, so no branch below runs without a session.
        if (Http.sessionId.equals("")) {
            startActivity(null, LoginActivity.class);
            return;
        }
        // Only the avatar and feedback branches put anything into this bundle.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_avatar:
                // Passes headimgurl as last loaded; it is empty if mine has not succeeded yet.
                bundle.putString("imageUrl", headimgurl);
                startActivity(bundle, ImageActivity.class);
                break;
            // Tapping the name and tapping the info entry both open InfoActivity.
            case R.id.tv_name:
            case R.id.tv_info:
                startActivity(null, InfoActivity.class);
                break;
            case R.id.tv_get:
                selectIntegral("1");
                break;
            case R.id.tv_lose:
                selectIntegral("2");
                break;
            case R.id.tv_message:
                startActivity(null, MessageActivity.class);
                break;
            case R.id.tv_address:
                startActivity(null, AddressActivity.class);
                break;
            case R.id.tv_course:
                startActivity(null, CourseLastActivity.class);
                break;
            case R.id.tv_feedback:
                bundle.putString("URL", feedbackUrl);
                startActivity(bundle, FeedbackActivity.class);
                break;
        }
    }
}
