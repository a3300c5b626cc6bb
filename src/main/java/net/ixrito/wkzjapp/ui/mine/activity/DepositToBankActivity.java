/*
 * Runs the withdrawal-to-bank screen. initView loads the deposit info, then builds a recycler
 * whose header shows the balance and three fixed amounts (100, 200 and 300), each enabled only
 * when the balance covers it, and whose rows show the bound bank card. Tapping tv_deposit checks
 * the balance, the chosen amount and the phone in turn, and opens either a bind-phone dialog or a
 * verify-code dialog. Bus events refresh the card row after a card is added and continue to the
 * verify dialog after a phone is bound. The verify dialog requests an SMS code and submits the
 * withdrawal, which opens the bill detail and closes this screen.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.AssetsUtils;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.Md5Security;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Bank;
import net.ixrito.wkzjapp.bean.BillInfo;
import net.ixrito.wkzjapp.bean.DepositInfo;
import net.ixrito.wkzjapp.bean.DepositTypeInfo;
import net.ixrito.wkzjapp.bean.event.AddBankCardEven;
import net.ixrito.wkzjapp.widegt.code.CountDownView;
import net.ixrito.wkzjapp.widegt.dialog.BindPhoneNumDialogFragment;
import net.ixrito.wkzjapp.widegt.dialog.IBindPhoneNumClick;
import net.ixrito.wkzjapp.widegt.dialog.IVerifyClickListener;
import net.ixrito.wkzjapp.widegt.dialog.VerifyCodeDialog;
import net.ixrito.wkzjapp.widegt.recyclerview.CommonLineDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 提现申请
 */

