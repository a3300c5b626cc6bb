/*
 * Shows one withdrawal order, passed in as the "account_info" parcelable: amount, real name,
 * account, trade time and a last row that depends on the status. initView reads the order before
 * filling the rows, so the extra must be present.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.Bind;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.interf.IOrder;
import net.ixrito.wkzjapp.widegt.AccountItemView;

/*
    提现订单详情
 */
public class OrderDepositDetailActivity extends BaseActivity {


    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.si_money)
    AccountItemView si_money;
    @Bind(R.id.si_name)
    AccountItemView si_name;
    @Bind(R.id.si_account)
    AccountItemView si_account;
    @Bind(R.id.si_deposit_time)
    AccountItemView si_deposit_time;
    @Bind(R.id.si_end_time)
    AccountItemView si_end_time;


    private IOrder iOrder;

    @Override
    public int getLayoutId() {
        return R.layout.act_order_deposit_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        iOrder = getIntent().getParcelableExtra("account_info");
        initHeader();
        showDepositDesc();
    }

    private void showDepositDesc() {
        // The amount is prefixed with a yuan sign, e.g. a total fee of "12.50" shows as "¥12.50".
        si_money.setRightText("¥" + iOrder.getTotalfee());
        si_name.setRightText(iOrder.getEncashrealname());
        String t = "";

        // Status "10" fills the last row with the pay time labelled "到账时间", and "20" fills it with
        // the memo labelled "失败原因". Any other status, e.g. "30", hides the row.
        switch (iOrder.getStatus()) {
            case "10":
                si_end_time.setRightText(iOrder.getPaytime());
                si_end_time.setLeftText("到账时间");
                break;
            case "20":
                si_end_time.setRightText(iOrder.getEncashmemo());
                si_end_time.setLeftText("失败原因");
                break;
            default:
                si_end_time.setVisibility(View.GONE);
                break;
        }

        // t is still empty here, so the row shows two spaces followed by the account.
        si_account.setRightText(t + "  " + iOrder.getEncashaccount());
        si_deposit_time.setRightText(iOrder.getTradetime());
    }

    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String s = "提现详情";
        ntb.setTitleText(s);

    }
}
