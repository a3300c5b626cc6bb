/*
 * Shows one withdrawal record passed in as the parcelable "bill_info" extra. initView sets up the
 * title bar first, then fills four rows: payee name, method with account, trade time and amount.
 * Both the back arrow and the complete button only close the screen.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.BillInfo;
import net.ixrito.wkzjapp.widegt.AccountItemView;

public class DepositDetailActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.si_deposit_name)
    AccountItemView si_deposit_name;
    @Bind(R.id.si_deposit_time)
    AccountItemView si_deposit_time;
    @Bind(R.id.si_deposit_account)
    AccountItemView si_deposit_account;
    @Bind(R.id.si_deposit_num)
    AccountItemView si_deposit_num;

    @Override
    public int getLayoutId() {
        return R.layout.act_desposit_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Callers must supply "bill_info", because showBill reads the record's getters directly.
        BillInfo bill = getIntent().getParcelableExtra("bill_info");
        initHeader();
        showBill(bill);
    }

    private void showBill(BillInfo bill) {
        si_deposit_name.setRightText(bill.getEncashrealname());
        String paytype = "";
        // Encash type "10" shows the alipay string and "20" the wx string. Any other code leaves
        // the prefix empty, so the row starts with two spaces before the account.
        switch (bill.getEncashtype()) {
            case "10":
                paytype = getString(R.string.alipay);
                break;
            case "20":
                paytype = getString(R.string.wx);
                break;
            default:
                break;
        }
        si_deposit_account.setRightText(paytype + "  " + bill.getEncashaccount());
        si_deposit_time.setRightText(bill.getTradetime());
        // Adds a yen sign before the fee; for example, a fee that prints as 12.5 shows "¥12.5".
        si_deposit_num.setRightText("¥" + bill.getTotalfee());
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.deposit_detail));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DepositDetailActivity.this.finish();
            }
        });
    }

    @OnClick({R.id.tv_complete})
    public void click(View v) {
        // Only tv_complete is bound to this handler, so the default branch does nothing.
        switch (v.getId()) {
            case R.id.tv_complete:
                finish();
                break;
            default:
                break;
        }
    }
}
