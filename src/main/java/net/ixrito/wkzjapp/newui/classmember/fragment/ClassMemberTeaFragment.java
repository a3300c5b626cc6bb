/*
 * Shows the teacher tab of a class member screen as a four-column grid that pages in members from
 * the server. lazyLoad wires everything in a fixed order and then starts a refresh. onRefresh
 * resets the offset and onLoadMore continues from it; both call getData, whose handlers update the
 * shared members list, the offset and the footer state. A search event for this tab stores a new
 * keyword and refreshes. When the first page is empty, an invite placeholder footer replaces the
 * load-more footer until data arrives again.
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

public class ClassMemberTeaFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener,ITabFrg {
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pf)
    ProgressFrameLayout pf;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    private SimpleClassInfo simpleClassInfo;
    private List<Members> members;
    private ClassMemberAdapter classMemberAdapter;
    /**
     * Offset sent to the server: the number of members already loaded into the list, reset to 0 on
     * refresh.
     */
    private int start=0;
    /**
     * Search filter sent with every request; replaced by search events for this tab.
     */
    private String keyword="";

    /**
     * Stores the class info under "tag_bean", which getIntentData reads back in lazyLoad.
     */
    public static ITabFrg newInstance(SimpleClassInfo bean){
        ClassMemberTeaFragment fragment=new ClassMemberTeaFragment();
        Bundle bundle=new Bundle();
        bundle.putParcelable("tag_bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void lazyLoad() {
        pf.showLoading();
        // Order matters: the class info, load-more footer and member list must exist before
        // initRecyclerView starts a refresh, since getData and its handlers use all three.
        onMsg();
        getIntentData();
        initLoadMoreFooter();
        initRecyclerView();
    }

    private void onMsg() {
        mRxManager.on("search_class_member_success", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven searchEven) {
                // getType returns 1, so events meant for other tabs are ignored.
                if(searchEven.getType()==getType()){
                    keyword=searchEven.getKeyword();
                    // The refresh goes through onRefresh, which resets start, so search results
                    // replace the list instead of being appended.
                    autoRfresh();
                }
            }
        });
    }

    private void getIntentData() {
        Bundle arguments = getArguments();
        simpleClassInfo=arguments.getParcelable("tag_bean");
    }

    /**
     * 成员列表
     */
    private void getData(){
        Map<String, Object> params=new HashMap<>();
        // Sends the class id, the current offset, the keyword and a fixed user type as a JSON
        // body.
        params.put("clsid",simpleClassInfo.getClsid());
        params.put("start",start);
        params.put("keyword",keyword);
        params.put("usertype", "60");
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        Api.getDefault(1000).getClassMembers(body)
                .compose(RxSchedulers.<BaseRespose<ClassMember>>io_main())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        stopRefresh();
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        pf.showContent();
                    }
                })
                .subscribe(new RxSubscriber<BaseRespose<ClassMember>>(getActivity(),false) {
                    @Override
                    protected void _onNext(BaseRespose<ClassMember> listBaseRespose) {
                        ClassMember classMember=listBaseRespose.getData();
                        List<Members> mbers =classMember.getApply();
                        List<Members> mbers_all =classMember.getMember();
                        if(mbers!=null&&mbers.size()>0){
                            // Apply entries are inserted at index 0, so they come before regular
                            // members in the combined page.
                            mbers_all.addAll(0,mbers);
                        }

                        if(mbers_all.size()>0){
                            removeEmptyFooter();
                            // A zero offset means this page came from a refresh, so it replaces
                            // the list; otherwise it is appended.
                            if(start==0){
                                stopRefresh();
                                ClassMemberTeaFragment.this.members.clear();
                                ClassMemberTeaFragment.this.members.addAll(mbers_all);
                            }else{
                                ClassMemberTeaFragment.this.members.addAll(mbers_all);
                            }
                            classMemberAdapter.notifyDataSetChanged();
                            start+=mbers_all.size();
                            // Example: with an item count of 30, a first page of 20 leaves start
                            // at 20 and hides the footer; a second page of 10 makes start 30,
                            // which marks the end.
                            if(start>=listBaseRespose.getItemCount()){
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }else{
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            }
                        }else if(start>0){
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }else{
                            // An empty first page clears the list and shows the invite placeholder
                            // instead.
                            stopRefresh();
                            members.clear();
                            addEmptyFooter();
                            classMemberAdapter.notifyDataSetChanged();
                        }
                        // The loading view from lazyLoad is swapped for content after a
                        // successful response; on an error the doOnError handler does the same.
                        pf.showContent();
                    }

                });
    }

    private void stopRefresh(){
        xr.setRefreshing(false);
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter= (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.classmember_frg_class_member;
    }

    @Override
    public void initPresenter() {

    }
    private void initRecyclerView() {
        members=new ArrayList<>();
        // The adapter holds this same list object, so the in-place clear and addAll in getData,
        // followed by notifyDataSetChanged, update the grid.
        classMemberAdapter=new ClassMemberAdapter(getActivity(),members,1);
        classMemberAdapter.setOnItemClickListener(new ClassMemberAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The adapter's last position is treated as an invite entry that opens the class
                // QR code page; every other position indexes into members.
                if(pos!=classMemberAdapter.getItemCount()-1){
                    Members members1 = members.get(pos);
                    JumpManager.getInstance().toUserDetail(getActivity(),members1.getUserid(),
                            members1.getUseravatar(),
                            members1.getUsername(),
                            simpleClassInfo.getCreateflag(),simpleClassInfo.getClsid(),
                            members1.getMemid(), 1,
                            "60","");
                }else{
                    JumpManager.getInstance().toClassMemberQrCode(getActivity(),0,simpleClassInfo);
                }
            }
        });
        xr.setLayoutManager(new GridLayoutManager(getActivity(),4));
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setIAdapter(classMemberAdapter);
        // Initial load; with this fragment set as the refresh listener above, the fetch is
        // expected to run through onRefresh.
        autoRfresh();
    }

    protected void removeEmptyFooter() {
        // Removes every footer view, including a placeholder added by addEmptyFooter, and makes
        // the load-more footer visible again.
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if(classicLoadMoreFooter.getVisibility()!=View.VISIBLE){
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    protected void addEmptyFooter() {
        // Clearing first keeps repeated empty responses from stacking placeholders.
        removeEmptyFooter();
        LoadMutilStateFooter loadMutilStateFooter=new LoadMutilStateFooter(getActivity());
        loadMutilStateFooter.setBtnDisplay(true);
        loadMutilStateFooter.setBtnText("邀请老师");
        loadMutilStateFooter.setImageView(R.drawable.bjcy_yqxs_emp);
        loadMutilStateFooter.setTips("点击下方按钮邀请老师");
        xr.addFooterView(loadMutilStateFooter);
        loadMutilStateFooter.setOnBtnTextClick(new LoadMutilStateFooter.OnBtnTextClick() {
            @Override
            public void onBtnClick() {
                JumpManager.getInstance().toClassMemberQrCode(getActivity(),0,simpleClassInfo);
            }
        });
        // The placeholder is sized to the screen height minus a fixed dimension; for a 1920 px
        // screen and a 270 px dimension it would be 1650 px tall.
        int height = DisplayUtil.getScreenHeight(getActivity());
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.px270);
        loadMutilStateFooter.setHeight(height-dimensionPixelSize);

        // Hidden so that only the placeholder shows while the list is empty.
        if(classicLoadMoreFooter.getVisibility()==View.VISIBLE){
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    private void showInviteTea() {
        String url="https://www.site.example/mobile/html/classinviteteacher?classid="+ simpleClassInfo.getClassid();
        String title="邀请加入班级";
        String txt="小伙伴们，老师（"+ simpleClassInfo.getUsername()+"）在学习乐园创建了班级("+ simpleClassInfo.getClassname()+" - " + simpleClassInfo.getClassid()+")，学习互动有得玩儿，大家快来加入吧~";
        String imgUrl= simpleClassInfo.getThumbsmall();
        String comment="赞！";
        String sitename="学习乐园";
        ShareManager shareManager=ShareManager.getInstance();
        shareManager.commonShare(getActivity(), url, title, txt, imgUrl, comment, sitename, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                JumpManager.getInstance().toCreateSuccess(getActivity(), simpleClassInfo.getClassid(), 1);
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
        xr.setRefreshing(true);
    }



    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer's canLoadMore check gates the request, and the status is set to LOADING
        // before getData fetches from the current offset.
        if (classicLoadMoreFooter.canLoadMore()){
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at offset 0 makes the success handler in getData replace the list rather than
        // append to it.
        start=0;
        getData();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }
}
