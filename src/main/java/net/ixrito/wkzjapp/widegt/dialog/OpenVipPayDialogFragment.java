/*
 * A bottom sheet shows an amount passed in through newInstance and lets the user pick one of two
 * payment types. The two row layouts and the two check boxes all go to wechatPay or aliPay, which
 * check one box, uncheck the other and set payType. The confirm button hands the current payType
 * string to OnPayClickListener. onCreateView inflates and wires the views, and onStart then
 * stretches the window across the bottom with a transparent background.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

public class OpenVipPayDialogFragment extends DialogFragment implements View.OnClickListener {

    private CheckBox cb_ail_pay;
    private CheckBox cb_wechat_pay;
    private Button bt_confirm_pay;
    private TextView tv_handle_money;
    /**
     * Starts as "wxpay", so confirming before any choice sends that value.
     */
    String                   payType = "wxpay";
    private OnPayClickListener onPayClickListener;

    /**
     * The amount goes into the arguments Bundle, which the framework restores when it re-creates
     * the fragment.
     */
    public static OpenVipPayDialogFragment newInstance(String money) {
        Bundle args = new Bundle();
        OpenVipPayDialogFragment fragment = new OpenVipPayDialogFragment();
        args.putString("money", money);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnPayListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog exists, so its window can be anchored at the bottom across the
        // full width; the transparent background lets the layout's own shape show.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is shown embedded rather than as a dialog, so
        // the animation is skipped then.
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.pop_voice_animation);
        }
        View view = inflater.inflate(R.layout.dialog_pay_vip, container, false);

        initView(view);

        return view;
    }

    private void initView(View view) {
        // Needs the arguments set by newInstance; without them getArguments returns null.
        String money = getArguments().getString("money");
        tv_handle_money = (TextView) view.findViewById(R.id.tv_handle_money);
        cb_ail_pay = (CheckBox) view.findViewById(R.id.cb_ail_pay);
        cb_wechat_pay = (CheckBox) view.findViewById(R.id.cb_wechat_pay);
        bt_confirm_pay = (Button) view.findViewById(R.id.bt_confirm_pay);
        RelativeLayout rl_wechat = (RelativeLayout) view.findViewById(R.id.rl_wechat);
        RelativeLayout rl_alipay = (RelativeLayout) view.findViewById(R.id.rl_alipay);

        // The money string is shown exactly as given, so "12.50" appears as "12.50" after the
        // label.
        tv_handle_money.setText("应付金额 ¥" + money);
        cb_ail_pay.setOnClickListener(this);
        cb_wechat_pay.setOnClickListener(this);
        bt_confirm_pay.setOnClickListener(this);
        rl_wechat.setOnClickListener(this);
        rl_alipay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A row and its check box act the same. A tap on an already checked box toggles it off
        // first, but the handler checks it again at once, so one option always stays selected.
        switch (v.getId()) {
            case R.id.rl_wechat:
                wechatPay();
                break;
            case R.id.rl_alipay:
                aliPay();
                break;
            case R.id.cb_wechat_pay:
                wechatPay();
                break;
            case R.id.cb_ail_pay:
                aliPay();
                break;
            case R.id.bt_confirm_pay:
                if (onPayClickListener != null) {
                    // Without a listener, confirm does nothing; the sheet is not dismissed here.
                    onPayClickListener.setPayListener(payType);
                }
                break;
        }
    }

    private void wechatPay() {
        payType = "wxpay";
        cb_ail_pay.setChecked(false);
        cb_wechat_pay.setChecked(true);
    }


    private void aliPay() {
        payType = "alipay";
        cb_wechat_pay.setChecked(false);
        cb_ail_pay.setChecked(true);
    }

    /**
     * Receives "wxpay" or "alipay", the only values payType takes.
     */
    public interface OnPayClickListener{
        void setPayListener(String name);
    }

}
