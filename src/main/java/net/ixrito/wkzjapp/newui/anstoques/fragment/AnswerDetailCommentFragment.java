/*
 * Shows the paged comments on one answer and lets the user reply to a comment through the reply
 * box of the hosting AnswerDetailActivity. initView runs the steps in order: event subscription,
 * reading the answer id, building the adapter, fetching the load-more footer, then the first
 * getData request, which needs both the adapter and the footer. Each response is appended, the
 * offset in start grows by the page size, and the footer shows the end once the offset reaches the
 * server's item count. A tapped reply button records its comment in curCommentWithReply, which
 * sendComment uses as the target and updates locally on success.
 */
package net.ixrito.wkzjapp.newui.anstoques.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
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
import net.ixrito.wkzjapp.basewidegt.microlesson.CommentHideMoreView;
import net.ixrito.wkzjapp.basewidegt.microlesson.ICommentItem;
import net.ixrito.wkzjapp.bean.comment.CommentReply;
import net.ixrito.wkzjapp.bean.comment.CommentWithReply;
import net.ixrito.wkzjapp.bean.event.MicroLessonCommentEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.anstoques.activity.AnswerDetailActivity;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class AnswerDetailCommentFragment extends BaseFragment implements OnLoadMoreListener{

    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;

    private CommonRecycleViewAdapter<CommentWithReply> adapter;
    /**
     * Offset of the next page; 0 means the next response replaces the list instead of appending to
     * it.
     */
    private int start = 0;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    private int answerid;
    /**
     * Comment whose reply button was last tapped; sendComment replies to it, and the host can read
     * or clear it through getCurrentBean and resetCurrentBean.
     */
    private CommentWithReply curCommentWithReply;

    /**
     * The answer id travels in the arguments under "tag_item_id", which getIntentData reads back.
     */
    public static Fragment newInstance(int answerid) {
        AnswerDetailCommentFragment microLessonVideoCommentFragment = new AnswerDetailCommentFragment();
        Bundle b = new Bundle();
        b.putInt("tag_item_id", answerid);
        microLessonVideoCommentFragment.setArguments(b);
        return microLessonVideoCommentFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.anstoques_frg_answer_detail_conmment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        pfl.showLoading();
        onMsg();
        getIntentData();
        initRecyclerView();
        initLoadMoreFooter();
        getData();
    }

    /**
     * When a reply is posted elsewhere, the event's cmtid is matched against each loaded comment's
     * cmtid parsed as an int; the first match gets its reply count raised by one and the new reply
     * put at the top, then the search stops. Nothing changes if no loaded comment matches.
     */
    private void onMsg() {
        mRxManager.on("micro_lesson_comment_reply_success", new Action1<MicroLessonCommentEven>() {
            @Override
            public void call(MicroLessonCommentEven microLessonCommentEven) {
                List<CommentWithReply> all = adapter.getAll();
                if (all != null) {
                    for (int i = 0; i < all.size(); i++) {
                        CommentWithReply commentWithReply = all.get(i);
                        if (Integer.parseInt(commentWithReply.getCmtid()) == microLessonCommentEven.getCmtid()) {
                            int replynum = commentWithReply.getReplynum();
                            replynum++;
                            commentWithReply.setReplynum(replynum);
                            commentWithReply.getReply().add(0, microLessonCommentEven.getCommentReply());
                            adapter.notifyDataSetChanged();
                            return;
                        }

                    }
                }
            }
        });

    }

    private void initLoadMoreFooter() {

        // The footer is kept in a field so getData and onLoadMore can switch its status without
        // looking it up again.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();

    }

    private void getIntentData() {
        Bundle arguments = getArguments();
        // A missing argument gives answer id 0.
        answerid = arguments.getInt("tag_item_id", 0);

    }

    /**
     * Posts the answer id and current offset as a JSON body and adds the returned page to the
     * list.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("answerid", answerid);
        params.put("start", start);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                new Gson().toJson(params));
        Api.getDefault(1000).getAnswerCommentList(body)
                .compose(RxSchedulers.<BaseRespose<List<CommentWithReply>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<CommentWithReply>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<CommentWithReply>> listBaseRespose) {
                        // A zero offset means a first load or a reload from updateCommentList, so
                        // old rows are dropped before adding.
                        if(start == 0){
                            adapter.clear();
                        }
                        start += listBaseRespose.getData().size();
                        adapter.addAll(listBaseRespose.getData());
                        // Example: with an item count of 25 and pages of 10, 10 and 5, start goes
                        // 10, 20, 25; the footer is hidden after the first two pages and marked as
                        // the end after the third.
                        if(start >= listBaseRespose.getItemCount()){
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }else{
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        }
                        pfl.showContent();
                    }
                });
    }


    private void initRecyclerView() {

        adapter = new CommonRecycleViewAdapter<CommentWithReply>(getActivity(),
                R.layout.microlesson_item_detail_video_comment) {
            @Override
            public void convert(ViewHolderHelper helper, final CommentWithReply commentWithReply) {

                ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(getActivity(), iv_logo, commentWithReply.getUseravatar());

                helper.setText(R.id.tv_name, commentWithReply.getUsername());
                helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(commentWithReply.getCreatetime(), TimeUtil.dateFormatMDHM));
                helper.setText(R.id.tv_comment_content, commentWithReply.getContent());
                helper.setVisible(R.id.tv_score,false);
                CommentHideMoreView chm = (CommentHideMoreView) helper.getView(R.id.chm);
                // With no replies the reply panel is hidden; otherwise the loaded replies are
                // shown, the second argument is true only for more than 3 replies, the label joins
                // the see_all string, the count, a fixed character and the comment string, and a
                // tap opens the all-comments screen for this comment's parsed id.
                if (commentWithReply.getReplynum() == 0) {
                    chm.setVisibility(View.GONE);
                } else {
                    chm.setVisibility(View.VISIBLE);
                    List<ICommentItem> list = new ArrayList<ICommentItem>();
                    list.addAll(commentWithReply.getReply());
                    chm.setCommentItem(list, commentWithReply.getReplynum() > 3, getString(R.string.see_all) + commentWithReply.getReplynum() + "条" + getString(R.string.comment) + ">", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpManager.getInstance().toMicroLessonVideoDetailAllComment(getActivity(), Integer.parseInt(commentWithReply.getCmtid()), commentWithReply);
                        }
                    });
                }
                helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembers which comment is being answered before opening the keyboard on
                        // the host's reply box.
                        curCommentWithReply = commentWithReply;
                        reply();
                    }
                });
            }

        };
        xr.setIAdapter(adapter);
        // Pull-to-refresh is off; the list only grows through the load-more callback, and
        // updateCommentList reloads it from the start.
        xr.setRefreshEnabled(false);
        xr.setOnLoadMoreListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(XDividerItemDecoration.create(getActivity()));
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Loads the next page only when the footer allows it; the LOADING status set here is
        // replaced by THE_END or GONE when the response arrives.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    private void reply() {
        // Requires the hosting activity to be an AnswerDetailActivity, as getParentAct casts it.
        KeyBordUtil.showSoftKeyboard(getParentAct().getReplyEditText());
    }

    public void updateCommentList() {
        // Resetting the offset makes the next response clear the list, so pages are fetched again
        // from the first one.
        start = 0;
        getData();
    }

    private AnswerDetailActivity getParentAct() {
        return (AnswerDetailActivity) getActivity();
    }

    public CommentWithReply getCurrentBean() {
        return curCommentWithReply;
    }

    public void resetCurrentBean() {
        curCommentWithReply = null;
    }

    public void sendComment() {
        // Reads the host's reply box and trims it, so input of only spaces counts as empty.
        final String content = getParentAct().getReplyEditText().getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUitl.showShort(getString(R.string.please_input_comment));
        } else {

            Map<String, Object> params = new HashMap<>();
            // Sends only the target comment id and the text; curCommentWithReply must have been
            // set by a reply tap before this call.
            params.put("cmtid", curCommentWithReply.getCmtid());
            params.put("content", content);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                    new Gson().toJson(params));
            Api.getDefault(1000).commentReply(body)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                        @Override
                        protected void _onNext(BaseRespose s) {
                            ToastUitl.showShort(getString(R.string.comment_reply_success));
                            // Builds the reply locally from the sent text, the current time and
                            // the logged-in user, so the list updates without reloading; it goes
                            // first in the reply list and the count rises by one, as in the event
                            // handling in onMsg.
                            CommentReply commentReply = new CommentReply();
                            commentReply.setContent(content);
                            commentReply.setCreatetime(TimeUtil.getStringByFormat(System.currentTimeMillis(), TimeUtil.dateFormatYMDHMS));
                            commentReply.setUserid(AppApplication.getLoginUserBean().getUserid());
                            commentReply.setUseravatar(AppApplication.getLoginUserBean().getUseravatar());
                            commentReply.setUsername(AppApplication.getLoginUserBean().getUsername());
                            int replynum = curCommentWithReply.getReplynum();
                            replynum++;
                            curCommentWithReply.setReplynum(replynum);
                            curCommentWithReply.getReply().add(0, commentReply);
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }
}
