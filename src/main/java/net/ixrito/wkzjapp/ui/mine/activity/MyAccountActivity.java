/*
 * Shows the user's account balance and a paged, filterable list of account entries, and opens a
 * detail screen for the entry that is tapped. A presenter fetches pages through getData, using the
 * offset in start and the filter strings tradetype, targettype, status and time, and hands them
 * back to showAccountInfo. Filter popups, the month picker and the bus events subscribed in onMsg
 * all reload the same way: they change those fields and call ir.setRefreshing(true) rather than
 * getData. The reload then runs through onRefresh, which resets start and marks the adapter's page
 * bean as refreshing, so the next response replaces the list instead of appending to it.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.binaryfork.spanny.Spanny;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.AccountFilter;
import net.ixrito.wkzjapp.bean.AccountInfo;
import net.ixrito.wkzjapp.bean.AccountResponse;
import net.ixrito.wkzjapp.bean.LiveDataAddress;
import net.ixrito.wkzjapp.bean.event.PayEven;
import net.ixrito.wkzjapp.bean.event.ReBackEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.MyAccountContract;
import net.ixrito.wkzjapp.ui.mine.model.MyAccountModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyAccountPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.SelectView;
import net.ixrito.wkzjapp.widegt.popwindow.ChooseAccountFilterPopWindow;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

import rx.functions.Action1;

/**
 * 账户.
 */
