/*
 * Shows a paged list of students' completion records for one homework id, under a header that
 * gives the class correct rate. initView reads the intent extras, sets up the title bar and the
 * list, and then puts the list into its refreshing state. onRefresh and onLoadMore ask the
 * presenter for the page held in page, and the presenter answers through showHomeWorkCompletion,
 * which either replaces or appends rows and advances that counter. The adapter's refresh flag is
 * set in onRefresh and cleared on each response, and it is what separates a first-page answer from
 * a further page. Each row's layout depends on its status code, and tapping a row opens a detail
 * screen only for statuses "10" and "06".
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.StuHomeWorkCompletion;
import net.ixrito.wkzjapp.ui.classes.contract.ClassCompletionContract;
import net.ixrito.wkzjapp.ui.classes.model.ClassCompletionModel;
import net.ixrito.wkzjapp.ui.classes.presenter.ClassCompletionPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;

public class ClassCompletionActivity extends BaseActivity<ClassCompletionPresenter, ClassCompletionModel> implements ClassCompletionContract.View, OnLoadMoreListener, OnRefreshListener {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;
    private CommonRecycleViewAdapter<StuHomeWorkCompletion> adapter;
    /**
     * The next page to request. It starts at 1, is reset by onRefresh, and goes up by one after
     * each response that carries data.
     */
    private int page = 1;
    private TextView tv_rate;
    /**
     * Both values come from the launching intent: hwid goes with every presenter request, and
     * classcorrect is only shown in the header.
     */
    private int classcorrect, hwid;
    private boolean hasWeike;

    @Override
    public int getLayoutId() {
        return R.layout.act_class_completion;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Missing extras fall back to 0 and false, so a launch without them requests homework id 0
        // and hides the micro-lesson line.
        hwid = getIntent().getIntExtra("hwid", 0);
        classcorrect = getIntent().getIntExtra("classcorrect", 0);
        hasWeike = getIntent().getBooleanExtra("hasWeike", false);
        // The extras are read before the list is built, because ininRecyclerView writes
        // classcorrect into the header and the row binding reads hasWeike.
        initHeader();
        ininRecyclerView();

    }

    private void ininRecyclerView() {
        adapter = new CommonRecycleViewAdapter<StuHomeWorkCompletion>(mContext, R.layout.item_stu_completion) {

            @Override
            public void convert(ViewHolderHelper helper, final StuHomeWorkCompletion stuHomeWorkCompletion) {
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                //比较登录用户的头像
                if (AppApplication.get("user.useravatar","").equals(stuHomeWorkCompletion.getThumbsmall())) {
                    // A matching avatar is loaded with the "user_portrait" signature, and other
                    // rows go through the plain loader; both fall back to the default student
                    // drawable.
                    MyUtils.displayWithSignature(mContext, iv_logo, stuHomeWorkCompletion.getThumbsmall(), R.drawable.class_default_stu_logo,
                            R.drawable.class_default_stu_logo,"user_portrait");
                } else {
                    ImageLoaderUtils.display(mContext, iv_logo, stuHomeWorkCompletion.getThumbsmall(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo);
                }

                helper.setText(R.id.tv_name, stuHomeWorkCompletion.getUsername());
                // Rows are recycled, so each branch sets the visibility of every view it touches.
                // A status other than "01", "06" or "10" changes none of them and keeps whatever
                // the reused row showed last.
                switch (stuHomeWorkCompletion.getStatus()) {
                    case "01":
                        helper.getView(R.id.ll_middle).setVisibility(View.GONE);
                        helper.getView(R.id.ll_assign).setVisibility(View.GONE);
                        helper.getView(R.id.tv_unassign).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_unassign, getString(R.string.no_complete));
                        helper.getView(R.id.tv_range).setVisibility(View.GONE);
                        break;
                    // Status "06" reuses the unassigned label but replaces its text; status "01"
                    // sets its own text back, so a recycled "06" row never keeps the send-back
                    // wording.
                    case "06":
                        helper.getView(R.id.ll_middle).setVisibility(View.GONE);
                        helper.getView(R.id.ll_assign).setVisibility(View.GONE);
                        helper.getView(R.id.tv_unassign).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_unassign, getString(R.string.send_back));
                        helper.getView(R.id.tv_range).setVisibility(View.GONE);
                        break;
                    case "10":

                        helper.getView(R.id.ll_middle).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_assign).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_unassign).setVisibility(View.GONE);
                        helper.getView(R.id.tv_range).setVisibility(View.VISIBLE);
                        // The rank shown is the holder's adapter position minus one, so it depends
                        // on how many header rows the list places before the data; position 3, for
                        // example, shows "2".
                        helper.setText(R.id.tv_range, "" + (helper.getAdapterPosition() - 1));
                        String status = "";
                        // An unmatched video status leaves status empty, so the line reads only
                        // the prefix "微课: ".
                        switch (stuHomeWorkCompletion.getVideostatus()) {
                            case "01":
                                status = "未观看";
                                break;
                            case "05":
                                status = "未看完";
                                break;
                            case "10":
                                status = "已看完";
                                break;

                        }
                        helper.setText(R.id.tv_tiny_class_completion, "微课: " + status);


                        helper.setText(R.id.tv_question_right_rate, "正确率: " + stuHomeWorkCompletion.getCorrectrate() + "%");


                        // Expects a commit time of at least 16 characters in the form year-MM-DD
                        // hh:mm...; characters 5 to 15 give "MM-DD hh:mm", which is shown as
                        // "MM/DD hh:mm". A shorter string throws StringIndexOutOfBoundsException
                        // here.
                        helper.setText(R.id.tv_assign_time, stuHomeWorkCompletion.getCommittime().substring(5, 16).replace("-", "/"));






                        TextView tv_assign_time= helper.getView(R.id.tv_assign_time);
                        // Overdue flag "01" gives the large rank background and black time text.
                        // Any other value, null included since equals is called on the literal,
                        // gives the small background and yellow text.
                        if("01".equals(stuHomeWorkCompletion.getOverdueflag())){
                            helper.getView(R.id.tv_range).setBackgroundResource(R.drawable.stu_rang_background_big);
                            tv_assign_time.setTextColor(getResources().getColor(R.color.black));
                        }else{
                            helper.getView(R.id.tv_range).setBackgroundResource(R.drawable.stu_rang_background_small);
                            tv_assign_time.setTextColor(getResources().getColor(R.color.yellow));

                        }

                        break;

                }
                // This runs after the switch for every row, so hasWeike alone decides whether the
                // micro-lesson line is visible, whatever the status.
                if (hasWeike) {
                    helper.setVisible(R.id.tv_tiny_class_completion, true);
                } else {
                    helper.setVisible(R.id.tv_tiny_class_completion, false);
                }

                // A new listener is set on each bind and captures this row's record, so a tap
                // always refers to the item the row currently shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Statuses "10" and "06" open the detail screen with the task id, status
                        // and name, and every other status only shows a toast.
                        switch (stuHomeWorkCompletion.getStatus()) {
                            case "10":
                            case "06":
                                Intent intent = new Intent(ClassCompletionActivity.this, OtherStuHomeWorkDetailActivity.class);
                                intent.putExtra("from_where", "class_completion");
                                intent.putExtra("taskid", stuHomeWorkCompletion.getTaskid());
                                intent.putExtra("status", stuHomeWorkCompletion.getStatus());
                                intent.putExtra("name", stuHomeWorkCompletion.getUsername());
                                startActivity(intent);
                                break;
                            default:
                                ToastUitl.showShort(getString(R.string.not_assign_homework));
                                break;
                        }

                    }
                });
            }
        };
        // The header is inflated once and added ahead of the data rows; it shows classcorrect with
        // a percent sign, for example 85 as "85%".
        View header = View.inflate(mContext, R.layout.header_class_completion, null);
        tv_rate = (TextView) header.findViewById(R.id.tv_rate);
        tv_rate.setText(classcorrect + "%");
        ir.addHeaderView(header);
        ir.setLayoutManager(new LinearLayoutManager(mContext));
        ir.setRefreshEnabled(true);//下拉刷新
        ir.setLoadMoreEnabled(true);//上拉加载更多
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        ir.setAdapter(adapter);
        // initView makes no presenter call itself, so the first data request is expected to come
        // from this refreshing state through onRefresh.
        ir.setRefreshing(true);
    }

    private boolean isAssign(StuHomeWorkCompletion stuHomeWorkCompletion) {
        return stuHomeWorkCompletion.getStatus().equals("10");
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText("班级统计");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void showHomeWorkCompletion(BaseRespose<List<StuHomeWorkCompletion>> homeWorkQuestion) {
        // A null data list leaves the list and the page counter as they were; a running refresh
        // or load-more is still ended, as with a list.
        if (homeWorkQuestion.getData() == null) {
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            return;
        }
        // page goes up only for responses with data. With pageCount 3, the first load leaves page
        // at 2 and the footer hidden, and the third load leaves 4, which exceeds 3 and shows the
        // end footer.
        page++;
        // A set refresh flag means this response answers onRefresh's page 1, so its rows replace
        // the old list and the refresh header closes; otherwise they are added after the current
        // rows.
        if (adapter.getPageBean().isRefresh()) {
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
            adapter.replaceAll(homeWorkQuestion.getData());
        } else {
            adapter.addAll(homeWorkQuestion.getData());
        }
        if (page <= homeWorkQuestion.getPageCount()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        } else {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void onLoadMore(View view) {
        // The next page is requested only when ir.canLoadMore() is true; otherwise reaching the
        // list's end sends nothing.
        if (ir.canLoadMore()) {
            mPresenter.connectVM(hwid, page);
        }
    }

    @Override
    public void onRefresh() {
        // The flag is set before the request so that the response replaces the list instead of
        // appending to it, and page goes back to 1 so that paging starts over.
        adapter.getPageBean().setRefresh(true);
        page = 1;
        mPresenter.connectVM(hwid, page);
    }
}