public class DepositToBankActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Created once by initRecyclerView; later refreshes only swap its contents through replaceAll.
     */
    private CommonRecycleViewAdapter<DepositTypeInfo> adapter;
    /**
     * Header row that opens AddBankCardActivity; it is hidden when the loaded bank entry already
     * has an account.
     */
    private View rl_add;
    /**
     * Chosen amount; 0 means no choice, which click rejects. Only the radio listeners in showInfo
     * set it, to 100, 200 or 300.
     */
    private double money = 0;
    /**
     * Latest getDepositInfo response; the phone-bound event also writes the new phone into it.
     */
    private DepositInfo depositInfo;
    private View line;
    /**
     * A new dialog replaces this on every showVerifyDialog call, so dismiss calls act on the
     * latest one.
     */
    private VerifyCodeDialog verifyCodeDialog;
    /**
     * Set by showBindDialog; both the phone-bound event and cancel dismiss it.
     */
    private BindPhoneNumDialogFragment bindPhoneNumDialogFragment;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, DepositToBankActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_desposit_to_bank;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // The handlers are registered before the fetch starts, and false makes the first response
        // build the list and header.
        initHeader();
        onMsg();
        getDepositInfo(false);

    }

    /**
     * With isFresh false the response builds the adapter, header and list. With true it only
     * replaces the list with the new bank entry and hides the add row, because the adapter and
     * header already exist by then.
     */
    private void getDepositInfo(boolean isFresh) {
        Api.getDefault(1000).getDepositInfo()
                .compose(RxSchedulers.<BaseRespose<DepositInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<DepositInfo>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<DepositInfo> depositInfoBaseRespose) {
                        depositInfo = depositInfoBaseRespose.getData();
                        if (isFresh) {
                            List<DepositTypeInfo> list = new ArrayList<DepositTypeInfo>();
                            // The refreshed list holds exactly one entry, the new bank, whereas
                            // initRecyclerView adds the bank only when hasAccount is true.
                            list.add(depositInfo.getBank());
                            adapter.replaceAll(list);
                            rl_add.setVisibility(View.GONE);
                        } else {
                            initRecyclerView();

                        }
                    }
                });
    }

    /**
     * Registers two bus handlers. A card-added event triggers a refresh fetch. A phone-bound event
     * stores the phone, closes the bind dialog and goes straight to verification.
     */
    private void onMsg() {
        mRxManager.on("add_bank_card_success", new Action1<AddBankCardEven>() {
            @Override
            public void call(AddBankCardEven o) {
                getDepositInfo(true);
            }
        });
        mRxManager.on("rx_security_setting_bind_phone", new Action1<String>() {
            @Override
            public void call(String s) {
                // Stored locally so the verify dialog and getSmsCode use the new phone without
                // another fetch.
                depositInfo.setPhone(s);
                bindPhoneNumDialogFragment.dismissAllowingStateLoss();
                // false selects setHideState; a tap when a phone is already known passes true.
                showVerifyDialog(false);
            }
        });
    }

    /**
     * Builds the list from depositInfo: it is empty when there is no account, otherwise it holds
     * the bank entry. Each bound row shows the bank name and logo, and tapping a row opens
     * AddBankCardActivity with that entry passed as the "depositinfo" extra.
     */
    private void initRecyclerView() {
        List<DepositTypeInfo> list = new ArrayList<DepositTypeInfo>();
        if (hasAccount()) {
            list.add(depositInfo.getBank());
        }
        adapter = new CommonRecycleViewAdapter<DepositTypeInfo>(this, R.layout.item_bank_info, list) {
            @Override
            public void convert(ViewHolderHelper holder,
                                final DepositTypeInfo depositTypeInfo) {
                AppCompatTextView tv_name = holder.getView(R.id.tv_name);
                Spanny spanny = new Spanny(depositTypeInfo.getBankname());
                // Appends the last four account characters in gray: an account ending in 2345
                // shows "(尾号2345)" after the bank name.
                spanny.append("(尾号" + depositTypeInfo.getAccount().substring(depositTypeInfo.getAccount().length() - 4, depositTypeInfo.getAccount().length()) + ")", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)));
                tv_name.setText(spanny);
                ImageView iv_logo = holder.getView(R.id.iv_logo);
                // The bank list asset is read and parsed again on every row bind.
                String s = AssetsUtils.getJsonFromFile(DepositToBankActivity.this, "bank_reg/banlist.txt");
                List<Bank> bankList = new Gson().fromJson(s, new TypeToken<List<Bank>>() {
                }.getType());
                String bankcode = "";
                for (int i = 0; i < bankList.size(); i++) {
                    // Uses contains, not equality, so an asset name that merely includes the row's
                    // bank name matches, and the break keeps the first match. When nothing
                    // matches, the code stays "" and is passed to getFileUrl along with
                    // "default.png".
                    if (bankList.get(i).getBankName().contains(depositTypeInfo.getBankname())) {
                        bankcode = bankList.get(i).getBankCode();
                        break;
                    }
                }
                ImageLoaderUtils.display(DepositToBankActivity.this, iv_logo, AssetsUtils.getFileUrl(DepositToBankActivity.this, "bank_info", bankcode, "default.png"));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DepositToBankActivity.this, AddBankCardActivity.class);
                        intent.putExtra("depositinfo", depositTypeInfo);
                        startActivity(intent);
                    }
                });
            }
        };
        View header = View.inflate(this, R.layout.header_deposite_to_bank, null);

        // The header must be attached and inflated before showInfo looks up its children.
        ir.addHeaderView(header);
        showInfo(header);
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(this));
        ir.addItemDecoration(new CommonLineDecoration(this));
    }

    /**
     * True when the bank entry's account is neither null nor empty.
     */
    private boolean hasAccount() {
        return !TextUtils.isEmpty(depositInfo.getBank().getAccount());
    }

    /**
     * Fills the header from depositInfo. Example: a balance of "150" enables rb_one (money becomes
     * 100), while rb_two and rb_three turn gray and undo any tap with a "not enough" toast.
     */
    private void showInfo(View header) {
        AppCompatTextView tv_balance = (AppCompatTextView) header.findViewById(R.id.tv_balance);
        final RadioButton rb_one = (RadioButton) header.findViewById(R.id.rb_one);
        final RadioButton rb_two = (RadioButton) header.findViewById(R.id.rb_two);
        final RadioButton rb_three = (RadioButton) header.findViewById(R.id.rb_three);
        rl_add = header.findViewById(R.id.rl_add);
        line = header.findViewById(R.id.line);
        if (!TextUtils.isEmpty(depositInfo.getBank().getAccount())) {
            rl_add.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        Spanny spanny = new Spanny(getResources().getString(R.string.account_balance) + ":  ");
        spanny.append("¥" + depositInfo.getBalance(), new ForegroundColorSpan(getResources().getColor(R.color.reward_red)), new RelativeSizeSpan(1.2f));
        tv_balance.setText(spanny);

        // The balance arrives as a string and is parsed once here for the three threshold checks.
        Double a = Double.valueOf(depositInfo.getBalance());
        if (a >= 100) {
            rb_one.setClickable(true);
            rb_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        money = 100;
                    }
                }
            });
        } else {
            rb_one.setTextColor(getResources().getColor(R.color.common_gray));
            rb_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecks right after the tap, so an unaffordable option never changes money
                    // from its previous value.
                    rb_one.setChecked(false);
                    ToastUitl.showShort(getString(R.string.balance_is_not_enough));
                }
            });
        }
        if (a >= 200) {
            rb_two.setClickable(true);
            rb_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        money = 200;
                    }
                }
            });
        } else {
            rb_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rb_two.setChecked(false);
                    ToastUitl.showShort(getString(R.string.balance_is_not_enough));
                }
            });
            rb_two.setTextColor(getResources().getColor(R.color.common_gray));

        }
        if (a >= 300) {
            rb_three.setClickable(true);
            rb_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        money = 300;
                    }
                }
            });
        } else {
            rb_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rb_three.setChecked(false);
                    ToastUitl.showShort(getString(R.string.balance_is_not_enough));
                }
            });
            rb_three.setTextColor(getResources().getColor(R.color.common_gray));

        }
        // Opens the add-card screen with no extra, unlike a row tap, which passes the existing
        // entry.
        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DepositToBankActivity.this, AddBankCardActivity.class);
                startActivity(intent);
            }
        });

    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.deposit));

        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The checks run in a fixed order: a balance under 100 is rejected whatever is chosen, then an
     * unchosen amount, then a missing phone opens the bind dialog. Example: balance 250, rb_two
     * checked and a phone set, so the verify dialog opens showing "200".
     */
    @OnClick({R.id.tv_deposit})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_deposit:
                if (Double.valueOf(depositInfo.getBalance()) < 100) {
                    ToastUitl.showShort(getString(R.string.balance_is_not_enough));
                } else if (money == 0) {
                    ToastUitl.showShort(getString(R.string.choose_deposit_num));
                } else if (TextUtils.isEmpty(depositInfo.getPhone())) {
                    showBindDialog();
                } else {
                    KLog.i("wkzjapp.teacher", money + "");
                    showVerifyDialog(true);
                }
                break;
        }
    }

    /**
     * Builds a fresh dialog with the formatted amount and the current phone. Get-code calls
     * getSmsCode with the dialog's countdown, confirm submits the trimmed input to deposit, and
     * close dismisses the dialog.
     */
    private void showVerifyDialog(boolean needAddPhone) {
        verifyCodeDialog = new VerifyCodeDialog(this, getMoney() + "", depositInfo.getPhone());
        verifyCodeDialog.setiVerifyClickListener(new IVerifyClickListener() {
            @Override
            public void onGetCode(View v, CountDownView countDownView) {
                getSmsCode(countDownView);
            }

            @Override
            public void onConfirm(View v, CountDownView countDownView, AppCompatEditText et_code) {

                deposit(et_code.getText().toString().trim());
            }

            @Override
            public void onClose(View v) {
                verifyCodeDialog.dismiss();
            }
        });
        if (needAddPhone) {
            verifyCodeDialog.setShowState();
        } else {
            verifyCodeDialog.setHideState();
        }
        verifyCodeDialog.show();
    }

    /**
     * Posts {"smscode", "type":"30", "money"} as JSON. money is a double, so Gson writes 200 as
     * 200.0.
     */
    private void deposit(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("smscode", TextUtils.isEmpty(code) ? "" : code);
        map.put("type", "30");
        map.put("money", money);
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).deposit(body)
                .compose(RxSchedulers.<BaseRespose<BillInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<BillInfo>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<BillInfo> o) {
                        // The detail screen is started before finish, so it takes this screen's
                        // place; the empty "deposit_success" post notifies other subscribers.
                        Intent intent = new Intent(DepositToBankActivity.this, DepositDetailActivity.class);
                        intent.putExtra("bill_info", o.getData());
                        startActivity(intent);
                        mRxManager.post("deposit_success", "");
                        verifyCodeDialog.dismiss();
                        finish();
                    }
                });
    }

    /**
     * Sends the phone and a sign made by MD5-hashing "wkzj_" plus that phone. On success it toasts
     * the server message and starts the countdown if one was supplied.
     */
    private void getSmsCode(final CountDownView cdv) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", depositInfo.getPhone());
        map.put("sign", Md5Security.getMD5("wkzj_" + depositInfo.getPhone()));
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).getDepositSmsCode(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose o) {
                        showShortToast(o.getMsg());
                        if (cdv != null) {
                            cdv.start();
                        }
                    }
                });
    }

    /**
     * Drops the fraction for whole amounts: 200.0 gives "200", while 99.5 gives "99.5" because
     * Math.round(99.5) is 100 and 100 − 99.5 is not 0.
     */
    private String getMoney() {
        if (Math.round(money) - money == 0) {
            return String.valueOf((long) money);
        }
        return String.valueOf(money);
    }

    /**
     * toBind only opens BindPhoneActivity. The dialog stays up until the phone-bound bus event
     * dismisses it and shows the verify dialog.
     */
    private void showBindDialog() {
        bindPhoneNumDialogFragment = new BindPhoneNumDialogFragment();
        bindPhoneNumDialogFragment.setBindPhoneNumClick(new IBindPhoneNumClick() {
            @Override
            public void toBind(View view) {
                startActivity(BindPhoneActivity.class);
            }

            @Override
            public void cancel(View view) {
                bindPhoneNumDialogFragment.dismissAllowingStateLoss();
            }
        });
        bindPhoneNumDialogFragment.show(getSupportFragmentManager(), "bindPhoneNumDialogFragment");
    }
}
