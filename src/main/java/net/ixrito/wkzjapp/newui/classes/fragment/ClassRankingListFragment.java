/*
 * Shows a class's ranking cards as a paged, pull-to-refresh list, fetched from the server once the
 * host supplies the class context. The host calls notify, which stores the context and starts a
 * refresh. onRefresh resets the offset `start` to 0 and sets the page's refresh flag. getData then
 * posts the class id and offset, and the response either replaces or extends the list. Each
 * response advances `start` by the items received, and the footer state comes from comparing
 * `start` with the server's item count. showItem binds each card's personal, group and
 * participation sections and wires their clicks to ranking and history screens.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.PersonalBean;
import net.ixrito.wkzjapp.bean.RankBean;
import net.ixrito.wkzjapp.bean.RankingListBean;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.base.BaseListRefreshLazyFragment;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesExtra;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesFrgChild;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 首页 班级-tab-光荣榜
 */
@Explain(createtime = "18/8/29", creator = "DevAuthor", desc = "首页班级内tab光荣榜")
public class ClassRankingListFragment extends BaseListRefreshLazyFragment<BasePresenter, BaseModel, RankBean> implements IClassesFrgChild {

    /**
     * Class context from the host; it stays null until notify runs, and getData and the history
     * click both read the class id from it.
     */
    private IClassesExtra iClassesExtra;
    /**
     * Offset sent with the next request: the number of ranking items received since the last
     * refresh, e.g. 20 after two pages of 10.
     */
    private int start = 0;
    /**
     * Subject lists from every successful response are appended here; nothing in this class reads
     * or clears it.
     */
    private ArrayList<String> subList = new ArrayList<>();

    public static IClassesFrgChild newInstance() {
        IClassesFrgChild iClassesFrgChild = new ClassRankingListFragment();
        return iClassesFrgChild;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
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
    protected int getItemLayoutId() {
        return R.layout.class_ranking_list_fra;
    }

    /**
     * Scratch list for one card's participation entries; showItem clears and refills it on every
     * bind.
     */
    private List<PersonalBean> perList = new ArrayList<>();
    @Override
    protected void showItem(ViewHolderHelper helper, final RankBean rankBean) {
        final String subjectdesc = rankBean.getSubjectdesc();
        String starttime = rankBean.getStarttime();
        String endtime = rankBean.getEndtime();
        // The card's date range is shown as the two formatted dates joined by "-".
        String startTime = TimeUtil.formatDate3(starttime);
        String endTime = TimeUtil.formatDate3(endtime);
        helper.setText(R.id.tv_ranking_date, startTime + "-" + endTime);
        helper.setText(R.id.tv_ranking_nick, subjectdesc + getString(R.string.ranking));
        //个人荣誉
        PersonalBean personal = rankBean.getPersonal();

        // A missing personal entry or a userid of 0 hides the section. Visibility is set in both
        // branches so a recycled row view does not keep the previous card's state.
        if (personal != null && personal.getUserid() != 0) {
            helper.setVisible(R.id.rl_personage_ranking, true);
            ImageView iv_personage_logo = helper.getView(R.id.iv_personage_logo);
            ImageLoaderUtils.display(getActivity(), iv_personage_logo, personal.getUseravtar());
            //姓名
            helper.setText(R.id.tv_personage_name, personal.getUsername());
            //分数
            helper.setText(R.id.tv_personage_score, personal.getScore() + "分");
        } else {
            helper.setVisible(R.id.rl_personage_ranking, false);
        }

        //集体荣誉
        PersonalBean group = rankBean.getGroup();
        // The group entry is tested by groupid rather than userid.
        if (group != null && group.getGroupid() != 0) {
            helper.setVisible(R.id.rl_group_ranking, true);
            // The image load is skipped when the logo URL is empty.
            if (!TextUtils.isEmpty(group.getLogo())) {
                ImageView iv_group_ranking = helper.getView(R.id.iv_group_ranking);
                ImageLoaderUtils.display(getActivity(), iv_group_ranking, group.getLogo());
            }

            helper.setText(R.id.tv_group_name, group.getGroupname());
            helper.setText(R.id.tv_group_score, group.getScore() + "");
        } else {
            helper.setVisible(R.id.rl_group_ranking, false);

        }

        //积极参与
        LinearLayout ll_Participation_ranking = helper.getView(R.id.ll_Participation_ranking);
        // A new adapter is built on every bind. Clicking any participation tile opens the ranking
        // screen for this card with mode 2.
        CommonRecycleViewAdapter<PersonalBean> parAdapter = new CommonRecycleViewAdapter<PersonalBean>(getActivity(),
                R.layout.comm_participation_item) {
            @Override
            public void convert(ViewHolderHelper helper, final PersonalBean personalBean) {
                    helper.setText(R.id.tv_tag_name1,personalBean.getPersonalname());
                    ImageView iv_user_icon = helper.getView(R.id.iv_user_icon1);

                    ImageLoaderUtils.display(getActivity(),iv_user_icon,personalBean.getUseravtar());

                    helper.setText(R.id.tv_name_one,personalBean.getUsername());
                helper.getView(R.id.participation_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpManager.getInstance().toRanking(getActivity(), rankBean, 2);
                    }
                });
            }
        };
        XRecyclerView rc_participation =  helper.getView(R.id.rc_participation);
        // The nested grid is made non-focusable and disabled inside the outer list; its tiles
        // still get their own click listeners.
        rc_participation.setFocusable(false);
        rc_participation.setEnabled(false);

