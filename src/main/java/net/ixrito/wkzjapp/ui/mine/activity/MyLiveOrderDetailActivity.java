/*
 * Shows one paid live order. getLaunchIntent packs an AccountInfo into the intent, and initView
 * then subscribes to event-bus messages, reads that AccountInfo back, sets up the title bar and
 * fills the views. showInfo turns the live-type and pay-type codes into labels, builds the grade
 * and start-time line, and shows or hides the delivery block based on needaddress. When an address
 * edit succeeds, the "modify_live_address_success" event updates the address views in place, and
 * "tag_re_back_success" closes the screen. click opens either the reback screen or the address
 * editor.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allen.library.SuperTextView;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.AccountInfo;
import net.ixrito.wkzjapp.bean.LiveDataAddress;
import net.ixrito.wkzjapp.bean.LiveInfo;
import net.ixrito.wkzjapp.bean.event.ReBackEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;

import rx.functions.Action1;

/**
 * 直播订单详情
 */
public class MyLiveOrderDetailActivity extends BaseActivity {


    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    /**
     * The key "tag_bean" must match getIntentData, which reads the extra with getParcelableExtra,
     * so the object has to travel as a Parcelable.
     */
    public static Intent getLaunchIntent(Context context, AccountInfo accountInfo) {
        Intent intent = new Intent(context, MyLiveOrderDetailActivity.class);
        intent.putExtra("tag_bean", accountInfo);
        return intent;
    }

