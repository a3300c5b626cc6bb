/*
 * Lists who rewarded a resource, showing avatar, name, time and amount in each row.
 * getLaunchIntent stores the resource id under "tag_resid", which initView reads back before
 * building the list. onRefresh marks the adapter's page bean as refreshing and passes resid to the
 * presenter. The outcome arrives through the View callbacks, showRewardHistory or showErrorTip,
 * both of which end the refreshing state. Every successful response replaces all rows and marks
 * the load-more footer as finished, so the screen holds one list at a time.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.binaryfork.spanny.Spanny;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.RewardPerson;
import net.ixrito.wkzjapp.ui.other.contract.RewardHistoryContract;
import net.ixrito.wkzjapp.ui.other.model.RewardHistoryModel;
import net.ixrito.wkzjapp.ui.other.presenter.RewardHistoryPresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

public class RewardHistoryActivity extends BaseActivity<RewardHistoryPresenter, RewardHistoryModel> implements OnRefreshListener, RewardHistoryContract.View, OnLoadMoreListener {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    /**
     * Row adapter; its page bean carries the refresh flag that onRefresh sets and the result
     * callbacks clear.
     */
    private CommonRecycleViewAdapter<RewardPerson> adapter;
    private int resid;

    public static Intent getLaunchIntent(Context context, int resid) {
        Intent intent = new Intent(context, RewardHistoryActivity.class);
        intent.putExtra("tag_resid", resid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_reward_history;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and the model; the connectVM call in onRefresh goes
        // through this presenter.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Reads the key that getLaunchIntent writes.
        resid = getIntent().getIntExtra("tag_resid", 10000);
        initHeader();
        initRecyclerView();
    }


    @Override
    public void onRefresh() {
        adapter.getPageBean().setRefresh(true);
        mPresenter.connectVM(resid);
    }

    @Override
    public void onLoadMore(View loadMoreView) {

    }

    @Override
    public void showLoading(String title) {

    }


    @Override
    public void stopLoading() {

    }

    /**
     * On failure the content view is shown again. The refresh flag and spinner are reset only if a
     * refresh was active.
     */
    @Override
    public void showErrorTip(String msg) {
        pl.showContent();
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
    }

    @Override
    public void showRewardHistory(BaseRespose<List<RewardPerson>> respose) {
        List<RewardPerson> data = respose.getData();
        // Null and empty data both lead to the empty-state view. In either case refreshing ends
        // and the footer shows THE_END, since each response replaces the whole list.
        if (data != null && data.size() > 0) {
            pl.showContent();
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            adapter.replaceAll(data);
        } else {
            pl.showEmpty(R.drawable.none, getString(R.string.no_reward_history), "");
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.reward_history));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<RewardPerson>(this, R.layout.item_reward_history) {
            @Override
            public void convert(ViewHolderHelper helper, RewardPerson item) {
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(RewardHistoryActivity.this, iv_logo, item.getUserhead(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo);
                // Name plus two spaces, then the rewarded label drawn in gray at 0.8 of the text
                // size.
                Spanny spanny = new Spanny(item.getUsername() + "  ");
                spanny.append(getString(R.string.rewarded), new Object[]{new ForegroundColorSpan(getResources().getColor(R.color.common_gray)), new RelativeSizeSpan(0.8f)});
                AppCompatTextView tv_name = helper.getView(R.id.tv_name);
                tv_name.setText(spanny);
                // Keeps the characters at indices 5 through 15 of paytime; a value shorter than 16
                // characters throws StringIndexOutOfBoundsException.
                helper.setText(R.id.tv_time, item.getPaytime().substring(5, 16));
                // Amount from getTotalfee, shown as given behind a currency sign.
                helper.setText(R.id.tv_money, "¥" + item.getTotalfee());
            }
        };
        // The final load-more setting is the later true, so the footer exists and can show THE_END
        // after each response.
        ir.setLoadMoreEnabled(false);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        ir.setAdapter(adapter);
        ir.addItemDecoration(new LinearItemDecoration(this));
        ir.setLayoutManager(new LinearLayoutManager(this));
        // The listener and adapter are attached before this call puts the list into the refreshing
        // state; no other call in initView requests data.
        ir.setRefreshing(true);
    }


}
