/*
 * Order confirmation and payment screen for one course passed in the launch intent. It supplies
 * the base screen with a header of course details, a footer linking to purchase notes, the pay
 * price and the list of payment types. pay() first checks wxapi for type "20" and otherwise hands
 * the order to the shared PayManager. The outcome returns as "pay_success" or "pay_error" events
 * that onMsg routes to the result screen. Success closes this screen, while failure leaves it
 * open.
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
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.bean.Reward;
import net.ixrito.wkzjapp.bean.event.PayEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.pay.OnPayListener;
import net.ixrito.wkzjapp.manager.pay.PayManager;
import net.ixrito.wkzjapp.ui.other.base.BaseOrderEnsureActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.dialog.DialogConstant;

import rx.functions.Action1;

public class CourseOrderEnsureActivity extends BaseOrderEnsureActivity{
    /**
     * The course being bought, read from the "tag_bean" extra and used for the header, the price
     * and the payment call.
     */
    CourseDetail courseDetail;

    public static Intent getLaunchIntent(Context context, CourseDetail courseDetail) {
        Intent intent = new Intent(context, CourseOrderEnsureActivity.class);
        intent.putExtra("tag_bean", courseDetail);
        return intent;
    }

    @Override
    public void initView() {
        // Event subscriptions are registered and courseDetail is loaded before super.initView(),
        // so both are in place when the base setup runs.
        onMsg();
        getIntentData();
        super.initView();
    }

    @Override
    protected  List<Reward> getPayType() {
        List<Reward> rewards = new ArrayList<>();
        // Builds one Reward per index of the parallel REWARD_PAY_ICON, REWARD_PAY_DESC and
        // REWARD_PAY_TYPE arrays. Type "20" is preselected and stored as currentReward, which
        // pay() reads.
        for (int i = 0; i < DialogConstant.REWARD_PAY_ICON.length; i++) {
            Reward reward = new Reward(DialogConstant.REWARD_PAY_ICON[i], DialogConstant.REWARD_PAY_DESC[i], "", DialogConstant.REWARD_PAY_TYPE[i]);
            if("20".equals(DialogConstant.REWARD_PAY_TYPE[i])){
                reward.setChoose(true);
                currentReward = reward;
            }
            rewards.add(reward);
        }
        return rewards;
    }

    private void onMsg() {
        mRxManager.on("pay_error", new Action1<PayEven>() {
            @Override
            public void call(PayEven s) {
                toBuyFailed();
            }
        });
        mRxManager.on("pay_success", new Action1<PayEven>() {
            @Override
            public void call(PayEven s) {
                toBuySuccess();
            }
        });
    }


    @Override
    public View getHeader() {
        View header = View.inflate(this,R.layout.header_order_ensure,null);
        ImageView iv_cover = header.findViewById(R.id.iv_cover);
        AppCompatTextView tv_tiny_cls_name = header.findViewById(R.id.tv_tiny_cls_name);
        AppCompatTextView tv_subject = header.findViewById(R.id.tv_subject);
        AppCompatTextView tv_other_desc = header.findViewById(R.id.tv_other_desc);
        AppCompatTextView tv_user_name = header.findViewById(R.id.tv_user_name);
        ImageView iv_portrait = header.findViewById(R.id.iv_portrait);
        AppCompatTextView tv_price = header.findViewById(R.id.tv_price);

        int screenWidth = DisplayUtil.getScreenWidth(this);
        // The cover is a third of the screen width less 40, with a 9:16 height. The int division
        // runs left to right, so a width of 1080 gives (1080-40)/3 = 346 wide and 346*9/16 = 194
        // high.
        int height = (screenWidth-20 * 2)/3*9/16;
        ViewGroup.LayoutParams params = iv_cover.getLayoutParams();
        params.height = height;
        params.width = (screenWidth-20 * 2)/3;

        ImageLoaderUtils.display(this,iv_cover,courseDetail.getThumbnail());
        tv_tiny_cls_name.setText(courseDetail.getTitle());
        tv_subject.setText(courseDetail.getSubjectdesc());
        tv_subject.setBackgroundResource(MyUtils.getSubjectBackgroundRes(courseDetail.getSubjectdesc()));
        tv_other_desc.setText(""+courseDetail.getGradedesc());
        tv_price.setText(TextViewFormatUtils.getFormatPrice(this,courseDetail.getPrice()));
        tv_user_name.setText(courseDetail.getUsername());
        MyUtils.displayWithSignature(this,iv_portrait,courseDetail.getUseravatar(),R.drawable.class_default_tea_logo,R.drawable.class_default_tea_logo,"user_portrait");
        return header;
    }

    @Override
    protected View getFooter() {
        View footer = View.inflate(this,R.layout.footer_notes_to_buy,null);
        View tv_notes_to_buy = footer.findViewById(R.id.tv_notes_to_buy);
        tv_notes_to_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toWebDetail(CourseOrderEnsureActivity.this,"https://www.edu-portal.example/shared/index/purchasenotice",getString(R.string.buy_should_know),null);
            }
        });
        return footer;
    }

    @Override
    public void pay() {
        // Type "20" is tied to wxapi.isWXAppInstalled(). If that app is missing, the user gets a
        // toast and the failure result screen instead of a payment attempt.
        if("20".equals(currentReward.getType())
                && !wxapi.isWXAppInstalled()){
            ToastUitl.showShort(getString(R.string.wx_not_install));
            toBuyFailed();
            return;
        }
        payByType();
    }

    @Override
    protected void initPayPrice(TextView tv_price) {
        tv_price.setText(TextViewFormatUtils.getFormatPayPrice(this,courseDetail.getPrice()));
    }

    private void payByType() {
        PayManager payManager = PayManager.getInstance(this);
        // PayManager is a shared instance, so the listener is set again on every payment. Outcomes
        // are relayed as events that onMsg turns into navigation rather than being handled here.
        payManager.setOnPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String type) {
                mRxManager.post("pay_success",new PayEven());
            }

            @Override
            public void onPayFail(String type) {
                mRxManager.post("pay_error",new PayEven());
            }
        });
        payManager.coursePay(currentReward.getType(),courseDetail.getCourseid());
    }

    private void getIntentData() {
        Intent intent = getIntent();
        courseDetail = intent.getParcelableExtra("tag_bean");
    }

    /**
     * The failure result opens without finishing, so this order screen stays underneath.
     */
    private void toBuyFailed(){
        JumpManager.getInstance().toPayResult(this,"failed",courseDetail.getPrice());
    }

    /**
     * On success the result screen opens and this one closes.
     */
    private void toBuySuccess(){
        JumpManager.getInstance().toPayResult(this,"success",courseDetail.getPrice());
        finish();
    }

}
