/*
 * Screen for entering or editing a bank card. If a DepositTypeInfo arrives under the "depositinfo"
 * extra, the form is filled in and the button reads modify; otherwise the form starts empty with a
 * prompt in the bank-name row. Typing a card number looks up the bank name locally, and the row
 * can also be set by picking a bank from BankListActivity, whose result returns through
 * onActivityResult. The button validates the fields in order and posts them as JSON to
 * addBankCard. On success it shows a toast, broadcasts an AddBankCardEven and closes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nanchen.bankcardutil.BankCardUtils;
import com.nanchen.bankcardutil.BankInfoUtil;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.DepositTypeInfo;
import net.ixrito.wkzjapp.bean.event.AddBankCardEven;
import net.ixrito.wkzjapp.widegt.CommonInputItemView;
import net.ixrito.wkzjapp.widegt.CommonItemView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddBankCardActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ci_card_num)
    CommonInputItemView ci_card_num;
    @Bind(R.id.ci_bank_name)
    CommonItemView ci_bank_name;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.ci_id_card)
    CommonInputItemView ci_id_card;
    @Bind(R.id.ci_telephone_num)
    CommonInputItemView ci_telephone_num;
    @Bind(R.id.tv_add)
    AppCompatTextView tv_add;
    /**
     * Recreated for each valid card number typed; only its bank name is read.
     */
    private BankInfoUtil mInfoUtil;
    /**
     * Non-null only when editing an existing card. It decides the prefilled values, the button
     * label and which success toast appears.
     */
    private DepositTypeInfo depositInfo;

    @Override
    public int getLayoutId() {
        return R.layout.act_add_bank_card;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // getIntentData must run before initInput, because initInput branches on depositInfo.
        initHeader();
        getIntentData();
        initInput();
    }

    private void getIntentData() {
        depositInfo= getIntent().getParcelableExtra("depositinfo");
    }

    private void defaultBankName() {
        // The prompt text doubles as the "no bank chosen" marker: checkCanAdd rejects the form
        // while the row shows exactly this string.
        ci_bank_name.setRightText(getString(R.string.input_bank_card_match));
    }

    private void initInput() {
        if(depositInfo!=null){
            //修改银行卡
            et_name.setText(depositInfo.getRealname());
            // Puts the cursor after the prefilled name so typing continues at its end.
            et_name.setSelection(depositInfo.getRealname().length());
            ci_card_num.setText(depositInfo.getAccount());
            ci_id_card.setText(depositInfo.getIdcard());
            ci_bank_name.setRightText(depositInfo.getBankname());
            ci_telephone_num.setText(depositInfo.getMobile());
            tv_add.setText(getString(R.string.modify));
        }else {
            defaultBankName();
            tv_add.setText(getString(R.string.add));
        }
        // The watcher is registered after the prefill above, so filling in the existing card
        // number cannot fire onCheckCard, and the bank name taken from depositInfo is kept until
        // the user edits the number.
        ci_card_num.setInputTextChangListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onCheckCard();
            }
        });
    }

    private void onCheckCard() {
        // An empty or invalid number resets the row to the prompt. A number that passes
        // BankCardUtils.checkBankCard gets its bank name from BankInfoUtil, which replaces
        // whatever the row showed, including a bank picked from the list.
        final String cardNum= ci_card_num.getCardString();
        KLog.i("eee",cardNum);
        if(TextUtils.isEmpty(cardNum)
                ||!BankCardUtils.checkBankCard(cardNum)){
            defaultBankName();
        }else {
            mInfoUtil =new BankInfoUtil(cardNum);
            ci_bank_name.setRightText(mInfoUtil.getBankName());
        }
    }

    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setTitleText(getString(R.string.add_bank_card));
    }
    @OnClick({R.id.ci_bank_name,R.id.tv_add})
    public void click(View view){
        super.setConcurrenceView(view);
        switch (view.getId()){
            case R.id.ci_bank_name:
                goToChooseBank();
                break;
            case R.id.tv_add:
                if(checkCanAdd()){
                    addCard();
                }
                break;
        }
    }

    /**
     * Adding and modifying send the same request. "type" is always the string "30". Card number,
     * ID card and phone come from getCardString, while the name is the raw EditText text. The bank
     * name is whatever the row shows, and checkCanAdd has already ruled out the prompt.
     */
    private void addCard() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "30");
        map.put("account", ci_card_num.getCardString());
        map.put("realname", et_name.getText().toString());
        map.put("idcard", ci_id_card.getCardString());
        map.put("mobile", ci_telephone_num.getCardString());
        map.put("bankname", ci_bank_name.getRightText());
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).addBankCard(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        if(depositInfo!=null){
                            ToastUitl.showShort(getString(R.string.modify_bank_msg_success));
                        }else {
                            ToastUitl.showShort(getString(R.string.bank_card_add_success));
                        }
                        // Announces success under the "add_bank_card_success" key, then closes the
                        // screen.
                        mRxManager.post("add_bank_card_success",new AddBankCardEven());
                        finish();
                    }
                });
    }

    private boolean checkCanAdd() {
        // Checks name, card number, bank name, ID card and phone in that order, and only the first
        // failure shows a toast. For example, an empty name and an empty phone give only the name
        // message. A bank row that still shows the match prompt counts as empty.
        boolean canAddBank = true;
        if(TextUtils.isEmpty(et_name.getText().toString())){
            ToastUitl.showShort(getString(R.string.please_input_name));
            canAddBank=false;
        }else if(TextUtils.isEmpty(ci_card_num.getCardString())){
            ToastUitl.showShort(getString(R.string.please_input_card_num));
            canAddBank=false;
        }else if(TextUtils.isEmpty(ci_bank_name.getRightText())||getString(R.string.input_bank_card_match).equals(ci_bank_name.getRightText())){
            ToastUitl.showShort(getString(R.string.please_input_bank_name));
            canAddBank=false;
        }else if(TextUtils.isEmpty(ci_id_card.getCardString())){
            ToastUitl.showShort(getString(R.string.please_input_id_card_num));
            canAddBank=false;
        }else if(TextUtils.isEmpty(ci_telephone_num.getCardString())){
            ToastUitl.showShort(getString(R.string.please_input_telephone_num));
            canAddBank=false;
        }

        return canAddBank;
    }

    private void goToChooseBank() {
        Intent intent = new Intent(this, BankListActivity.class);
        // The request code 2*10000 must equal the one checked in onActivityResult; only a result
        // with that code is read.
        startActivityForResult(intent,2*10000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==2*10000
                &&resultCode==Activity.RESULT_OK){
            // The picked bank's "name" extra overwrites the row. A later edit of the card number
            // can replace it again through onCheckCard.
            String bank_name = data.getStringExtra("name");
            ci_bank_name.setRightText(bank_name);
        }
    }
}
