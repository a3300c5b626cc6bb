/*
 * Fetches the wrong-question statistics per subject and shows them in a single-column list, one
 * row per subject with a coloured initial badge, the subject name and a question count. Tapping a
 * row opens WrongQuestionListActivity for that subject. initView registers three bus listeners,
 * sets up the title bar, builds the adapter and then requests the data. Each listener re-runs the
 * same request, so deletions made on other screens show up here. A null or empty response swaps
 * the list for the empty layout.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.WrongList;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

import rx.functions.Action1;

/*
    错题统计
 */
public class MyWrongListActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * Created in initRecyclerView, which initView runs before requestData, so the response handler
     * can always call replaceAll on it.
     */
    private CommonRecycleViewAdapter<WrongList> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_my_wrong_list;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        onMsg();
        initHeader();
        initRecyclerView();
        requestData();
    }

    private void onMsg() {
        // The three events carry a String payload that is ignored; each one simply re-fetches the
        // whole list.
        mRxManager.on("delete_wrong_question_success", new Action1<String>() {
            @Override
            public void call(String s) {
                requestData();
            }
        });
        mRxManager.on("wrong_question_all_delete", new Action1<String>() {
            @Override
            public void call(String s) {
                requestData();
            }
        });
        mRxManager.on("see_delete_wrong_question_success", new Action1<String>() {
            @Override
            public void call(String s) {
                requestData();
            }
        });
    }

    private void requestData() {
        // The response type is BaseRespose wrapping a list of WrongList, one entry per subject.
        Api.getDefault(1000)
                .getWrongQuestionList()
                .compose(RxSchedulers.<BaseRespose<List<WrongList>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<WrongList>>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<List<WrongList>> listBaseRespose) {
                        // For null or empty data only the visibility changes, so the adapter keeps
                        // whatever items it held before; they are hidden, not cleared.
                        if (listBaseRespose.getData() != null && listBaseRespose.getData().size() > 0) {
                            adapter.replaceAll(listBaseRespose.getData());
                            hideEmptyView();
                        } else {
                            showEmptyView();
                        }
                    }
                })
        ;
    }

    private void hideEmptyView() {
        ll_empty.setVisibility(View.GONE);
        ir.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        ll_empty.setVisibility(View.VISIBLE);
        ir.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<WrongList>(mContext, R.layout.item_wrong_list) {
            @Override
            public void convert(ViewHolderHelper helper, final WrongList wrongList) {
                CircleTextImageView cti_subject = helper.getView(R.id.cti_subject);
                // The badge holds the first character of the subject description, e.g. "数学" gives
                // "数"; a null or empty description gives blank text instead of a substring call
                // that would throw.
                cti_subject.setText(TextUtils.isEmpty(wrongList.getSubjectdesc()) ? "" : wrongList.getSubjectdesc().substring(0, 1));
                // The colour is a resource id chosen by MyUtils from the subject description and
                // resolved through getResources.
                cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(wrongList.getSubjectdesc())));
                helper.setText(R.id.tv_subject, wrongList.getSubjectdesc());
                // The count is shown with the suffix "题", e.g. 12 becomes "12题".
                helper.setText(R.id.tv_num, wrongList.getSubjectsum() + "题");
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The next screen receives the subject under the key "subjectdesc", so
                        // that key must match what WrongQuestionListActivity reads.
                        intent.putExtra("subjectdesc", wrongList.getSubjectdesc());
                        intent.setClass(mContext, WrongQuestionListActivity.class);
                        startActivity(intent);
                    }
                });
            }
        };
        // A GridLayoutManager with a span count of 1 lays the rows out as a single column.
        ir.setLayoutManager(new GridLayoutManager(mContext, 1));
        // Pull-to-refresh and load-more are both off, so the list only reloads through initView
        // and the three bus events.
        ir.setLoadMoreEnabled(false);
        ir.setRefreshEnabled(false);
        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(mContext);
        ir.addItemDecoration(itemDecoration);
        ir.setAdapter(adapter);
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.my_wrong_list));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
