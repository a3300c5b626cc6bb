/*
 * Shows a class's teachers and students as a sectioned, paged list with a search bar, inside a
 * parent fragment that supplies the class id and subject list. Setup waits in lazyLoad until the
 * view is inflated and visible, then builds the adapter and search bar and starts a refresh. Every
 * reload and load-more goes through getData to the presenter, whose answer arrives in
 * showClassMembers or showErrorTip. The fields start and keyword and the adapter's refresh flag
 * are shared state: refresh and search actions reset them, and showClassMembers reads the flag to
 * either replace or append. Tapping a row fetches that user's profile and opens a student or
 * teacher space screen.
 */
package net.ixrito.wkzjapp.ui.main.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.Gson;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MemberResponse;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.ui.main.contract.ClassMembersContract;
import net.ixrito.wkzjapp.ui.main.home.interf.IBottom;
import net.ixrito.wkzjapp.ui.main.home.interf.IClassData;
import net.ixrito.wkzjapp.ui.main.home.interf.IMiddle;
import net.ixrito.wkzjapp.ui.main.model.ClassMembersModel;
import net.ixrito.wkzjapp.ui.main.presenter.ClassMembersPresenter;
import net.ixrito.wkzjapp.ui.mine.activity.StuSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.view.CircleImageView;
import net.ixrito.wkzjapp.view.recyclerview.ClassHomeworkHeaderMarginItemDecoration;
import net.ixrito.wkzjapp.view.recyclerview.ClassHomeworkLineItemDecoration;
import net.ixrito.wkzjapp.view.search.OnPopItemClickListener;
import net.ixrito.wkzjapp.view.search.WkzjSearchView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Func1;

public class ClassMemberFragment extends LazyFragment<ClassMembersPresenter,ClassMembersModel> implements ClassMembersContract.View, OnRefreshListener, OnLoadMoreListener,IBottom{

    /**
     * Hint meaning "search members", set again on every initSearchView.
     */
    private static final String DEFAULT_SEARCH_HINT = "搜成员";
    /**
     * Row view types for students and teachers. They match the usertype strings "50" and "60" from
     * Members.getUsertype and differ from 0, the header type checked in onBindViewHolder.
     */
    public static final int TYPE_STUDENT = 50;
    public static final int TYPE_TEACHER = 60;
    @Bind(R.id.ir)
    IRecyclerView ir;//recyclerview
    @Bind(R.id.search_view)
    WkzjSearchView searchView;

    private float downX;
    /**
     * Offset of the next page to request. It is reset to 0 on refresh and grows by each non-empty
     * page's size in showClassMembers.
     */
    private int start = 0;
    /**
     * Current filter. An empty keyword means no search, which also turns on the students' rank
     * numbers in convert.
     */
    private String keyword = "";
    /**
     * Backing list handed to the SectionAdapter when it is constructed.
     */
    private List<Members> memberses = new ArrayList<>();
    private SectionAdapter<Members> membersAdapter;
    /**
     * Totals taken only from a refresh page in showClassMembers. They are shown in the section
     * headers, and teaNum also offsets the student ranks.
     */
    private int stuNum;
    private int teaNum;

    /**
     * Packs the class info into the arguments bundle under the key "arguments".
     */
    public static ClassMemberFragment newInstance(SimpleClassInfo simpleClassInfo){
        ClassMemberFragment fragment = new ClassMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arguments",simpleClassInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public IClassData getTopIClassData() {
        return getParent().getTopIClassData();
    }

    @Override
    public List<String> getTopSubjects() {
        return getParent().getTopSubjects();
    }


    /**
     * Casts the parent fragment. If this fragment is hosted in anything but a ClassDetailFragment,
     * the cast throws ClassCastException, and getTopIClassData and getTopSubjects both go through
     * it.
     */
    @Override
    public IMiddle getParent(){
        return (ClassDetailFragment)getParentFragment();
    }


    /**
     * Clears the search, rebinds the search bar to the current subject list and reloads the
     * members.
     */
    @Override
    public void notifyDataChanged() {
        keyword = "";
        if(searchView!=null ){
            searchView.setKeyWord("");
            initSearchView();
        }


        // isPrepared is false only after lazyLoad has built the list, so before that nothing
        // reloads here. A refresh that is still pending is dropped first (its flag cleared and its
        // spinner stopped), so the new refresh starts from a stopped state.
        if(isPrepared == false && ir != null){
            if(membersAdapter != null && membersAdapter.getPageBean().isRefresh()){
                membersAdapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
            }
            ir.setRefreshing(true);
        }
    }



