/*
 * Shows a pay-on-behalf screen with a price, a QR code built from a URL, and a caption chosen by a
 * type code. getInstance stores type, URL and price in the arguments bundle under keys that
 * getIntentData reads back. initView must call getIntentData first, because suitQrcode and the
 * text setters read the fields it fills. The QR image is resized to a centred square half the
 * screen wide before the code is drawn into it.
 */
package net.ixrito.wkzjapp.ui.other.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;

public class PayByParentFragment extends BaseFragment{

    private String type;
    private String url;
    private String price;

    @Bind(R.id.tv_price)
    AppCompatTextView tv_price;
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;

    @Bind(R.id.tv_type)
    AppCompatTextView tv_type;

    /**
     * The bundle keys here must match those read in getIntentData.
     */
    public static Fragment getInstance(String type, String url, String price){
        Fragment fragment = new PayByParentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("tag_url",url);
        bundle.putString("tag_price",price);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_pay_by_parent;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        getIntentData();
        suitQrcode();
        // For example, a price of "12.5" shows as "¥ 12.5"; a null price shows as "¥ null".
        tv_price.setText("¥ " + price);
        // A null type makes this switch throw NullPointerException; any code other than "10" or
        // "20" leaves the layout's own caption.
        switch (type){
            case "10":
                tv_type.setText("支付宝扫描二维码代付");
                break;
            case "20":
                tv_type.setText("微信扫描二维码代付");
                break;
        }
    }

    /**
     * On a screen 1080 px wide the view becomes 540 by 540 px. The cast requires the image to sit
     * directly in a LinearLayout.
     */
    private void suitQrcode() {
        int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_qrcode.getLayoutParams();
        lp.width = screenWidth/2;
        lp.height = screenWidth/2;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        ImageLoaderUtils.displayQRCode(getActivity(), iv_qrcode, url);
    }

    /**
     * Requires arguments to have been set, as getInstance does; with none, the first getString
     * call throws.
     */
    private void getIntentData() {
        Bundle arguments = getArguments();
        type = arguments.getString("type");
        url = arguments.getString("tag_url");
        price = arguments.getString("tag_price");
    }

}
