/*
 * Shows a fixed, non-paged list of at most four top users taken from a RankBean in the fragment
 * arguments, one row for each category: participation, microspeach, question and answer. The rows
 * are built once, on lazy load. getIntentData reads the bean, and getData keeps in map only the
 * categories whose user id is nonzero. showItem then matches each row back against map to choose
 * its label and the ranking type code its tap sends. Pull-to-refresh and load-more are both
 * switched off, so this fragment never reloads the list.
 */
package net.ixrito.wkzjapp.newui.classrank.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.bilibili.annotation.annotation.Explain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.PersonalBean;
import net.ixrito.wkzjapp.bean.RankBean;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.base.BaseListRefreshLazyFragment;
import net.ixrito.wkzjapp.newui.classrank.interf.ITabFrg;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

@Explain(
        createtime = "18/8/29",
        creator = "Developer",
        desc = "光荣榜之参与榜"
)
public class ParticipationRankingFragment extends BaseListRefreshLazyFragment<BasePresenter
        , BaseModel, PersonalBean> implements ITabFrg {


    /**
     * Maps a category key to the bean shown for it. getData fills it, and showItem and the click
     * handler read it to find a row's category. A key is absent when that category has no ranked
     * user.
     */
    private Map<String, PersonalBean> map = new HashMap<>();
    /**
     * Type code handed to JumpManager. All rows share this one field, and a click overwrites it
     * only when the row matches a category.
     */
    private String type;
    @Override
    protected String getEmptyTip() {
        return getString(R.string.no_ranking);
    }

    @Override
    protected int getEmptyImage() {
        return R.drawable.home_trophy_empty;
    }

    @Override
    protected String getDescribeOne() {
        return getString(R.string.no_describe_one);
    }

    @Override
    protected String getDescribeTwo() {
        return getString(R.string.no_describe_two);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.fragment_participation_ranking;
    }


    @Override
    protected void showItem(ViewHolderHelper helper, final PersonalBean personalBean) {
        TextView tv_part_text = (TextView) helper.getView(R.id.tv_part_text);
        // Rows carry no category of their own, so the label comes from comparing the bean with
        // each map entry in turn. The first equal entry wins, and a row that matches none keeps
        // the text already in the view.
        if (personalBean.equals(map.get("participation"))) {
            tv_part_text.setText(getString(R.string.participation_p));
        }else if (personalBean.equals(map.get("microspeach"))) {
            tv_part_text.setText(R.string.speak_p);
        }else if (personalBean.equals(map.get("question"))){
            tv_part_text.setText(R.string.study_p);
        }else if (personalBean.equals(map.get("answer"))) {
            tv_part_text.setText(R.string.answer_p);
        }

        helper.setText(R.id.tv_name, personalBean.getUsername());

        ImageView iv_participation_logo = (ImageView) helper.getView(R.id.iv_participation_logo);
        ImageLoaderUtils.display(getActivity(), iv_participation_logo, personalBean.getUseravtar());

        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same match order as the label chain: participation gives 30,
                // microspeach 40, question 50 and answer 60.
                if (personalBean.equals(map.get("participation"))) {
                    type = "30";
                }else if (personalBean.equals(map.get("microspeach"))) {
                    type = "40";
                }else if (personalBean.equals(map.get("question"))){
                    type = "50";
                }else if (personalBean.equals(map.get("answer"))) {
                    type = "60";
                }
                JumpManager.getInstance().toRankingList(getActivity(), rankBean, type);
            }
        });
    }


    @Override
    protected boolean needAutoFresh() {
        return false;
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // There is never a next page, so the footer is hidden and further load-more callbacks are
        // turned off.
        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
        xr.setLoadMoreEnabled(false);
    }

    @Override
    public void onRefresh() {
        // There is no source to refresh from, so the spinner is only cancelled.
        xr.setRefreshing(false);
    }

    private RankBean rankBean;

    @Override
    public void initPresenter() {

    }

    /**
     * The bean is stored as a Parcelable under rank_bean, the same key getIntentData reads back.
     */
    public static ITabFrg newInstance(RankBean rankBean) {
        ParticipationRankingFragment fragment = new ParticipationRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("rank_bean", rankBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The loading view is shown first, and getData ends with showContent on every path.
        pl.showLoading();
        getIntentData();
        xr.setRefreshEnabled(false);
        xr.setLoadMoreEnabled(false);
        getData();
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            rankBean = bundle.getParcelable("rank_bean");
        }
    }

    private void getData() {
        if (null != rankBean) {
            // The footer and map are cleared first so each call starts from an empty category set.
            // The adapter is still appended to, not replaced.
            removeEmptyFooter();
            map.clear();
            // A user id of 0 marks a category with no ranked user, so that category gets no row.
            // For example, if only participation and answer are nonzero, the list has two rows.
            if (rankBean.getParticipation().getUserid() != 0) {
                map.put("participation", rankBean.getParticipation());
            }
            if (rankBean.getMicrospeach().getUserid() != 0) {
                map.put("microspeach", rankBean.getMicrospeach());
            }
            if (rankBean.getQuestion().getUserid() != 0) {
                map.put("question", rankBean.getQuestion());
            }
            if (rankBean.getAnswer().getUserid() != 0) {
                map.put("answer", rankBean.getAnswer());
            }
            // Row order follows HashMap iteration order, not the order in which the categories
            // were put.
            List<PersonalBean> list = new ArrayList<>(map.values());
            adapter.addAll(list);
            // When every category is empty, the empty-state footer takes the place of the rows.
            if (list.size() == 0){
                addEmptyFooter();
                xr.setRefreshing(false);
            }
        } else {
            addEmptyFooter();
        }
        pl.showContent();
    }

    @Override
    public void setRefreshEnable(boolean enable) {
        // Always forwards false, whatever the caller asks for, which keeps pull-to-refresh off.
        super.setRefreshEnable(false);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Builds the divider from the px40, px40 and px1 dimensions and the app line color.
        // PersonExpressionFragment passes px0 as the second size instead.
        return XDividerItemDecoration.create(getActivity(),
                getResources().getDimensionPixelSize(R.dimen.px40),
                getResources().getDimensionPixelSize(R.dimen.px40),
                getResources().getDimensionPixelSize(R.dimen.px1),
                getResources().getColor(R.color.app_line_color));
    }
}
