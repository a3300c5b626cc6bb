/*
 * Shows one class Q&A question with its paged list of answers, and lets the user open the answer
 * screen, mark the question resolved and rate it. Loading is chained. initView reads the intent
 * extras and fetches the question detail. Only in that callback are the list adapter and the
 * header built, because both read the question bean; the first answer page is fetched after that.
 * The start field is the paging offset shared by getData, onRefresh and onLoadMore, and the
 * adapter's page-bean refresh flag decides whether a page replaces the rows or extends them. The
 * footer bar's mode comes from the question's resolved flag and score, and resolving or rating
 * updates the bean and the header views in place.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.willy.ratingbar.ScaleRatingBar;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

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
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.anstoques.adapter.MediaAdapter;
import net.ixrito.wkzjapp.newui.anstoques.pop.CommentQuestionPopup;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationThinLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 *  班级互动问答-解答 问答列表
 */
public class ClassNewQuestionAnswerDetailActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.tb)
    TitleBar tb;

    @Bind(R.id.xr)
    XRecyclerView xr;
    /**
     * Read from the intent extras. Each defaults to 0 when its extra is absent.
     */
    private int questionid;
    private int clsid;
    /**
     * Taken from the list view in initView, before any data request, because the empty-footer
     * helpers and the paging callback read its visibility and status.
     */
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    private CommonRecycleViewAdapter<MediaPic> picAdapter;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;
    @Bind(R.id.detail_foot)
    View detail_foot;
    @Bind(R.id.ll_perdure_qa)
    View ll_perdure_qa;
    @Bind(R.id.tv_yet_resolv)
    AppCompatTextView tv_yet_resolv;
    private boolean isthesamesubject;
    /**
     * Question detail from the first request. It is null until that request succeeds; the header,
     * the footer-bar logic and the resolve and score callbacks all read or update it.
     */
    private QuestionAnswerBean questionAnswerBean;
    /**
     * Header views assigned in addHeader. They stay null until the question detail has loaded, so
     * getData's callback depends on initRcy having run first.
     */
    private AppCompatTextView tv_answer_num;
    private ScaleRatingBar scaleRatingBar;
    private LinearLayout ll_answer_marking;
    private AppCompatImageView iv_answer_icon;

    /**
     * The question id travels under the key tag_item_id, which getIntentData reads back.
     */
    public static Intent getLaunchIntent(Context context, int questionid, int clsid) {
        Intent intent = new Intent(context, ClassNewQuestionAnswerDetailActivity.class);
        intent.putExtra("clsid", clsid);
        intent.putExtra("tag_item_id", questionid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_new_question_answer_detail;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Order matters here. The load-more footer is captured before any request, and the intent
     * extras are read before getQuestionData sends questionid. The loading view stays until the
     * first answer page arrives.
     */
    @Override
    public void initView() {
        pfl.showLoading();
        initTitle();
        onMsg();
        initLoadMoreFooter();
        getIntentData();
        getQuestionData();

    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    private void initTitle() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText(getString(R.string.question_detail));
    }

    /**
     * When another screen posts submit_answer_success, the answers reload from offset 0 so that a
     * newly submitted answer appears.
     */
    private void onMsg() {
        mRxManager.on("submit_answer_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                onRefresh();
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        questionid = intent.getIntExtra("tag_item_id", 0);
        clsid = intent.getIntExtra("clsid", 0);
    }

    /**
     * Requests the question detail. The adapter and header are built, and the answer list is
     * requested, only from this success callback.
     */
    private void getQuestionData() {
        Map<String, Object> map = new HashMap<>();
        map.put("questionid", questionid);
        // The body is the JSON form of the map, for example {"questionid":12}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getQuestionDetail(body)
                .compose(RxSchedulers.<BaseRespose<QuestionAnswerBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<QuestionAnswerBean>>(this, false) {

                    @Override
                    protected void _onNext(BaseRespose<QuestionAnswerBean> bean) {
                        questionAnswerBean = bean.getData();
                        initRcy();
                        getData();
                    }

                });
    }

    /**
     * Horizontal strip of question images inside the header. It is assigned in addHeader before
     * suitRv attaches its adapter.
     */
    private RecyclerView header_rv;

    /**
     * Fetches one page of answers from the current offset. The first load, pull-to-refresh and
     * load-more all use it.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("questionid", questionid);
        map.put("start", start);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getAnswerList(body)
                .compose(RxSchedulers.<BaseRespose<List<AnswerListBean>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<AnswerListBean>>>(this, false) {

                    @Override
                    protected void _onNext(BaseRespose<List<AnswerListBean>> bean) {
                        List<AnswerListBean> data = bean.getData();
                        int itemCount = bean.getItemCount();
                        pfl.showContent();
                        // The total count from the response is shown in the header in brackets,
                        // for example (7), whatever the size of this page.
                        tv_answer_num.setText("(" + itemCount + ")");
                        String resolved = questionAnswerBean.getResolved();
                        int score = questionAnswerBean.getScore();
                        // The footer bar has three modes, set by resolved and score. Resolved but
                        // unrated shows only the rating button. Resolved and rated hides the bar.
                        // Anything else shows it. The button text set here is what click later
                        // uses to choose between rating and resolving.
                        if ("1".equals(resolved) && score == 0) {// 已解决未评价  去评价
                            detail_foot.setVisibility(View.VISIBLE);
                            ll_perdure_qa.setVisibility(View.GONE);
                            tv_yet_resolv.setText("去评分");

                        } else if ("1".equals(resolved) && score !=0){//已解决已评价  工具条隐藏
                            detail_foot.setVisibility(View.GONE);

                        }else {//未解决  去解答
                            detail_foot.setVisibility(View.VISIBLE);
                        }
                        if (data != null && data.size() > 0) {
                            removeEmptyFooter();
                            // start grows by the number of rows received, so it is the offset of
                            // the next page. Example: itemCount 25 with pages of 10, 10 and 5
                            // gives start 10, 20 and 25. The footer is hidden while 25 > start and
                            // switches to the end state once start reaches 25.
                            start = start + data.size();

                            // A refresh replaces every row and then clears the refresh flag; any
                            // other page is appended.
                            if (adapter.getPageBean().isRefresh()) {
                                stopRefreshing();
                                adapter.replaceAll(data);
                            } else {
                                adapter.addAll(data);
                            }

                            if (itemCount > start) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        } else {
                            // An empty or null first page clears the list and shows the empty
                            // footer; an empty load-more page keeps the loaded rows and marks the end.
                            if (start == 0) {
                                adapter.clear();
                                addEmptyFooter();
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                            stopRefreshing();
                        }

                    }

                });
    }

    private int start;

    /**
     * Ends the pull-to-refresh spinner only while a refresh is in progress, and resets the flag so
     * that later pages append.
     */
    private void stopRefreshing() {
        if (xr != null && adapter != null) {
            if (adapter.getPageBean().isRefresh()) {
                xr.setRefreshing(false);
                adapter.getPageBean().setRefresh(false);
            }
        }
    }

    /**
     * Any existing footer is removed first, so repeated empty loads never stack placeholders. The
     * placeholder is as tall as the screen height minus the px720 dimension, and the load-more
     * footer is hidden under it.
     */
    private void addEmptyFooter() {
        removeEmptyFooter();

        LoadMutilStateFooter footer = new LoadMutilStateFooter(this);
        xr.addFooterView(footer);
        footer.setTips(getString(R.string.no_question_answer_to_publish));
        footer.setHeight(DisplayUtil.getScreenHeight(this) - getResources().getDimensionPixelSize(R.dimen.px720));

        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Removes every view in the footer container, not only the empty placeholder, and makes the
     * load-more footer visible again.
     */
    private void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    private CommonRecycleViewAdapter adapter;

    /**
     * Builds the answer adapter and attaches the header. It runs once, from the question-detail
     * callback, because addHeader reads questionAnswerBean.
     */
    private void initRcy() {
        adapter = new CommonRecycleViewAdapter<AnswerListBean>(this, R.layout.class_new_question_detail) {
            @Override
            public void convert(ViewHolderHelper helper, final AnswerListBean answerListBean) {
                helper.setText(R.id.tv_name, answerListBean.getUsername());
                helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(answerListBean.getCreatetime(), TimeUtil.dateFormatYMDHMS));
                String usertype = answerListBean.getUsertype();
                // A row whose user type is exactly "50" gets the question tag and its background;
                // every other user type, null included, gets the answer tag.
                if ("50".equals(usertype)){
                    helper.setText(R.id.tv_answer_ques_tag,"问");
                    helper.setBackgroundRes(R.id.tv_answer_ques_tag,R.drawable.shape_bg_answer_wen);

                }else {
                    helper.setText(R.id.tv_answer_ques_tag,"答");
                    helper.setBackgroundRes(R.id.tv_answer_ques_tag,R.drawable.shape_bg_answer_tag);

                }

                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(ClassNewQuestionAnswerDetailActivity.this, iv_logo, answerListBean.getUseravatar());
                helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<Integer> list = new ArrayList<>();
                        list.add(Integer.valueOf(answerListBean.getUserid()));
                    }
                });

                String description = answerListBean.getDescription();
                // An empty or null description hides the text view, so a recycled row never keeps
                // the description of an earlier one.
                if (TextUtils.isEmpty(description)) {
                    helper.setVisible(R.id.tv_desc, false);
                } else {
                    helper.setVisible(R.id.tv_desc, true);
                    helper.setText(R.id.tv_desc, description);
                }
                // Each bind creates a fresh three-column media adapter for the row's nested list.
                List<Media> data = answerListBean.getData();
                RecyclerView rv_media = helper.getView(R.id.rv_media);
                initMediaRc(data, rv_media);
            }

        };
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        xr.addItemDecoration(CommonItemDecorationThinLineProvider.create(this, 0, 0));
        xr.addHeaderView(addHeader());
    }

    /**
     * Nested scrolling and focus are switched off so that the inner grid does not take scrolling
     * or focus from the outer answer list.
     */
    private void initMediaRc(List<Media> data, RecyclerView rv_media) {
        MediaAdapter adapter = new MediaAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rv_media.setLayoutManager(gridLayoutManager);
        rv_media.setAdapter(adapter);
        rv_media.setNestedScrollingEnabled(false);
        rv_media.setFocusable(false);
        adapter.replaceAll(data);
    }

    /**
     * Fills the header from questionAnswerBean. It keeps references to the answer count, rating
     * bar, rating row and resolved icon, so later callbacks can update them without rebuilding the
     * header.
     */
    private View addHeader() {
        View inflate = getLayoutInflater().inflate(R.layout.qa_header_detail, null);
        AppCompatTextView tv_detail = (AppCompatTextView) inflate.findViewById(R.id.tv_detail);
        header_rv = (RecyclerView) inflate.findViewById(R.id.rv);
        AppCompatTextView tv_class_name = (AppCompatTextView) inflate.findViewById(R.id.tv_class_name);
        AppCompatTextView tv_name = (AppCompatTextView) inflate.findViewById(R.id.tv_name);
        AppCompatTextView tv_end_time = (AppCompatTextView) inflate.findViewById(R.id.tv_end_time);
        ll_answer_marking = (LinearLayout) inflate.findViewById(R.id.ll_answer_marking);
        scaleRatingBar = (ScaleRatingBar) inflate.findViewById(R.id.scaleRatingBar);
        iv_answer_icon = (AppCompatImageView) inflate.findViewById(R.id.iv_answer_icon);

        AppCompatTextView tv_subject = (AppCompatTextView) inflate.findViewById(R.id.tv_subject);
        tv_answer_num = (AppCompatTextView) inflate.findViewById(R.id.tv_answer_num);
        String resolved = questionAnswerBean.getResolved();
        // The resolved icon shows only when resolved is exactly "1"; getData's footer-bar logic
        // uses the same test.
        if ("1".equals(resolved)){
            iv_answer_icon.setVisibility(View.VISIBLE);
        }else {
            iv_answer_icon.setVisibility(View.GONE);
        }
        tv_class_name.setText(questionAnswerBean.getClassname());
        tv_class_name.setVisibility(TextUtils.isEmpty(questionAnswerBean.getClassname())? View.GONE:View.VISIBLE);
        if (TextUtils.isEmpty(questionAnswerBean.getSubjectdesc())){
            tv_subject.setVisibility(View.GONE);
        }else {
            tv_subject.setVisibility(View.VISIBLE);
            tv_subject.setText(questionAnswerBean.getSubjectdesc());
        }

        // A score of 0 means not yet rated and hides the rating row. Any other score is shown as a
        // read-only rating.
        int score = questionAnswerBean.getScore();
        if (score == 0){//未评价
            ll_answer_marking.setVisibility(View.GONE);

        }else {
            ll_answer_marking.setVisibility(View.VISIBLE);
            scaleRatingBar.setRating(score);
            scaleRatingBar.setIsIndicator(true);
        }
        tv_detail.setText(questionAnswerBean.getDescription());
        tv_name.setText(questionAnswerBean.getUsername());
        tv_end_time.setText(TimeUtil.getStringByFormat(questionAnswerBean.getCreatetime(), TimeUtil.dateFormatMDHM1));

        suitRv();
        return inflate;
    }

    /**
     * Each image is a square one third of the screen width, for example 360 px on a screen 1080 px
     * wide. Tapping an image opens the media viewer with the whole image list, positioned at the
     * tapped item's index.
     */
    private void suitRv() {
        final int screenWidth = DisplayUtil.getScreenWidth(this);
        picAdapter = new CommonRecycleViewAdapter<MediaPic>(this, R.layout.desgin_item_micro_lesson_detail_desc_img) {
            @Override
            public void convert(ViewHolderHelper holder, final MediaPic item) {
                ImageView iv = holder.getView(R.id.iv_img);
                ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                layoutParams.height = screenWidth / 3;
                layoutParams.width = screenWidth / 3;
                iv.setLayoutParams(layoutParams);
                ImageLoaderUtils.display(ClassNewQuestionAnswerDetailActivity.this, iv, item.getUri());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<MediaPic> all = getAll();
                        List<IMedia> medias = new ArrayList<>();
                        medias.addAll(all);
                        JumpManager.getInstance().toSeeMedia(ClassNewQuestionAnswerDetailActivity.this, (ArrayList<IMedia>) medias, getAll().indexOf(item));
                    }
                });
            }
        };
        header_rv.setAdapter(picAdapter);
        header_rv.setLayoutManager(new LinearLayoutManager(ClassNewQuestionAnswerDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));

        setImageData(questionAnswerBean.getImages());
    }

    /**
     * Does nothing until suitRv has created the image adapter; after that, it replaces every image
     * with the given list.
     */
    public void setImageData(List<MediaPic> localMedias) {
        if (picAdapter == null) {
            return;
        }
        picAdapter.replaceAll(localMedias);
    }

    /**
     * Only the two listed views are bound to this method, so the default branch throws for any
     * other id. The resolve button is shared: its current text, set in getData or after resolving,
     * decides between opening the rating popup and marking the question resolved.
     */
    @OnClick({R.id.tv_perdure_qa,R.id.tv_yet_resolv})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_perdure_qa://去解答
                // Answering needs a logged-in user; otherwise the login screen opens.
                if (AppApplication.getLoginUserBean().isLogin()){
                    answerThisQues();
                }else {
                    JumpManager.getInstance().toLogin(this);
                }
                break;
            case R.id.tv_yet_resolv://已解决or去评分
                String s = tv_yet_resolv.getText().toString();
                if ("去评分".equals(s)){
                    showPop();
                }else {
                    resolved();
                }
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }

    }

    /**
     * 已解决
     */
    private void resolved() {
        // Sends only the question id.
        Map<String, Object> map = new HashMap<>();
        map.put("questionid", questionid);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).resolvedAnswer(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this, false) {

                    @Override
                    protected void _onNext(BaseRespose bean) {
                      // On success the rating popup opens at once, the answer-entry row is hidden,
                      // and the button switches to the rating text. The bean is also marked
                      // resolved so that local state matches the server, and
                      // tag_qa_resolved_success is posted for other listeners.
                      showPop();
                        ll_perdure_qa.setVisibility(View.GONE);
                        tv_yet_resolv.setText("去评分");
                        iv_answer_icon.setVisibility(View.VISIBLE);
                        questionAnswerBean.setResolved("1");
                        mRxManager.post("tag_qa_resolved_success","");
                    }

                });
    }

    /**
     * Sends the chosen score. On success it hides the whole footer bar and copies the score into
     * the bean and the header rating. showPop calls it only with a non-zero score.
     */
    private void scoreAnswer(final int score) {
        Map<String, Object> map = new HashMap<>();
        map.put("questionid", questionid);
        map.put("score", score);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).scoreAnswer(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this, false) {

                    @Override
                    protected void _onNext(BaseRespose bean) {
                        detail_foot.setVisibility(View.GONE);
                        questionAnswerBean.setScore(score);

                        if (score == 0){//未评价
                            ll_answer_marking.setVisibility(View.GONE);

                        }else {//已评价
                            ll_answer_marking.setVisibility(View.VISIBLE);
                            scaleRatingBar.setRating(score);
                            questionAnswerBean.setScore(score);

                        }
                    }

                });
    }

    /**
     * The popup rejects a score of 0 with a toast and stays open; any other score is submitted and
     * the popup closes.
     */
    private void showPop() {
        final CommentQuestionPopup popup = new CommentQuestionPopup(this);
        popup.showPopupWindow();
        popup.setOnEnsureCliclListener(new CommentQuestionPopup.OnEnsureClickListener() {
            @Override
            public void onEnsureClick(int score) {
                if (score == 0){
                    ToastUitl.showShort("请评分");
                }else {
                    scoreAnswer(score);
                    popup.dismiss();
                }
            }
        });

    }


    private void answerThisQues() {
        JumpManager.getInstance().toWriteAnswer(this,questionid);
    }
    /**
     * The shared video player instance is released on pause, on back press and on destroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * Restarts paging from offset 0 and sets the refresh flag, so the next page replaces the list
     * instead of being appended.
     */
    @Override
    public void onRefresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * Requests the next page only when the footer allows it, and marks the footer as loading
     * first. The callback later sets it to hidden or to the end state.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

}
