/*
 * Shows one class question with its answers and lets the user answer it, pick a best answer or
 * delete answers. initView reads the ids from the launch intent and requests the question detail;
 * only when that succeeds does it build the list, its header and the answer request, because the
 * row binder, the header and the submit button all read the detail held in questionAnswerBean. The
 * header's answer button is switched on or off by checkSelfHasPublished, disAbleSubmit and
 * enAbleSubmit after answers load, after a delete, after a best answer is set and on a login
 * event. Each row offers a set-best button or a left-swipe delete, depending on whether the
 * question is resolved and who the current user is. Bus events reload the answer list or refresh
 * the invite text.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bilibili.annotation.annotation.Explain;
import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.AnswerListBean;
import net.ixrito.wkzjapp.bean.InviteBean;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.ShareBean;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.ExpandInviteDetail;
import net.ixrito.wkzjapp.widegt.ExpandMicroLessonDetail;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.dialog.ShareBottomSheetDialog;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 描述：问答详情
 */
@Explain(createtime = "18/8/17", creator = "ExampleDev", desc = "问答详情"
)
public class ClassQuestionAnswerActivity extends BaseActivity {

    private static final int MAXCOUNT = 5;

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;
    /**
     * Answer count label in the list header; it stays null until initRvHeader runs, which is why
     * getData checks it before writing.
     */
    private TextView tv_answer_num;
    private CommonRecycleViewAdapter adapter;
    private int questionid;
    /**
     * Starts as the intent extra, then is replaced by the clsid in the fetched detail; the invite
     * button passes this value on.
     */
    private int clsid;
    /**
     * Null until the first detail request succeeds; setInviteState later replaces the whole bean,
     * so its resolved flag and other fields are refreshed too.
     */
    private QuestionAnswerBean questionAnswerBean;//问答详情的数据
    /**
     * Comes only from the launch intent and is never re-checked against the server; it is the only
     * rule that permits deleting answers once the question is resolved.
     */
    private boolean isClassCreator;
    /**
     * Kept so setInviteState can rebuild the invite text without rebuilding the header.
     */
    private ExpandInviteDetail expand_invite;
    /**
     * Header button that disAbleSubmit and enAbleSubmit restyle; it is assigned in initRvHeader,
     * so neither may run before the header exists.
     */
    private TextView tv_want_to_answer;

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }


    /**
     * The extra keys written here must match the ones getIntentData reads; questionid travels
     * under the generic item-id key and the creator flag under the generic boolean key.
     */
    public static Intent getLaunchIntent(Context context, int questionid, int clsid, boolean isClassCreator) {
        Intent intent = new Intent(context, ClassQuestionAnswerActivity.class);
        intent.putExtra("clsid", clsid);
        intent.putExtra("tag_item_id", questionid);
        intent.putExtra("tag_boolean", isClassCreator);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_question_answer;
    }

    @Override
    public void initPresenter() {


    }

    /**
     * Bus listeners are registered first and the intent is read before the request, because
     * getQuestionData sends the questionid field that getIntentData fills.
     */
    @Override
    public void initView() {
        pfl.showLoading();
        onMsg();
        getIntentData();
        initHeader();
        getQuestionData();
    }

    /**
     * Posts a JSON body of the form {"questionid": 42} and, on success, runs the rest of the setup
     * in the order it depends on.
     */
    private void getQuestionData() {
        Map<String, Object> map = new HashMap<>();
        map.put("questionid", questionid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .getQuestionDetail(body)
                .compose(RxSchedulers.<BaseRespose<QuestionAnswerBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<QuestionAnswerBean>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<QuestionAnswerBean> questionAnswerBeanBaseRespose) {
                        questionAnswerBean = questionAnswerBeanBaseRespose.getData();
                        // The server's class id overrides the one from the intent before the
                        // header captures it for the invite button.
                        clsid = questionAnswerBean.getClsid();
                        // The adapter and header must exist before getData, since getData fills
                        // the adapter and writes to header views.
                        initRecyclerView();
                        getData(false);

                    }
                });
    }

    /**
     * Three bus events feed this screen: a login re-checks whether the user may still answer, a
     * submitted answer reloads the list, and a sent invite refreshes only the invite text.
     */
    private void onMsg() {
        mRxManager.on("login", new Action1<Object>() {
            @Override
            public void call(Object o) {
                checkSelfHasPublished();
            }
        });
        //当有人在本问题下回答的时候
        mRxManager.on("submit_answer_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Passes true where the first load passed false; the flag is handed on unchanged
                // to the subscriber's constructor.
                getData(true);
            }
        });
        mRxManager.on("invite_answer_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                setInviteState();
            }
        });

    }

    /**
     * Missing extras fall back to 0 for both ids and false for the creator flag.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        questionid = intent.getIntExtra("tag_item_id", 0);
        clsid = intent.getIntExtra("clsid", 0);
        isClassCreator = intent.getBooleanExtra("tag_boolean", false);
    }

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private void initRecyclerView() {
        // Binds one answer row: author, time, counts, avatar, a text-or-cover preview, the
        // best/delete controls and the click that opens the answer.
        adapter = new CommonRecycleViewAdapter<AnswerListBean>(this, R.layout.class_answer_item) {
            @Override
            public void convert(ViewHolderHelper helper, final AnswerListBean answerListBean) {
                // Anonymous answers show a gender label instead of the username; any gender other
                // than "1" shows the second label.
                if ("1".equals(answerListBean.getIsanonymous())) {
                    //显示匿名信息
                    helper.setText(R.id.tv_name, "1".equals(answerListBean.getGender()) ? "男生" : "女生");
                } else {
                    helper.setText(R.id.tv_name, answerListBean.getUsername());
                }
                helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(answerListBean.getCreatetime(), TimeUtil.dateFormatMDHM));
                helper.setText(R.id.tv_praise, answerListBean.getPraisenum() + getString(R.string.praise_num));
                helper.setText(R.id.tv_comment_num, answerListBean.getCommentnum() + getString(R.string.comment));
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(ClassQuestionAnswerActivity.this, iv_logo, answerListBean.getUseravatar());
                iv_logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (answerListBean != null) {

                            JumpManager.getInstance()
                                    .toPersonalSpace(ClassQuestionAnswerActivity.this, answerListBean.getUserid());
                        }
                    }
                });
                final ImageView iv_cover = helper.getView(R.id.iv_cover);
                final View view_bag = helper.getView(R.id.view_bag);
                // A row shows either its text description or, when that is empty, a cover image
                // taken from the first media item only.
                String description = answerListBean.getDescription();
                if (TextUtils.isEmpty(description)) {
                    helper.setVisible(R.id.tv_desc, false);
                    iv_cover.setVisibility(View.VISIBLE);
                    view_bag.setVisibility(View.VISIBLE);
                    List<Media> data = answerListBean.getData();
                    if (data != null && data.size() > 0) {
                        final Media media = data.get(0);
                        if (media != null) {
                            String type = media.getType();
                            // Media of type "05" or "03" load their small thumbnail; every other
                            // type loads the media uri directly as the cover.
                            if ("05".equals(type) || "03".equals(type)) {
                                String thumbsmall = media.getThumbsmall();
                                ImageLoaderUtils.display(ClassQuestionAnswerActivity.this, iv_cover, thumbsmall);
                            } else {
                                String uri = media.getUri();
                                ImageLoaderUtils.display(ClassQuestionAnswerActivity.this, iv_cover, uri);
                            }

                        }
                    }
                } else {
                    view_bag.setVisibility(View.GONE);
                    iv_cover.setVisibility(View.GONE);
                    helper.setVisible(R.id.tv_desc, true);
                    helper.setText(R.id.tv_desc, description);
                }
                // Runs on every bind, so the controls follow the current resolved state after
                // notifyDataSetChanged.
                checkSwipeOptionAndBestAnswer(helper, answerListBean);
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toAnswerDetail(ClassQuestionAnswerActivity.this, answerListBean.getAnswerid());
                    }
                });

            }
        };
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(this));
        // Every row gets a divider from the px1 dimension in the app line color, except rows
        // filtered out by the provider below.
        xr.addItemDecoration(XDividerItemDecoration
                .create(this,
                        getResources().getDimensionPixelSize(R.dimen.px1),
                        getResources().getColor(R.color.app_line_color),
                        new FlexibleDividerDecoration.VisibilityProvider() {
                            @Override
                            public boolean shouldHideDivider(int position, RecyclerView parent) {
                                RecyclerView.Adapter adapter = parent.getAdapter();
                                // Rows whose view type is Integer.MIN_VALUE, Integer.MAX_VALUE - 1
                                // or Integer.MAX_VALUE draw no divider; the type is asked of the
                                // adapter the RecyclerView actually holds.
                                return adapter.getItemViewType(position) == Integer.MIN_VALUE
                                        || adapter.getItemViewType(position) == Integer.MAX_VALUE - 1
                                        || adapter.getItemViewType(position) == Integer.MAX_VALUE;
                            }
                        })
        );
        // Added after the adapter is attached; it reads questionAnswerBean, so it also depends on
        // the detail request having succeeded.
        initRvHeader();
    }

    /**
     * Fetches the question detail again and replaces questionAnswerBean, then rebuilds only the
     * invite area; the list and the submit button are not refreshed here.
     */
    private void setInviteState() {
        Map<String, Object> map = new HashMap<>();
        map.put("questionid", questionid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .getQuestionDetail(body)
                .compose(RxSchedulers.<BaseRespose<QuestionAnswerBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<QuestionAnswerBean>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<QuestionAnswerBean> questionAnswerBeanBaseRespose) {
                        questionAnswerBean = questionAnswerBeanBaseRespose.getData();
                        // expand_invite is null if this response arrives before the header was
                        // ever built, in which case only the bean is updated.
                        if (questionAnswerBean != null && expand_invite != null) {
                            List<InviteBean> invitedata = questionAnswerBean.getInvitedata();
                            setExpandInvite(expand_invite, invitedata);
                        }
                    }
                });
    }

    /**
     * 1.
     * 检查提问者和是否有最佳回答
     * 2.
     * -----------------侧滑删除--------------------
     * ----------动态显示---> 1.不能侧滑---2.左滑------
     * 条件一 问题没有解决  自己发表了回答  可以左滑删除
     * 条件二  提问者或者老师  问题没有解决  可以左滑删除
     * 条件三 老师  问题已经解决  可以删除
     */
    private void checkSwipeOptionAndBestAnswer(ViewHolderHelper helper, final AnswerListBean answerListBean) {
        //最佳回答
        ImageView iv_competitive = helper.getView(R.id.iv_competitive);
        View tv_best_answer = helper.getView(R.id.tv_best_answer);
        String best = answerListBean.getBest();
        // The set-best button appears only while the question is unresolved and the current user
        // wrote the question; otherwise the row shows the best badge when its best flag is "1", or
        // neither control.
        if (!isQuesResolved() && isAnsAndQuesCreator()) {
            //显示设为最佳回答
            iv_competitive.setVisibility(View.INVISIBLE);
            tv_best_answer.setVisibility(View.VISIBLE);
            tv_best_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setBestAnswer(answerListBean);
                }
            });
        } else {
            //显示最佳答案的标志
            if ("1".equals(best)) {
                iv_competitive.setVisibility(View.VISIBLE);
                tv_best_answer.setVisibility(View.INVISIBLE);
            } else {
                iv_competitive.setVisibility(View.INVISIBLE);
                tv_best_answer.setVisibility(View.INVISIBLE);
            }
        }
        View bt_delete = helper.getView(R.id.bt_delete);
        SwipeMenuView itemView = (SwipeMenuView) helper.itemView;
        // Unresolved questions can be swiped by the answer's author, the class creator or the
        // question's author; resolved ones only by the class creator. Example: resolved question,
        // current user wrote both question and answer but is not class creator, so the first
        // clause fails on resolved and the second on the creator flag, and swiping is disabled.
        if ((!isQuesResolved() && (answerOwner(answerListBean) || isClassCreator || isAnsAndQuesCreator())) ||
                (isQuesResolved() && isClassCreator)) {
            bt_delete.setVisibility(View.VISIBLE);
            itemView.setSwipeEnable(true);
            itemView.setLeftSwipe(true);
            bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (answerListBean != null) {
                        deleteAnswer(answerListBean);
                    }
                }
            });
        } else {
            // Only swiping is turned off here; bt_delete keeps whatever visibility this recycled
            // view last had.
            itemView.setSwipeEnable(false);
        }
    }

    /**
     * Compares the logged-in user's id with the question author's id, so it says whether the
     * current user asked the question.
     */
    private boolean isAnsAndQuesCreator() {
        return AppApplication.getLoginUserBean().getUserid() == questionAnswerBean.getUserid();
    }

    /**
     * True when the logged-in user wrote this answer.
     */
    private boolean answerOwner(AnswerListBean answerListBean) {
        return AppApplication.getLoginUserBean().getUserid() == answerListBean.getUserid();
    }

    /**
     * 设置最佳回答 只有提问者才能设置最佳回答
     */
    private void setBestAnswer(final AnswerListBean answerListBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("answerid", answerListBean.getAnswerid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .setBestAnswer(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Marking resolved before notifyDataSetChanged makes every re-bound row
                        // drop its set-best button and lets disAbleSubmit show the resolved text.
                        questionAnswerBean.setResolved("1");
                        // Removing and re-inserting at index 0 moves the chosen answer to the top
                        // of the list with its best flag set.
                        adapter.remove(answerListBean);
                        answerListBean.setBest("1");
                        adapter.addAt(0, answerListBean);
                        adapter.notifyDataSetChanged();
                        //设为最佳回答之后 提交回答按钮设置为不能点击
                        disAbleSubmit();
                    }
                });
    }

    /**
     * Asks for confirmation first; only the dialog's callback sends the delete request, and the
     * row is removed locally only after the server reports success.
     */
    private void deleteAnswer(final AnswerListBean answerListBean) {
        MaterialDialogUtils.warn(this, getString(R.string.delete_answer)
                , getString(R.string.ensure_delete_answer)
                , new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("answerid", answerListBean.getAnswerid());
                        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
                        Api.getDefault(1000)
                                .deleteAnswer(body)
                                .compose(RxSchedulers.<BaseRespose>io_main())
                                .subscribe(new RxSubscriber<BaseRespose>(ClassQuestionAnswerActivity.this) {
                                    @Override
                                    protected void _onNext(BaseRespose baseRespose) {
                                        ToastUitl.showShort(getString(R.string.delete_success));
                                        adapter.remove(answerListBean);
                                        // The count is recomputed from the adapter after removal,
                                        // e.g. three answers minus one shows "(2)".
                                        List all = adapter.getAll();
                                        if (tv_answer_num != null && all != null) {
                                            tv_answer_num.setText("(" + all.size() + ")");
                                        } else {
                                            tv_answer_num.setText("(0)");
                                        }
                                        // Re-checks the button so a user who deleted their own
                                        // answer can answer again.
                                        checkSelfHasPublished();
                                    }
                                });
                    }
                });
    }

    //是否是发布者
    private boolean isPublisher() {
        return AppApplication.getLoginUserBean().getUserid() == questionAnswerBean.getUserid();
    }

    /**
     * Loads the full answer list for the question and replaces the adapter's content; it reads the
     * id from questionAnswerBean, so the detail must already be loaded.
     */
    private void getData(final boolean resetView) {
        Map<String, Object> map = new HashMap<>();
        map.put("questionid", questionAnswerBean.getQuestionid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .getAnswerList(body)
                .compose(RxSchedulers.<BaseRespose<List<AnswerListBean>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<AnswerListBean>>>(this, resetView) {
                    @Override
                    protected void _onNext(BaseRespose<List<AnswerListBean>> listBaseRespose) {
                        List<AnswerListBean> data = listBaseRespose.getData();
                        // A null list is treated as empty, so it falls through to the empty footer.
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        // replaceAll drops the previous rows, so each reload shows exactly the
                        // server's current list.
                        adapter.replaceAll(data);
                        // The ownership check runs only for logged-in users; a guest keeps the
                        // button state set by initRvHeader.
                        if (AppApplication.getLoginUserBean().isLogin()) {
                            checkSelfHasPublished();
                        }
                        if (tv_answer_num != null) {
                            tv_answer_num.setText(" (" + data.size() + ")");
                        }
                        // An empty list shows a tall placeholder footer; a non-empty list clears
                        // the footer container.
                        if (data.size() == 0) {
                            addEmptyFooter();
                        } else {
                            removeEmptyFooter();
                        }
                        // Switches the progress layout from the loading view shown in initView to
                        // the list.
                        pfl.showContent();
                    }
                });
    }

    /**
     * 检查自己是否已经提交回答 并做相应的处理
     */
    private void checkSelfHasPublished() {
        // The button is disabled as soon as any loaded answer belongs to the current user. With no
        // answers, or no match, it is enabled. A resolved question always keeps it disabled.
        if (isQuesResolved()) {
            disAbleSubmit();
            return;
        }
        // Scans the loaded rows for one whose userid equals the logged-in user's id; the first
        // match stops the scan.
        List<AnswerListBean> all = adapter.getAll();
        if (all != null && all.size() != 0) {
            for (int i = 0; i < all.size(); i++) {
                AnswerListBean answerListBean = all.get(i);
                if (answerListBean.getUserid() == AppApplication.getLoginUserBean().getUserid()) {
                    //自己已经提交回答了 不能再回答
                    disAbleSubmit();
                    return;
                }
            }
            enAbleSubmit();
        } else {
            enAbleSubmit();
        }
    }

    /**
     * 不能再提交回答
     */
    private void disAbleSubmit() {
        // Restyles the button and removes its click listener; the text changes only when the
        // question is resolved, so a user who already answered keeps the previous label.
        tv_want_to_answer.setBackgroundResource(R.drawable.anstoques_shape_botton_answer_ques);
        tv_want_to_answer.setOnClickListener(null);
        if (isQuesResolved()) {
            tv_want_to_answer.setText(getString(R.string.has_resolved));
        }
    }

    /**
     * 问答问题是否已经被解决
     */
    private boolean isQuesResolved() {
        // Tests the resolved flag with "1".endsWith, the same check used by every submit and swipe
        // decision in this screen.
        return "1".endsWith(questionAnswerBean.getResolved());
    }

    /**
     * 可以提交解答
     */
    private void enAbleSubmit() {
        // Restores the label, background and click handler that disAbleSubmit removed.
        tv_want_to_answer.setText(getString(R.string.i_want_to_answer));
        tv_want_to_answer.setBackgroundResource(R.drawable.class_shape_want_to_answer);
        tv_want_to_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to login first; the login bus event then re-runs
                // checkSelfHasPublished on return.
                if (!AppApplication.getLoginUserBean().isLogin()) {
                    //没有登录
                    JumpManager.getInstance().toLogin(ClassQuestionAnswerActivity.this);
                } else {
                    answerThisQues();
                }
            }
        });
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setRightImagSrc(R.drawable.microlesson_share);
        tb.setRightVisibility(true);
        tb.setTitleText(getString(R.string.question_detail));
        tb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the detail has loaded are ignored, since the share content comes
                // from questionAnswerBean.
                if (questionAnswerBean == null) {
                    return;
                }
                setConcurrenceView(v);
                share();
            }
        });
    }

    /**
     * Builds the share dialog from the resource list of share ways; copy_link copies the share
     * url, any other choice shares url, description, a composed title, the author avatar and fixed
     * comment and site name to the platform named by the item's type.
     */
    private void share() {
        final List<ShareBean> microLessonDetailShareWay = ResArrayUtils.getMicroLessonDetailShareWay(this);

        final ShareBottomSheetDialog shareBottomSheetDialog = new ShareBottomSheetDialog(this, microLessonDetailShareWay);
        shareBottomSheetDialog.setOnItemClickListener(new ShareBottomSheetDialog.OnItemClickListener() {

            @Override
            public void onItemClick(View view, ShareBean shareBean) {

                if ("copy_link".equals(shareBean.getType())) {
                    ShareManager.getInstance().copyLink(ClassQuestionAnswerActivity.this, questionAnswerBean.getShareurl());
                } else {
                    String url = questionAnswerBean.getShareurl();
                    String title = "问题详情" + questionAnswerBean.getDescription() + "，创建人“" + questionAnswerBean.getUsername()+"，欢迎访问学习";
                    String comment = "赞！";
                    String sitename = "微课之家";

                    ShareManager.getInstance().shareToPlatForm(ClassQuestionAnswerActivity.this, url, questionAnswerBean.getDescription(), title, questionAnswerBean.getUseravatar(), comment
                            , sitename, shareBean.getType());
                }

                // Dismissed after either branch, so the dialog closes on every selection.
                shareBottomSheetDialog.dismiss();
            }
        });
        shareBottomSheetDialog.show();
    }

    /**
     * Clears every view in the footer container, not just the empty footer.
     */
    private void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
    }

    private void addEmptyFooter() {
        // Clearing first keeps repeated empty loads from stacking several footers.
        removeEmptyFooter();
        LoadMutilStateFooter loadMutilStateFooter = new LoadMutilStateFooter(this);
        xr.addFooterView(loadMutilStateFooter);
        loadMutilStateFooter.setTips(getString(R.string.no_question_answer_to_publish));
        // Footer height is the screen height minus the px720 dimension, so it fills the space
        // below the header.
        loadMutilStateFooter.setHeight(DisplayUtil.getScreenHeight(this) - getResources().getDimensionPixelSize(R.dimen.px720));
    }

    private void initRvHeader() {
        // Builds the list header from questionAnswerBean and keeps references to the answer count,
        // submit button and invite area in fields for later updates.
        View header = View.inflate(this, R.layout.header_class_answer_detail, null);
        AppCompatTextView tv_detail = (AppCompatTextView) header.findViewById(R.id.tv_detail);
        final ExpandMicroLessonDetail expand_detail = (ExpandMicroLessonDetail) header.findViewById(R.id.expand_detail);
        TextView tv_invite_answer = (TextView) header.findViewById(R.id.tv_invite_answer);
        tv_want_to_answer = (TextView) header.findViewById(R.id.tv_want_to_answer);
        AppCompatTextView tv_integral = (AppCompatTextView) header.findViewById(R.id.tv_integral);
        TextView tv_tag_name = (TextView) header.findViewById(R.id.tv_tag_name);
        TextView tv_subjectdesc_name = (TextView) header.findViewById(R.id.tv_subjectdesc_name);
        tv_answer_num = (TextView) header.findViewById(R.id.tv_answer_num);
        expand_invite = (ExpandInviteDetail) header.findViewById(R.id.expand_invite);
        // Fills the invite area right away from the detail; setInviteState refreshes it later.
        List<InviteBean> invitedata = questionAnswerBean.getInvitedata();
        setExpandInvite(expand_invite, invitedata);
        String type = questionAnswerBean.getType();
        //积分为0时不显示
        if (questionAnswerBean.getPoints() == 0) {
            tv_integral.setVisibility(View.GONE);
        } else {
            tv_integral.setVisibility(View.VISIBLE);
            tv_integral.setText(questionAnswerBean.getPoints() + getString(R.string.question_answer_points_num));
        }
        // Type "10" uses the help label with blue styling and blue points icon; every other type
        // uses the challenge label with red styling.
        if ("10".equals(type)) {
            tv_tag_name.setText(getString(R.string.turn_to_help));
            tv_tag_name.setBackgroundResource(R.drawable.anstoques_shape_ques_type_blue);
            tv_subjectdesc_name.setTextColor(getResources().getColor(R.color.anstoques_type_start_blue));
            tv_subjectdesc_name.setBackgroundResource(R.drawable.anstoques_layer_list_ques_subject_blue);
            tv_integral.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.class_frg_integral), null);
        } else {
            tv_tag_name.setText(getString(R.string.challenge));
            tv_tag_name.setBackgroundResource(R.drawable.anstoques_shape_ques_type_red);
            tv_subjectdesc_name.setTextColor(getResources().getColor(R.color.anstoques_type_start_color));
            tv_subjectdesc_name.setBackgroundResource(R.drawable.anstoques_layer_list_ques_subject_red);
            tv_integral.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.class_frg_integral_red), null);
        }
        //显示学科名称
        if (TextUtils.isEmpty(questionAnswerBean.getSubjectdesc())) {
            tv_subjectdesc_name.setVisibility(View.GONE);
        } else {
            tv_subjectdesc_name.setVisibility(View.VISIBLE);
            tv_subjectdesc_name.setText(questionAnswerBean.getSubjectdesc());
        }
        expand_detail.setDesc(questionAnswerBean.getDescription());
        expand_detail.setImageData(questionAnswerBean.getImages());
        // Posting to the view defers expand(false) until the view has been laid out.
        expand_detail.post(new Runnable() {
            @Override
            public void run() {
                expand_detail.expand(false);
            }
        });
        String name;
        // Same anonymity rule as the rows: a gender label replaces the author's name when the
        // question is anonymous.
        if ("1".equals(questionAnswerBean.getIsanonymous())) {
            //匿名信息
            String gender = questionAnswerBean.getGender();
            if ("1".equals(gender)) {
                name = "男生";
            } else {
                name = "女生";
            }
        } else {
            name = questionAnswerBean.getUsername();
        }
        // Name and publish label are plain text; only the appended date is tinted with the
        // swipe_menu_gray color.
        Spanny span = new Spanny(name + "    " + getString(R.string.publish_at) + " ");
        span.append(TimeUtil.getStringByFormat(questionAnswerBean.getCreatetime(), TimeUtil.dateFormatYY), new ForegroundColorSpan(getResources().getColor(R.color.swipe_menu_gray)));
        tv_detail.setText(span);
        tv_invite_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (questionAnswerBean != null) {
                    // Uses the clsid field, which by now holds the server's value.
                    JumpManager.getInstance().toClassAnsToInvite(ClassQuestionAnswerActivity.this, clsid, questionAnswerBean.getQuestionid());
                }
            }
        });
        // Initial button state depends only on the resolved flag; ownership is checked later once
        // the answers load.
        if (isQuesResolved()) {
            disAbleSubmit();
        } else {
            enAbleSubmit();
        }
        // Adding the header last means it is attached with all its views already filled.
        xr.addHeaderView(header);
    }

    //设置邀请
    private void setExpandInvite(ExpandInviteDetail expand_invite, List<InviteBean> invitedata) {
        // Clearing first keeps stale text if the list turns out empty and the area is hidden.
        expand_invite.setDesc("");
        StringBuilder inviteStr = new StringBuilder();
        if (invitedata != null && invitedata.size() > 0) {
            expand_invite.setVisibility(View.VISIBLE);
            for (int i = 0; i < invitedata.size(); i++) {
                InviteBean inviteBean = invitedata.get(i);
                List<InviteBean> inviteuser = inviteBean.getInviteuser();
                int number = inviteBean.getNumber();
                String username = inviteBean.getUsername();
                // Each invite entry yields one line shaped like "U邀请了A、B...5人来回答该问题": the inviter,
                // the invited names, then the total number.
                inviteStr.append(username + "邀请了");
                if (inviteuser != null && inviteuser.size() > 0) {
                    for (int j = 0; j < inviteuser.size(); j++) {
                        InviteBean inviteBean1 = inviteuser.get(j);
                        String username1 = inviteBean1.getUsername();
                        // Names are joined with "、" and the last one gets no separator.
                        if (j == inviteuser.size() - 1) {
                            // The ellipsis marks that more people were invited than names were
                            // sent; for example two names with number 5 ends in "B...".
                            if (number > inviteuser.size()) {
                                inviteStr.append(username1 + "...");
                            } else {
                                inviteStr.append(username1);
                            }
                        } else {
                            inviteStr.append(username1 + "、");
                        }
                    }
                }
                // Entries are separated by <br/> except after the last one, so no trailing break
                // is added.
                if (i == invitedata.size() - 1) {
                    inviteStr.append(number + "人来回答该问题");
                } else {
                    inviteStr.append(number + "人来回答该问题<br/>");
                }
            }
            // Html.fromHtml turns each <br/> into a line break, and String.valueOf keeps only the
            // plain text for setDesc.
            expand_invite.setDesc(String.valueOf(Html.fromHtml(inviteStr.toString())));
        } else {
            expand_invite.setVisibility(View.GONE);
        }
    }

    /**
     * 去做回答的界面
     */
    private void answerThisQues() {
        // Opens the answer editor for this question; a successful submit comes back through the
        // submit_answer_success event, which reloads the list.
        JumpManager.getInstance().toWriteAnswer(this, questionAnswerBean.getQuestionid());
    }
}
