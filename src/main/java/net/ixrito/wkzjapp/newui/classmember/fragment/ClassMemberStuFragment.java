/*
 * Shows one class's members in a paged, four-column grid that is fetched from the server and can
 * be filtered by a search keyword. lazyLoad subscribes to search events, reads the class info
 * argument, takes the list's load-more footer and builds the adapter, then puts the list into its
 * refreshing state. Refreshes (onRefresh) and load-more requests (onLoadMore) both end in getData,
 * which sends the offset held in start and the current keyword. getData then replaces or appends
 * to the members list, updates the footer status and advances start. An empty first page swaps the
 * load-more footer for a full-height invite placeholder.
 */
package net.ixrito.wkzjapp.newui.classmember.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.classmember.ClassMember;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.newui.classmember.adater.ClassMemberAdapter;
import net.ixrito.wkzjapp.newui.classmember.interf.ITabFrg;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class ClassMemberStuFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener, ITabFrg{

    /**
     * Bundle key that newInstance writes the class info under and getIntentData reads it back
     * from.
     */
    private static final String TAG_BEAN = "tag_bean";
    private SimpleClassInfo simpleClassInfo;
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pf)
    ProgressFrameLayout pf;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * getData only changes this list in place with clear and addAll, then notifies the adapter
     * that was built over it.
     */
    private List<Members> members;
    private ClassMemberAdapter classMemberAdapter;
    /**
     * Number of members received so far, sent as the next page's offset; onRefresh resets it to 0.
     */
    private int start = 0;
    /**
     * Search filter sent with every request; it stays empty until a matching search event arrives
     * and is kept across later refreshes and pages.
     */
    private String keyword = "";

    public static ITabFrg newInstance(SimpleClassInfo simpleClassInfo) {
        ClassMemberStuFragment fragment = new ClassMemberStuFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TAG_BEAN, simpleClassInfo);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void lazyLoad() {
        pf.showLoading();
        onMsg();
        getIntentData();
        initLoadMoreFooter();
        initRecyclerView();
    }

    private void onMsg() {
        mRxManager.on("search_class_member_success", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven oms) {

                // Only events whose type equals getType() are handled, so searches aimed at other
                // tabs leave this list alone.
                if(oms.getType() == getType()){
                    keyword = oms.getKeyword();
                    autoRfresh();
                }
            }
        });
    }

    private void getIntentData() {
        simpleClassInfo = getArguments().getParcelable(TAG_BEAN);
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", simpleClassInfo.getClsid());
        map.put("start", start);
        map.put("keyword", keyword);
        map.put("usertype", "50");
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .getClassMembers(body)
                .compose(RxSchedulers.<BaseRespose<ClassMember>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<ClassMember>>(getActivity(),false) {
                    @Override
                    protected void _onNext(BaseRespose<ClassMember> listBaseRespose) {
                        // Pending "apply" entries are put in front of the regular members, and
                        // they count toward the page size that advances start.
                        ClassMember classMember = listBaseRespose.getData();
                        List<Members> apply = classMember.getApply();
                        List<Members> member = classMember.getMember();

                        if(apply!=null &&apply.size()>0){

                            member.addAll(0,apply);

                        }
                        // There are three cases: a non-empty page, an empty later page (end of
                        // data), or an empty first page (placeholder).
                        if(member.size()>0){
                            removeEmptyFooter();
                            // start of 0 means this is a refresh, so the list is replaced;
                            // otherwise the page is appended.
                            if(start==0){
                                stopRefresh();
                                members.clear();
                                members.addAll(member);
                            }else{
                                members.addAll(member);
                            }
                            classMemberAdapter.notifyDataSetChanged();
                            // Example: itemCount 45 and a first page of 20 give start 20, and the
                            // footer is set to GONE so more can load; a later page of 25 gives 45
                            // >= 45, so the footer is set to THE_END.
                            start = start + member.size();

                            //处理是否可以加载更多
                            if (start >= listBaseRespose.getItemCount()) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            }
                        }else if(start > 0){
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }else{
                            // An empty first page clears the list and shows the invite
                            // placeholder in place of the load-more footer.
                            stopRefresh();
                            members.clear();
                            addEmptyFooter();
                            classMemberAdapter.notifyDataSetChanged();
                        }
                        // Replaces the loading view that lazyLoad showed.
                        pf.showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stopRefresh();
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        pf.showContent();
                    }
                });
    }

    /**
     * Clears every view in the footer container, including any invite placeholder, and shows the
     * load-more footer again; it runs on each non-empty page.
     */
    protected void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if(classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    protected void addEmptyFooter() {
        // Clearing first keeps repeated empty refreshes from stacking several placeholders.
        removeEmptyFooter();
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(getActivity());
        footerView.setBtnDisplay(true);
        footerView.setBtnText("邀请学生");
        footerView.setImageView(R.drawable.bjcy_yqxs_emp);
        footerView.setTips("点击下方按钮邀请学生");
        xr.addFooterView(footerView);
        footerView.setOnBtnTextClick(new LoadMutilStateFooter.OnBtnTextClick() {
            @Override
            public void onBtnClick() {
                JumpManager.getInstance().toClassMemberQrCode(getActivity(), 0, simpleClassInfo);
            }
        });
        // The placeholder height is the screen height minus the px270 dimension.
        footerView.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px270));
        if(classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    private void stopRefresh() {
        xr.setRefreshing(false);
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.classmember_frg_class_member;
    }

    @Override
    public void initPresenter() {

    }

    private void initRecyclerView() {
        members = new ArrayList<>();
        classMemberAdapter = new ClassMemberAdapter(getActivity(), members,2);
        classMemberAdapter.setOnItemClickListener(new ClassMemberAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The last adapter position opens the invite QR screen instead of a member.
                // Earlier positions index members directly, which assumes the adapter's extra item
                // sits at the end.
                if(position != classMemberAdapter.getItemCount()-1) {
                    Members members1 = members.get(position);
                    JumpManager.getInstance().toUserDetail(getActivity(), members1.getUserid(),
                            members1.getUseravatar(), members1.getUsername(),simpleClassInfo.getCreateflag(),simpleClassInfo.getClsid(),
                            members1.getMemid(),2, "50","");
                }else{
                    JumpManager.getInstance().toClassMemberQrCode(getActivity(), 0, simpleClassInfo);
                }
            }
        });

        GridLayoutManager layout = new GridLayoutManager(getActivity(),4);
        xr.setLayoutManager(layout);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        // The fragment is both the refresh and the load-more listener, so all loading goes through
        // onRefresh and onLoadMore.
        xr.setIAdapter(classMemberAdapter);

        autoRfresh();
    }

    /**
     * Builds share content from the class info and hands it to ShareManager; only a completed
     * share goes on to the create-success screen, while error and cancel do nothing.
     */
    private void showInviteStu() {
        String url = "https://www.classroom.example/mobile/html/classinvitestudent?classid="+simpleClassInfo.getClassid();
        String title= "邀请加入班级";
        String txt = "小伙伴们，老师（"+simpleClassInfo.getUsername()+"）在乐学堂创建了班级("+simpleClassInfo.getClassname()+
                " - "+simpleClassInfo.getClassid()+")，学习互动有得玩儿，大家快来加入吧~";
        String imgUrl = simpleClassInfo.getThumbsmall();
        String comment = "赞！";
        String sitename = "乐学堂";
        ShareManager.getInstance().commonShare(getActivity(),url,title,txt,imgUrl,comment,sitename, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                JumpManager.getInstance().toCreateSuccess(getActivity(),simpleClassInfo.getClassid(),1);
            }
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    private void autoRfresh() {
        // Puts the list into its refreshing state; the refresh listener set in initRecyclerView,
        // this fragment's onRefresh, then loads the first page.
        xr.setRefreshing(true);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Requests only when the footer allows it; the footer status that getData sets after each
        // response drives this check.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting start to 0 makes getData ask for the first page and replace the list instead
        // of appending.
        start = 0;
        getData();
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }
}
