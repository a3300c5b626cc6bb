/*
 * Shows one micro-lesson comment above a paged list of its replies and lets a logged-in user post
 * a new reply. getLaunchIntent puts the comment id and the comment bean into the Intent, and
 * initView reads them back, fills the header, sets up the list and fetches the first page. Later
 * pages come through onLoadMore, and every request shares the running offset start. The reply
 * input area follows the soft keyboard, so tapping reply or finishing a send toggles it only by
 * opening or closing the keyboard.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.comment.CommentReply;
import net.ixrito.wkzjapp.bean.comment.CommentWithReply;
import net.ixrito.wkzjapp.bean.event.MicroLessonCommentEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 微课所有评论
 */

public class AllCommentActivity extends BaseActivity implements OnLoadMoreListener {
    /**
     * Title bar whose back action finishes the activity.
     */
    @Bind(R.id.tb)
    TitleBar tb;
    /**
     * Reply list; its load-more footer drives the paging in getData.
     */
    @Bind(R.id.xr)
    XRecyclerView xr;
    /**
     * Progress layout, set to its content state on start and again after each loaded page.
     */
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;
    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.tv_name)
    AppCompatTextView tv_name;
    @Bind(R.id.tv_reply)
    AppCompatTextView tv_reply;
    @Bind(R.id.tv_time)
    AppCompatTextView tv_time;
    @Bind(R.id.tv_comment_content)
    AppCompatTextView tv_comment_content;
    @Bind(R.id.tv_score)
    AppCompatTextView tv_score;
    /**
     * Reply input area, visible only while the soft keyboard is open.
     */
    @Bind(R.id.reply_body)
    View reply_body;
    @Bind(R.id.et_reply)
    EditText et_reply;
    /**
     * Id of the comment whose replies are listed, sent as cmtid when fetching and when posting; it
     * is 0 if the intent lacked the extra.
     */
    private int cmtid;
    /**
     * Comment shown in the header, read as a Parcelable extra.
     */
    private CommentWithReply commentWithReply;
    private CommonRecycleViewAdapter<CommentReply> adapter;
    ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Offset of the next page: the count of replies received so far, sent as start in each fetch.
     */
    private int start = 0;

    /**
     * The extra keys used here must match the ones read in getIntentData.
     */
    public static Intent getLaunchIntent(Context context, int cmtid, CommentWithReply commentWithReply) {
        Intent intent = new Intent(context, AllCommentActivity.class);
        intent.putExtra("tag_item_id", cmtid);
        intent.putExtra("tag_bean", commentWithReply);
        return intent;
    }

    /**
     * 子类实现   改变状态栏颜色
     * @return
     */
    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_act_all_comment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        pfl.showContent();
        // Intent data is read first because showCommentDetail uses commentWithReply and getData
        // uses cmtid.
        getIntentData();
        initHeader();
        // The footer is fetched before any request because the response callbacks set its status.
        initLoadMoreFooter();
        initRecyclerView();
        showCommentDetail();
        registekeyBoardEvent();
        // First page request, sent with start still at 0.
        getData();
    }

    private void registekeyBoardEvent() {
        // The reply area mirrors the keyboard state, so other code shows or hides the area by
        // opening or closing the keyboard.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    showReply();
                } else {
                    hideReply();
                }
            }
        });


    }
    private void showReply(){
        reply_body.setVisibility(View.VISIBLE);
    }

    private void hideReply(){
        reply_body.setVisibility(View.GONE);
    }

    private void showCommentDetail(){
        ImageLoaderUtils.display(this,iv_logo,commentWithReply.getUseravatar());
        tv_name.setText(commentWithReply.getUsername());
        tv_time.setText(TimeUtil.getStringByFormat(commentWithReply.getCreatetime(),TimeUtil.dateFormatMDHM));
        tv_comment_content.setText(commentWithReply.getContent());
        // The score line is the localized label, a colon, the score and a literal 分 suffix; a
        // score of 4 gives the label followed by :4分.
        tv_score.setText(getString(R.string.score)+":"+commentWithReply.getScore()+"分");
    }

    private void getIntentData() {
        Intent intent = getIntent();
        cmtid = intent.getIntExtra("tag_item_id", 0);
        commentWithReply = intent.getParcelableExtra("tag_bean");
    }

    private void initRecyclerView() {
        // Each reply row shows the avatar, name, creation time formatted with dateFormatMDHM and
        // text from its CommentReply.
        adapter = new CommonRecycleViewAdapter<CommentReply>(this, R.layout.microlesson_item_all_comment) {
            @Override
            public void convert(ViewHolderHelper helper, CommentReply commentReply) {
                ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(AllCommentActivity.this,iv_logo,commentReply.getUseravatar());
                helper.setText(R.id.tv_name,commentReply.getUsername());
                helper.setText(R.id.tv_time,TimeUtil.getStringByFormat(commentReply.getCreatetime(),TimeUtil.dateFormatMDHM));
                helper.setText(R.id.tv_content,commentReply.getContent());
            }
        };

        //设置监听
        xr.setOnLoadMoreListener(this);
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(this));
        xr.addItemDecoration(XDividerItemDecoration.create(this, getResources().getDimensionPixelSize(R.dimen.px112), 0, getResources().getDimensionPixelOffset(R.dimen.px1), getResources().getColor(R.color.app_line_color)));
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText(getString(R.string.comment_detail));
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // A request goes out only while the footer allows it. The footer is set to LOADING first,
        // and the response or the error then moves it to another status.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    private void getData() {
        Map<String,Object> map = new HashMap<>();
        map.put("start",start);
        map.put("cmtid",cmtid);
        // The body is a JSON object holding start and cmtid, posted as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getAllMicroLessonVideoComment(body)
                .compose(RxSchedulers.<BaseRespose<List<CommentReply>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<CommentReply>>>(this,false) {
                    @Override
                    protected void _onNext(BaseRespose<List<CommentReply>> listBaseRespose) {
                        List<CommentReply> data = listBaseRespose.getData();
                        int itemCount = listBaseRespose.getItemCount();
                        // The offset grows by the page size. If the server reports 25 in total and
                        // returns 10, start becomes 10 and the footer is hidden for another load;
                        // once start reaches 25, the footer shows THE_END.
                        start += data.size();
                        adapter.addAll(data);
                        if (start >= itemCount) {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        } else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        }
                        pfl.showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the footer is hidden and start stays unchanged, so the next
                        // load-more asks for the same offset again.
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        super.onError(e);
                    }
                });
    }

    @OnClick({R.id.tv_reply, R.id.tv_send})
    public void click(View v){
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.tv_reply:
                reply();
                break;
            case R.id.tv_send:
                // Sending requires a logged-in user; otherwise the login screen opens and the
                // typed text is left in place.
                if (AppApplication.getLoginUserBean().isLogin()){
                    sendComment();
                }else {
                    JumpManager.getInstance().toLogin(this);
                }
                break;
            default:
                break;
        }
    }
    private void sendComment(){
        final String content = et_reply.getText().toString().trim();
        // The text is trimmed, so input made only of whitespace counts as empty and just shows a
        // toast.
        if (TextUtils.isEmpty(content)){
            ToastUitl.showShort(getString(R.string.please_input_comment));
        }else{
            Map<String,Object> map = new HashMap<>();
            map.put(("cmtid"),cmtid);
            map.put("content",content);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            Api.getDefault(1000).commentReply(body).compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(this) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            ToastUitl.showShort(getString(R.string.comment_reply_success));
                            // The new reply is built locally from the sent text, the current time
                            // and the logged-in user, then placed at the top of the list without
                            // reloading it.
                            CommentReply commentReply = new CommentReply();
                            commentReply.setContent(content);
                            commentReply.setCreatetime(TimeUtil.getStringByFormat(System.currentTimeMillis(), TimeUtil.dateFormatYMDHMS));
                            commentReply.setUserid(AppApplication.getLoginUserBean().getUserid());
                            commentReply.setUseravatar(AppApplication.getLoginUserBean().getUseravatar());
                            commentReply.setUsername(AppApplication.getLoginUserBean().getUsername());
                            adapter.addAt(0,commentReply);
                            // Subscribers to this event key receive the comment id along with the
                            // new reply.
                            mRxManager.post("micro_lesson_comment_reply_success",new MicroLessonCommentEven(cmtid,commentReply));
                            et_reply.setText("");
                            // Hiding the keyboard also fires the keyboard listener, which hides
                            // the reply area.
                            KeyBordUtil.hideSoftKeyboard(et_reply);
                        }
                    });

        }
    }

    private void reply(){
        // Opening the keyboard on et_reply fires the keyboard listener, which shows the reply
        // area.
        KeyBordUtil.showSoftKeyboard(et_reply);
    }

}
