/*
 * Shows a paged list of comments for one live session, under a header with the average score, the
 * number of reviewers and a write-comment button. lazyLoad builds the list once the view is
 * inflated and visible, takes the live detail from the host activity and asks the presenter for
 * the first page. The presenter answers through showComment, which fills the header on a first
 * page and appends the rows. start is the shared paging offset: getData sends it, showComment
 * advances it, and refresh resets it to reload from the top. A posted write-comment event and a
 * new detail from the host (updateUI) both trigger that reload.
 */
package net.ixrito.wkzjapp.ui.live.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.bean.comment.Comment;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.bean.event.CommentEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.live.contract.LiveDetailEvaluateContract;
import net.ixrito.wkzjapp.ui.live.interf.ILiveDetailChild;
import net.ixrito.wkzjapp.ui.live.interf.ILiveDetailParent;
import net.ixrito.wkzjapp.ui.live.model.LiveDetailEvaluateModel;
import net.ixrito.wkzjapp.ui.live.presenter.LiveDetailEvaluatePresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationWideLineProvider;

import rx.functions.Action1;

public class LiveDetailEvaluateFragment extends LazyFragment<LiveDetailEvaluatePresenter, LiveDetailEvaluateModel> implements ILiveDetailChild, OnLoadMoreListener, LiveDetailEvaluateContract.View {


    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    /**
     * Offset of the next page, equal to the number of comments appended since the last refresh; 0
     * marks the next response as a first page, which also fills the header.
     */
    private int start = 0;

    private CommonRecycleViewAdapter<Comment> adapter;
    /**
     * Live session whose id each comment request uses; it is null until taken from the host, and
     * while it is null getData sends nothing.
     */
    private LiveDetail liveDetail;

    /**
     * Header views that are filled from each first page; initRvHeader sets them, so they are null
     * until initRecyclerView has run.
     */
    private ScaleRatingBar scaleRatingBar;
    private AppCompatTextView tv_score;
    private AppCompatTextView tv_write_comment;

    public static ILiveDetailChild newInstance() {
        return new LiveDetailEvaluateFragment();
    }


