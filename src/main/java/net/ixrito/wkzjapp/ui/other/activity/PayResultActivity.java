/*
 * Shows the result of a payment, given as a state string and an amount in the launch intent.
 * initView reads the extras before showState uses them. For "success" or "failed", it sets the
 * icon, the texts, the formatted amount and the action of the state button.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;

public class PayResultActivity extends BaseActivity {
    @Bind(R.id.iv_state)
    ImageView iv_state;
    @Bind(R.id.tv_state)
    AppCompatTextView tv_state;
    @Bind(R.id.tv_state_desc)
    AppCompatTextView tv_state_desc;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_price)
    AppCompatTextView tv_price;


    private String state;
    private float price;

    /**
     * The price is sent as a float, and getIntentData reads it back with the same key.
     */
    public static Intent getLaunchIntent(Context context, String state, float price) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("tag_state", state);
        intent.putExtra("tag_price", price);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_pay_result;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        getIntentData();
        initHeader();
        showState();

    }

    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PayResultActivity.this.finish();
            }
        });
        ntb.setTitleText(getString(R.string.pay_detail));
    }

    private void showState() {
        // Only "success" and "failed" fill the views. Any other value leaves the layout as it was
        // defined, with no action on the state button.
        switch (state) {
            case "success":
                showSuccess();
                break;
            case "failed":
                showFailed();
                break;
        }
    }

    private void showFailed() {
        iv_state.setImageResource(R.drawable.pay_failed);
        tv_state.setText(getString(R.string.to_pay));
        tv_state_desc.setText(getString(R.string.pay_fail));
        tv_state.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On failure the button just closes this screen, returning to the screen that
                // launched it.
                finish();
            }
        });
        tv_price.setText(TextViewFormatUtils.getFormatPayResultPrice(this, price));
    }

    private void showSuccess() {
        iv_state.setImageResource(R.drawable.dialog_reward_success);
        tv_state.setText(getString(R.string.see_order));
        tv_state_desc.setText(getString(R.string.pay_success));
        tv_state.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On success the button opens the order history but does not finish this screen,
                // so back returns here.
                JumpManager.getInstance().toOrderHistory(PayResultActivity.this);
            }
        });
        tv_price.setText(TextViewFormatUtils.getFormatPayResultPrice(this, price));
    }

    private void getIntentData() {
        Intent intent = getIntent();
        state = intent.getStringExtra("tag_state");
        // A missing price extra gives 0, which is still formatted and shown.
        price=intent.getFloatExtra( "tag_price",0);
    }
}
