/*
 * Shows a course's comment list under a header with the total count, the average score and a
 * write-comment entry, and loads pages from the presenter as the user scrolls. The page builds
 * itself lazily: finishInflate marks it prepared, and lazyLoad runs initView once the page is also
 * visible. initView sets up the list, subscribes to the write_comment_success event and requests
 * the first page. The shared start offset drives paging: getData sends it with the course id,
 * showComment advances it by each page's size, and refresh or that event resets it to zero.
 * updateUI lets the host activity push a newer course detail and reload.
 */
package net.ixrito.wkzjapp.ui.course.fragment;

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
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.bean.comment.Comment;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.bean.event.CommentEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.course.activity.CourseDetailActivity;
import net.ixrito.wkzjapp.ui.course.contract.CourseDetailEvaluateContract;
import net.ixrito.wkzjapp.ui.course.interf.ICourseDetailChild;
import net.ixrito.wkzjapp.ui.course.interf.ICourseDetailParent;
import net.ixrito.wkzjapp.ui.course.model.CourseDetailEvaluateModel;
import net.ixrito.wkzjapp.ui.course.presenter.CourseDetailEvaluatePresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationWideLineProvider;

import rx.functions.Action1;

public class CourseDetailEvaluateFragment extends LazyFragment<CourseDetailEvaluatePresenter,CourseDetailEvaluateModel> implements ICourseDetailChild
        , OnLoadMoreListener, CourseDetailEvaluateContract.View {

    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    private AppCompatTextView tv_write_comment;
    private AppCompatTextView tv_tip_num;
    private ScaleRatingBar scaleRatingBar;
    private AppCompatTextView tv_score;
    private CommonRecycleViewAdapter<Comment> adapter;
    /**
     * Offset of the next comment to request, equal to the number of comments already added; 0
     * means the next response is the first page, which also fills the header.
     */
    private int start = 0;
    /**
     * Course whose comments are listed, read from the host activity; while it is null, getData
     * sends no request.
     */
    private CourseDetail courseDetail;

    public static ICourseDetailChild newInstance(){
        return new CourseDetailEvaluateFragment();
    }

    /**
     * Runs initView at most once per preparation, because clearing isPrepared stops later
     * visibility changes from rebuilding the list and header.
     */
    @Override
    protected void lazyLoad() {
        if (isPrepared&&isVisible){
            initView();
            isPrepared = false;
        }
    }

    /**
     * Called after the layout is inflated; marking the page prepared lets lazyLoad build it now if
     * it is already visible, or on a later visibility change.
     */
    @Override
    protected void finishInflate(){
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_course_detail_evaluate;
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }
    /**
     * The loading state stays until showComment switches to content. The list must exist before
     * the request is sent, because showComment writes into the adapter and the header views.
     */
    private void initView() {
        pl.showLoading();
        onMsg();
        initRecyclerView();
        // The detail may have come before the pager attached this page.
        courseDetail = getParent().getCourseDetail();
        getData();
    }

    private void onMsg() {
        // After a comment is written, reloads from offset zero so the new comment and the updated
        // header appear.
        mRxManager.on("write_comment_success", new Action1<CommentEven>() {
            @Override
            public void call(CommentEven even) {
                refresh();
            }
        });
    }

    private void initRecyclerView() {
        initRvHeader();
        adapter = new CommonRecycleViewAdapter<Comment>(getActivity(), R.layout.item_tiny_class_evaluate) {

            @Override
            public void convert(ViewHolderHelper helper, Comment item) {

                ImageView iv_portrait = helper.getView(R.id.iv_portrait);
                helper.setText(R.id.tv_comment, item.getContent());
                helper.setText(R.id.tv_name, item.getUsername());
                ImageLoaderUtils.display(getActivity(), iv_portrait, item.getUseravatar());
                // Shows only the first ten characters of createtime, so that value must be at
                // least ten characters long.
                helper.setText(R.id.tv_time, item.getCreatetime().substring(0,10));
                ScaleRatingBar rateBar = (ScaleRatingBar) helper.getView(R.id.scaleRatingBar);
                View ll_star = helper.getView(R.id.ll_star);
                // Comments of type "11" show neither the rating bar nor its star row, and every
                // other type shows its score. Both branches set the visibility because recycled
                // rows keep the previous item's state.
                if("11".equals(item.getCommenttype())){
                    rateBar.setVisibility(View.GONE);
                    ll_star.setVisibility(View.GONE);
                }else{
                    rateBar.setVisibility(View.VISIBLE);
                    ll_star.setVisibility(View.VISIBLE);
                    rateBar.setRating(item.getScore());
                }
            }
        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ItemDecorationWideLineProvider instance = ItemDecorationWideLineProvider.getInstance(getActivity());
        ir.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .paintProvider(instance)
                .visibilityProvider(instance)
                .marginProvider(instance)
                .build());
        // Pull-to-refresh is off, so only reaching the footer loads more, through onLoadMore.
        ir.setRefreshEnabled(false);
        ir.setLoadMoreEnabled(true);
        ir.setOnLoadMoreListener(this);
    }

    /**
     * The header's views are kept in fields so showComment can fill in the count and the average
     * score, and updateWriteComment can switch the entry's state.
     */
    private void initRvHeader() {
        View header = View.inflate(getActivity(), R.layout.header_tiny_class_evaluate, null);
        tv_write_comment = (AppCompatTextView) header.findViewById(R.id.tv_write_comment);
        tv_tip_num = (AppCompatTextView) header.findViewById(R.id.tv_tip_num);
        scaleRatingBar = (ScaleRatingBar) header.findViewById(R.id.scaleRatingBar);
        tv_score = (AppCompatTextView) header.findViewById(R.id.tv_score);
        ir.addHeaderView(header);
    }

    @Override
    public ICourseDetailParent getParent() {
        // Casts the host, so this page must sit in a CourseDetailActivity; before attachment
        // getActivity() is null, and so is the result.
        return (CourseDetailActivity)getActivity();
    }

    @Override
    public void updateUI() {
        if(getParent() != null) {
            courseDetail = getParent().getCourseDetail();
            // Reloads only after lazyLoad has cleared isPrepared and the list view is bound, that
            // is, after initView built the adapter; before that, initView reads the detail itself.
            if(!isPrepared && ir != null) {
                adapter.clear();
                refresh();
            }
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Ignores the callback when the list reports it cannot load more, for example after the
        // footer was set to THE_END.
        if (ir.canLoadMore()) {
            getData();
        }
    }

    private void getData() {
        if(courseDetail != null) {
            mPresenter.getCommentList(courseDetail.getCourseid(),start);
        }
    }

    /**
     * Restarts paging at offset zero so the next showComment also refreshes the header. The
     * adapter is still null if initView has not run yet.
     */
    public void refresh() {
        start = 0;
        if(adapter!=null)
            adapter.clear();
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
    public void showComment(BaseRespose<CommentWithData> data) {
        pl.showContent();
        final CommentWithData dt = data.getData();
        List<Comment> list = dt.getCommentlist();
        // The header fields are filled only from the first page; later pages only append rows.
        if (start == 0) {
            tv_tip_num.setText(data.getItemCount() + "人已评价");
            tv_score.setText(dt.getAveragescore()+"");
            scaleRatingBar.setRating(dt.getAveragescore());
            updateWriteComment(dt);
        }
        // Example: with an item count of 25 and pages of 10, start becomes 10, then 20, then 25,
        // and only the third page sets THE_END. Earlier pages hide the footer so that scrolling
        // can load the next page.
        if (list != null && list.size() > 0) {
            start += list.size();
            adapter.addAll(list);
            if(start >= data.getItemCount()){
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // An empty page ends paging; only an empty first page clears the list.
            if (start == 0) {
                adapter.clear();
            }
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    /**
     * Writing is enabled only when allowcomment is "1"; any other value, null included, disables
     * it.
     */
    public void updateWriteComment(final CommentWithData dt) {
        if("1".equals(dt.getAllowcomment())){
            enableComment();
        }else{
            disableComment(dt);
        }
    }

    /**
     * Colors the entry, sets the active icon and opens the comment screen for the current course
     * on tap. The null check covers calls made before the header was inflated.
     */
    private void enableComment() {
        if(tv_write_comment != null) {
            tv_write_comment.setTextColor(getResources().getColor(R.color.basecolor));
            tv_write_comment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.write_comment),null,null,null);
            tv_write_comment.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.px10));
            tv_write_comment.setClickable(true);
            tv_write_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(courseDetail != null) {
                        JumpManager.getInstance().toCommentCourse(getActivity(), courseDetail.getCourseid());
                    }
                }
            });
        }
    }

    /**
     * Greys the entry and replaces its click handler, so a tap shows allowcommentmsg as a toast
     * instead of opening the comment screen.
     */
    private void disableComment(final CommentWithData dt) {
        if(tv_write_comment != null) {
            tv_write_comment.setTextColor(getResources().getColor(R.color.common_gray));
            tv_write_comment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.write_comment_disable),null,null,null);
            tv_write_comment.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.px10));
            tv_write_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUitl.showShort(dt.getAllowcommentmsg());
                }
            });
        }
    }
}
