/*
 * Builds a dialog that shows a deposit amount and a telephone number, and takes an SMS
 * verification code. The full constructor sets the window feature, sets the layout, binds the
 * views, then sizes the window, wires the listeners and fills in the text, and it keeps that order
 * because each step needs the one before it. The count-down view, confirm button and close icon
 * report to an IVerifyClickListener, which may be set after construction. setHideState and
 * setShowState toggle the code entry area as a group.
 */
package net.ixrito.wkzjapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.YWChannel;
import com.binaryfork.spanny.Spanny;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.code.CountDownView;
import net.ixrito.wkzjapp.widegt.code.ICountDown;

public class VerifyCodeDialog extends Dialog {
    /**
     * These fields are package-private so that the view binder in this package can assign them.
     */
    @Bind(R.id.count_down_view)
    CountDownView count_down_view;
    @Bind(R.id.tv_confirm)
    AppCompatTextView tv_confirm;
    @Bind(R.id.tv_deposit_num)
    AppCompatTextView tv_deposit_num;
    @Bind(R.id.tv_telephone)
    AppCompatTextView tv_telephone;
    @Bind(R.id.tv_code_tip)
    AppCompatTextView tv_code_tip;
    @Bind(R.id.et_code)
    AppCompatEditText et_code;
    @Bind(R.id.iv_close)
    ImageView iv_close;
    @Bind(R.id.ll_get_code)
    RelativeLayout ll_get_code;
    @Bind(R.id.ll_input_code)
    LinearLayout ll_input_code;

    private String telephone, deposit_num;
    private Context context;

    /**
     * Because the click handlers read this field when the event happens, setting it after
     * construction still takes effect.
     */
    public void setiVerifyClickListener(IVerifyClickListener iVerifyClickListener) {
        this.iVerifyClickListener = iVerifyClickListener;
    }

    private IVerifyClickListener iVerifyClickListener;

    /**
     * The ordering matters: the feature must be requested before setContentView, and
     * ButterKnife.bind needs the content view already set. setSize, setListener and showInfo then
     * use the bound views and the context.
     */
    public VerifyCodeDialog(Context context, String deposit_num, String telephone) {
        this(context);
        this.deposit_num = deposit_num;
        this.telephone = telephone;
        this.context = context;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.desgin_dialog_verify_code);
        ButterKnife.bind(this);
        setSize(getWindow());
        setListener();
        showInfo();
    }

    public VerifyCodeDialog(@NonNull Context context) {
        this(context, 0);
    }

    public VerifyCodeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);


    }

    private void setSize(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is the screen width divided by 1.2, so a 1080 px screen gives a 900 px dialog.
        lp.width = (int) (DisplayUtil.getScreenWidth(context) / 1.2);
        window.setBackgroundDrawableResource(R.drawable.shape_dialog_reward_background);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    private void showInfo() {
        Spanny spanny = new Spanny(context.getString(R.string.deposit_num) + ":  ");
        // The amount is drawn in red at 1.2 times the base size after the label. A deposit_num of
        // "50" shows as "¥50".
        spanny.append("¥" + deposit_num, new ForegroundColorSpan(YWChannel.getResources().getColor(R.color.reward_red)), new RelativeSizeSpan(1.2f));
        tv_deposit_num.setText(spanny);
        tv_telephone.setText(telephone);
    }

    public void setHideState() {
        tv_code_tip.setVisibility(View.GONE);
        ll_get_code.setVisibility(View.GONE);
        ll_input_code.setVisibility(View.GONE);
    }

    public void setShowState() {
        tv_code_tip.setVisibility(View.VISIBLE);
        ll_get_code.setVisibility(View.VISIBLE);
        ll_input_code.setVisibility(View.VISIBLE);
    }

    private void setListener() {
        count_down_view.setICountDown(new ICountDown() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // When the countdown runs out, the tip tells the user they can request the code
                // again.
                tv_code_tip.setText(context.getString(R.string.click_to_get_sms_code_again));
            }

            @Override
            public void onSend(View view) {
                // Without a listener the send tap does nothing, and the tip text stays unchanged.
                if (iVerifyClickListener != null) {
                    tv_code_tip.setText(context.getString(R.string.verify_code_telephone_tip));
                    // count_down_view is passed along so that the listener can start or stop the
                    // countdown after its request.
                    iVerifyClickListener.onGetCode(view, count_down_view);
                }

            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iVerifyClickListener != null) {
                    // The listener receives the countdown and the input field, and it reads and
                    // checks the entered code itself.
                    iVerifyClickListener.onConfirm(v, count_down_view, et_code);
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iVerifyClickListener != null) {
                    iVerifyClickListener.onClose(v);
                }
            }
        });
        et_code.clearFocus();
    }

}
