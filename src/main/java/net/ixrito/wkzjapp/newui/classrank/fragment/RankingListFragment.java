/*
 * Shows either a user or a group ranking in a pull-to-refresh list. The rows come from a broadcast
 * event rather than from a presenter. initView registers the event handler, reads the arguments,
 * builds the adapter and then caches the load-more footer. Each event clears the adapter and ranks
 * the chosen list with checkRank before handing it over; an empty list shows an empty-state footer
 * instead. Tapping a row writes that row into the shared toRankingData and opens the member
 * comment screen.
 */
package net.ixrito.wkzjapp.newui.classrank.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.RankingGroupData;
import net.ixrito.wkzjapp.bean.RankingInfo;
import net.ixrito.wkzjapp.bean.ToRankingData;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.classrank.interf.ITabFrg;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import rx.functions.Action1;

public class RankingListFragment extends BaseFragment implements ITabFrg {
    @Bind(R.id.xr)
    XRecyclerView xr;

    /**
     * Holds the bean passed in the arguments. Every row click overwrites its user id, type and
     * title, so it always carries the last tapped row.
     */
    private ToRankingData toRankingData;
   /**
    * Selects the user or group list in onMsg and decides row clickability in convert. It stays
    * null when the arguments hold no bean, because getIntentData only reads it after finding one.
    */
   private  String logtype;
    private CommonRecycleViewAdapter adapter;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Stores both values as arguments under the keys that getIntentData reads back, so Android
     * restores them if it recreates the fragment.
     */
    public static ITabFrg newInstance(ToRankingData toRankingData, String logtype) {
        RankingListFragment rankingListFragment = new RankingListFragment();
        Bundle bundle= new Bundle();
        bundle.putParcelable("tag_bean",toRankingData);
        bundle.putString("tag_silence",logtype);
        rankingListFragment.setArguments(bundle);
        return rankingListFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ranking_list;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The order matters. convert reads logtype, which getIntentData sets, and both footer
        // methods need classicLoadMoreFooter, which initLoadMoreFooter sets last.
        onMsg();
            getIntentData();
            initRecyclerView();
        initLoadMoreFooter();
    }

    private void onMsg() {
        // Each event starts by clearing the adapter, so the list shows only the newest event's
        // data. Logtype "10" takes the user list and every other value takes the group list. A
        // null or empty list switches to the empty-state footer.
        mRxManager.on("comment_rinking_info_success", new Action1<RankingGroupData>() {
            @Override
            public void call(RankingGroupData rankingGroupData) {
                ArrayList<RankingInfo> user = rankingGroupData.getUser();
                ArrayList<RankingInfo> group = rankingGroupData.getGroup();
                adapter.clear();
                if ("10".equals(logtype)) {
                    if (user!=null&&user.size()>0){
                        removeEmptyFooter();
                        // Ranks are written into the beans before replaceAll, so each row is bound
                        // with its final rank.
                        checkRank(user);
                        adapter.replaceAll(user);
                    }else{
                        addEmptyFooter();
                    }
                }else {
                    if (group!=null&&group.size()>0){
                        removeEmptyFooter();
                        checkRank(group);
                        adapter.replaceAll(group);
                    }else{
                        addEmptyFooter();
                    }
                }
            }
        });
    }


    private void getIntentData() {
        Bundle arguments = getArguments();
        if (arguments!=null){
            toRankingData = (ToRankingData) arguments.get("tag_bean");
            if (toRankingData!=null){
                logtype = arguments.getString("tag_silence");
            }
        }
    }

