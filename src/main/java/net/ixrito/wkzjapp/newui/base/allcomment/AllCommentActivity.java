/*
 * Shows one comment, pages through its replies and lets a logged-in user post a new reply. The
 * caller passes the comment id and a parcelable comment through getLaunchIntent. initView reads
 * them, fills the header from the comment, sets up the footer and list, and then requests the
 * first page. Paging is driven by the start offset, which grows by each page's size, while the
 * footer's status decides whether more can load. A sent reply is added to the top of the list
 * locally and announced by an event, and the reply input area follows the keyboard's visibility.
 */
package net.ixrito.wkzjapp.newui.base.allcomment;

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

@Explain(
        createtime = "18/8/17",
        creator = "Dev",
        desc = "评论下的全部评论/微讲,问答的全部评论全部跳转到这个页面"

)
public class AllCommentActivity extends BaseActivity implements OnLoadMoreListener {

    /**
     * The extra keys here must match those read in getIntentData; the comment bean travels as a
     * Parcelable extra and is read back with getParcelableExtra.
     */
    public static Intent getLaunchIntent(Context context, int cmtid, CommentWithReply commentWithReply) {

        Intent i = new Intent(context, AllCommentActivity.class);
        i.putExtra("tag_item_id", cmtid);
        i.putExtra("tag_bean", commentWithReply);
        return i;
    }

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;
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
    @Bind(R.id.reply_body)
    View reply_body;
    @Bind(R.id.et_reply)
    EditText et_reply;
    /**
     * Offset of the next page, sent as "start"; it equals the number of replies loaded from the
     * server so far.
     */
    private int start = 0;
    private CommonRecycleViewAdapter<CommentReply> adapter;
    /**
     * Taken from the list's footer in initLoadMoreFooter before any request, because the response
     * handlers set its status.
     */
    ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Defaults to 0 when the launching intent carries no id.
     */
    private int cmtid;
    private CommentWithReply commentWithReply;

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
        // Intent data must be read before showCommentDetail, which dereferences commentWithReply,
        // and before getData, which sends cmtid.
        getIntentData();
        initHeader();
        initLoadMoreFooter();
        initRecyclerView();
        showCommentDetail();
        registekeyBoardEvent();
        getData();
    }

    private void registekeyBoardEvent() {
        // Ties the reply input area to the keyboard: opening the keyboard shows reply_body and
        // closing it hides it. reply() and sendComment() therefore toggle the area only through
        // the keyboard.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    showReply();

                } else {
                    hideReply();
                }
            }
        });
    }

    private void showReply() {
        reply_body.setVisibility(View.VISIBLE);

    }

    private void hideReply() {
        reply_body.setVisibility(View.GONE);
    }

    private void showCommentDetail() {
        ImageLoaderUtils.display(this, iv_logo, commentWithReply.getUseravatar());
        tv_name.setText(commentWithReply.getUsername());
        tv_time.setText(TimeUtil.getStringByFormat(commentWithReply.getCreatetime(), TimeUtil.dateFormatMDHM));
        tv_comment_content.setText(commentWithReply.getContent());

        // Builds text such as "<score label>:4分" from the score string resource and the comment's
        // score.
        tv_score.setText(getString(R.string.score) + ":" + commentWithReply.getScore() + "分");
    }

    private void getIntentData() {
        Intent intent = getIntent();
        cmtid = intent.getIntExtra("tag_item_id", 0);
        commentWithReply = intent.getParcelableExtra("tag_bean");

    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<CommentReply>(this, R.layout.microlesson_item_all_comment) {
            @Override
            public void convert(ViewHolderHelper helper, CommentReply item) {

                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(AllCommentActivity.this, iv_logo, item.getUseravatar());
                helper.setText(R.id.tv_name, item.getUsername());
                helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(item.getCreatetime(), TimeUtil.dateFormatMDHM));
                helper.setText(R.id.tv_content, item.getContent());
            }
        };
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
        // A request is made only when the footer allows loading. The footer is set to LOADING
        // first, and the response moves it to THE_END or GONE.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    private void getData() {

        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("cmtid", cmtid);
        // The body is a JSON object holding the current start offset and cmtid.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getAllMicroLessonVideoComment(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<CommentReply>>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<CommentReply>> listBaseRespose) {
                        List<CommentReply> data = listBaseRespose.getData();
                        int total = listBaseRespose.getItemCount();
                        // Example with 25 replies in total and pages of 10: start goes 0→10
                        // (GONE), 10→20 (GONE), then 20→25, and the footer ends at THE_END.
                        start = start + data.size();
                        // Each page is appended after the replies already shown.
                        adapter.addAll(data);
                        if (start >= total) {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        } else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        }
                        pfl.showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resets the footer from LOADING so it does not stay in the loading state
                        // after a failed request. The base subscriber's error handling runs
                        // afterwards.
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        super.onError(e);
                    }
                });


    }

    @OnClick({R.id.tv_reply, R.id.tv_send})
    public void click(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.tv_send:
                // Sending needs a logged-in user; otherwise the login screen opens and the typed
                // text stays in the box.
                if (AppApplication.getLoginUserBean().isLogin()) {
                    sendComment();
                } else {
                    JumpManager.getInstance().toLogin(this);
                }
                break;
            case R.id.tv_reply:
                reply();
                break;
        }
    }

    private void sendComment() {
        final String content = et_reply.getText().toString().trim();

        // Blank or whitespace-only input only shows a toast and sends nothing.
        if (TextUtils.isEmpty(content)) {
            ToastUitl.showShort(getString(R.string.please_input_comment));
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("cmtid", cmtid);
            map.put("content", content);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            Api.getDefault(1000).commentReply(body)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(this) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            ToastUitl.showShort(getString(R.string.comment_reply_success));
                            // The response body is not read. The new reply is built locally from
                            // the sent text, the current time and the logged-in user's id, avatar
                            // and name.
                            CommentReply commentReply = new CommentReply();
                            commentReply.setContent(content);
                            commentReply.setCreatetime(TimeUtil.getStringByFormat(System.currentTimeMillis(), TimeUtil.dateFormatYMDHMS));
                            commentReply.setUserid(AppApplication.getLoginUserBean().getUserid());
                            commentReply.setUseravatar(AppApplication.getLoginUserBean().getUseravatar());
                            commentReply.setUsername(AppApplication.getLoginUserBean().getUsername());
                            // Inserted at position 0, so the newest reply appears above the pages
                            // loaded from the server.
                            adapter.addAt(0, commentReply);
                            //可以回复之后发送一个消息给主页面,让他更新列表
                            mRxManager.post("micro_lesson_comment_reply_success", new MicroLessonCommentEven(cmtid, commentReply));
                            et_reply.setText("");
                            // Hiding the keyboard also fires the visibility listener, which hides
                            // reply_body.
                            KeyBordUtil.hideSoftKeyboard(et_reply);
                        }
                    });
        }
    }

    private void reply() {
        // Opening the keyboard fires the visibility listener, which shows reply_body.
        KeyBordUtil.showSoftKeyboard(et_reply);
    }

}
