/*
 * Shows a paged list of users fetched by class id who can be invited to answer a question, and
 * sends an invite when a row's button is tapped. initView reads the class and question ids from
 * the launch intent, sets up the title bar, the list and the load-more footer, then fetches the
 * first page through getData. The start field is the shared paging offset: each getData response
 * advances it by that page's size, onRefresh resets it to zero, and onLoadMore requests the next
 * page from it. A successful invite sets isInvite, and from then on each onStop posts an event
 * through mRxManager.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.InviteAnswerBean;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Explain(
        createtime = "18/8/17",
        creator = "SampleAuthor",
        desc = "问题详情页的邀请回答"
)
public class ClassInviteAnswerActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;
    /**
     * Both ids come from the launch intent and stay 0 when the extra is missing; clsid goes into
     * each list request and questionid into each invite request.
     */
    private int clsid;
    private int questionid;
    /**
     * Number of rows already fetched, sent as the request's start offset; only a getData response
     * grows it and only onRefresh resets it.
     */
    private int start = 0;
    private CommonRecycleViewAdapter adapter;
    private ClassicLoadMoreFooter classicLoadMoreFooter;

    @Override
    public int getLayoutId() {
        return R.layout.class_activity_invite_answer;
    }

    /**
     * initView reads back the keys "clsid" and "tag_question", so the question id travels under
     * "tag_question".
     */
    public static Intent getLaunchIntent(Context context, int clsid, int questionid) {
        Intent intent = new Intent(context, ClassInviteAnswerActivity.class);
        intent.putExtra("clsid", clsid);
        intent.putExtra("tag_question", questionid);
        return intent;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The loading state stays until a getData response calls showContent.
        pfl.showLoading();
        Intent intent = getIntent();
        clsid = intent.getIntExtra("clsid",0);
        questionid = intent.getIntExtra("tag_question",0);
        initHeader();
        // The list adapter and the footer must exist before getData runs, because its response
        // callback writes to both.
        initRecyclerView();
        initLoadMoreFooter();
        getData(false);
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setRightVisibility(false);
        tb.setTitleText(getString(R.string.invite_answer));
    }
    /**
     * The first successful invite sets this and nothing clears it, so once it is true every later
     * onStop posts the event, not only the one when the screen closes.
     */
    private boolean isInvite = false;

    @Override
    protected void onStop() {
        super.onStop();
        if (isInvite) {
            mRxManager.post("invite_answer_success", "");
        }
    }


    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * Posts {"clsid", "start"} as a JSON body; showDialog is handed to RxSubscriber, and every
     * caller here passes false.
     */
    private void getData(boolean showDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", clsid);
        map.put("start", start);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .inviteAnswerList(body)
                .compose(RxSchedulers.<BaseRespose<List<InviteAnswerBean>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<InviteAnswerBean>>>(this, showDialog) {
                    @Override
                    protected void _onNext(BaseRespose<List<InviteAnswerBean>> listBaseRespose) {
                        List<InviteAnswerBean> data = listBaseRespose.getData();
                        if (data != null && data.size() > 0) {
                            // start advances before the branches below, so the end check compares
                            // the total rows now held with the server's itemCount.
                            start = start + data.size();
                            // A refresh response replaces the whole list and clears the refresh
                            // flag; any other response appends its rows to those already shown.
                            if (adapter.getPageBean().isRefresh()) {
                                xr.setRefreshing(false);
                                adapter.getPageBean().setRefresh(false);
                                adapter.replaceAll(data);
                            } else {
                                adapter.addAll(data);
                            }
                            // Example: with itemCount 25 and pages of 10, start goes from 0 to 10
                            // to 20 with the footer hidden, then a last page of 5 brings it to 25,
                            // which meets itemCount and shows the end state.
                            if (start >= listBaseRespose.getItemCount()) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            }
                        } else {
                            // An empty or null first page clears the list; an empty load-more page
                            // keeps the loaded rows and marks the end.
                            if (start == 0) {
                                adapter.clear();
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                            xr.setRefreshing(false);
                            adapter.getPageBean().setRefresh(false);
                        }

                        // Runs for empty and non-empty pages alike, swapping the loading view for
                        // the list.
                        pfl.showContent();
                    }
                });
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<InviteAnswerBean>(this, R.layout.class_invite_answer_item) {
            @Override
            public void convert(ViewHolderHelper helper, final InviteAnswerBean answerListBean) {
                final int userid = answerListBean.getUserid();
                helper.setText(R.id.tv_name, answerListBean.getUsername());
                helper.setVisible(R.id.tv_name, !TextUtils.isEmpty(answerListBean.getUsername()));
                ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(ClassInviteAnswerActivity.this, iv_logo, answerListBean.getUseravatar());
                final TextView tv_invite = (TextView) helper.getView(R.id.tv_invite);
                // The button's look comes from isCheck on every bind, so a recycled row shows the
                // right state for whichever bean it now holds.
                if (answerListBean.isCheck()) {
                    tv_invite.setText(getString(R.string.yet_invite));
                    tv_invite.setBackgroundResource(R.drawable.class_shape_invite_click);

                } else {
                    tv_invite.setText(getString(R.string.invite));
                    tv_invite.setBackgroundResource(R.drawable.class_shape_want_to_answer);

                }

                helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toPersonalSpace(ClassInviteAnswerActivity.this, answerListBean.getUserid());
                    }
                });

                // For a row already marked invited the tap only shows a toast; otherwise the
                // request is sent with this row's user id, button and bean.
                tv_invite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answerListBean.isCheck()) {
                            ToastUitl.showShort(getString(R.string.yet_invite));
                            return;
                        }
                        inivitePerson(userid, tv_invite, answerListBean);
                    }
                });

            }

        };
        xr.setIAdapter(adapter);
        // Load-more is on and the pull-to-refresh gesture is off; the refresh listener is still
        // registered, so onRefresh handles a refresh if one is triggered.
        xr.setLoadMoreEnabled(true);
        xr.setRefreshEnabled(false);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setLayoutManager(new LinearLayoutManager(this));
        xr.addItemDecoration(XDividerItemDecoration.create(this,
                getResources().getDimensionPixelSize(R.dimen.px1),
                getResources().getColor(R.color.app_line_color), new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        RecyclerView.Adapter adapter = parent.getAdapter();
                        // Positions whose view type is Integer.MIN_VALUE, Integer.MAX_VALUE - 1 or
                        // Integer.MAX_VALUE get no divider; the local adapter shadows the field
                        // and is whatever the RecyclerView reports as attached.
                        return adapter.getItemViewType(position) == Integer.MIN_VALUE
                                || adapter.getItemViewType(position) == Integer.MAX_VALUE - 1
                                || adapter.getItemViewType(position) == Integer.MAX_VALUE;
                    }
                }));
    }

    /**
     * Posts {"userid", "questionid"} as a JSON body; _onNext never reads the response, so any
     * response that reaches it is treated as a successful invite.
     */
    private void inivitePerson(final int userid, final TextView tv_invite, final InviteAnswerBean answerListBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userid);
        map.put("questionid", questionid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .invitePerson(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        isInvite = true;
                        ToastUitl.showShort(getString(R.string.invite_success));
                        // Marking the bean keeps the invited look on later binds, and the captured
                        // button is updated directly because the adapter is not notified.
                        answerListBean.setCheck(true);
                        tv_invite.setText(getString(R.string.yet_invite));
                        tv_invite.setBackgroundResource(R.drawable.class_shape_invite_click);
                    }

                });
    }

    @Override
    public void onRefresh() {
        // Refresh restarts paging at offset 0 and flags the adapter so the response replaces the
        // rows instead of appending.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData(false);

    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // A request goes out only when the footer allows it; the LOADING status set here is
        // changed to GONE or THE_END when a page with rows comes back, and to THE_END when an
        // empty page comes back past the first.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData(false);
        }
    }

}
