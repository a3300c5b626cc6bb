/*
 * Shows a tipping dialog that walks the user from picking an amount to picking a payment channel,
 * then to a paying, success or error panel. onCreate builds both lists from the IReward data and
 * from the pay-type and show-type settings, then calls setMode. setMode shows one panel at a time,
 * and callers also use it to move between stages. While rows are bound, the adapters store the
 * chosen amount in money and the chosen channel in currentPay. The click listeners pass these
 * values to OnRewardClickListener. onCreate reads setiReward, setCurrentCurrentPayType and
 * setRewardNum, so they must be called before the dialog is created.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.binaryfork.spanny.Spanny;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Reward;
import net.ixrito.wkzjapp.bean.RewardMoney;
import net.ixrito.wkzjapp.bean.interf.IReward;

public class RewardDialog extends Dialog {

    /**
     * Pay-type settings for setCurrentCurrentPayType. PAY_ALL puts the balance channel first,
     * while PAY_NO_BLANCE and any other value list only the two channels after it.
     */
    public static final int PAY_ALL = 30;
    public static final int PAY_NO_BLANCE = 31;
    public static final int PAY_NONE = 32;

    private RecyclerView rv_money;
    private RecyclerView rv_pay;
    private LinearLayout ll_choose_money;
    private LinearLayout ll_choose_pay;
    private AppCompatTextView tv_choose_money;
    private AppCompatTextView tv_choose_pay;
    private ImageView iv_close;
    private Context context;
    /**
     * Index of the selected row in the payment list. Rows rebind from it, and its choose flag is
     * cleared before it moves.
     */
    private int payPrePosition = 0;
    /**
     * Index of the preselected amount, set to the highlight value minus one, so a highlight of 0
     * gives -1 and no amount starts selected.
     */
    private int moneyPrePosition = 0;
    private OnRewardClickListener rewardClickListener;
    /**
     * Amount of the selected tip, written while the amount list binds its selected row and handed
     * to OnPay. It stays null until such a row is bound.
     */
    private String money;
    /**
     * One of PAY_BALANCE, PAY_WX or PAY_ALIPAY, written while the payment list binds its selected
     * row. It is 0 until then.
     */
    private int currentPay;
    private LinearLayout ll_pay_success;
    private AppCompatTextView tv_top_desc;
    private AppCompatTextView tv_pay_success_money;

    private Spanny choosePaySpanny;
    private Spanny paySuccessSpanny;
    private LinearLayout ll_error;
    private AppCompatTextView tv_repay;
    private LinearLayout ll_paying;
    private View line;
    private IReward iReward;
    private AppCompatTextView tv_reward_num;
    /**
     * Read only in onCreate to fill the history label, so setRewardNum has to come before the
     * dialog is created to show up.
     */
    private int rewardNum = 0;
    /**
     * Decides which payment rows exist and which one starts selected. The PAY_NONE default acts
     * like the no-balance list with row 0 selected.
     */
    private int currentCurrentPayType = PAY_NONE;
    /**
     * Given through the constructor. It picks the stage onCreate opens on and how setMode fills
     * titles.
     */
    private int currentShowType = SHOW_TYPE_ALL;
    /**
     * 对话框显示的类型
     */
    public static final int SHOW_TYPE_ALL = 20;//全部显示
    public static final int SHOW_TYPE_CHOOSE_PAY = 21;//直接显示支付方式
    public static final int SHOW_TYPE_DIRECTLY_PAY = 22;//直接显示支付中

    public static final int PAY_BALANCE = 3;
    public static final int PAY_ALIPAY = 4;
    public static final int PAY_WX = 5;

    public static final int MODE_CHOOSE_MONEY = 0;//选择金额
    public static final int MODE_CHOOSE_PAY = 1;//选择支付方式
    public static final int MODE_PAY_SUCCESS = 2;//支付成功
    public static final int MODE_ERROR = 3;//支付失败
    public static final int MODE_PAYING =4;//支付中

    /**
     * Stage last passed to setMode, reported to onClose so the listener knows at which stage the
     * user closed.
     */
    private int currentMode = MODE_CHOOSE_MONEY;

    public RewardDialog(@NonNull Context context, @StyleRes int themeResId, int currentShowType) {
        super(context, themeResId);
        this.context = context;
        this.currentShowType = currentShowType;
    }

    public RewardDialog(@NonNull Context context, int currentShowType) {
        // A theme id of 0 leaves the choice of theme to the base Dialog.
        this(context, 0, currentShowType);
    }

    public void setiReward(IReward iReward){
        this.iReward = iReward;
    }

    public void setRewardClickListener(OnRewardClickListener rewardClickListener) {
        this.rewardClickListener = rewardClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Window features must be requested before content is added, so this comes before
        // setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.desgin_dialog_reward);
        rv_money = (RecyclerView) findViewById(R.id.rv_money);
        rv_pay = (RecyclerView) findViewById(R.id.rv_pay);
        ll_choose_money = (LinearLayout) findViewById(R.id.ll_choose_money);
        ll_choose_pay = (LinearLayout) findViewById(R.id.ll_choose_pay);
        ll_pay_success = (LinearLayout) findViewById(R.id.ll_pay_success);
        tv_choose_money = (AppCompatTextView) findViewById(R.id.tv_choose_money);
        tv_choose_pay = (AppCompatTextView) findViewById(R.id.tv_choose_pay);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_top_desc = (AppCompatTextView) findViewById(R.id.tv_top_desc);
        tv_pay_success_money = (AppCompatTextView) findViewById(R.id.tv_pay_success_money);
        ll_error = (LinearLayout) findViewById(R.id.ll_error);
        tv_repay = (AppCompatTextView) findViewById(R.id.tv_repay);
        ll_paying = (LinearLayout) findViewById(R.id.ll_paying);
        line = findViewById(R.id.line);
        tv_reward_num = (AppCompatTextView) findViewById(R.id.tv_reward_num);
        // The count is read once here, e.g. rewardNum 3 gives the history string followed by (3).
        tv_reward_num.setText(getContext().getString(R.string.reward_history) + "(" + rewardNum + ")");

        setSize(window);
        setListener();

        List<Reward> rewardPay;
        // With PAY_ALL and a balance string of exactly "0", row 2 (PAY_ALIPAY) starts selected
        // instead of the balance row. PAY_NO_BLANCE starts on row 1 of the shorter list, also
        // PAY_ALIPAY, and any other value starts on row 0, PAY_WX. PAY_ALL needs iReward set.
        switch (currentCurrentPayType) {
            case PAY_ALL:
                rewardPay = getRewardPay();
                if("0".equals(iReward.getBalance())){
                    payPrePosition = 2;
                }else{
                    payPrePosition = 0;
                }
                break;
            case PAY_NO_BLANCE:
                rewardPay = getNoBalanceRewardPay();
                payPrePosition = 1;
                break;
            default:
                rewardPay = getNoBalanceRewardPay();
                payPrePosition = 0;
        }
        // SHOW_TYPE_ALL builds both lists and opens on the amount stage. SHOW_TYPE_CHOOSE_PAY
        // skips the amount list, so money stays null. SHOW_TYPE_DIRECTLY_PAY builds no list and
        // opens on the paying panel. Any other value sets no mode.
        switch (currentShowType) {
            case SHOW_TYPE_ALL:
                radomMoney();
                List<RewardMoney> rewardMoneies = getRewardMoney();
                showRewardMoney(rewardMoneies);
                showRewardPay(rewardPay);
                setMode(MODE_CHOOSE_MONEY);

                break;
            case SHOW_TYPE_CHOOSE_PAY:
                showRewardPay(rewardPay);
                setMode(MODE_CHOOSE_PAY);
                break;
            case SHOW_TYPE_DIRECTLY_PAY:
                setMode(MODE_PAYING);
                break;
        }

    }

    /**
     * 选中需要高亮显示的金额
     */
    private void radomMoney() {
        // The highlight is 1-based: a highlight of 2 preselects the second amount, index 1.
        moneyPrePosition = iReward.getHighlight()-1;
    }

    private void setListener() {
        tv_choose_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rewardClickListener != null) {
                    // The dialog does not switch to the payment stage itself; that is left to the
                    // listener.
                    rewardClickListener.OnReward(view);
                }
            }
        });

        tv_choose_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rewardClickListener != null) {
                    // Passes the values the adapters last captured, which match the selection only
                    // once the selected rows have been bound.
                    rewardClickListener.OnPay(view, money, currentPay);
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rewardClickListener != null) {
                    rewardClickListener.onClose(view,currentMode);
                }
            }
        });

        tv_repay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rewardClickListener != null) {
                    rewardClickListener.onRePay(view);
                }
            }
        });

        tv_reward_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardClickListener != null) {
                    rewardClickListener.onRewardNumClick(v);
                }
            }
        });
    }

    private void setSize(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.Small_To_Big;
        // Width is the screen width divided by 1.2, e.g. 1080 px gives 900 px. The height is left
        // as the window had it.
        lp.width = (int) (DisplayUtil.getScreenWidth(context) / 1.2);
        lp.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(R.drawable.shape_dialog_reward_background);
        window.setAttributes(lp);

        // Touches outside the dialog do not dismiss it.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * 设置打赏方式
     * model = MODE_CHOOSE_MONEY,选择打赏金额界面
     * model = MODE_CHOOSE_PAY,选择支付方式界面
     * model = MODE_PAY_SUCCESS,支付成功界面
     * model = MODE_ERROR,支付失败
     * model = MODE_PAYING,支付中
     *
     * @param mode
     */
    public void setMode(int mode) {
        // Only call this after onCreate has run, because it uses the views found there.
        currentMode = mode;
        // Each branch shows exactly one of the five panels. The divider line shows only while
        // choosing the channel, and the top description only in the two choosing stages.
        switch (mode) {
            case MODE_CHOOSE_MONEY:
                ll_choose_money.setVisibility(View.VISIBLE);
                ll_choose_pay.setVisibility(View.GONE);
                ll_pay_success.setVisibility(View.GONE);
                tv_top_desc.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                ll_paying.setVisibility(View.GONE);
                tv_top_desc.setText(context.getString(R.string.reward_dialog_money));
                break;
            case MODE_CHOOSE_PAY:
                ll_choose_money.setVisibility(View.GONE);
                ll_choose_pay.setVisibility(View.VISIBLE);
                ll_pay_success.setVisibility(View.GONE);
                tv_top_desc.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
                ll_paying.setVisibility(View.GONE);
                // With SHOW_TYPE_ALL the title is built from the chosen amount, e.g. money "5"
                // gives the pay prompt followed by a red " ¥5". With SHOW_TYPE_CHOOSE_PAY the
                // title from setChoosePayTitle is used if set. Other show types keep the earlier
                // text.
                switch (currentShowType){
                    case SHOW_TYPE_ALL:
                        Spanny topDescSpanny = new Spanny(context.getString(R.string.reward_dialog_pay), new RelativeSizeSpan(1.1f), new ForegroundColorSpan(context.getResources().getColor(R.color.common_black))).append(" ¥" + money, new RelativeSizeSpan(1.1f), new ForegroundColorSpan(context.getResources().getColor(R.color.reward_red)));
                        tv_top_desc.setText(topDescSpanny);
                        break;
                    case SHOW_TYPE_CHOOSE_PAY:
                        if(choosePaySpanny!=null){
                            tv_top_desc.setText(choosePaySpanny);
                        }
                        break;
                }
                break;
            case MODE_PAY_SUCCESS:
                ll_choose_money.setVisibility(View.GONE);
                ll_choose_pay.setVisibility(View.GONE);
                ll_pay_success.setVisibility(View.VISIBLE);
                tv_top_desc.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                ll_error.setVisibility(View.GONE);
                ll_paying.setVisibility(View.GONE);
                // SHOW_TYPE_ALL prints the chosen amount, e.g. money "5" gives 成功赞赏了5元. The other
                // two show types use the text from setPaySuccessMsg and keep the old text while it
                // is null.
                switch (currentShowType){
                    case SHOW_TYPE_ALL:
                        tv_pay_success_money.setText("成功赞赏了" + money + "元");
                        break;
                    case SHOW_TYPE_CHOOSE_PAY:
                    case SHOW_TYPE_DIRECTLY_PAY:
                        if(paySuccessSpanny!=null){
                            tv_pay_success_money.setText(paySuccessSpanny);
                        }
                        break;
                }
                break;
            case MODE_ERROR:
                ll_choose_money.setVisibility(View.GONE);
                ll_choose_pay.setVisibility(View.GONE);
                ll_pay_success.setVisibility(View.GONE);
                tv_top_desc.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                ll_paying.setVisibility(View.GONE);
                break;
            case MODE_PAYING:
                ll_choose_money.setVisibility(View.GONE);
                ll_choose_pay.setVisibility(View.GONE);
                ll_pay_success.setVisibility(View.GONE);
                tv_top_desc.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                ll_error.setVisibility(View.GONE);
                ll_paying.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setRewardNum(int num) {
        this.rewardNum = num;
    }

    /**
     * Used only when setMode enters the choose-pay stage with SHOW_TYPE_CHOOSE_PAY, so set it
     * before that call.
     */
    public void setChoosePayTitle(Spanny choosePaySpanny) {
        this.choosePaySpanny = choosePaySpanny;
    }

    public void setPaySuccessMsg(Spanny paySuccessSpanny) {
        this.paySuccessSpanny = paySuccessSpanny;
    }

    /**
     * payPre = PAY_ALL,全部
     * payPre = PAY_NO_BLANCE,不显示余额支付
     *
     * @param payPre
     */
    public void setCurrentCurrentPayType(int payPre) {
        // Read in onCreate and in every payment row bind, so set it before the dialog is created.
        this.currentCurrentPayType = payPre;

    }

    private void showRewardPay(List<Reward> pay) {

        CommonRecycleViewAdapter<Reward> payAdapter = new CommonRecycleViewAdapter<Reward>(context, R.layout.item_reward_pay, pay) {

            @Override
            public void convert(ViewHolderHelper helper, Reward reward) {
                // The row position comes from a lookup in the adapter's list, not from the bind
                // position. Binding the selected row also writes its channel into currentPay.
                final int indexOf = getAll().indexOf(reward);
                // With PAY_ALL the three rows map in order to PAY_BALANCE, PAY_WX and PAY_ALIPAY.
                // A fourth row would only raise a toast.
                if (currentCurrentPayType == PAY_ALL) {
                    if (indexOf == payPrePosition) {
                        reward.setChoose(true);
                        switch (indexOf) {
                            case 0:
                                currentPay = PAY_BALANCE;
                                break;
                            case 1:
                                currentPay = PAY_WX;
                                break;
                            case 2:
                                currentPay = PAY_ALIPAY;
                                break;
                            default:
                                ToastUitl.showShort("错误的支付渠道");
                        }
                    }
                    switch (indexOf) {
                        case 0:
                            // Row 0 appends the balance in smaller gray text, e.g. balance "12.5"
                            // gives the title plus " 12.5元".
                            Spanny title = new Spanny().append(reward.getTitle()).append(" " + iReward.getBalance() + "元", new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray)), new RelativeSizeSpan(0.8f));
                            AppCompatTextView tv_title = helper.getView(R.id.tv_title);
                            tv_title.setText(title);
                            break;
                        case 1:
                        case 2:
                            helper.setText(R.id.tv_title, reward.getTitle());
                            break;
                        default:
                            ToastUitl.showShort("错误的支付渠道");
                    }

                    helper.setImageResource(R.id.iv_logo, reward.getDrawable());
                    final CheckBox cb = helper.getView(R.id.cb);
                    cb.setChecked(reward.isChoose());
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the row of the channel already chosen keeps it. Otherwise
                            // the old row's flag is cleared and the position moves here, and
                            // rebinding marks this row and updates currentPay.
                            if (cb.isChecked()) {
                                cb.setChecked(true);
                            } else {
                                getAll().get(payPrePosition).setChoose(false);
                                payPrePosition = indexOf;
                                notifyDataSetChanged();
                            }
                        }
                    });
                    cb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CheckBox checkBox = (CheckBox) view;
                            // The CheckBox has already toggled itself when this runs, so an
                            // unchecked state means the user tapped the chosen channel. Checking
                            // it again keeps one channel always selected.
                            if (!checkBox.isChecked()) {
                                checkBox.setChecked(true);
                            } else {
                                getAll().get(payPrePosition).setChoose(false);
                                payPrePosition = indexOf;
                                notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    // Without the balance row, the two rows map to PAY_WX and PAY_ALIPAY.
                    if (indexOf == payPrePosition) {
                        reward.setChoose(true);
                        switch (indexOf) {
                            case 0:
                                currentPay = PAY_WX;
                                break;
                            case 1:
                                currentPay = PAY_ALIPAY;
                                break;
                            default:
                                ToastUitl.showShort("错误的支付渠道");
                        }
                    }
                    switch (indexOf) {
                        case 0:
                        case 1:
                            helper.setText(R.id.tv_title, reward.getTitle());
                            break;
                        default:
                            ToastUitl.showShort("错误的支付渠道");
                    }

                    helper.setImageResource(R.id.iv_logo, reward.getDrawable());
                    final CheckBox cb = helper.getView(R.id.cb);
                    cb.setChecked(reward.isChoose());
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (cb.isChecked()) {
                                cb.setChecked(true);
                            } else {
                                getAll().get(payPrePosition).setChoose(false);
                                payPrePosition = indexOf;
                                notifyDataSetChanged();
                            }
                        }
                    });
                    cb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CheckBox checkBox = (CheckBox) view;
                            if (!checkBox.isChecked()) {
                                checkBox.setChecked(true);
                            } else {
                                getAll().get(payPrePosition).setChoose(false);
                                payPrePosition = indexOf;
                                notifyDataSetChanged();
                            }
                        }
                    });
                }

            }
        };
        rv_pay.setAdapter(payAdapter);
        rv_pay.setLayoutManager(new LinearLayoutManager(context));
    }

    private void showRewardMoney(List<RewardMoney> monies) {
        CommonRecycleViewAdapter<RewardMoney> moneyAdapter = new CommonRecycleViewAdapter<RewardMoney>(context, R.layout.item_reward_money, monies) {
            @Override
            public void convert(ViewHolderHelper helper, RewardMoney money) {
                // Works like the payment rows: binding the preselected row stores its amount in
                // money.
                final int indexOf = getAll().indexOf(money);
                helper.setText(R.id.cb_money, money.getMoney() + "");
                final CheckBox cb_money = helper.getView(R.id.cb_money);
                if (indexOf == moneyPrePosition) {
                    money.setChoose(true);
                    RewardDialog.this.money = money.getMoney();
                }
                cb_money.setChecked(money.isChoose());
                cb_money.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox checkBox = (CheckBox) view;
                        if (!checkBox.isChecked()) {
                            checkBox.setChecked(true);
                        } else {
                            // Skips clearing when nothing was preselected, i.e. a position of -1
                            // from a highlight of 0.
                            if (moneyPrePosition >= 0) {
                                getAll().get(moneyPrePosition).setChoose(false);
                            }
                            moneyPrePosition = indexOf;
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };

        rv_money.setAdapter(moneyAdapter);
        // Amounts are laid out three per row.
        rv_money.setLayoutManager(new GridLayoutManager(context, 3));
    }

    public String getMoney() {
        return money;
    }

    public int getCurrentPay() {
        return currentPay;
    }

    private List<Reward> getRewardPay() {
        List<Reward> rewardPays = new ArrayList<>();
        // Builds one row per icon entry, so the description array must be at least as long. Entry
        // 0 is the balance row in the PAY_ALL mapping.
        for (int i = 0; i < DialogConstant.REWARD_PAY_ICON.length; i++) {
            Reward rewardPay = new Reward(DialogConstant.REWARD_PAY_ICON[i], DialogConstant.REWARD_PAY_DESC[i], "");
            rewardPays.add(rewardPay);
        }
        return rewardPays;
    }

    /**
     * Creates one unselected amount per tip from iReward, so setiReward must come first.
     */
    private List<RewardMoney> getRewardMoney() {
        List<RewardMoney> moneies = new ArrayList<>();
        for (int i = 0; i < iReward.getTips().size(); i++) {
            RewardMoney rewardMoney = new RewardMoney(iReward.getTips().get(i), false);
            moneies.add(rewardMoney);
        }
        return moneies;
    }

    private List<Reward> getNoBalanceRewardPay() {
        List<Reward> rewardPays = new ArrayList<>();
        // Starts at 1 to leave out entry 0, so the remaining rows line up with the PAY_WX and
        // PAY_ALIPAY mapping used when the balance is hidden.
        for (int i = 1; i < DialogConstant.REWARD_PAY_ICON.length; i++) {
            Reward rewardPay = new Reward(DialogConstant.REWARD_PAY_ICON[i], DialogConstant.REWARD_PAY_DESC[i], "");
            rewardPays.add(rewardPay);
        }
        return rewardPays;
    }


    /**
     * Runs on dismiss. It sets both selections back to row 0, drops the IReward and switches the
     * visible panel to the choose-pay stage.
     */
    private void reset() {
        payPrePosition = 0;
        moneyPrePosition = 0;
        iReward = null;
        setMode(RewardDialog.MODE_CHOOSE_PAY);
    }

    @Override
    public void setOnDismissListener(@Nullable final DialogInterface.OnDismissListener listener) {
        // reset is hooked in only through this override, so it runs on dismiss only after some
        // caller has called setOnDismissListener, even with null. It runs before the caller's own
        // listener.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                reset();
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
            }
        });
    }
}
