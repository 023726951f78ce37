/*
 * Shows the details of an exchange order received as a serialized ExchangeDto under the key
 * "exchangeDto": onGetBundle reads it, and init, which needs it already read, fills the bound
 * views with image, title, points, order number, consignee and phone, address and exchange time.
 */
package com.example.teduparent.Ui.Mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.teduparent.Dto.ExchangeDto;
import com.example.teduparent.R;
import com.example.teduparent.Utils.LocationUtils;
import com.library.activity.BaseActivity;
import com.library.utils.glide.GlideUtil;

/**
 * 积分兑换成功后的订单详情（"exchangeDto"）
 */
public class OrderDtailActivity extends BaseActivity {
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_goods_title)
    TextView tvTitle;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_consignee)
    TextView tvConsignee;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private ExchangeDto exchangeDto;

    @Override
    protected int getViewId() {
        return R.layout.activity_order_dtail;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Precondition: the starting bundle carries an ExchangeDto under this key, since init
        // reads every view's text from it without checks.
        exchangeDto = (ExchangeDto) bundle.getSerializable("exchangeDto");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("订单详情");
        setStatusBarColor("#ffffff");
        GlideUtil.loadPicture(exchangeDto.getImg(), ivImg, R.mipmap.goods);
        tvTitle.setText(exchangeDto.getTitle());
        tvIntegral.setText(exchangeDto.getIntegral() + "积分");
        tvOrderSn.setText("订单号：" + exchangeDto.getOrder_sn());
        tvConsignee.setText(exchangeDto.getConsignee() + "  " + exchangeDto.getPhone());
        // The stored area is a district code; LocationUtils.getAreaName turns it into "province
        // city district" names, or an empty string for an unknown code, in which case the text
        // begins with the separating space.
        tvAddress.setText(LocationUtils.getAreaName(exchangeDto.getArea(), this) + " " + exchangeDto.getAddress());
        tvTime.setText("兑换时间：" + exchangeDto.getCreate_time());
    }
}
