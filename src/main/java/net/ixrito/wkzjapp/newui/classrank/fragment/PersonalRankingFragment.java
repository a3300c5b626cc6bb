/*
 * Shows one paged ranking list, filled from the ranking-detail endpoint and ranked on the client.
 * When the tab is first shown, lazyLoad reads rankid and type from the arguments and then requests
 * a page. getData sends them with the current start offset as a JSON body. Each response either
 * replaces the list, after onRefresh has set the page bean's refresh flag and zeroed start, or is
 * appended, after onLoadMore. Before rows reach the adapter, checkRank gives them tied ranks, and
 * the field type picks both the value that ranks compare and how showItem fills a row.
 */
package net.ixrito.wkzjapp.newui.classrank.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.RankingDetailBean;
import net.ixrito.wkzjapp.newui.base.BaseListRefreshLazyFragment;
import net.ixrito.wkzjapp.newui.classrank.interf.ITabFrg;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Description:个人光荣榜的个人榜或者小组榜
 */
@Explain(createtime = "18/8/29", creator = "DemoAuthor", desc = "光荣榜之个人榜或者小组榜")
public class PersonalRankingFragment extends BaseListRefreshLazyFragment<BasePresenter, BaseModel, RankingDetailBean> implements ITabFrg {

    /**
     * Offset of the next page sent to the server. It grows by the size of every non-empty page
     * received and goes back to 0 only in onRefresh.
     */
    private int start = 0;

    /**
     * Code read from the arguments: "10" and "20" rank by score, and any other value ranks by
     * number.
     */
    private String type;

    private int rankid;

    @Override
    protected int getItemLayoutId() {
        return R.layout.classrank_frg_personal_ranking;
    }