    @Bind(R.id.tv_type)
    AppCompatTextView tv_type;
    @Bind(R.id.tv_live_title)
    AppCompatTextView tv_live_title;
    @Bind(R.id.tv_subject)
    AppCompatTextView tv_subject;
    @Bind(R.id.tv_desc)
    AppCompatTextView tv_desc;
    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.tv_name)
    AppCompatTextView tv_name;
    @Bind(R.id.tv_price)
    AppCompatTextView tv_price;

    @Bind(R.id.sp_tv_mail_personl)
    SuperTextView sp_tv_mail_personl;
    @Bind(R.id.sp_tv_contract_num)
    SuperTextView sp_tv_contract_num;
    @Bind(R.id.tv_address_detail)
    AppCompatTextView tv_address_detail;

    @Bind(R.id.sp_tv_order_num)
    SuperTextView sp_tv_order_num;
    @Bind(R.id.sp_tv_order_money)
    SuperTextView sp_tv_order_money;
    @Bind(R.id.sp_tv_pay_time)
    SuperTextView sp_tv_pay_time;

    /**
     * The order on display. getIntentData sets it, and showInfo and click read it. If the intent
     * has no "tag_bean", it stays null and showInfo fails.
     */
    private AccountInfo accountInfo;

    @Bind(R.id.rl_address_top)
    View rl_address_top;
    @Bind(R.id.rl_address_body)
    View rl_address_body;
    @Bind(R.id.sp_tv_express)
    SuperTextView sp_tv_express;

    @Override
    public int getLayoutId() {
        return R.layout.act_my_live_order_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The order of these calls matters: getIntentData must run before showInfo, which
        // dereferences accountInfo straight away.
        onMsg();
        getIntentData();
        initHeader();
        showInfo();
    }

    private void onMsg() {
        mRxManager.on("modify_live_address_success", new Action1<LiveDataAddress>() {
            @Override
            public void call(LiveDataAddress address) {
                // The null checks skip any view that is not bound when the event arrives. The
                // address parts are joined with no separators: province, city, region, then
                // address.
                if (sp_tv_mail_personl != null) {
                    sp_tv_mail_personl.setCenterString(address.getName());
                }

                if (sp_tv_contract_num != null) {
                    sp_tv_contract_num.setCenterString(address.getMobile());
                }

                if (tv_address_detail != null) {
                    tv_address_detail.setText(address.getProvince() + address.getCity() + address.getRegion() + address.getAddress());
                }
            }
        });

        mRxManager.on("tag_re_back_success", new Action1<ReBackEven>() {
            @Override
            public void call(ReBackEven e) {
                // Closes this screen as soon as the reback flow reports success.
                finish();
            }
        });
    }

    private void showInfo() {
        final LiveInfo liveInfo = accountInfo.getLiveInfo();
        String livetype = "";
        // A switch on a String throws NullPointerException when livetype is null. An unknown code
        // leaves the label empty, while for example "20" picks live_topic.
        switch (liveInfo.getLivetype()) {
            case "10":
                livetype = getString(R.string.live_system);
                break;
            case "20":
                livetype = getString(R.string.live_topic);
                break;
            case "30":
                livetype = getString(R.string.live_lecture);
                break;
        }
        tv_type.setText(livetype);

        // The background is picked from the raw code on its own, so an unknown code can still get
        // a background even though its label is empty.
        tv_type.setBackgroundResource(MyUtils.getLiveTypeBackgroundRes(liveInfo.getLivetype()));
        tv_live_title.setText(liveInfo.getTitle());
        tv_subject.setText("[ " + liveInfo.getSubjectdesc() + " ]");

        StringBuilder builder = new StringBuilder();
        // Each grade is followed by one space. With two grades a and b, the text starts "a b ",
        // then one more space, the month-day date, two spaces and the hour-minute time.
        for (int i = 0; i < liveInfo.getGradedesc().size(); i++) {
            builder.append(liveInfo.getGradedesc().get(i));
            builder.append(" ");
        }
        tv_desc.setText(builder.toString() + " "
                + TimeUtil.getStringByFormat(liveInfo.getStarttime(), TimeUtil.dateFormatMDofChinese) + "  "
                + TimeUtil.getStringByFormat(liveInfo.getStarttime(), TimeUtil.dateFormatHM));

        ImageLoaderUtils.display(this, iv_logo, liveInfo.getUseravatar());
        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userid is parsed when the logo is tapped, so an id that isn't numeric throws
                // NumberFormatException at that point rather than during setup.
                JumpManager.getInstance().toPersonalSpace(MyLiveOrderDetailActivity.this, Integer.parseInt(liveInfo.getUserid()));
            }
        });
        tv_name.setText(liveInfo.getUsername());
        tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(this, liveInfo.getPrice(), liveInfo.getOriginalprice()));

        //  是否需要配送地址
        if ("0".equals(liveInfo.getNeedaddress())) {
            // Only the exact string "0" hides the address block and the express row. Any other
            // value, null included, shows them.
            rl_address_top.setVisibility(View.GONE);
            rl_address_body.setVisibility(View.GONE);
            sp_tv_express.setVisibility(View.GONE);
        } else {
            LiveDataAddress address = accountInfo.getReceiver();
            // With no receiver, the name, mobile and address views keep whatever text the layout
            // gives them.
            if (address != null) {
                sp_tv_mail_personl.setCenterString(address.getName());
                sp_tv_contract_num.setCenterString(address.getMobile());

                // Receiver type "2" shows province, city, region and address joined together.
                // Every other type shows only the address field.
                if ("2".equals(accountInfo.getReceivertype())) {
                    tv_address_detail.setText(address.getProvince() + address.getCity() + address.getRegion() + address.getAddress());
                } else {
                    tv_address_detail.setText(address.getAddress());
                }
            }

            // When postmemo is null or empty, the row shows the no_express_detail string instead.
            sp_tv_express.setCenterString(TextUtils.isEmpty(accountInfo.getPostmemo()) ? getString(R.string.no_express_detail) : accountInfo.getPostmemo());
            sp_tv_express.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Copies postmemo only when it is not empty. The listener returns false, which
                    // leaves the long press unconsumed.
                    if (!TextUtils.isEmpty(accountInfo.getPostmemo())) {
                        ShareManager.getInstance().copyLink(MyLiveOrderDetailActivity.this, accountInfo.getPostmemo());
                    }
                    return false;
                }
            });
        }


        sp_tv_order_num.setCenterString(accountInfo.getTradeno());
        String payType = "";
        // The same caveats apply here: a null paytype throws, and an unknown code leaves the left
        // label empty. Codes "10", "20" and "30" each pick one of the three payment labels.
        switch (accountInfo.getPaytype()) {
            case "10":
                payType = "支付宝";
                break;
            case "20":
                payType = "微信";
                break;
            case "30":
                payType = "余额支付";
                break;
        }
        sp_tv_order_money.setLeftString(payType);
        // totalfee is shown exactly as received, after " ¥", with no number formatting.
        sp_tv_order_money.setCenterString(" ¥" + accountInfo.getTotalfee());

        sp_tv_pay_time.setCenterString(accountInfo.getPaytime());
    }

    private void getIntentData() {
        // The cast relies on the extra put by getLaunchIntent, and it gives null if the extra is
        // absent.
        accountInfo = (AccountInfo) getIntent().getParcelableExtra("tag_bean");
    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.order_detail));
        // The title bar's back action just closes this screen, like the reback success event does.
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @OnClick({R.id.tv_live_reback,R.id.tv_modify_address})
    public void click(View view) {
        setConcurrenceView(view);

        switch (view.getId()) {
            case R.id.tv_live_reback:
                // Sends the live info, the trade number and 0 to the reback screen.
                JumpManager.getInstance().toMyLiveOrderReBack(this, accountInfo.getLiveInfo(), accountInfo.getTradeno(), 0);
                break;

            case R.id.tv_modify_address:

                // Receiver type "2" opens the editor with the saved receiver. Any other type opens
                // it with getLastselect. In both cases the live id comes from getLiveinfo().
                if ("2".equals(accountInfo.getReceivertype())) {
                    JumpManager.getInstance().toMyLiveOrderAddressModify(this, accountInfo.getReceiver(), accountInfo.getLiveinfo().getLiveid());
                } else {
                    JumpManager.getInstance().toMyLiveOrderAddressModify(this, accountInfo.getLastselect(), accountInfo.getLiveinfo().getLiveid());
                }

                break;
        }
    }


}
