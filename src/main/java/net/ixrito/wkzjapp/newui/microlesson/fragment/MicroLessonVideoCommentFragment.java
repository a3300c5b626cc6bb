/*
 * Shows a paged list of comments for one msid, fetched as JSON POST bodies with a running offset
 * in start. initView wires everything up and loads the first page. onLoadMore appends further
 * pages, and updateCommentList reloads from offset zero. Tapping a comment's reply button stores
 * it in curCommentWithReply and raises the keyboard on the host activity's reply field. The host
 * then calls sendComment, which posts the reply and prepends it locally. A bus event likewise
 * prepends replies posted from another screen. The host activity must be a
 * MicroLessonVideoDetailActivity, since the fragment casts to it.
 */
package net.ixrito.wkzjapp.newui.microlesson.fragment;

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
import net.ixrito.wkzjapp.newui.microlesson.activity.MicroLessonVideoDetailActivity;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class MicroLessonVideoCommentFragment extends BaseFragment implements OnLoadMoreListener {

    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;

    private CommonRecycleViewAdapter<CommentWithReply> adapter;
    /**
     * Number of comments loaded so far, sent as the request offset; zero also means the next
     * response replaces the list instead of extending it.
     */
    private int start = 0;
    private int msid;
    private ClassicLoadMoreFooter classicLoadMoreFooter;

    /**
     * Comment currently being replied to; null until a reply button is tapped and again after
     * resetCurrentBean.
     */
    private CommentWithReply curCommentWithReply;

    /**
     * Stores msid under "tag_item_id", the same key and argument that getIntentData reads back.
     */
    public static Fragment newInstance(int msid) {
        MicroLessonVideoCommentFragment microLessonVideoCommentFragment = new MicroLessonVideoCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag_item_id", msid);
        microLessonVideoCommentFragment.setArguments(bundle);
        return microLessonVideoCommentFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.microlesson_frg_micro_lesson_video_detail_conmment;
    }

    @Override
    protected void initView() {
        // Order matters: msid must be read before getData, and the footer must be fetched before
        // any response callback sets its status.
        pfl.showLoading();
        onMsg();
        getIntentData();
        initRecyclerView();
        initLoadMoreFooter();
        getData();
    }

    private void onMsg() {
        // The listener reads adapter only when an event arrives, so registering it before
        // initRecyclerView builds the adapter is fine.
        mRxManager.on("micro_lesson_comment_reply_success", new Action1<MicroLessonCommentEven>() {
            @Override
            public void call(MicroLessonCommentEven microLessonCommentEven) {
                List<CommentWithReply> datas = adapter.getAll();
                if(datas != null) {
                    for(int i=0; i<datas.size(); i++) {
                        CommentWithReply bean = datas.get(i);
                        // Comment ids are Strings in the bean and ints in the event, hence the
                        // parse before comparing.
                        if(Integer.parseInt(bean.getCmtid()) == microLessonCommentEven.getCmtid()) {
                            int replyNum = bean.getReplynum();
                            replyNum = replyNum + 1;
                            bean.setReplynum(replyNum);
                            bean.getReply().add(0, microLessonCommentEven.getCommentReply());
                            adapter.notifyDataSetChanged();
                            // Stops at the first matching comment, so only one entry gets the new
                            // reply and the extra count.
                            return;
                        }
                    }
                }
            }
        });
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    @Override
    public void initPresenter() {

    }

    private void getIntentData() {
        // Falls back to 0 when the argument is missing.
        msid = getArguments().getInt("tag_item_id", 0);
    }

    private void getData() {
        Map<String, Object> data = new HashMap<>();
        data.put("msid", msid);
        data.put("start", start);

        String jsonStr = new Gson().toJson(data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonStr);
        Api.getDefault(1000)
                .getMicroLessonCommentList(body)
                .compose(RxSchedulers.<BaseRespose<List<CommentWithReply>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<CommentWithReply>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<CommentWithReply>> data) {
                        // A zero offset means first page or reload, so the old rows are cleared
                        // here, after the response arrives, not when the request is sent.
                        if(start == 0) {
                            adapter.clear();
                        }
                        start += data.getData().size();;
                        adapter.addAll(data.getData());
                        // Example with itemCount 25 and pages of 10: start goes 10, 20, then 25;
                        // only the last page reaches itemCount and marks THE_END, and the earlier
                        // ones hide the footer so more can load.
                        if(start>=data.getItemCount()) {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        }
                        pfl.showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // start is left unchanged on failure, so the next load-more asks for the
                        // same offset again.
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        pfl.showContent();
                    }
                });
    }


    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<CommentWithReply>(getActivity(), R.layout.microlesson_item_detail_video_comment) {
            @Override
            public void convert(ViewHolderHelper holder, final CommentWithReply bean) {
                ImageView ivLogo = holder.getView(R.id.iv_logo);
                ImageLoaderUtils.display(getActivity(), ivLogo, bean.getUseravatar());
                holder.setText(R.id.tv_name, bean.getUsername());
                holder.setText(R.id.tv_time, TimeUtil.getStringByFormat(bean.getCreatetime(), TimeUtil.dateFormatMDHM));
                holder.setText(R.id.tv_comment_content, bean.getContent());
                // The score line is the localized label, the value, and a literal "分" suffix.
                holder.setText(R.id.tv_score, getString(R.string.score)+": "+bean.getScore()+"分");
                CommentHideMoreView chm = holder.getView(R.id.chm);
                // With zero replies the reply block is hidden, so recycled rows never show another
                // comment's replies.
                if(bean.getReplynum() == 0) {
                    chm.setVisibility(View.GONE);
                }else {
                    chm.setVisibility(View.VISIBLE);
                    List<ICommentItem> iCommentItems = new ArrayList<>();
                    iCommentItems.addAll(bean.getReply());
                    // The flag is true only when more than three replies exist: 5 gives true, 3
                    // gives false. The label embeds the total count, and the click opens the
                    // all-comments screen for this comment.
                    chm.setCommentItem(iCommentItems, bean.getReplynum()>3?true:false, getString(R.string.see_all)+bean.getReplynum()+"条"+getString(R.string.comment)+">", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpManager.getInstance().toMicroLessonVideoDetailAllComment(getActivity(), Integer.parseInt(bean.getCmtid()), bean);
                        }
                    });
                }
                holder.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records which comment the reply belongs to before the keyboard opens;
                        // sendComment later reads it.
                        curCommentWithReply = bean;
                        reply();
                    }
                });
            }
        };
        xr.setIAdapter(adapter);
        xr.setRefreshEnabled(false);
        xr.setOnLoadMoreListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(XDividerItemDecoration.create(getActivity()));
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Fetches only when the footer's canLoadMore allows it, and marks the footer LOADING
        // first.
        if(classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    private void reply() {
        KeyBordUtil.showSoftKeyboard(getParentAct().getReplyEditText());
    }

    public void updateCommentList() {
        // Resetting to zero makes the next response clear the adapter, so the list is replaced
        // rather than appended to.
        start = 0;
        getData();
    }

    private MicroLessonVideoDetailActivity getParentAct() {
        return (MicroLessonVideoDetailActivity) getActivity();
    }

    public CommentWithReply getCurrentBean() {
        return curCommentWithReply;
    }

    public void resetCurrentBean() {
        curCommentWithReply = null;
    }

    /**
     * 发表回复
     */
    public void sendComment() {
        // The text comes from the host activity's reply field and is trimmed, so whitespace-only
        // input counts as empty and only shows a toast.
        final String content = getParentAct().getReplyEditText().getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUitl.showShort(getString(R.string.please_input_comment));
        } else {
            Map<String, Object> map = new HashMap();
            // The reply targets the comment stored by the last reply tap.
            map.put("cmtid", curCommentWithReply.getCmtid());
            map.put("content", content);

            String jsonStr = new Gson().toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonStr);//json方式
            Api.getDefault(1000)
                    .commentReply(body)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                        @Override
                        protected void _onNext(BaseRespose s) {
                            ToastUitl.showShort(getString(R.string.comment_reply_success));
                            // Builds the reply locally from the sent text, the current time and
                            // the logged-in user, so it shows without refetching the list.
                            CommentReply commentReply = new CommentReply();
                            commentReply.setContent(content);
                            commentReply.setCreatetime(TimeUtil.getStringByFormat(System.currentTimeMillis(), TimeUtil.dateFormatYMDHMS));
                            commentReply.setUserid(AppApplication.getLoginUserBean().getUserid());
                            commentReply.setUseravatar(AppApplication.getLoginUserBean().getUseravatar());
                            commentReply.setUsername(AppApplication.getLoginUserBean().getUsername());

                            int replyNum = curCommentWithReply.getReplynum();
                            replyNum = replyNum + 1;
                            curCommentWithReply.setReplynum(replyNum);
                            // Inserted at index 0 and counted, matching how onMsg adds replies
                            // that arrive by event.
                            curCommentWithReply.getReply().add(0, commentReply);
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }
}
