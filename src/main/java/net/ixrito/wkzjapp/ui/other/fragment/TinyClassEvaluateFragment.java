/*
 * Lists the comments on a tiny class under a header that shows the comment count, the average
 * score and a write-comment button, and loads further pages as the user scrolls. Loading is lazy:
 * finishInflate marks the view prepared, and lazyLoad runs initView only when the fragment is also
 * visible, then clears isPrepared. initView builds the header and adapter before requesting the
 * first page. showComment is the presenter's callback: it appends each page, advances the start
 * offset and sets the footer state. setITinyClass can switch to another class later and reload
 * from offset zero.
 */
package net.ixrito.wkzjapp.ui.other.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import net.ixrito.wkzjapp.bean.comment.Comment;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.bean.interf.ITinyClass;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.other.contract.TinyClassEvaluateContract;
import net.ixrito.wkzjapp.ui.other.model.TinyClassEvaluateModel;
import net.ixrito.wkzjapp.ui.other.presenter.TinyClassEvaluatePresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationWideLineProvider;

public class TinyClassEvaluateFragment extends LazyFragment<TinyClassEvaluatePresenter, TinyClassEvaluateModel>
implements TinyClassEvaluateContract.View, OnLoadMoreListener {


    /**
     * Created in initRecyclerView, so it stays null until initView has run; refresh checks for
     * that.
     */
    private CommonRecycleViewAdapter<Comment> adapter;

    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    private Bundle arguments;
    /**
     * While this is null, getData, refresh and the write-comment click request nothing.
     */
    private ITinyClass iTinyClass;

    //还没有写评论 允许写评论
    private AppCompatTextView tv_write_comment;
    private AppCompatTextView tv_score;
    private ScaleRatingBar scaleRatingBar;

    /**
     * Offset of the next page, equal to the number of comments received since the last reset; a
     * value of 0 also tells showComment to fill the header.
     */
    private int start = 0;
    private AppCompatTextView tv_tip_num;

    public static Fragment newInstance(Bundle extras){
        TinyClassEvaluateFragment fragment =  new TinyClassEvaluateFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // Both flags are needed. isVisible is inherited, and this method may run again later.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        // Clearing the flag stops a later call from building the header and adapter a second time.
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad(); //初始化lazyloadFragment的View  如果不调用结果是显示不了view的
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.frg_tiny_class_evaluate;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    private void initView() {
        pl.showLoading();
        getArguments();
        // The header and adapter must exist before any request, because showComment writes into
        // both.
        initRecyclerView();
        getData();
    }

    private void getData() {
        if (iTinyClass != null){
            mPresenter.getCommentList(iTinyClass.getResid(), start);
        }
    }

    /**
     * Because start returns to 0, the next response fills the header again.
     */
    public void refresh(){
        start = 0;
        if (adapter != null){
            adapter.clear();
        }
        if (iTinyClass != null){
            mPresenter.getCommentList(iTinyClass.getResid(), start);
        }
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
        pl.showContent();
        CommentWithData data = baseRespose.getData();
        List<Comment> commentlist = data.getCommentlist();
        if (start == 0){
            // itemCount is the total across all pages, not the size of this page.
            tv_tip_num.setText(baseRespose.getItemCount() + "人已评价");
            tv_score.setText(data.getAveragescore() + "");
            scaleRatingBar.setRating(data.getAveragescore());

            updateWriteComment(data);

        }
        if (commentlist != null && commentlist.size() > 0) {
            start += commentlist.size();
            adapter.addAll(commentlist);

            if (start >= baseRespose.getItemCount()){
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }else{
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        }else{
            // An empty first page clears the list; a later empty page keeps the comments already
            // shown.
            if (start == 0){
                adapter.clear();
            }
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    /**
     * When the view has been set up, meaning ir is bound and lazyLoad has cleared isPrepared, this
     * reloads from offset 0. Otherwise it only stores the value, and initView loads it later.
     */
    public void setITinyClass(ITinyClass iTinyClass) {
        this.iTinyClass = iTinyClass;

        if (isPrepared || ir == null)
            return;


        //数据改变
        adapter.clear();
        refresh();
    }

    private void initRecyclerView() {
        initRvHeader();

        // Rows keep the first ten characters of createtime, so a shorter value throws in
        // substring.
        adapter = new CommonRecycleViewAdapter<Comment>(getActivity(),R.layout.item_tiny_class_evaluate){
            @Override
            public void convert(ViewHolderHelper helper, Comment item) {
                ImageView iv_portrait = helper.getView(R.id.iv_portrait);
                helper.setText(R.id.tv_comment,item.getContent());
                helper.setText(R.id.tv_name,item.getUsername());
                ImageLoaderUtils.display(getActivity(),iv_portrait,item.getUseravatar());
                helper.setText(R.id.tv_time, item.getCreatetime().substring(0, 10));

                ScaleRatingBar rateBar = helper.getView(R.id.scaleRatingBar);
                View ll_star = helper.getView(R.id.ll_star);
                // Type "11" comments show no stars. Visibility is set in both branches because a
                // recycled row may come from the other type.
                if ("11".equals(item.getCommenttype())){
                    //该类型评论隐藏星级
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
        // Pull-to-refresh is off, so the list reloads only through refresh or setITinyClass.
        ir.setRefreshEnabled(false);
        ir.setLoadMoreEnabled(true);
        ir.setOnLoadMoreListener(this);
    }

    private void initRvHeader() {
        // The header's views are kept in fields so that showComment and the comment buttons can
        // update them.
        View header = View.inflate(getActivity(), R.layout.header_tiny_class_evaluate, null);

        tv_write_comment = (AppCompatTextView) header.findViewById(R.id.tv_write_comment);
        tv_tip_num = (AppCompatTextView) header.findViewById(R.id.tv_tip_num);
        scaleRatingBar = (ScaleRatingBar) header.findViewById(R.id.scaleRatingBar);
        tv_score = (AppCompatTextView) header.findViewById(R.id.tv_score);

        ir.addHeaderView(header);
    }

    /**
     * Only "1" enables writing; any other value, null included, disables it.
     */
    public void updateWriteComment(final CommentWithData commentWithData){
        if ("1".equals(commentWithData.getAllowcomment())){
            enableComment();
        }else{
            disableComment(commentWithData);
        }
    }

    /**
     * Does nothing if the header has not been built yet.
     */
    private void enableComment() {
        if (tv_write_comment != null){
            tv_write_comment.setTextColor(getResources().getColor(R.color.basecolor));
            tv_write_comment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.write_comment)
                    ,null,null,null);
            tv_write_comment.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.px10));
            tv_write_comment.setClickable(true);

            tv_write_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // iTinyClass is read at click time, so a class set later by setITinyClass is
                    // the one used.
                    if (iTinyClass != null){
                        JumpManager.getInstance().toWriteComment(getActivity(),iTinyClass.getResid());
                    }
                }
            });
        }
    }

    /**
     * The view stays clickable, because setOnClickListener makes it so, and a tap shows
     * allowcommentmsg.
     */
    private void disableComment(final CommentWithData commentWithData) {
        if (tv_write_comment != null){
            tv_write_comment.setTextColor(getResources().getColor(R.color.common_gray));
            tv_write_comment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.write_comment_disable)
                    ,null,null,null);
            tv_write_comment.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.px10));

            tv_write_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUitl.showShort(commentWithData.getAllowcommentmsg());
                }
            });
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Requests the page starting at start only when the list reports that loading more is
        // allowed.
        if (ir.canLoadMore()){
            getData();
        }
    }
}