    @Override
    public void canRefresh(boolean canRefresh) {
        // ir is null until the view is bound, so calls that arrive earlier are ignored.
        if(ir != null){
            ir.setRefreshEnabled(canRefresh);
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only the reply from the search screen opened in initSearchView, with request
        // code 10005 and result code 20001. The returned keyword is shown in the bar and the list
        // reloads with it.
        if(data != null  && requestCode==10005 && resultCode== 20001){
            keyword = data.getStringExtra("keyword");
            searchView.setKeyWord(keyword);
            ir.setRefreshing(true);
        }
    }

    /**
     * Wires the search bar. Picking a subject from the popup filters by it, clearing drops the
     * filter, and tapping the bar opens SearchActivity. The first two set keyword and then call
     * setRefreshing(true) to reload.
     */
    private void initSearchView() {
        searchView.setPopList(getTopSubjects());

        searchView.setOnPopItemClickListener(new OnPopItemClickListener() {

            @Override
            public void onClick(View view, int position, String subject) {
                start = 0;
                keyword = subject;
                searchView.setKeyWord(subject);
                ir.setRefreshing(true);
            }
        });

        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = "";
                ir.setRefreshing(true);
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back through onActivityResult with request code 10005.
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type",516);
                startActivityForResult(intent,10005);
            }
        });
        searchView.setHint(DEFAULT_SEARCH_HINT);
    }

    /**
     * Order matters: initRecyclerView creates membersAdapter, which onRefresh and showClassMembers
     * use, and it ends by starting the first refresh.
     */
    private void loadData() {
        initRecyclerView();
        initSearchView();

    }

    private void initView() {
        onMsg();
    }

    private void onMsg() {

    }


    /**
     * Runs setup only once, and only when the view is inflated and the fragment is visible.
     * Clearing isPrepared afterwards makes later calls do nothing and lets notifyDataChanged
     * handle reloads.
     */
    @Override
    protected void lazyLoad() {
        if(isPrepared && isVisible){
            initView();
            loadData();
            isPrepared = false;
        }
    }

    @Override
    protected void finishInflate() {
        // Called after inflation. If the fragment is already visible, setup happens now; otherwise
        // it waits for the next lazyLoad.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_class_member;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }


    /**
     * Restarts paging from offset 0. The adapter's refresh flag tells showClassMembers to replace
     * the list rather than append to it.
     */
    @Override
    public void onRefresh() {
        start = 0;
        membersAdapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * Sends the class id as a string together with the current offset and keyword. The answer
     * arrives in showClassMembers or showErrorTip.
     */
    private void getData(){
        mPresenter.connectVM(String.valueOf(getTopIClassData().getClsid()),start,keyword);
    }



    @Override
    public void onLoadMore(View loadMoreView) {
        // Uses the offset left by the last page, so the new page follows on from the rows already
        // shown.
        if(ir.canLoadMore()){
            getData();
        }
    }



    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    /**
     * Only a failed refresh is undone here, by clearing its flag and spinner. A failed load-more
     * leaves the list and the footer as they are.
     */
    @Override
    public void showErrorTip(String msg) {
        if (membersAdapter != null && membersAdapter.getPageBean().isRefresh()) {
            membersAdapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
    }

    private void initRecyclerView() {
        SectionMixSupport<Members> sectionMixSupport = new SectionMixSupport<Members>() {
            @Override
            public int[] sectionIdArray() {
                // Header views filled in this order by the three strings from sectionReference,
                // each handled as the kind given at the same index of sectionTypeArray.
                return new int[]{R.id.iv_logo,R.id.tv_type,R.id.tv_num};
            }

            @Override
            public String[] sectionReference(Members bean) {
                // A teacher row gets the teacher label and teaNum; any other usertype gets the
                // student label and stuNum. For example, with stuNum 32 the third string is "32人".
                String[] strings;
                switch (bean.getUsertype()){
                    case "50":
                        strings = new String[]{"2130838355", "学生",stuNum+"人"};
                        break;
                    case "60":
                        strings =  new String[]{"2130838356", "老师",teaNum+"人"};;
                        break;
                    default:
                        strings = new String[]{"2130838355", "学生",stuNum+"人"};;
                        break;
                }
                return strings;
            }

            @Override
            public int[] sectionTypeArray() {
                // image for the logo, text for type and count
                return new int[]{1,0,0 };
            }
        };
        SectionSupport<Members> sectionSupport = new SectionSupport<Members>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_class_member_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_type;
            }

            @Override
            public String getTitle(Members section) {
                // Only "60" counts as teacher. A null or any other usertype gets the student
                // title.
                return "60".equals(section.getUsertype()) ?"老师" : "学生";
            }
        };
        // Picks each member's row layout by usertype, using the same rule as getTitle.
        MultiItemTypeSupport<Members> membersMultiItemTypeSupport= new MultiItemTypeSupport<Members>() {
            @Override
            public int getLayoutId(int viewType) {
                int layout;
                switch (viewType){
                    case TYPE_STUDENT:
                        layout = R.layout.item_class_student;
                        break;
                    case TYPE_TEACHER:
                        layout = R.layout.item_class_teacher;
                        break;
                    default:
                        layout = R.layout.item_class_student;
                        break;
                }
                return layout;
            }

            @Override
            public int getItemViewType(int position, Members bean) {
                int type;
                if("60".equals(bean.getUsertype())){
                    type = TYPE_TEACHER;
                }else{
                    type = TYPE_STUDENT;
                }
                return type;
            }


        };



        // The layout id is -1 because the row layouts come from membersMultiItemTypeSupport.
        membersAdapter = new SectionAdapter<Members>(getActivity(),-1,membersMultiItemTypeSupport,memberses,sectionSupport,sectionMixSupport){

            @Override
            public void convert(ViewHolderHelper helper, final Members item) {
                CircleImageView logoImageView = helper.getView(R.id.iv_logo);
                switch (helper.getItemViewType()) {
                    case TYPE_STUDENT:
                        TextView tv_sort = helper.getView(R.id.tv_sort);

                        // Rank numbers appear only when no keyword is set; during a search the
                        // rank badge is hidden.
                        if(TextUtils.isEmpty(keyword)){
                            // Derives the rank from the adapter position: subtract the gap between
                            // item count and data size, subtract the teacher count, then add one.
                            // For example, with item count 10, 8 members and teaNum 3, a student
                            // at position 6 gets 6 - 2 - 3 + 1 = 2.
                            int realPos = getPosition(helper) - (getItemCount() - getAll().size()) - teaNum +1;
                            tv_sort.setText(realPos+"");
                            // Rank 1 gets the small background; every other rank gets the big one.
                            if(realPos == 1){
                                tv_sort.setBackgroundResource(R.drawable.stu_rang_background_small);
                            }else{
                                tv_sort.setBackgroundResource(R.drawable.stu_rang_background_big);
                            }
                            tv_sort.setVisibility(View.VISIBLE);
                        }else{
                            tv_sort.setVisibility(View.GONE);
                        }

                        // The signed-in user's own picture is loaded through displayWithSignature
                        // with "user_portrait". Everyone else goes through the plain loader with
                        // the same default image.
                        if (MyUtils.isCurrentUser(item.getUserid())) {
                            MyUtils.displayWithSignature(getActivity(),logoImageView, item.getThumbsmall(),R.drawable.class_default_stu_logo,R.drawable.class_default_stu_logo, "user_portrait");
                        }else{
                            ImageLoaderUtils.display(getActivity(),logoImageView, item.getThumbsmall(),R.drawable.class_default_stu_logo,R.drawable.class_default_stu_logo);
                        }

                        TextView tv_assign_rate = helper.getView(R.id.tv_assign_rate);
                        TextView tv_right_rate = helper.getView(R.id.tv_right_rate);

                        // Labels mean submit rate and correct rate. Each label is drawn in common
                        // gray, and its value, followed by %, in the text color.
                        tv_assign_rate.setText(SpannableStringUtils.getBuilder("提交率 : ").with(getActivity()).setForegroundColor(getResources().getColor(R.color.common_gray)).append(item.getSubmitrate()+"%").setForegroundColor(getResources().getColor(R.color.text_color)).create());
                        tv_right_rate.setText(SpannableStringUtils.getBuilder("正确率 : ").with(getActivity()).setForegroundColor(getResources().getColor(R.color.common_gray)).append(item.getCorrectrate()+"%").setForegroundColor(getResources().getColor(R.color.text_color)).create());
                        break;
                    case TYPE_TEACHER:
                        CircleTextImageView ctImageView =  helper.getView(R.id.cti_subject);
                        // The fill color is set from the subject even when the description is
                        // empty and the circle is then hidden.
                        ctImageView.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(item.getSubjectdesc())));
                        if(!TextUtils.isEmpty(item.getSubjectdesc())){
                            // Shows the first character of the subject description.
                            ctImageView.setText(item.getSubjectdesc().substring(0,1));
                        }else{
                            ctImageView.setVisibility(View.GONE);
                        }

                        if (MyUtils.isCurrentUser(item.getUserid())) {
                            MyUtils.displayWithSignature(getActivity(),logoImageView, item.getThumbsmall(),R.drawable.class_default_tea_logo,R.drawable.class_default_tea_logo, "user_portrait");
                        }else{
                            ImageLoaderUtils.display(getActivity(),logoImageView, item.getThumbsmall(),R.drawable.class_default_tea_logo,R.drawable.class_default_tea_logo);
                        }
                        break;
                    default:
                        break;
                }
                // Tapping any student or teacher row loads that user's profile and opens their
                // space screen.
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getUserInfo(item.getUserid());
                    }
                });


                helper.setText(R.id.tv_name,item.getUsername());
            }

            @Override
            public void onBindViewHolder(ViewHolderHelper holder, int position) {
                // Type 0 rows are section headers. Their spacing is adjusted here, before the base
                // binding runs.
                int type = holder.getItemViewType();
                switch (type){
                    // section header
                    case 0:
                        View view_top = holder.getConvertView().findViewById(R.id.view_top);
                        // The first header hides its top view and gets a line of R.dimen.px1.
                        // Later headers show the top view and get a line of R.dimen.px30.
                        if(position == 0){
                            view_top.setVisibility(View.GONE);
                            View line = holder.getConvertView().findViewById(R.id.line);
                            ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
                            layoutParams.height= (int) getResources().getDimension(R.dimen.px1);
                            line.setLayoutParams(layoutParams);
                        }else{
                            View line = holder.getConvertView().findViewById(R.id.line);
                            ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
                            layoutParams.height= (int) getResources().getDimension(R.dimen.px30);
                            line.setLayoutParams(layoutParams);
                            view_top.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
                super.onBindViewHolder(holder, position);
            }
        };
        // The adapter, listeners and decorations are set before the closing setRefreshing(true),
        // which starts the first load through the registered onRefresh.
        ir.setAdapter(membersAdapter);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        ir.addItemDecoration(new ClassHomeworkLineItemDecoration(getActivity()));
        ir.addItemDecoration(new ClassHomeworkHeaderMarginItemDecoration(getActivity()));

        // A grid with one span, so each row fills the full width.
        ir.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        ir.setRefreshing(true);
    }

    /**
     * Posts {"userid": userId} as JSON, unwraps the response data, and on the main thread opens
     * StuSpaceActivity for usertype "50" or TeaSpaceActivity for "60". Both receive the profile
     * and the id; any other usertype opens nothing.
     */
    private void getUserInfo(final int userId) {
        Map<String,Object> map = new HashMap<>();
        map.put("userid",userId);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),s);
        Api.getDefault(1000).getSimpleUserInfo(body)
                .compose(RxSchedulers.io_main())
                .map(new Func1<BaseRespose<SimpleUserInfo>, SimpleUserInfo>() {
                    @Override
                    public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                        return simpleUserInfoBaseRespose.getData();
                    }
                }).subscribe(new RxSubscriber<SimpleUserInfo>(getActivity()) {
            @Override
            protected void _onNext(SimpleUserInfo simpleUserInfo) {
                switch (simpleUserInfo.getUsertype()){
                    case "50":
                        Intent intent1 = new Intent(getActivity(), StuSpaceActivity.class);
                        intent1.putExtra("simple_user_info", simpleUserInfo);
                        intent1.putExtra("user_id", userId);
                        ClassMemberFragment.this.startActivity(intent1);
                        break;
                    case "60":
                        Intent intent = new Intent(getActivity(), TeaSpaceActivity.class);
                        intent.putExtra("simple_user_info", simpleUserInfo);
                        intent.putExtra("user_id", userId);
                        ClassMemberFragment.this.startActivity(intent);
                        break;
                    default:
                        break;

                }
            }
        });
    }

    /**
     * For a non-empty page, start advances by the page size. On a refresh, the spinner stops, the
     * new totals are taken and the list is replaced; otherwise the page is appended.
     */
    @Override
    public void showClassMembers(MemberResponse<List<Members>> bean) {
        if (bean.getData() != null && bean.getData().size() > 0) {
            start += bean.getData().size();
            if (membersAdapter.getPageBean().isRefresh()) {
                ir.setRefreshing(false);
                membersAdapter.getPageBean().setRefresh(false);
                teaNum = bean.getTeachernum();
                stuNum = bean.getStudentnum();
                membersAdapter.replaceAll(bean.getData());
            } else {
                membersAdapter.addAll(bean.getData());
            }
            // The footer shows the end once start reaches the total. For example, with a total of
            // 25 and pages of 10, the third page brings start to 25 and paging stops.
            if (start >= bean.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // An empty page clears the list only on a refresh, and marks paging as finished.
            if (membersAdapter.getPageBean().isRefresh()) {
                membersAdapter.clear();
            }
            // The flag and the spinner are cleared whether or not this response was a refresh.
            membersAdapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }
}