public class MyAccountActivity extends BaseActivity<MyAccountPresenter, MyAccountModel> implements MyAccountContract.View, OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "MyAccountActivity";
    @Bind(R.id.tv_balance)
    AppCompatTextView tv_balance;
    /**
     * The refreshable, paging list that holds the entries; its refresh and load-more listeners are
     * this activity.
     */
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.ll_anchor)
    LinearLayout ll_anchor;
    @Bind(R.id.app_bar)
    AppBarLayout app_bar;

    /**
     * Non-null only while its popup is showing, because the dismiss listener set in showFilterPop
     * nulls it; click uses that to tell showing apart from hidden. sortPopWindow and
     * statePopWindow follow the same rule.
     */
    private ChooseAccountFilterPopWindow filterPopWindow;
    @Bind(R.id.sl_filter)
    SelectView sl_filter;

    private ChooseAccountFilterPopWindow sortPopWindow;
    @Bind(R.id.sl_sort)
    SelectView sl_sort;

    @Bind(R.id.sl_time_gap)
    SelectView sl_time_gap;
    /**
     * A fresh picker is built on each tap of sl_time_gap; the field exists so the button handlers
     * inside the custom layout can dismiss or confirm the picker they belong to.
     */
    private TimePickerView pvTime;

    private ChooseAccountFilterPopWindow statePopWindow;
    @Bind(R.id.sl_state)
    SelectView sl_state;

    /**
     * Built once in initSortArray, and the same instances are passed to every popup created later;
     * sortList and stateList work the same way.
     */
    private List<AccountFilter> filterList;
    private List<AccountFilter> sortList;
    private List<AccountFilter> stateList;
    /**
     * Offset of the next page. onRefresh resets it to 0 and each non-empty response adds its size,
     * so it counts the entries received since the last refresh.
     */
    private int start = 0;
    /**
     * Balance text from the last refresh that returned entries. It stays "0" until then and is
     * forwarded to OrderDetailActivity.
     */
    private String balance = "0";
    /**
     * An empty string means no constraint. A popup choice whose description is "全部" also resets it
     * to empty; targettype and status follow the same convention.
     */
    private String tradetype = "";
    private String targettype = "";
    private String status = "";
    /**
     * Year-month string from the picker, in TimeUtil.dateFormatYM; empty means no month filter.
     */
    private String time = "";
    /**
     * Its page bean carries the refresh flag that decides whether a response replaces the list or
     * appends to it.
     */
    private CommonRecycleViewAdapter<AccountInfo> adapter;

    public MyAccountActivity() {
    }

    /**
     * Callers should start this screen through this intent; it carries no extras.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, MyAccountActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my_account;
    }

    @Override
    public void initPresenter() {
        // Binds this view and the model to the presenter; getData depends on this having run.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // initRecyclerView ends by requesting a refresh, so the first load is triggered here.
        // initAppbar must come after it because it reads ir. The filter lists are only needed when
        // a selector is tapped, so building them last is enough.
        onMsg();
        initRecyclerView();
        initAppbar();
        initSortArray();
    }

    private void initAppbar() {
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0).
                // Otherwise a downward drag that should expand the bar would start a reload.
                if (verticalOffset == 0) {
                    ir.setRefreshEnabled(true);
                } else {
                    ir.setRefreshEnabled(false);
                }
            }
        });
    }

    /**
     * Each of these bus events, whatever its payload type, only forces a reload so the balance and
     * the list reflect changes made on other screens; the payload is ignored.
     */
    private void onMsg() {
        mRxManager.on("pay_error", new Action1<PayEven>() {
            @Override
            public void call(PayEven payEven) {
                ir.setRefreshing(true);
            }
        });
        mRxManager.on("pay_success", new Action1<PayEven>() {
            @Override
            public void call(PayEven payEven) {
                ir.setRefreshing(true);
            }
        });
        mRxManager.on("re_pay_success", new Action1<PayEven>() {
            @Override
            public void call(PayEven payEven) {
                ir.setRefreshing(true);
            }
        });
        mRxManager.on("charge_success", new Action1<PayEven>() {
            @Override
            public void call(PayEven payEven) {
                ir.setRefreshing(true);
            }
        });
        mRxManager.on("charge_error", new Action1<PayEven>() {
            @Override
            public void call(PayEven payEven) {
                ir.setRefreshing(true);
            }
        });
        mRxManager.on("deposit_success", new Action1<String>() {
            @Override
            public void call(String s) {
                ir.setRefreshing(true);
            }
        });
        mRxManager.on("modify_live_address_success", new Action1<LiveDataAddress>() {
            @Override
            public void call(LiveDataAddress data) {
                ir.setRefreshing(true);
            }
        });
        mRxManager.on("tag_re_back_success", new Action1<ReBackEven>() {
            @Override
            public void call(ReBackEven reBackEven) {
                ir.setRefreshing(true);
            }
        });
    }

    private void initRecyclerView() {
        // Each row is bound from one AccountInfo: the trade type decides the sign of the amount,
        // the type label, the title prefix and which status helper fills tv_state. Tapping the row
        // opens a detail screen chosen from the same fields.
        adapter = new CommonRecycleViewAdapter<AccountInfo>(mContext, R.layout.item_my_account) {
            @Override
            public void convert(ViewHolderHelper helper, final AccountInfo accountInfo) {
                helper.setText(R.id.tv_time, accountInfo.getTradetime());

                final AppCompatTextView tv_state = (AppCompatTextView) helper.getView(R.id.tv_state);
                /**
                 * 10 充值
                 20  消费
                 30  收入
                 40  押金记录
                 90  退赏
                 */
                String type = "";
                String buyType = "";
                final Spanny moneySpanny = new Spanny();
                final AppCompatTextView tv_title = (AppCompatTextView) helper.getView(R.id.tv_title);
                // The switch throws if getTradetype returns null; an unknown non-null code falls
                // to default and leaves type, buyType and the amount empty.
                switch (accountInfo.getTradetype()) {
                    case "10":
                        moneySpanny.append("+ " + accountInfo.getTotalfee(), new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
                        type = getString(R.string.encharge);
                        buyType = "";
                        tv_title.setVisibility(View.GONE);
                        showCommonDesc(helper, accountInfo, tv_state);
                        break;
                    case "20":
                        type = getString(R.string.consume);
                        tv_title.setVisibility(View.VISIBLE);
                        moneySpanny.append("- " + accountInfo.getTotalfee(), new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
                        // For consumption, target type "50" gets a prefix of its own; the income
                        // and "90" switches below have no such case, so "50" there falls to the
                        // empty default.
                        switch (accountInfo.getTargettype()) {
                            case "10":
                                buyType = "【赞赏】";
                                break;
                            case "20":
                                buyType = "【微课】";
                                break;
                            case "30":
                                buyType = "【课程】";
                                break;
                            case "40":
                                buyType = "【直播】";
                                break;
                            case "50":
                                buyType = "【VIP】";
                                break;
                            default:
                                buyType = "";
                                break;
                        }
                        showCommonDesc(helper, accountInfo, tv_state);
                        break;
                    case "30":
                        // Within type "30", a secondary type of "40" swaps the label from the
                        // income string to the share string; the amount and prefix logic are the
                        // same for both.
                        if ("40".equals(accountInfo.getSectype())) {
                            type = getString(R.string.share);
                        } else {
                            type = getString(R.string.income);
                        }
                        tv_title.setVisibility(View.VISIBLE);
                        moneySpanny.append("+ " + accountInfo.getTotalfee(), new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
                        switch (accountInfo.getTargettype()) {
                            case "10":
                                buyType = "【赞赏】";
                                break;
                            case "20":
                                buyType = "【微课】";
                                break;
                            case "30":
                                buyType = "【课程】";
                                break;
                            case "40":
                                buyType = "【直播】";
                                break;
                            default:
                                buyType = "";
                                break;
                        }
                        showCommonDesc(helper, accountInfo, tv_state);
                        break;
                    case "40":
                        tv_title.setVisibility(View.VISIBLE);
                        moneySpanny.append("- " + accountInfo.getTotalfee(), new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
                        type = getString(R.string.deposit);
                        buyType = "";
                        showDepositDesc(helper, accountInfo, tv_state);
                        break;
                    case "90":
                        tv_title.setVisibility(View.VISIBLE);
                        // The sign depends on whose entry it is: "+" when the entry's user id is
                        // the current user, otherwise "-". For example, an entry with a total fee
                        // of 5.00 owned by the current user shows "+ 5.00".
                        moneySpanny.append((MyUtils.isCurrentUser(accountInfo.getUserid()) ? "+ " : "- ") + accountInfo.getTotalfee(), new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
                        type = getString(R.string.reback);
                        switch (accountInfo.getTargettype()) {
                            case "10":
                                buyType = "【赞赏】";
                                break;
                            case "20":
                                buyType = "【微课】";
                                break;
                            case "30":
                                buyType = "【课程】";
                                break;
                            case "40":
                                buyType = "【直播】";
                                break;
                            default:
                                buyType = "";
                                break;
                        }
                        showReBackDesc(helper, accountInfo, tv_state);
                        break;
                    default:
                        break;
                }

                // Runs for every type; for type "10" the title is set but stays hidden because
                // that branch set it GONE.
                tv_title.setText(buyType + accountInfo.getTargettitle());

                helper.setText(R.id.tv_type, type);
                final AppCompatTextView tv_money = (AppCompatTextView) helper.getView(R.id.tv_money);
                tv_money.setText(moneySpanny);
                /**
                 * 10 充值
                 20  消费
                 30  收入
                 40  押金记录
                 90  退赏
                 */
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Routing: type "40" opens the deposit detail screen. A "20" entry with
                        // target type "40", trade status "10" and a refund flag other than "1"
                        // opens the live-order detail screen through JumpManager. Every other
                        // known type opens OrderDetailActivity, and an unknown type does nothing.
                        switch (accountInfo.getTradetype()) {
                            case "10":
                                toOrderDetailActivity(accountInfo);
                                break;
                            case "20":
                                // Example: target "40", status "10", refund flag "0" goes to
                                // JumpManager. The same entry with flag "1", or with any status
                                // other than "10", goes to OrderDetailActivity.
                                if ("40".equals(accountInfo.getTargettype())) {//直播
                                    if ("10".equals(accountInfo.getTradestatus())) {
                                        if ("1".equals(accountInfo.getRefundflag())) {
                                            toOrderDetailActivity(accountInfo);
                                        } else {
                                            JumpManager.getInstance().toMyLiveOrderDetail(MyAccountActivity.this, accountInfo);
                                        }
                                    } else {
                                        toOrderDetailActivity(accountInfo);
                                    }
                                } else {
                                    toOrderDetailActivity(accountInfo);
                                }
                                break;
                            case "30":
                                toOrderDetailActivity(accountInfo);
                                break;
                            case "40":
                                // Unlike toOrderDetailActivity, this screen is not given the
                                // balance.
                                Intent intent = new Intent(MyAccountActivity.this, OrderDepositDetailActivity.class);
                                intent.putExtra("account_info", accountInfo);
                                startActivity(intent);
                                break;
                            case "90":
                                toOrderDetailActivity(accountInfo);
                                break;
                        }

                    }
                });
            }
        };
        // setRefreshing(true) comes last, after both listeners are attached, so the request it
        // triggers reaches onRefresh.
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(mContext));
        ir.addItemDecoration(new LinearItemDecoration(mContext));
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        ir.setRefreshing(true);
    }

    /**
     * AccountInfo goes in as an extra, so it must be Parcelable or Serializable for this putExtra
     * call to compile; the balance is the one saved by the last refresh.
     */
    private void toOrderDetailActivity(AccountInfo accountInfo) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("account_info", accountInfo);
        intent.putExtra("balance", balance);
        startActivity(intent);
    }

    /**
     * Every branch sets tv_state's visibility, so a recycled row never keeps a label left over
     * from the entry it last showed. Only codes "01", "20" and "90" show a label: "01" in red, the
     * others in gray. The deposit helper below follows the same pattern with its own strings.
     */
    private void showReBackDesc(ViewHolderHelper helper, AccountInfo accountInfo, AppCompatTextView tv_state) {
        switch (accountInfo.getTradestatus()) {
            case "00":
                tv_state.setVisibility(View.GONE);
                break;
            case "01":
                tv_state.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_state, getString(R.string.is_rebacking));
                tv_state.setTextColor(getResources().getColor(R.color.reward_red));
                break;
            case "10":
                tv_state.setVisibility(View.GONE);
                break;
            case "20":
                tv_state.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_state, getString(R.string.reback_fail));
                tv_state.setTextColor(getResources().getColor(R.color.common_gray));
                break;
            case "90":
                tv_state.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_state, getString(R.string.trade_close));
                tv_state.setTextColor(getResources().getColor(R.color.common_gray));
                break;
            default:
                tv_state.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same shape as showReBackDesc, but "01" and "20" use the deposit strings.
     */
    private void showDepositDesc(ViewHolderHelper helper, AccountInfo accountInfo, AppCompatTextView tv_state) {
        switch (accountInfo.getTradestatus()) {
            case "00":
                tv_state.setVisibility(View.GONE);
                break;
            case "01":
                tv_state.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_state, getString(R.string.is_depositing));
                tv_state.setTextColor(getResources().getColor(R.color.reward_red));
                break;
            case "10":
                tv_state.setVisibility(View.GONE);
                break;
            case "20":
                tv_state.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_state, getString(R.string.deposit_fail));
                tv_state.setTextColor(getResources().getColor(R.color.common_gray));
                break;
            case "90":
                tv_state.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_state, getString(R.string.trade_close));
                tv_state.setTextColor(getResources().getColor(R.color.common_gray));
                break;
            default:
                tv_state.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Used for types "10", "20" and "30". Code "01" shows "等待支付" and "20" shows "支付失败", both in
     * red; "90" shows "交易关闭" in gray. Every other code hides the label, except "10" as handled
     * below.
     */
    private void showCommonDesc(ViewHolderHelper helper, AccountInfo accountInfo, AppCompatTextView tv_state) {
        switch (accountInfo.getTradestatus()) {
            case "00":
                tv_state.setVisibility(View.GONE);
                break;
            case "01":
                tv_state.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_state, "等待支付");
                tv_state.setTextColor(getResources().getColor(R.color.reward_red));
                break;
            case "10":
                // Under status "10", only consumption and income rows can show a label, and only
                // when the refund flag is exactly "1". A recharge row, or any other flag value,
                // hides it.
                switch (accountInfo.getTradetype()) {
                    case "20":
                    case "30":
                        if ("0".equals(accountInfo.getRefundflag())) {
                            //未退款
                            tv_state.setVisibility(View.GONE);
                        } else if ("1".equals(accountInfo.getRefundflag())) {
                            //已退款
                            tv_state.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_state, "已退款");
                            tv_state.setTextColor(getResources().getColor(R.color.reward_red));
                        } else {
                            tv_state.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        tv_state.setVisibility(View.GONE);
                        break;
                }


                break;
            case "20":
                tv_state.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_state, "支付失败");
                tv_state.setTextColor(getResources().getColor(R.color.reward_red));
                break;
            case "90":
                tv_state.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_state, "交易关闭");
                tv_state.setTextColor(getResources().getColor(R.color.common_gray));
                break;
            default:
                tv_state.setVisibility(View.GONE);
                break;
        }
    }

    private void getData() {
        // Sends the current offset and all four filters together, so a filter change takes effect
        // only on the next request; the reload path through onRefresh resets the offset first.
        mPresenter.connectVM(start, tradetype, targettype, status, time);
    }

    /**
     * The resource arrays are paired by index, the description array drives each loop, and each
     * type array must be at least as long as its partner or the loop throws
     * ArrayIndexOutOfBoundsException. Every entry starts unchosen.
     */
    private void initSortArray() {
        String[] filterDesc = getResources().getStringArray(R.array.account_filter_desc);
        String[] sortDesc = getResources().getStringArray(R.array.account_sort_desc);
        String[] stateDesc = getResources().getStringArray(R.array.account_state_desc);
        String[] filterType = getResources().getStringArray(R.array.account_filter_type);
        String[] sortType = getResources().getStringArray(R.array.account_sort_type);
        String[] stateType = getResources().getStringArray(R.array.account_state_type);
        //筛选
        filterList = new ArrayList<>();
        for (int i = 0; i < filterDesc.length; i++) {
            filterList.add(new AccountFilter(filterDesc[i], filterType[i], false));
        }
        //排序
        sortList = new ArrayList<>();
        for (int i = 0; i < sortDesc.length; i++) {
            sortList.add(new AccountFilter(sortDesc[i], sortType[i], false));
        }
        //状态
        stateList = new ArrayList<>();
        for (int i = 0; i < stateDesc.length; i++) {
            stateList.add(new AccountFilter(stateDesc[i], stateType[i], false));
        }
    }


    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
        // Ends a refresh that failed, so the next successful page is appended rather than
        // replacing the list. start is not advanced, so a retry asks for the same offset.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showAccountInfo(AccountResponse<List<AccountInfo>> accountResponse) {
        List<AccountInfo> data = accountResponse.getData();
        if (data != null && data.size() > 0) {
            // start is advanced before the end check below, so it counts every entry received
            // since the last refresh.
            start += data.size();
            // Balance text and the saved balance are updated only on a refresh that returns
            // entries; an empty refresh leaves the previous balance shown.
            if (adapter.getPageBean().isRefresh()) {
                tv_balance.setText("¥ " + accountResponse.getBalance());
                balance = accountResponse.getBalance();
                ir.setRefreshing(false);
                adapter.getPageBean().setRefresh(false);
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }
            // Example: itemCount 25 with pages of 10 gives start 10 and then 20, with the footer
            // hidden each time; at 25 it shows THE_END.
            if (start >= accountResponse.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // On an empty refresh the old rows are cleared. An empty load-more keeps the rows and
            // marks the end.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the offset and setting the flag before fetching is what makes showAccountInfo
        // replace the list instead of appending to it.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Fetches only when the list reports that it can load more, and shows the loading footer
        // before the request so the end or error status set by the response replaces it.
        if (null != ir && ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getData();
        }
    }


    /**
     * Each popup selector acts as a toggle: when its popup exists and the selector is selected,
     * the tap closes it; otherwise the selector is selected and the popup shown. The show methods
     * close the other two popups first, so at most one is open.
     */
    @OnClick({R.id.iv_back, R.id.tv_deposit, R.id.tv_recharge, R.id.sl_filter, R.id.sl_sort, R.id.sl_state, R.id.sl_time_gap})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_deposit:
                JumpManager.getInstance().toDepositeToBank(this);
                break;
            case R.id.tv_recharge:
                JumpManager.getInstance().toCharge(this);
                break;
            case R.id.sl_filter:
                if (filterPopWindow != null && sl_filter.isSelected()) {
                    dismissFilter();
                    return;
                }
                sl_filter.setSelected(true);
                showFilterPop();
                break;
            case R.id.sl_sort:
                if (sortPopWindow != null && sl_sort.isSelected()) {
                    dismissSort();
                    return;
                }
                sl_sort.setSelected(true);
                showSortPop();
                break;
            case R.id.sl_time_gap:
                modifyTimeGap();
                break;
            case R.id.sl_state:
                if (statePopWindow != null && sl_state.isSelected()) {
                    dismissState();
                    return;
                }
                sl_state.setSelected(true);
                showStatusPop();
                break;
        }
    }

    private void modifyTimeGap() {
        startProgressDialog();
        // The picker shows only year and month columns. Confirming sets the selector text in month
        // format, stores year-month in time and reloads.
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                sl_time_gap.setLeftText(TimeUtil.getStringByFormat(date, TimeUtil.dateFormatM));
                time = TimeUtil.getStringByFormat(date, TimeUtil.dateFormatYM);
                ir.setRefreshing(true);
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("-", "", "", "", " ", "").isCyclic(false).setLayoutRes(R.layout.desgin_picker_account, new CustomListener() {
                    @Override
                    public void customLayout(View view) {
                        final TextView tv_clear = (TextView) view.findViewById(R.id.tv_clear);
                        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
                        TextView tv_complete = (TextView) view.findViewById(R.id.tv_complete);

                        // Clear drops the month filter, restores the "时段" label and reloads;
                        // cancel only dismisses, leaving time unchanged.
                        tv_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                                time = "";
                                sl_time_gap.setLeftText("时段");
                                ir.setRefreshing(true);
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                        // returnData hands the chosen date to the OnTimeSelectListener above, so
                        // confirming runs that listener before the picker closes.
                        tv_complete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .build();

        // The progress dialog is stopped right after show, so it only covers building the picker.
        pvTime.show();
        stopProgressDialog();
    }

    /**
     * Choosing a state sets status; the pattern is the same as in showFilterPop and showSortPop,
     * each feeding a different field.
     */
    private void showStatusPop() {
        dismissSort();
        dismissFilter();
        int height = getPopHeight();
        statePopWindow = new ChooseAccountFilterPopWindow(this, stateList, new ChooseAccountFilterPopWindow.OnFilterClickListener() {
            @Override
            public void onClick(View view, AccountFilter accountFilter) {
                if (accountFilter.isChoose()) {
                    // Acts only when the tapped item reports itself as chosen. It then stores the
                    // type, or "" for "全部", updates the label, reloads and closes the popup.
                    status = accountFilter.getDesc().equals("全部") ? "" : accountFilter.getType();
                    sl_state.setLeftText(accountFilter.getDesc());
                    ir.setRefreshing(true);
                    statePopWindow.dismiss();
                }

            }
        }, height)
                .createPopup();
        // Dismissal by any route, whether the choice above, a toggle or opening another popup,
        // resets the selector and nulls the field, which is what click checks.
        statePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sl_state.setSelected(false);
                sl_state.setClickable(true);
                statePopWindow = null;
            }
        });
        statePopWindow.showAtAnchorView(ll_anchor, 2, 0, 0, 0);
        // The selector stays unclickable while its popup is open, and the dismiss listener
        // re-enables it.
        sl_state.setClickable(false);
    }

    /**
     * Height from the anchor's top on screen down to the screen's bottom, minus the px90
     * dimension. Without a navigation bar, the status bar height is added back. Example: screen
     * height 1920, anchor top at 600 and px90 resolving to 90 give 1230; with no navigation bar
     * and a 60 px status bar they give 1290.
     */
    private int getPopHeight() {
        int[] location = new int[2];
        ll_anchor.getLocationOnScreen(location);
        int height;
        if (DisplayUtil.checkDeviceHasNavigationBar(this)) {
            height = (int) (DisplayUtil.getScreenHeight(this) - (location[1]) - getResources().getDimension(R.dimen.px90));
        } else {
            height = (int) (DisplayUtil.getScreenHeight(this) + DisplayUtil.getStatusBarHeight(this) - (location[1]) - getResources().getDimension(R.dimen.px90));
        }
        return height;
    }

    /**
     * Safe to call when nothing is showing; the dismiss listener does the cleanup.
     */
    private void dismissSort() {
        if (sortPopWindow != null) {
            sortPopWindow.dismiss();
        }
    }

    /**
     * The values chosen in the sort popup are stored in targettype, not in a separate sort field.
     */
    private void showSortPop() {
        dismissState();
        dismissFilter();
        int height = getPopHeight();
        sortPopWindow = new ChooseAccountFilterPopWindow(this, sortList, new ChooseAccountFilterPopWindow.OnFilterClickListener() {
            @Override
            public void onClick(View view, AccountFilter accountFilter) {
                if (accountFilter.isChoose()) {
                    // "全部" clears targettype; any other choice sends its type string to the
                    // presenter on the next load.
                    targettype = accountFilter.getDesc().equals("全部") ? "" : accountFilter.getType();
                    sl_sort.setLeftText(accountFilter.getDesc());
                    ir.setRefreshing(true);
                    sortPopWindow.dismiss();
                }
            }
        }, height)
                .createPopup();
        sortPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sl_sort.setSelected(false);
                sl_sort.setClickable(true);
                sortPopWindow = null;
            }
        });
        sortPopWindow.showAtAnchorView(ll_anchor, 2, 0, 0, 0);
        sl_sort.setClickable(false);
    }

    private void dismissFilter() {
        if (filterPopWindow != null) {
            filterPopWindow.dismiss();
        }
    }

    /**
     * Trade-type filter: choices from filterList set tradetype, the same field that the row
     * binding switches on.
     */
    private void showFilterPop() {
        dismissSort();
        dismissState();
        int height = getPopHeight();
        filterPopWindow = new ChooseAccountFilterPopWindow(this, filterList, new ChooseAccountFilterPopWindow.OnFilterClickListener() {
            @Override
            public void onClick(View view, AccountFilter accountFilter) {
                if (accountFilter.isChoose()) {
                    // "全部" clears tradetype; any other choice stores its type string from the
                    // resource array.
                    tradetype = accountFilter.getDesc().equals("全部") ? "" : accountFilter.getType();
                    sl_filter.setLeftText(accountFilter.getDesc());
                    ir.setRefreshing(true);
                    filterPopWindow.dismiss();
                }


            }
        }, height)
                .createPopup();
        filterPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sl_filter.setSelected(false);
                sl_filter.setClickable(true);
                filterPopWindow = null;
            }
        });
        filterPopWindow.showAtAnchorView(ll_anchor, 2, 0, 0, 0);
        sl_filter.setClickable(false);
    }

    /**
     * Like dismissSort, this relies on the dismiss listener to clear statePopWindow and the
     * selector state.
     */
    private void dismissState() {
        if (statePopWindow != null) {
            statePopWindow.dismiss();
        }
    }

}