    /**
     * Both values go into the arguments bundle, which getIntentData reads back when lazyLoad runs,
     * so they outlive a recreation of the fragment.
     */
    public static ITabFrg newInstance(String type,int rankid) {
        PersonalRankingFragment frg = new PersonalRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("rankid", rankid);
        frg.setArguments(bundle);
        return frg;
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        pl.showLoading();
        // Arguments must be read before getData, since the request body is built from rankid and
        // type.
        getIntentData();
        getData();
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        if(bundle != null){
            rankid = bundle.getInt("rankid");
            type =bundle.getString("type");
        }
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("rankid", rankid);
        map.put("type", type);
        map.put("start", start);
        // Gson turns the map into one JSON object with the keys rankid, type and start, sent as a
        // UTF-8 JSON request body.
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).getRankingDetail(body)
                .compose(RxSchedulers.<BaseRespose<List<RankingDetailBean>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<RankingDetailBean>>>(getActivity(), false) {


                    @Override
                    protected void _onNext(BaseRespose<List<RankingDetailBean>> listBaseRespose) {
                        List<RankingDetailBean> list = listBaseRespose.getData();
                        if(list != null && list.size()>0){
                            removeEmptyFooter();
                            // A page of 20 rows moves start from 0 to 20, and the next getData
                            // sends 20 as its offset.
                            start += list.size();
                            // The refresh path clears the adapter before checkRank, so ranking
                            // restarts at 1 instead of continuing from the old last row. The
                            // append path ranks the new rows after the ones already shown.
                            if (adapter.getPageBean().isRefresh()) {
                                adapter.clear();
                                checkRank(list);
                                xr.setRefreshing(false);
                                adapter.getPageBean().setRefresh(false);
                                adapter.replaceAll(list);
                            } else {
                                checkRank(list);
                                adapter.addAll(list);
                            }
                            // Rows loaded so far are compared with the server's item count. With
                            // 25 in total and pages of 20, the first page leaves start at 20 and
                            // hides the footer; the second brings it to 25 and shows the end
                            // status.
                            if(start >= listBaseRespose.getItemCount()) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }else{
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            }
                        }else if(start > 0){
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }else{
                            adapter.clear();
                            xr.setRefreshing(false);
                            adapter.getPageBean().setRefresh(false);
                            addEmptyFooter();
                        }
                        // Reached in all three branches, so every response that arrives swaps the
                        // loading view for the content.
                        pl.showContent();
                    }
                });
    }

    /**
     * 检查经过合并后的数据排名，如果两个条目积分相同，名次也相同
     * @param rankingDetailBeans
     */
    private void checkRank(List<RankingDetailBean> rankingDetailBeans){
        // Ranks are dense: equal values share a rank and the next different value takes rank plus
        // one, so values 50, 50, 40 get 1, 1, 2. A previous value of 0 or less never shares its
        // rank, so after a row ranked 3 the values 0, 0 become 4 and 5.
        if(rankingDetailBeans==null || rankingDetailBeans.size()==0) return;
        // When rows are already shown, the first new row is compared with the last shown row.
        // Ranks therefore continue across pages, and a tie can span the page break.
        List<RankingDetailBean> rankingDetailBeanList = adapter.getAll();
        if(rankingDetailBeanList != null &&rankingDetailBeanList.size()>0) {
            for (int i = 0; i < rankingDetailBeans.size(); i++) {
                RankingDetailBean preRankingDetailBean = i == 0
                        ? rankingDetailBeanList.get(rankingDetailBeanList.size()-1)
                        : rankingDetailBeans.get(i-1);
                RankingDetailBean rankingDetailBean = rankingDetailBeans.get(i);
                if (getValue(preRankingDetailBean) == getValue(rankingDetailBean)&&!isScoreBelowZero(preRankingDetailBean)) {
                    rankingDetailBean.setRank(preRankingDetailBean.getRank());
                } else {
                    rankingDetailBean.setRank(preRankingDetailBean.getRank() + 1);
                }
            }
        }else{
            for (int i = 0; i < rankingDetailBeans.size(); i++) {
                RankingDetailBean rankingDetailBean = rankingDetailBeans.get(i);
                // Without earlier rows the first row starts at rank 1, and each later row is
                // compared only with the row before it in the same page.
                if(i==0){
                    rankingDetailBean.setRank(1);
                }else{
                    RankingDetailBean preRankingDetailBean = rankingDetailBeans.get(i-1);
                    if (getValue(preRankingDetailBean) == getValue(rankingDetailBean)&&!isScoreBelowZero(preRankingDetailBean)) {
                        rankingDetailBean.setRank(preRankingDetailBean.getRank());
                    } else {
                        rankingDetailBean.setRank(preRankingDetailBean.getRank() + 1);
                    }
                }

            }
        }
    }

    private int getValue(RankingDetailBean rankingDetailBean){
        // The same choice drives ranking, isScoreBelowZero and, in showItem, whether score or
        // number is displayed.
        if("10".equals(type)||"20".equals(type)){
            return rankingDetailBean.getScore();
        }else{
            return rankingDetailBean.getNumber();
        }
    }


    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Divider built from two px40 inset values, a px1 thickness and the app line color.
        return XDividerItemDecoration.create(getActivity(), getResources().getDimensionPixelSize(R.dimen.px40), getResources().getDimensionPixelSize(R.dimen.px40),
                getResources().getDimensionPixelSize(R.dimen.px1),
                getResources().getColor(R.color.app_line_color));
    }

    @Override
    public void initPresenter() {

    }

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
    protected void showItem(ViewHolderHelper helper, RankingDetailBean rankingDetailBean) {
        // Type "20" rows show the group name and logo, loading the logo only when its URL is
        // non-empty. Other types show the user name and avatar, with the score for "10" and the
        // number otherwise.
        if("20".equals(type)){
            helper.setText(R.id.tv_name,rankingDetailBean.getGroupname());
            ImageView imageView=helper.getView(R.id.iv_personage_logo);
            if(!TextUtils.isEmpty(rankingDetailBean.getLogo())) {
                ImageLoaderUtils.display(getActivity(), imageView, rankingDetailBean.getLogo());
            }
            helper.setText(R.id.tv_ranking_score, rankingDetailBean.getScore()+"分");

        }else {
            helper.setText(R.id.tv_name, rankingDetailBean.getUsername());
            ImageView imageView=helper.getView(R.id.iv_personage_logo);
            ImageLoaderUtils.display(getActivity(), imageView, rankingDetailBean.getUseravatar());
            if("10".equals(type)){
                helper.setText(R.id.tv_ranking_score, rankingDetailBean.getScore()+"分");
            }else{
                helper.setText(R.id.tv_ranking_score, rankingDetailBean.getNumber()+"次");
            }

        }
        ImageView rankImageView=helper.getView(R.id.iv_ranking);
        // Ranks 1 to 3 show a medal image. When the row's value is 0 or less, the image is made
        // INVISIBLE and the numeric rank text is shown instead. Every other rank always shows the
        // text.
        switch (rankingDetailBean.getRank()) {
            case 1:
                rankImageView.setVisibility(isScoreBelowZero(rankingDetailBean)?View.INVISIBLE:View.VISIBLE);
                helper.setVisible(R.id.tv_ranking_num, isScoreBelowZero(rankingDetailBean));
                rankImageView.setImageResource(R.drawable.bd_one);
                break;
            case 2:
                rankImageView.setVisibility(isScoreBelowZero(rankingDetailBean)?View.INVISIBLE:View.VISIBLE);
                helper.setVisible(R.id.tv_ranking_num, isScoreBelowZero(rankingDetailBean));
                rankImageView.setImageResource(R.drawable.bd_tow);
                break;
            case 3:
                rankImageView.setVisibility(isScoreBelowZero(rankingDetailBean)?View.INVISIBLE:View.VISIBLE);
                helper.setVisible(R.id.tv_ranking_num, isScoreBelowZero(rankingDetailBean));
                rankImageView.setImageResource(R.drawable.bd_three);
                break;
            default:
                rankImageView.setVisibility(View.INVISIBLE);
                helper.setVisible(R.id.tv_ranking_num, true);
                break;
        }
        // Ranks below 10 are zero-padded, so rank 7 displays as "07" and rank 12 as "12".
        helper.setText(R.id.tv_ranking_num, rankingDetailBean.getRank() < 10 ? "0" + rankingDetailBean.getRank() : "" + rankingDetailBean.getRank());
    }

    private boolean isScoreBelowZero(RankingDetailBean preRankingDetailBean) {
        // Zero counts here too, because the test is <= 0. That keeps zero-valued rows from sharing
        // ranks or showing medals.
        return getValue(preRankingDetailBean)<=0;
    }

    @Override
    protected boolean needAutoFresh() {
        return false;
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Requests only when the footer reports it can load more. The footer is set to LOADING
        // before the call, and _onNext later sets it to GONE or THE_END.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }


    @Override
    public void onRefresh() {
        // The refresh flag tells _onNext to replace rows instead of appending them, and start
        // returns to 0 so the first page is requested.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData();
    }

    @Override
    public void setRefreshEnable(boolean b) {
        super.setRefreshEnable(b);
    }
}