    @Override
    protected void lazyLoad() {
        // initView runs only once the view is inflated (isPrepared) and the page is visible;
        // clearing isPrepared afterwards makes a second call return early instead of building the
        // list and registering the event listener again.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        // Marks the view as inflated and retries lazyLoad, so a page that is already visible loads
        // at once.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_course_detail_evaluate;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Header label for the number of reviewers, set from the response's item count on each first
     * page.
     */
    private AppCompatTextView tv_tip_num;

    /**
     * Order matters here: the header and the adapter must exist before getData, because its
     * response lands in showComment, which writes to both.
     */
    private void initView() {
        pl.showLoading();
        onMsg();
        initRecyclerView();
        // The detail may have come before the pager attached this page.
        liveDetail = getParent().getLiveDetail();
        getData();

    }

    private void onMsg() {
        // Reloads from the first page whenever a CommentEven is posted under this event name; the
        // subscription is held by mRxManager.
        mRxManager.on("write_live_comment_success", new Action1<CommentEven>() {
            @Override
            public void call(CommentEven commentEven) {
                refresh();
            }
        });
    }


    private void initRecyclerView() {
        initRvHeader();
        adapter = new CommonRecycleViewAdapter<Comment>(getActivity(), R.layout.item_tiny_class_evaluate) {

            @Override
            public void convert(ViewHolderHelper helper, Comment comment) {
                ImageView iv_portrait = helper.getView(R.id.iv_portrait);
                helper.setText(R.id.tv_comment, comment.getContent());
                helper.setText(R.id.tv_name, comment.getUsername());
                ImageLoaderUtils.display(getActivity(), iv_portrait, comment.getUseravatar());
                helper.setText(R.id.tv_time, comment.getCreatetime());
                ScaleRatingBar rateBar = helper.getView(R.id.scaleRatingBar);
                View ll_star = helper.getView(R.id.ll_star);
                // Rows are recycled, so both branches set visibility explicitly: a comment of type
                // "11" hides the rating bar and star row, and any other type shows them with its
                // score, so a reused row never keeps the previous comment's state.
                if ("11".equals(comment.getCommenttype())) {
                    rateBar.setVisibility(View.GONE);
                    ll_star.setVisibility(View.GONE);
                } else {
                    rateBar.setVisibility(View.VISIBLE);
                    ll_star.setVisibility(View.VISIBLE);
                    rateBar.setRating(comment.getScore());
                }

            }
        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        // One provider object supplies the paint, visibility and margins for the dividers between
        // rows.
        ItemDecorationWideLineProvider provider = ItemDecorationWideLineProvider.getInstance(getActivity());
        ir.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .paintProvider(provider)
                .visibilityProvider(provider)
                .marginProvider(provider)
                .build());
        // Pull-to-refresh is off, so new pages come only from the load-more footer, which calls
        // onLoadMore.
        ir.setRefreshEnabled(false);
        ir.setLoadMoreEnabled(true);
        ir.setOnLoadMoreListener(this);
    }

    private void initRvHeader() {
        // The header's views are kept in fields so that showComment can update them; addHeaderView
        // places the header above the comment rows.
        View header = View.inflate(getActivity(), R.layout.header_tiny_class_evaluate, null);
        tv_write_comment = (AppCompatTextView) header.findViewById(R.id.tv_write_comment);
        tv_tip_num = (AppCompatTextView) header.findViewById(R.id.tv_tip_num);
        scaleRatingBar = (ScaleRatingBar) header.findViewById(R.id.scaleRatingBar);
        tv_score = (AppCompatTextView) header.findViewById(R.id.tv_score);

        ir.addHeaderView(header);
    }


    @Override
    public ILiveDetailParent getParent() {
        // Returns null while the fragment is detached, and throws ClassCastException if the host
        // activity does not implement ILiveDetailParent.
        return (ILiveDetailParent) getActivity();
    }

    @Override
    public void updateUI() {
        if (getParent() != null) {
            // Reloads only after initView has run (isPrepared false) and ir is bound. While
            // isPrepared is still true, only the detail is stored and initView reads it later;
            // before binding, ir is null and the reload is skipped.
            liveDetail = getParent().getLiveDetail();
            if (!isPrepared) {
                if (ir != null) {
                    adapter.clear();
                    refresh();
                }
            }
        }

    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Fetches the next page at offset start only while the footer still allows loading;
        // showComment sets THE_END once every item has been loaded.
        if (ir.canLoadMore()) {
            getData();
        }
    }

    private void getData() {
        // Requests one page from offset start for this live session; with no detail nothing is
        // sent, and the loading view stays up.
        if (liveDetail != null) {
            mPresenter.getCommentList(liveDetail.getLiveid(), start);
        }
    }


    public void refresh() {
        // Resetting the offset and clearing the rows makes the next response count as a first
        // page, so the header is refreshed too.
        start = 0;
        if (adapter != null) {
            adapter.clear();
        }
        getData();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {


    }

    @Override
    public void showComment(BaseRespose<CommentWithData> baseRespose) {
        // Replaces the loading view with the content for every page, including an empty one.
        pl.showContent();
        CommentWithData data = baseRespose.getData();
        List<Comment> commentList = data.getCommentlist();
        // Header values come only with a first page (start still 0), so later pages do not redraw
        // them.
        if (start == 0) {
            tv_tip_num.setText(baseRespose.getItemCount()+"人已评价");
            tv_score.setText("" + data.getAveragescore());
            scaleRatingBar.setRating(data.getAveragescore());
            updateWriteComment(data);
        }

        if (commentList != null && commentList.size() > 0) {
            // Example: with 25 comments in all and pages of 10, start goes 10, 20, 25. The first
            // two pages hide the footer so loading can continue; at 25 start reaches the item
            // count and the footer switches to THE_END.
            start += commentList.size();
            adapter.addAll(commentList);
            if (start >= baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // An empty page ends paging; only an empty first page clears the list, so a later
            // empty page keeps the comments already shown.
            if (start == 0) {
                adapter.clear();
            }
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    public void updateWriteComment(final CommentWithData commentWithData) {
        // Only the exact string "1" enables the button; any other value, null included, disables
        // it.
        if ("1".equals(commentWithData.getAllowcomment())) {
            enableComment();
        } else {
            disableComment(commentWithData);
        }
    }

    private void enableComment() {
        // Sets the active colour and icon and makes the button open the comment screen for this
        // live. liveDetail is read at click time, so a tap made while it is null does nothing.
        if (tv_write_comment != null) {
            tv_write_comment.setTextColor(getResources().getColor(R.color.basecolor));
            tv_write_comment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.write_comment), null, null, null);
            tv_write_comment.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.px10));
            tv_write_comment.setClickable(true);
            tv_write_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LiveDetailEvaluateFragment.this.liveDetail != null) {
                        JumpManager.getInstance().toCommentLive(LiveDetailEvaluateFragment.this.getActivity(), LiveDetailEvaluateFragment.this.liveDetail.getLiveid());
                    }
                }
            });
        }
    }

    private void disableComment(final CommentWithData commentWithData) {
        // Greys the button and swaps its icon. The view still responds to taps, because setting a
        // click listener makes it clickable, and a tap shows the message from this response.
        if (tv_write_comment != null) {
            tv_write_comment.setTextColor(getResources().getColor(R.color.common_gray));
            tv_write_comment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.write_comment_disable), null, null, null);
            tv_write_comment.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.px10));
            tv_write_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUitl.showShort(commentWithData.getAllowcommentmsg());
                }
            });
        }
    }


}
