/*
 * Confirms and pays for one tiny-class order on top of BaseOrderEnsureActivity, filling the base
 * screen's header, footer, pay-type list and pay price from an ITinyClass passed in the launch
 * intent. A payment runs from pay() into payByType(), where the PayManager listener turns the
 * outcome into a "pay_success" or "pay_error" post on mRxManager. The subscriptions made in
 * onMsg() catch those posts and open the pay-result screen. Pay type "20" starts out selected, and
 * it is refused at once with a failed result when wxapi.isWXAppInstalled() is false.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Reward;
import net.ixrito.wkzjapp.bean.event.PayEven;
import net.ixrito.wkzjapp.bean.interf.ITinyClass;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.pay.OnPayListener;
import net.ixrito.wkzjapp.manager.pay.PayManager;
import net.ixrito.wkzjapp.ui.other.base.BaseOrderEnsureActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.dialog.DialogConstant;

import rx.functions.Action1;

public class TinyClassOrderEnsureActivity extends BaseOrderEnsureActivity {

    private ITinyClass iTinyClass;

    /**
     * The bean travels under "tag_bean", the same key getIntentData() reads back as a Parcelable,
     * so the two keys must change together.
     */
    public static Intent getLaunchIntent(Context context, ITinyClass iTinyClass) {
        Intent intent = new Intent(context, TinyClassOrderEnsureActivity.class);
        intent.putExtra("tag_bean", iTinyClass);
        return intent;
    }

    @Override
    public void initView() {
        // Subscriptions and the intent bean are set up before the base setup runs, so iTinyClass
        // is already set if that setup calls the overrides here that read it.
        onMsg();
        getIntentData();
        super.initView();
    }


    @Override
    protected List<Reward> getPayType() {
        List<Reward> list = new ArrayList<>();
        // Builds one Reward per index of REWARD_PAY_ICON, reading the same index from the
        // description and type arrays, so those must be at least as long; the third constructor
        // argument is always empty.
        for (int i = 0; i < DialogConstant.REWARD_PAY_ICON.length; i++) {
            Reward reward = new Reward(DialogConstant.REWARD_PAY_ICON[i], DialogConstant.REWARD_PAY_DESC[i], "", DialogConstant.REWARD_PAY_TYPE[i]);
            /** 默认选中类型 "20" */
            if ("20".equals(DialogConstant.REWARD_PAY_TYPE[i])) {
                reward.setChoose(true);
                // currentReward is set only here in this class, to the entry of type "20"; if no
                // entry has that type it keeps whatever value it had before.
                currentReward = reward;
            }
            list.add(reward);
        }
        return list;
    }

    private void onMsg() {
        mRxManager.on("pay_error", new Action1<PayEven>() {
            @Override
            public void call(PayEven payEven) {
                toBuyFailed();
            }
        });
        mRxManager.on("pay_success", new Action1<PayEven>() {
            @Override
            public void call(PayEven payEven) {
                toBuySuccess();
            }
        });
    }

    @Override
    public View getHeader() {
        View header = View.inflate(this, R.layout.header_order_ensure, null);
        ImageView iv_cover = (ImageView) header.findViewById(R.id.iv_cover);
        AppCompatTextView tv_tiny_cls_name = (AppCompatTextView) header.findViewById(R.id.tv_tiny_cls_name);
        AppCompatTextView tv_subject = (AppCompatTextView) header.findViewById(R.id.tv_subject);
        AppCompatTextView tv_other_desc = (AppCompatTextView) header.findViewById(R.id.tv_other_desc);
        AppCompatTextView tv_user_name = (AppCompatTextView) header.findViewById(R.id.tv_user_name);
        ImageView iv_portrait = (ImageView) header.findViewById(R.id.iv_portrait);
        AppCompatTextView tv_price = (AppCompatTextView) header.findViewById(R.id.tv_price);

        int screenWidth = DisplayUtil.getScreenWidth(this);
        // Cover width is a third of (screen width - 40) and height keeps 9/16 of it, both with
        // integer division; a 1080 px screen gives width 1040/3 = 346 and height 346*9/16 = 194.
        int height = ((screenWidth - 40) / 3) * 9 / 16;

        ViewGroup.LayoutParams params = iv_cover.getLayoutParams();
        params.height = height;
        params.width = (screenWidth - 40) / 3;


        ImageLoaderUtils.display(this, iv_cover, iTinyClass.getThumbsmall());

        tv_tiny_cls_name.setText(iTinyClass.getTitle());
        tv_subject.setText(iTinyClass.getSubjectdesc());
        tv_subject.setBackgroundResource(MyUtils.getSubjectBackgroundRes(iTinyClass.getSubjectdesc()));
        tv_other_desc.setText(iTinyClass.getGradedesc() + " " + iTinyClass.getBookletdesc());
        tv_price.setText(TextViewFormatUtils.getFormatPrice(this, iTinyClass.getPrice()));
        tv_user_name.setText(iTinyClass.getUsername());

        MyUtils.displayWithSignature(this, iv_portrait, iTinyClass.getUseravatar(), R.drawable.class_default_tea_logo,
                R.drawable.class_default_tea_logo, "user_portrait");

        return header;

    }


    @Override
    protected View getFooter() {
        View footer = View.inflate(this, R.layout.footer_notes_to_buy, null);
        View tv_notes_to_buy = footer.findViewById(R.id.tv_notes_to_buy);
        tv_notes_to_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toWebDetail(TinyClassOrderEnsureActivity.this, "https://www.shop.example/shared/index/purchasenotice",
                        getString(R.string.buy_should_know), null);
            }
        });
        return footer;
    }


    @Override
    public void pay() {
        // Type "20" is allowed only when the app wxapi checks for is installed; otherwise the user
        // gets a toast and the failed result directly, without PayManager or the bus being
        // involved.
        if ("20".equals(currentReward.getType()) && !wxapi.isWXAppInstalled()) {
            ToastUitl.showShort(getString(R.string.wx_not_install));
            toBuyFailed();
        } else {
            payByType();
        }
    }

    @Override
    protected void initPayPrice(TextView tv_price) {
        tv_price.setText(TextViewFormatUtils.getFormatPayPrice(this, iTinyClass.getPrice()));
    }

    private void payByType() {
        // The listener only posts the outcome to mRxManager under the names onMsg() subscribes to,
        // so the result screens are opened from those subscriptions.
        PayManager instance = PayManager.getInstance(this);
        instance.setOnPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String transactionId) {
                mRxManager.post("pay_success", new PayEven());
            }

            @Override
            public void onPayFail(String transactionId) {
                mRxManager.post("pay_error", new PayEven());
            }
        });

        // Pays with the selected reward's type for the class's resid; the outcome arrives later
        // through the listener above.
        instance.videosPay(currentReward.getType(), iTinyClass.getResid());
    }

    private void getIntentData() {
        iTinyClass = getIntent().getParcelableExtra("tag_bean");
    }

    private void toBuyFailed() {
        JumpManager.getInstance().toPayResult(this, "failed", iTinyClass.getPrice());
    }

    private void toBuySuccess() {
        JumpManager.getInstance().toPayResult(this, "success", iTinyClass.getPrice());
        // Only success closes this screen; after a failure the user stays here and can pay again.
        finish();
    }

}