        rc_participation.setAdapter(parAdapter);
        // Four columns fit the at most four participation entries collected below in a single row.
        rc_participation.setLayoutManager(new GridLayoutManager(getActivity(),4));

        perList.clear();//每次清空集合数据

        // Each of the four optional entries is added only when it is present with a nonzero
        // userid, and in a fixed order: participation, microspeach, question, answer.
        // setPersonalname writes the caption onto the bean itself.
        PersonalBean participation = rankBean.getParticipation();
        if (participation != null && participation.getUserid() != 0) {
            participation.setPersonalname(getString(R.string.participation_p));
            perList.add(participation);
        }
        PersonalBean microspeach = rankBean.getMicrospeach();
        if (microspeach != null && microspeach.getUserid() != 0) {
            microspeach.setPersonalname(getString(R.string.speak_p));
            perList.add(microspeach);
        }

        PersonalBean question = rankBean.getQuestion();
        if (question != null && question.getUserid() != 0) {
            question.setPersonalname(getString(R.string.study_p));
            perList.add(question);
        }
        PersonalBean answer = rankBean.getAnswer();
        if (answer != null && answer.getUserid() != 0) {
            answer.setPersonalname(getString(R.string.answer_p));
            perList.add(answer);
        }
        parAdapter.addAll(perList);
        parAdapter.notifyDataSetChanged();
        // The participation block is hidden when none of the four entries qualified.
        if (perList.size() == 0) {
            ll_Participation_ranking.setVisibility(View.GONE);
        } else {
            ll_Participation_ranking.setVisibility(View.VISIBLE);
        }

        TextView tv_personage_ranking = helper.getView(R.id.tv_personage_ranking);
        TextView tv_group_ranking = helper.getView(R.id.tv_group_ranking);
        // A type of "10" or "20" picks one of two label pairs. Any other value, including null,
        // blanks both labels so a reused view drops the old text.
        if ("10".equals(rankBean.getType())) {
            tv_personage_ranking.setText(getString(R.string.personage_week_ranking));//周光荣
            tv_group_ranking.setText(getString(R.string.group_week_ranking));
        } else if ("20".equals(rankBean.getType())) {
            tv_personage_ranking.setText(getString(R.string.personage_month_ranking));//月光荣
            tv_group_ranking.setText(getString(R.string.group_month_ranking));
        } else {
            tv_personage_ranking.setText("");
            tv_group_ranking.setText("");
        }

