/*
 * Builds the VIP purchase screen from a single price-card row, fills it with plans from the server
 * and runs the payment. initView seeds DredgeVipAdapter with the PRICE_CARD_ROW row and an empty
 * plan list. getVipDetail then hands the fetched plans and an optional banner to
 * adapter.setVipList. The open button leads to showPayDialog, which requires a plan chosen in the
 * adapter; the dialog's choice goes to pay, which gives the adapter's product number to
 * PayManager. The adapter holds the selection that both showPayDialog and pay read.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.DredgeVipBean;
import net.ixrito.wkzjapp.bean.ProductInfoBean;
import net.ixrito.wkzjapp.bean.VipBannerBean;
import net.ixrito.wkzjapp.bean.VipDetailBean;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.pay.OnPayListener;
import net.ixrito.wkzjapp.manager.pay.PayManager;
import net.ixrito.wkzjapp.newui.userspace.adapter.DredgeVipAdapter;
import net.ixrito.wkzjapp.widegt.dialog.OpenVipPayDialogFragment;

/**
 * Becoming a VIP: a plan is chosen on the price card, then a way to pay; the order is placed and
 * paid, and a paid order opens the success screen.
 */
public class DredgeVipActivity extends BaseActivity {
    /**
     * The price card's row (type 1 in DredgeVipAdapter).
     */
    private static final String PRICE_CARD_ROW = "{\"type\":1}";

    /**
     * Created in initView before the request starts, so the reply handler and the click handlers
     * can use it.
     */
    private DredgeVipAdapter adapter;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, DredgeVipActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_dredge_vip;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setBackVisibility(true);
        ntb.setTitleText("开通VIP");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<DredgeVipBean> rows = new ArrayList<>();
        // The row is built by Gson from the JSON constant, so only its type field is taken from
        // JSON.
        rows.add(new Gson().fromJson(PRICE_CARD_ROW, DredgeVipBean.class));
        // The plan list starts empty and the adapter gets the fetched plans through setVipList
        // when the reply arrives.
        adapter = new DredgeVipAdapter(this, rows, new ArrayList<ProductInfoBean>());
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        findViewById(R.id.bt_open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                showPayDialog();
            }
        });
        getVipDetail();
    }

    /**
     * The plans (three of them, as the adapter shows them) and the banner; the banner's picture is
     * what the adapter shows as its url.
     */
    private void getVipDetail() {
        Api.getDefault(1000).getVipDetail()
                .compose(RxSchedulers.<BaseRespose<VipDetailBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<VipDetailBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<VipDetailBean> respose) {
                        VipDetailBean detail = respose.getData();
                        VipBannerBean banner = null;
                        // A banner is built only when the server sends one with a non-empty
                        // picture; otherwise null goes to the adapter. The picture is copied into
                        // the bean's url field through a JsonObject, so a pic of "a.png" becomes
                        // {"url":"a.png"}.
                        if (detail.getVipbanner() != null && !TextUtils.isEmpty(detail.getVipbanner().getPic())) {
                            JsonObject url = new JsonObject();
                            url.addProperty("url", detail.getVipbanner().getPic());
                            banner = new Gson().fromJson(url, VipBannerBean.class);
                        }
                        adapter.setVipList(detail.getProductinfo(), banner);
                    }
                });
    }

    private void showPayDialog() {
        // No product number in the adapter means no plan has been picked yet; a toast is shown and
        // no dialog opens.
        if (TextUtils.isEmpty(adapter.getProductno())) {
            showShortToast("请选择套餐");
            return;
        }
        // The dialog is given only the plan's money; the product number is read again from the
        // adapter in pay.
        final OpenVipPayDialogFragment dialog = OpenVipPayDialogFragment.newInstance(adapter.getMoney());
        dialog.setOnPayListener(new OpenVipPayDialogFragment.OnPayClickListener() {
            @Override
            public void setPayListener(String name) {
                dialog.dismiss();
                // Only the exact name "alipay" selects PAY_TYPE_ALI; any other name, null
                // included, gives PAY_TYPE_WX.
                pay("alipay".equals(name) ? PayManager.PAY_TYPE_ALI : PayManager.PAY_TYPE_WX);
            }
        });
        dialog.show(getSupportFragmentManager(), "open_vip_pay");
    }

    private void pay(String payType) {
        // A new listener is set on each pay call, before vipPay starts the payment for the
        // selected product number.
        PayManager payManager = PayManager.getInstance(this);
        payManager.setOnPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String type) {
                // On success the success screen opens and this one finishes, so back does not
                // return to the purchase screen.
                JumpManager.getInstance().toDredgeSucceed(DredgeVipActivity.this);
                finish();
            }

            @Override
            public void onPayFail(String type) {
                // On failure only a toast is shown and the screen stays open, so the flow can be
                // started again.
                showShortToast(getString(R.string.pay_fail));
            }
        });
        payManager.vipPay(payType, adapter.getProductno());
    }
}