    private  void initRecyclerView(){
        adapter = new CommonRecycleViewAdapter<RankingInfo>(getActivity(),R.layout.
                classrank_frg_personal_ranking) {
            @Override
            public void convert(ViewHolderHelper helper, final RankingInfo rankingInfo) {
                helper.setText(R.id.tv_name,rankingInfo.getName());
                ImageView iv_personage_logo = helper.getView(R.id.iv_personage_logo);
                ImageLoaderUtils.display(RankingListFragment.this.getActivity(),
                        iv_personage_logo,rankingInfo.getAvatar());
                helper.setText(R.id.tv_ranking_score,rankingInfo.getScore()+"分");
                // Only rows for the listed logtypes open the member comment screen. "20" and any
                // other value set the listener to null, because recycled row views would otherwise
                // keep a listener from an earlier binding.
                switch (logtype){
                    case "10":
                    case "30":
                    case "40":
                    case "50":
                    case "60":
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Mutates the fragment-wide toRankingData rather than a copy, and
                                // sets type to 1 before the jump.
                                toRankingData.setUserid(rankingInfo.getId());
                                toRankingData.setType(1);
                                toRankingData.setTitleName(rankingInfo.getName());
                                JumpManager.getInstance().toClassMemberCommentActivity(getActivity(),toRankingData);
                            }
                        });
                        break;
                    case "20":
                    default:
                        helper.itemView.setOnClickListener(null);
                        break;
                }
                ImageView iv_ranking = helper.getView(R.id.iv_ranking);
                // Ranks 1 to 3 show a medal in place of the number, but only when the score is
                // positive. For example, rank 1 with score 0 shows "01" and hides the medal.
                // INVISIBLE keeps the image's space, so the row layout does not shift.
                switch (rankingInfo.getRank()){
                    case 1:
                        iv_ranking.setVisibility(rankingInfo.getScore()>0?View.VISIBLE:View.INVISIBLE);
                        helper.setVisible(R.id.tv_ranking_num,rankingInfo.getScore()<=0);
                        iv_ranking.setImageResource(R.drawable.bd_one);
                        break;
                    case 2:
                        iv_ranking.setVisibility(rankingInfo.getScore()>0?View.VISIBLE:View.INVISIBLE);
                        helper.setVisible(R.id.tv_ranking_num,rankingInfo.getScore()<=0);
                        iv_ranking.setImageResource(R.drawable.bd_tow);
                        break;
                    case 3:
                        iv_ranking.setVisibility(rankingInfo.getScore()>0?View.VISIBLE:View.INVISIBLE);
                        helper.setVisible(R.id.tv_ranking_num,rankingInfo.getScore()<=0);
                        iv_ranking.setImageResource(R.drawable.bd_three);
                        break;
                    default:
                        iv_ranking.setVisibility(View.INVISIBLE);
                        helper.setVisible(R.id.tv_ranking_num,true);
                        break;
                }
                // Pads single-digit ranks with a leading zero: rank 3 gives "03" and rank 12 gives
                // "12".
                helper.setText(R.id.tv_ranking_num,rankingInfo.getRank()<10?"0"+rankingInfo.getRank():rankingInfo.getRank()+"");
            }
        };
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(XDividerItemDecoration
                .create(getActivity(),
                        getResources().getDimensionPixelSize(R.dimen.px40),
                        getResources().getDimensionPixelSize(R.dimen.px0),
                        getResources().getDimensionPixelSize(R.dimen.px1),
                        getResources().getColor(R.color.app_line_color)));
    }

    /**
     * Calls removeEmptyFooter first so that repeated empty events never stack footers. It then
     * fills the empty-state view and makes it the screen height minus the px600 dimension. It also
     * hides the load-more footer so that it does not appear under the message.
     */
    protected void addEmptyFooter() {
        removeEmptyFooter();
        LoadMutilStateFooter loadMutilStateFooter = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(loadMutilStateFooter);
        loadMutilStateFooter.setTips(getString(R.string.no_ranking));
        loadMutilStateFooter.setDescribeOne(getString(R.string.no_describe_one));
        loadMutilStateFooter.setDescribeTwo(getString(R.string.no_describe_two));
        loadMutilStateFooter.setImageView(R.drawable.home_trophy_empty);
        loadMutilStateFooter.setHeight(DisplayUtil.getScreenHeight(getActivity())- getResources().getDimensionPixelSize(R.dimen.px600));
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    /**
     * 移除空数据提示
     */

    protected void removeEmptyFooter() {
        // Removes every view in the footer container, not only the empty-state view. It then shows
        // again the load-more footer that addEmptyFooter hid.
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility()!=View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }
    private void initLoadMoreFooter() {
        // Both footer methods read this cached footer, so it must be set before any event reaches
        // them.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * Assigns dense ranks that follow list order and compare only neighbouring scores, so equal
     * scores share a rank only when they sit next to each other.
     */
    private void checkRank(List<RankingInfo> xDatas) {
        if (xDatas == null || xDatas.size() == 0) {
            return;
        }
        List<RankingInfo> all = adapter.getAll();
        // If the adapter still holds rows, every incoming row is compared with that same last
        // adapter row and takes its rank or that rank plus one.
        if (all!=null&&all.size()>0){
            for (int i = 0; i < xDatas.size(); i++) {
                RankingInfo preRankingDetailBean = all.get(all.size()-1);
                RankingInfo rankingDetailBean = xDatas.get(i);
                if (preRankingDetailBean.getScore() == rankingDetailBean.getScore()&&preRankingDetailBean.getScore()>0) {
                    rankingDetailBean.setRank(preRankingDetailBean.getRank());
                } else {
                    rankingDetailBean.setRank(preRankingDetailBean.getRank() + 1);
                }
            }
        }else{
            // A tie needs a positive score. With scores 90, 90, 80, 0, 0 the ranks are 1, 1, 2, 3,
            // 4, because the two zeros are not counted as equal.
            for (int i = 0; i < xDatas.size(); i++) {
                RankingInfo rankingDetailBean = xDatas.get(i);
                if (i == 0) {
                    rankingDetailBean.setRank(1);
                } else {
                    RankingInfo preRankingDetailBean = xDatas.get(i - 1);
                    if (preRankingDetailBean.getScore() == rankingDetailBean.getScore()&&preRankingDetailBean.getScore()>0) {
                        rankingDetailBean.setRank(preRankingDetailBean.getRank());
                    } else {
                        rankingDetailBean.setRank(preRankingDetailBean.getRank() + 1);
                    }
                }
            }
        }
    }

    /**
     * Meets the ITabFrg contract but does nothing, so a host's call leaves this list unchanged.
     */
    @Override
    public void setRefreshEnable(boolean enable) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the binder's unbind, which sets xr to null once the view is destroyed.
        ButterKnife.unbind(this);
    }
}
