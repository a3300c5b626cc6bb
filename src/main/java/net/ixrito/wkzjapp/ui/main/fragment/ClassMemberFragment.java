/*
 * Shows a class's members as a sectioned list, with teachers and students each under a header that
 * carries a count, loaded page by page through the presenter. Setup waits until the fragment is
 * both inflated and visible: lazyLoad then reads the class and builds the adapter, and turning on
 * the refresh indicator starts the first request. onRefresh and onLoadMore ask the presenter for
 * the page held in start. showClassMembers replaces or appends rows depending on the adapter page
 * bean's refresh flag, and showErrorTip resets that flag or the footer. That refresh flag is the
 * shared state that tells a refresh result apart from a load-more result.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionMixSupport;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.LogUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.MemberResponse;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.ui.main.contract.ClassMembersContract;
import net.ixrito.wkzjapp.ui.main.model.ClassMembersModel;
import net.ixrito.wkzjapp.ui.main.presenter.ClassMembersPresenter;
import net.ixrito.wkzjapp.ui.mine.activity.MySpaceActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.view.CircleImageView;
import net.ixrito.wkzjapp.view.recyclerview.DividerGridItemDecoration;

public class ClassMemberFragment extends LazyFragment<ClassMembersPresenter,ClassMembersModel> implements ClassMembersContract.View,OnRefreshListener, OnLoadMoreListener{


    @Bind(R.id.ir)
    IRecyclerView ir;

    private SimpleClassInfo simpleClassInfo;
    /**
     * Next page to request, counted from 1. onRefresh resets it to 1 and each non-empty page
     * increments it, so once page 2 has arrived it holds 3.
     */
    private int start=1;
    private boolean isSomeOutOrIn=false;

    private List<Members> memberses=new ArrayList<>();
    private SectionAdapter<Members> membersAdapter;



    /**
     * Teacher and student totals from the latest refreshed response. Section headers read them
     * when they are bound, so they must be set before the rows are replaced.
     */
    private int teaNum;
    private int stuNum;
    /**
     * Stays true until lazyLoad first builds the list. notifyDataChanged only restarts a refresh
     * after that.
     */
    private boolean isFirstViewCreated=true;




    /**
     * Item view types returned by getItemViewType for rows whose usertype is "50" or "60"; any
     * other usertype also gets TYPE_STUDENT.
     */
    public static final int TYPE_STUDENT = 50;
    public static final int TYPE_TEACHER = 60;

    /**
     * Stores the class under the "arguments" key, which loadData reads back when the fragment
     * first loads.
     */
    public static ClassMemberFragment newInstance( SimpleClassInfo simpleClassInfo){
        ClassMemberFragment classMainFragment=new ClassMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arguments",simpleClassInfo);
        classMainFragment.setArguments(bundle);
        return classMainFragment;
    }

    /**
     * Does nothing before the view is bound, because ir is still null then.
     */
    public void canRefresh(boolean canRef){
        if(ir!=null){
            ir.setRefreshEnabled(canRef);
        }

    }

    private void loadData(){
        // A class already passed to notifyDataChanged before the first load is kept. Only
        // otherwise is it read from the arguments set by newInstance.
        if(simpleClassInfo ==null) simpleClassInfo = getArguments().getParcelable("arguments");
        initRecyclerView();

    }

    private void initView(){
        onMsg();
    }

    private void onMsg(){



    }


    /**
     * Before the first load it only stores the class for loadData to use. After the list exists,
     * it ends any refresh still running and then turns refreshing on again, so the list reloads
     * for the new class.
     */
    public void notifyDataChanged(SimpleClassInfo info){
        this.simpleClassInfo =info;
        if(!isPrepared&&ir!=null&&!isFirstViewCreated) {
            if(membersAdapter!=null&&membersAdapter.getPageBean().isRefresh()){
                membersAdapter.getPageBean().setRefresh(false);
               ir.setRefreshing(false);
            }
           ir.setRefreshing(true);
        }
    }



    @Override
    protected void lazyLoad() {
        // Needs both the inflated view (isPrepared) and visibility, whichever of the two arrives
        // last.
        if(isPrepared&&isVisible) {
            initView();
            loadData();
            isFirstViewCreated=false;
            // Clearing isPrepared keeps later visibility changes from building the adapter a
            // second time.
            isPrepared=false;
        }
    }

    @Override
    protected void finishInflate() {
        // Marks the view as ready and retries the lazy load in case the fragment is already
        // visible.
        isPrepared = true;
        lazyLoad();
    }








    @Override
    protected int getLayoutResource() {
        return R.layout.frg_class_member;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model; this must happen before onRefresh or
        // onLoadMore call connectVM.
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Clears a refresh in progress; a failed load-more hides the footer so it can be retried.
        if(membersAdapter!=null&&membersAdapter.getPageBean().isRefresh()){
            membersAdapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }else if(ir!=null){
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }

    }









    private float downX;

    private void initRecyclerView() {
        // Supplies the values shown in each section header's three views. The strings follow
        // sectionIdArray's order, and the type array marks the first entry with 1 and the other
        // two with 0.
        SectionMixSupport<Members> sectionMixSupport=new SectionMixSupport<Members>() {
            @Override
            public int[] sectionIdArray() {
                return new int[]{R.id.iv_logo,R.id.tv_type,R.id.tv_num};
            }

            @Override
            public String[] sectionReference(Members bean) {
                String[] resids=null;
                // Teacher rows ("60") get the teacher label and teaNum. Every other usertype gets
                // the student label and stuNum, so a section with 4 students shows "4人".
                switch (bean.getUsertype()) {
                    case "60":
                        resids= new String[]{"2130838159",  "老师", teaNum + "人"};
                        break;
                    case "50":
                        resids= new String[]{"2130838158",  "学生", stuNum + "人"};
                        break;
                    default:
                        resids= new String[]{"2130838158",  "学生", stuNum + "人"};
                        break;
                } 
                        
                return resids;
            }

            @Override
            public int[] sectionTypeArray() {
                return new int[]{1,0,0};
            }
        };


        SectionSupport<Members> sectionSupport = new SectionSupport<Members>() {

            // Headers use item_class_member_header with the title in tv_type, and any usertype
            // other than "60" is titled as a student.
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_class_member_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_type;
            }

            @Override
            public String getTitle(Members memberBean) {
                return "60".equals(memberBean.getUsertype())?"老师":"学生";
            }
        };

        MultiItemTypeSupport<Members> members=new MultiItemTypeSupport<Members>() {
            @Override
            public int getLayoutId(int itemType) {
               // Unknown item types fall back to the student row layout.
               int layoutId=R.layout.item_class_student;
                switch (itemType){
                    case ClassMemberFragment.TYPE_STUDENT:
                        layoutId=R.layout.item_class_student;
                        break;
                    case ClassMemberFragment.TYPE_TEACHER:
                        layoutId=R.layout.item_class_teacher;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, Members memberBean) {
                return "60".equals(memberBean.getUsertype()) ? ClassMemberFragment.TYPE_TEACHER : ClassMemberFragment.TYPE_STUDENT;
            }
        };

        membersAdapter=new SectionAdapter<Members>(getActivity(), -1,members,memberses,sectionSupport,sectionMixSupport){
            @Override
            public void convert(ViewHolderHelper helper, final Members bean) {

                CircleImageView logoImageView = helper.getView(R.id.iv_logo);
                switch (helper.getItemViewType()) {
                    case ClassMemberFragment.TYPE_TEACHER:
                        CircleTextImageView subject= helper.getView(R.id.cti_subject);
                        // The badge's fill color comes from the subject description. The badge
                        // shows that description's first character, or is hidden when the
                        // description is empty.
                        subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(bean.getSubjectdesc())));
                        if(!TextUtils.isEmpty(bean.getSubjectdesc())){
                            subject.setText(bean.getSubjectdesc().substring(0,1));
                        }else {
                            subject.setVisibility(View.GONE);
                        }


                        // The signed-in user's portrait loads through displayWithSignature with
                        // the "user_portrait" key. Other members load through the plain image
                        // loader; both use the teacher placeholder.
                        if(MyUtils.isCurrentUser(bean.getUserid())){
                            MyUtils.displayWithSignature(getActivity(), logoImageView, bean.getThumbsmall(), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo, "user_portrait");
                        }else{
                            ImageLoaderUtils.display(getActivity(),logoImageView, bean.getThumbsmall(), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo);
                        }
                        break;
                    case ClassMemberFragment.TYPE_STUDENT:
                        TextView tv_sort=helper.getView(R.id.tv_sort);
                        // 减去分组头和老师的数量，得到学生的序号
                        int realPos= getPosition(helper)-(getItemCount()-getAll().size())-teaNum+1;
                        LogUtils.loge(helper.getAdapterPosition()+"==="+ getPosition(helper) +"=="+ (getItemCount()-getAll().size())+"=="+teaNum );

                        tv_sort.setText(realPos+"");

                        // The first-ranked student gets the small background and everyone else
                        // gets the big one.
                        if(realPos==1){
                            tv_sort.setBackgroundResource(R.drawable.stu_rang_background_small);
                        }else{
                            tv_sort.setBackgroundResource(R.drawable.stu_rang_background_big);
                        }

                        if(MyUtils.isCurrentUser(bean.getUserid())){
                            MyUtils.displayWithSignature(getActivity(),logoImageView,bean.getThumbsmall(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo,"user_portrait");
                        }else {
                            ImageLoaderUtils.display(getActivity(),logoImageView,bean.getThumbsmall(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo);
                        }
                        TextView tv_assign_rate=helper.getView(R.id.tv_assign_rate);
                        TextView tv_right_rate=helper.getView(R.id.tv_right_rate);

                        // Each rate shows a gray label followed by the percentage in the normal
                        // text color.
                        tv_assign_rate.setText(SpannableStringUtils.getBuilder("提交率 : ").with(getActivity()).
                                setForegroundColor(getResources().getColor(R.color.common_gray))
                                .append(bean.getSubmitrate()+"%").setForegroundColor(getResources().getColor(R.color.text_color))
                                .create());
                        tv_right_rate.setText(SpannableStringUtils.getBuilder("正确率 : ").with(getActivity()).
                                setForegroundColor(getResources().getColor(R.color.common_gray))
                                .append(bean.getCorrectrate()+"%").setForegroundColor(getResources().getColor(R.color.text_color))

                                .create());

                        break;
                }






                // Tapping a row of either type opens that member's space, passing the userid
                // extra.
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(getActivity(), MySpaceActivity.class);
                        intent.putExtra("userid",bean.getUserid());
                        startActivity(intent);
                    }
                });
                helper.setText(R.id.tv_name,bean.getUsername());
            }
        };

        // The fragment itself handles pull-to-refresh and load-more.
        ir.setAdapter(membersAdapter);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);

        DividerGridItemDecoration itemDecoration=new DividerGridItemDecoration(getActivity());
        ir.addItemDecoration(itemDecoration);

        // A grid with span 1 lays the rows out in a single column, with dividers from the item
        // decoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        ir.setLayoutManager(gridLayoutManager);
        // Turning the refresh indicator on here is what starts the first page request.
        ir.setRefreshing(true);


    }



    @Override
    public void showClassMembers(MemberResponse<List<Members>> data) {

        // An empty or missing page is treated as the end of the list.
        if (data.getData() != null && data.getData().size() > 0) {
            ++start;
            // A refresh result replaces the whole list, while any other result is a load-more page
            // and is appended.
            if (membersAdapter.getPageBean().isRefresh()) {
                ir.setRefreshing(false);
                membersAdapter.getPageBean().setRefresh(false);
                // 如果获取到更新了数据，则可能老师和学生需要更新,一定要在刷新前设置
                teaNum=data.getTeachernum();
                stuNum=data.getStudentnum();
                membersAdapter.replaceAll(data.getData());

            }else{
                membersAdapter.addAll(data.getData());
            }

            // The page count comes from the response. With 3 pages, loading page 3 raises start to
            // 4, which is greater than 3, so the footer shows the end.
            if (start > data.getPageCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }


        } else {
            // The refresh flag is cleared here too, so a later page is not mistaken for a refresh.
            membersAdapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }

    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 and setting the flag makes showClassMembers replace the list and
        // reload the counts.
        start=1;
        membersAdapter.getPageBean().setRefresh(true);
        mPresenter.connectVM(String.valueOf(simpleClassInfo.getClsid()),start, null);
    }


    @Override
    public void onLoadMore(View view) {
        // Requests the page in start only when the view allows loading more, and shows the loading
        // footer until showClassMembers or showErrorTip changes it.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            mPresenter.connectVM(String.valueOf(simpleClassInfo.getClsid()),start, null);
        }
    }


}
