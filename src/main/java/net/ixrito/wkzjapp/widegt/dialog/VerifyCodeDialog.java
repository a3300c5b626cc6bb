/*
 * Asks the user to confirm a deposit with an SMS code. It shows the deposit amount after a label,
 * the phone number, a countdown view for requesting a code, a code input, a confirm button and a
 * close icon. Every user action is forwarded to IVerifyClickListener. Each callback checks for a
 * listener first, so with none set the taps do nothing. Only the three-argument constructor sets
 * the content, binds the views and wires the listeners. The two shorter constructors leave the
 * view fields null, so setHideState and setShowState need a dialog built the three-argument way.
 */
package net.ixrito.wkzjapp.widegt.dialog;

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

    public void setiVerifyClickListener(IVerifyClickListener iVerifyClickListener) {
        this.iVerifyClickListener = iVerifyClickListener;
    }

    private IVerifyClickListener iVerifyClickListener;

    private String deposit_num;
    private String telephone;
    private Context context;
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

    public VerifyCodeDialog(Context context,String deposit_num, String telephone) {
        // Chains to the two-argument constructor with theme 0, which gives the default dialog
        // theme.
        this(context);
        this.deposit_num = deposit_num;
        this.telephone = telephone;
        this.context=context;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.desgin_dialog_verify_code);
        // Fills the @Bind fields; it must follow setContentView and precede setListener and
        // showInfo, which use those fields.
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

    private void setSize(Window window){
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width divided by 1.2, for example 1080 px gives 900 px.
        lp.width = (int) (DisplayUtil.getScreenWidth(context)/1.2);
        window.setBackgroundDrawableResource(R.drawable.shape_dialog_reward_background);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    private void showInfo(){
        Spanny spanny= new Spanny(context.getString(R.string.deposit_num)+":  ");//保证押金金额总在间隔符后面
        // The amount gets a ¥ prefix, the reward_red colour and 1.2 times the text size; for
        // example deposit_num "50" appears as a larger red "¥50".
        spanny.append("¥"+deposit_num, new ForegroundColorSpan(YWChannel.getResources().getColor(R.color.reward_red)),new RelativeSizeSpan(1.2f));
        tv_deposit_num.setText(spanny);
        tv_telephone.setText(telephone);
    }

    /**
     * Hides the tip, the get-code row and the input row together; setShowState shows the same
     * three again.
     */
    public void setHideState(){
        tv_code_tip.setVisibility(View.GONE);
        ll_get_code.setVisibility(View.GONE);
        ll_input_code.setVisibility(View.GONE);
    }

    public void setShowState(){
        tv_code_tip.setVisibility(View.VISIBLE);
        ll_get_code.setVisibility(View.VISIBLE);
        ll_input_code.setVisibility(View.VISIBLE);
    }

    private void setListener(){
        // onSend switches the tip to the sent-code text and hands count_down_view to the listener;
        // onFinish switches the tip to the request-again text; onTick does nothing.
        count_down_view.setICountDown(new ICountDown() {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                tv_code_tip.setText(context.getString(R.string.click_to_get_sms_code_again));
            }

            @Override
            public void onSend(View v) {
                if (iVerifyClickListener!=null) {
                    tv_code_tip.setText(context.getString(R.string.verify_code_telephone_tip));
                    iVerifyClickListener.onGetCode(v,count_down_view);
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iVerifyClickListener!=null) {
                    // Passes the input field and the countdown view so the listener can read the
                    // entered code and control the countdown.
                    iVerifyClickListener.onConfirm(v,count_down_view,et_code);
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iVerifyClickListener!=null) {
                    // Closing is left to the listener; the dialog does not dismiss itself.
                    iVerifyClickListener.onClose(v);
                }
            }
        });
        et_code.clearFocus();
    }

}
