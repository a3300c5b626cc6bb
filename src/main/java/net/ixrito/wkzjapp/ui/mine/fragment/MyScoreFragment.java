/*
 * Shows the ratings and comments one user has received: a header with the average score and the
 * share at each star level, above a comment list that grows page by page. The user id comes from
 * the arguments set in newInstance. The view is built once, when the fragment is both inflated and
 * visible. Each page request sends the running offset start to the presenter. showMyScoreComment
 * fills the header only for the first page, appends each page's comments, advances start and sets
 * the load-more footer, and onLoadMore asks for the next page.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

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
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.AverageScore;
import net.ixrito.wkzjapp.bean.UserComment;
import net.ixrito.wkzjapp.bean.comment.Comment;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.MyScoreContract;
import net.ixrito.wkzjapp.ui.mine.model.MyScoreModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyScorePresenter;
import net.ixrito.wkzjapp.widegt.ScorePercentView;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationThinLineProvider;

public class MyScoreFragment extends LazyFragment<MyScorePresenter, MyScoreModel> implements MyScoreContract.View, OnLoadMoreListener {
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    /**
     * Offset of the next page, equal to the number of comments appended so far. Because it is
     * never reset, it being 0 also marks a response as the first page.
     */
    private int start = 0;
    private CommonRecycleViewAdapter<Comment> adapter;
    private String userid;
    /**
     * Header views, found in initHeader before any response arrives; showScore and showNoScore
     * write into them.
     */
    private AppCompatTextView tv_score;
    private ScorePercentView five;
    private ScorePercentView four;
    private ScorePercentView three;
    private ScorePercentView two;
    private ScorePercentView one;
    private AppCompatTextView tv_all_num;

    public static Fragment newInstance(String userid) {
        MyScoreFragment fragment = new MyScoreFragment();
        Bundle bundle = new Bundle();
        // getIntentData reads the user id back under this same user_id key, so the fragment must
        // be created with these arguments.
        bundle.putString("user_id", userid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // Proceeds only after finishInflate has set isPrepared and while isVisible is true.
        // Clearing isPrepared afterwards keeps the header, adapter and first request from being
        // set up a second time.
        if (!isPrepared || !isVisible) {
            return;
        }
        //数据加载完毕,恢复标记,防止重复加载
        initView();
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_score;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    private void initView() {
        // The loading state lasts until the first response, when showMyScoreComment calls
        // showContent.
        pl.showLoading();
        getIntentData();
        initRecyclerView();
    }

    private void getIntentData() {
        userid = getArguments().getString("user_id");
    }

    private void initRecyclerView() {
        // The header must be attached and its views found before getData at the end of this
        // method, since the response writes into them.
        initHeader();
        adapter = new CommonRecycleViewAdapter<Comment>(getActivity(), R.layout.item_space_score_comment) {
            @Override
            public void convert(ViewHolderHelper helper, Comment bean) {
                final Comment comment = bean;
                ImageView iv_portrait = helper.getView(R.id.iv_portrait);
                iv_portrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toPersonalSpace(getActivity(), Integer.valueOf(comment.getUserid()));
                    }
                });
                helper.setText(R.id.tv_comment, comment.getContent());
                helper.setText(R.id.tv_name, comment.getUsername());
                ImageLoaderUtils.display(getActivity(), iv_portrait, comment.getUseravatar());
                // Keeps the first ten characters of the creation time, so createtime needs at
                // least ten characters or substring throws StringIndexOutOfBoundsException.
                helper.setText(R.id.tv_time, comment.getCreatetime().substring(0, 10));

                final ScaleRatingBar rateBar = helper.getView(R.id.scaleRatingBar);
                final View ll_star = helper.getView(R.id.ll_star);
                // Comment type "11" hides the stars; every other type shows them filled to the
                // comment's score.
                if ("11".equals(comment.getCommenttype())){
                    rateBar.setVisibility(View.GONE);
                    ll_star.setVisibility(View.GONE);
                }else{
                    rateBar.setVisibility(View.VISIBLE);
                    ll_star.setVisibility(View.VISIBLE);
                    rateBar.setRating(comment.getScore());
                }

                helper.setText(R.id.tv_title, comment.getRestitle());

                // The first character of the type picks both the label and where a title tap goes.
                // A 2 opens course detail, a 3 opens live detail, and anything else opens
                // tiny-class detail, so "21" opens a course and "11" a tiny class. commenttype
                // must not be null here.
                if (comment.getCommenttype().startsWith("2")) {
                    helper.setText(R.id.tv_type, getString(R.string.course));
                    helper.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpManager.getInstance().toCourseDetail(getActivity(), comment.getResid());
                        }
                    });
                } else if (comment.getCommenttype().startsWith("3")) {
                    helper.setText(R.id.tv_type, getString(R.string.live));
                    helper.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpManager.getInstance().toLiveDetail(getActivity(), comment.getResid(), 0);
                        }
                    });
                } else {
                    helper.setText(R.id.tv_type, getString(R.string.tiny_class));
                    helper.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpManager.getInstance().toTinyClassDetailWithSummary(getActivity(), comment.getResid());
                        }
                    });
                }

            }
        };

        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ItemDecorationThinLineProvider provider = ItemDecorationThinLineProvider.getInstance(getActivity());
        ir.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).visibilityProvider(provider).paintProvider(provider).build());
        ir.setLoadMoreEnabled(true);
        // Pull-to-refresh is off, so pages arrive only through load-more and start only grows.
        ir.setRefreshEnabled(false);
        ir.setOnLoadMoreListener(this);

        // First request, sent with start still 0.
        getData();
    }

    private void initHeader() {
        View header = View.inflate(getActivity(), R.layout.header_my_score, null);

        tv_score = (AppCompatTextView) header.findViewById(R.id.tv_score);

        five = (ScorePercentView) header.findViewById(R.id.five);
        four = (ScorePercentView) header.findViewById(R.id.four);
        three = (ScorePercentView) header.findViewById(R.id.three);
        two = (ScorePercentView) header.findViewById(R.id.two);
        one = (ScorePercentView) header.findViewById(R.id.one);

        tv_all_num = (AppCompatTextView) header.findViewById(R.id.tv_all_num);

        ir.addHeaderView(header);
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
    public void showMyScoreComment(BaseRespose<UserComment> comment) {
        pl.showContent();
        UserComment bean = comment.getData();
        if (bean != null) {
            // The header is filled only on the first page; start is still 0 because this page's
            // comments have not yet been counted.
            if (start == 0) {
                if (bean.getScore() == null) {
                    showNoScore();
                } else {
                    //显示得分
                    showScore(bean.getScore());
                }

                if (comment.getItemCount() > 0) {
                    tv_all_num.setVisibility(View.VISIBLE);
                    // With an itemCount of 25, the all_comment text is followed by (25).
                    tv_all_num.setText(getString(R.string.all_comment) + "(" + comment.getItemCount() + ")");
                } else {
                    tv_all_num.setVisibility(View.GONE);
                }
            }
            List<Comment> list = bean.getCommentlist();
            if (list != null && list.size() > 0) {
                // Suppose pages of 10 out of an itemCount of 25. The first page sets start to 10,
                // which is below 25, so the footer is hidden and more can load. The third page
                // brings start to 25, and the footer shows THE_END.
                start = start + list.size();
                adapter.addAll(list);

                if (start < comment.getItemCount()) {
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            } else {
                adapter.clear();
                // An empty page ends paging with THE_END.
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }

        } else {
            // Null data: no rows, paging ended, and the header shows the no-score text with every
            // bar at 0.
            adapter.clear();
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            showNoScore();
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // When ir allows another load, start (now the number of comments shown) is sent as the
        // next offset.
        if (ir.canLoadMore()) {
            getData();
        }
    }

    private void showNoScore() {
        tv_score.setText(getString(R.string.no_score));
        // Every bar is set to 0 so that no percentages from earlier data stay on screen.
        five.setPercent(0);
        four.setPercent(0);
        three.setPercent(0);
        two.setPercent(0);
        one.setPercent(0);
    }

    private void showScore(AverageScore average) {
        // The average is shown as plain string concatenation, and each bar takes the percent field
        // for its own star level.
        tv_score.setText("" + average.getAveragescore());
        five.setPercent(average.getStar5percent());
        four.setPercent(average.getStar4percent());
        three.setPercent(average.getStar3percent());
        two.setPercent(average.getStar2percent());
        one.setPercent(average.getStar1percent());
    }

    private void getData() {
        // The presenter is expected to answer through showMyScoreComment or showErrorTip; this
        // fragment's showErrorTip does nothing.
        mPresenter.getMyScoreComment(start, userid);
    }

}
