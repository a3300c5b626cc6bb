/*
 * Holds parallel arrays for two payment pickers: entry i of a set's ICON, DESC and TYPE arrays
 * describes one option, so those three arrays must keep the same length and order. The LIVE set
 * repeats the REWARD options in the same order and adds a fourth.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import net.ixrito.wkzjapp.R;

public class DialogConstant {

    public static final int[] REWARD_PAY_ICON = new int[]{
            R.drawable.dialog_pay_balance,
            R.drawable.dialog_pay_wx,
            R.drawable.dialog_pay_alipay
    };

    public static final String[] REWARD_PAY_DESC = new String[]{
            "我的余额","微信","支付宝"
    };
    /**
     * The type codes are strings, matched by index to the icon and label at the same position.
     */
    public static final String[] REWARD_PAY_TYPE = new String[]{
            "30","20","10"
    };


    public static final int[] LIVE_PAY_ICON = new int[]{
            R.drawable.dialog_pay_balance,
            R.drawable.dialog_pay_wx,
            R.drawable.dialog_pay_alipay,
            R.drawable.dialog_pay_by_parent,
    };

    public static final String[] LIVE_PAY_DESC = new String[]{
            "我的余额","微信","支付宝","家长代付"
    };
    public static final String[] LIVE_PAY_TYPE = new String[]{
            "30","20","10","40"
    };

}