        //历史光荣榜
        helper.getView(R.id.tv_history_ranking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // The history screen gets the class id, the card's subject text and its type
                // string.
                JumpManager.getInstance().toHistoryList(getActivity(), iClassesExtra.getClsId(), subjectdesc, rankBean.getType());
            }
        });

        //点击个人荣誉排名
        helper.getView(R.id.rl_personage_ranking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                JumpManager.getInstance().toRanking(getActivity(), rankBean, 0);
            }
        });

        //点击集体荣誉排名
        helper.getView(R.id.rl_group_ranking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                JumpManager.getInstance().toRanking(getActivity(), rankBean, 1);
            }
        });
    }

    @Override
    protected boolean needAutoFresh() {
        // Auto-refresh is only possible after notify has supplied the context; before that getData
        // would just cancel the refresh.
        return iClassesExtra != null;
    }

    @Override
    public void onLoadMore(View view) {
        // A new page is requested only when the footer reports it can load more. Setting LOADING
        // before the request stops a repeat trigger from starting a second one.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // The refresh flag makes the next response replace the list instead of appending to it,
        // and `start` goes back to the first page.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData();
    }

    @Override
    public void notify(IClassesExtra iClassesExtra) {
        // The context must be stored before autoRefresh, because the refresh reaches getData,
        // which returns early on a null context.
        this.iClassesExtra = iClassesExtra;
        autoRefresh();
    }

    @Override
    public void update(IClassesExtra iClassesExtra) {
    }

    @Override
    public void setRefresh(boolean enable) {
        setRefreshEnable(enable);
    }

    @Override
    public int getType() {
        // Constant type reported to the host for this child.
        return 3;
    }

    @Override
    public void stopRefresh() {
        stopRefreshing();
    }

    private void getData() {
        // With no context, the refresh indicator is cancelled and no request is sent.
        if (iClassesExtra == null) {
            cancelRefresh();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", iClassesExtra.getClsId());
        map.put("start", start);
        // The body is a JSON object with clsid and start keys, such as start 20 for the third page
        // of 10.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getRankinglist(body)
                .compose(RxSchedulers.<BaseRespose<RankingListBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<RankingListBean>>(getActivity(), false) {

                    @Override
                    protected void _onNext(BaseRespose<RankingListBean> listBaseRespose) {
                        RankingListBean rankingListBean = listBaseRespose.getData();
                        if (null != rankingListBean) {
                            List<RankBean> rank = rankingListBean.getRank();
                            List<String>subjectlist =rankingListBean.getSubjectlist();
                            // A response with data but no subject list adds nothing to subList.
                            if (subjectlist != null) {
                                subList.addAll(subjectlist);
                            }
                            if (null != rank && rank.size() > 0) {
                                removeEmptyFooter();
                                // `start` is advanced before the end check. With an item count of
                                // 25 and pages of 10, it reaches 10 and then 20, both below 25, so
                                // the footer is GONE. After the third page it reaches 25 and the
                                // footer becomes THE_END.
                                start += rank.size();
                                if (adapter.getPageBean().isRefresh()) {
                                    // On a refresh the spinner is stopped and the flag cleared
                                    // before the list is replaced, so later pages append.
                                    xr.setRefreshing(false);
                                    adapter.getPageBean().setRefresh(false);
                                    adapter.replaceAll(rank);
                                } else {
                                    adapter.addAll(rank);
                                }
                                if (start >= listBaseRespose.getItemCount()) {
                                    classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                                } else {
                                    classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                                }
                            } else if (adapter.getPageBean().isRefresh()) {
                                // An empty refresh clears the list and shows the empty footer.
                                // A null data object changes nothing, so the footer stays in its
                                // LOADING state.
                                adapter.clear();
                                // The refresh flag is also cleared here, so the next load-more is
                                // treated as an append.
                                xr.setRefreshing(false);
                                adapter.getPageBean().setRefresh(false);
                                addEmptyFooter();
                            } else {
                                // An empty load-more keeps the list and marks the end.
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more hides the footer so paging can resume.
                        if (!adapter.getPageBean().isRefresh()) {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        }
                        super.onError(e);
                    }
                });

    }

}
