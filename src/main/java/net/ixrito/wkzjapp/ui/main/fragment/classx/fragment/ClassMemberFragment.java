/*
 * Shows a class's members as one sectioned list, with teachers and students under their own
 * headers, loaded page by page through the presenter and filtered by a search keyword. Setup is
 * lazy: finishInflate marks the fragment prepared, and lazyLoad builds the list and search bar
 * once the fragment is also visible, then clears isPrepared so that setup does not repeat. Each
 * reload is started by setting the list refreshing: onRefresh resets the offset and asks the
 * presenter, and showClassMembers or showErrorTip later settle the spinner and the page flag. The
 * class id and the subject list come from the enclosing ClassDetailFragment.
 */
package net.ixrito.wkzjapp.ui.main.fragment.classx.fragment;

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
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.ui.main.contract.ClassMembersContract;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IBottom;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IClassData;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IMiddle;
import net.ixrito.wkzjapp.ui.main.model.ClassMembersModel;
import net.ixrito.wkzjapp.ui.main.presenter.ClassMembersPresenter;
import net.ixrito.wkzjapp.ui.mine.activity.StuSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.recyclerview.ClassHomeworkHeaderMarginItemDecoration;
import net.ixrito.wkzjapp.widegt.recyclerview.ClassHomeworkLineItemDecoration;
import net.ixrito.wkzjapp.widegt.search.OnPopItemClickListener;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Func1;

public class ClassMemberFragment extends LazyFragment<ClassMembersPresenter, ClassMembersModel> implements ClassMembersContract.View, OnRefreshListener, OnLoadMoreListener, IBottom {

    @Bind(R.id.ir)
    IRecyclerView ir;

    /**
     * Created in initRecyclerView. The refresh flag on its page bean tells showClassMembers
     * whether a response replaces the list or is appended to it.
     */
    private SectionAdapter<Members> membersAdapter;
    /**
     * Offset of the next page to request. It is reset to 0 on every refresh and grows by the size
     * of each non-empty response.
     */
    private int start = 0;
    /**
     * Header counts, updated only from responses to a refresh. The section header text and the
     * student rank both use them.
     */
    private int stuNum;
    private int teaNum;
    /**
     * The filter sent with each request. An empty string means no filter, and it also turns on the
     * rank badges on student rows.
     */
    private String keyword = "";
    /**
     * The backing list handed to the adapter. The constructor creates it, so it exists before
     * initRecyclerView runs.
     */
    private List<Members> memberses;

    /**
     * View types returned by getItemViewType. Any user type other than "60" maps to TYPE_STUDENT.
     */
    public static final int TYPE_STUDENT = 50;
    public static final int TYPE_TEACHER = 60;
    private float downX;


    /**
     * Stores the class info in the fragment arguments under the key "arguments".
     */
    public static ClassMemberFragment newInstance(SimpleClassInfo simpleClassInfo) {
        ClassMemberFragment fragment = new ClassMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arguments", simpleClassInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Delegates to the parent, so this works only while the fragment is nested in a
     * ClassDetailFragment.
     */
    @Override
    public IClassData getTopIClassData() {
        return getParent().getTopIClassData();
    }

    /**
     * Delegates to the parent. initSearchView fills the search popup with this subject list.
     */
    @Override
    public List<String> getTopSubjects() {
        return getParent().getTopSubjects();
    }


    public ClassMemberFragment() {
        this.memberses = new ArrayList<>();
    }

    /**
     * The cast throws ClassCastException if the parent fragment is of any other type.
     */
    @Override
    public IMiddle getParent() {
        return (ClassDetailFragment) getParentFragment();
    }

    /**
     * Called when the parent's data changes. It clears the search, rebuilds the search popup from
     * the current subjects, and starts a fresh load if the list has already been set up.
     */
    @Override
    public void notifyDataChanged() {
        keyword = "";
        if (searchView != null) {
            searchView.setKeyWord("");
            initSearchView();
        }
        // isPrepared is false both before inflation and after lazyLoad has finished setup. The
        // null check on ir keeps the first case from touching the list.
        if (!isPrepared) {

            if (ir != null) {
                // Any pending refresh flag is cleared and the spinner stopped first, so the
                // setRefreshing(true) below begins from a stopped state.
                if (membersAdapter != null && membersAdapter.getPageBean().isRefresh()) {
                    membersAdapter.getPageBean().setRefresh(false);
                    ir.setRefreshing(false);
                }
                ir.setRefreshing(true);
            }
        }
    }

    /**
     * Lets the parent turn pull-to-refresh on or off. It does nothing until the list view is
     * bound.
     */
    @Override
    public void canRefresh(boolean canRefresh) {
        if (ir != null) {
            ir.setRefreshEnabled(canRefresh);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        // Handles only the search screen opened in initSearchView with request code 10005. Its
        // keyword becomes the filter, and the refresh reloads from offset 0.
        if (requestCode == 10005 && resultCode == 20001) {
            keyword = data.getStringExtra("keyword");
            searchView.setKeyWord(keyword);
            ir.setRefreshing(true);
        }

    }


    @Bind(R.id.search_view)
    WkzjSearchView searchView;
    private static final String DEFAULT_SEARCH_HINT = "搜成员";

    /**
     * Requires searchView to be bound. Picking a popup subject or clearing the field changes
     * keyword and then starts a refresh; the search button opens SearchActivity, whose result is
     * applied in onActivityResult.
     */
    private void initSearchView() {
        searchView.setPopList(getTopSubjects());
        searchView.setOnPopItemClickListener(new OnPopItemClickListener() {
            @Override
            public void onClick(View popView, int pos, String s) {

                // onRefresh also resets start, and the clear handler below relies on that alone.
                start = 0;
                keyword = s;
                searchView.setKeyWord(s);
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
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 516);
                startActivityForResult(intent, 10005);
            }
        });
        searchView.setHint(DEFAULT_SEARCH_HINT);
    }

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
     * Returns early until the fragment is both prepared and visible. Clearing isPrepared
     * afterwards keeps the setup from running again until finishInflate sets the flag once more.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        loadData();
        isPrepared = false;

    }


    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_class_member;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Each refresh restarts paging at offset 0 and marks the page bean, so the response replaces
     * the list instead of being appended.
     */
    @Override
    public void onRefresh() {
        start = 0;
        membersAdapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * Requests one page, starting at start, for the parent's class id and the current keyword. The
     * result arrives in showClassMembers, or in showErrorTip on failure.
     */
    private void getData() {
        mPresenter.connectVM(String.valueOf(getTopIClassData().getClsid()), start, keyword);
    }


    /**
     * No request is sent while the list reports that it cannot load more.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (!ir.canLoadMore()) {
            return;
        }
        getData();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Ends a failed refresh by clearing the flag and stopping the spinner, so the next pull starts
     * cleanly. A failed load-more leaves the footer unchanged.
     */
    @Override
    public void showErrorTip(String msg) {
        if (membersAdapter != null && membersAdapter.getPageBean().isRefresh()) {
            membersAdapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
    }

    /**
     * Builds the adapter from three supports: one for section titles, one for header view content,
     * and one for per-row layouts. It then wires listeners and decorations, and the final
     * setRefreshing(true) is what starts the first load.
     */
    private void initRecyclerView() {
        SectionSupport<Members> sectionSupport = new SectionSupport<Members>() {

            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_class_member_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_type;
            }

            // Type "60" gets the teacher title; every other user type, including unexpected ones,
            // gets the student title.
            @Override
            public String getTitle(Members members) {
                return "60".equals(members.getUsertype()) ? "老师" : "学生";
            }
        };

        // The three arrays line up by index: each view id in sectionIdArray receives the value at
        // the same index in sectionReference, and sectionTypeArray gives that slot's type.
        SectionMixSupport<Members> sectionMixSupport = new SectionMixSupport<Members>() {
            @Override
            public int[] sectionIdArray() {
                return new int[]{R.id.iv_logo, R.id.tv_type, R.id.tv_num};
            }

            @Override
            public String[] sectionReference(Members member) {
                // The counts come from the last refresh response. A user type other than "50" or
                // "60" falls back to the student values.
                switch (member.getUsertype()) {
                    case "50": {
                        return new String[]{"2130838551", "学生", stuNum + "人"};
                    }
                    case "60": {
                        return new String[]{"2130838552", "老师", teaNum + "人"};
                    }
                }
                return new String[]{"2130838551", "学生", stuNum + "人"};
            }

            @Override
            public int[] sectionTypeArray() {
                return new int[]{1, 0, 0};
            }
        };

        MultiItemTypeSupport<Members> multiItemTypeSupport = new MultiItemTypeSupport<Members>() {

            @Override
            public int getLayoutId(int itemType) {
                // Unknown item types fall back to the student layout.
                switch (itemType) {
                    case TYPE_STUDENT: {
                        return R.layout.item_class_student;
                    }
                    case TYPE_TEACHER: {
                        return R.layout.item_class_teacher;
                    }
                }
                return R.layout.item_class_student;

            }

            @Override
            public int getItemViewType(int position, Members members) {
                return "60".equals(members.getUsertype()) ? TYPE_TEACHER : TYPE_STUDENT;
            }
        };


        membersAdapter = new SectionAdapter<Members>(getActivity(), -1, multiItemTypeSupport, memberses, sectionSupport, sectionMixSupport) {
            @Override
            public void convert(ViewHolderHelper helper, final Members members) {

                CircleImageView logoImageView = helper.getView(R.id.iv_logo);
                switch (helper.getItemViewType()) {
                    case TYPE_STUDENT: {
                        TextView tv_sort = helper.getView(R.id.tv_sort);
                        // For example, if getItemCount() exceeds getAll().size() by 2 and teaNum
                        // is 3, a row at position 5 gets 5 - 2 - 3 + 1 = 1 and the small badge.
                        // Ranks are shown only when no keyword is set, since the arithmetic
                        // assumes the full list.
                        if (TextUtils.isEmpty(keyword)) {
                            // rank among students: skip section headers and the teacher rows above
                            int realPos = getPosition(helper) - (getItemCount() - getAll().size()) - teaNum + 1;
                            tv_sort.setText(realPos + "");
                            if (realPos == 1) {
                                tv_sort.setBackgroundResource(R.drawable.stu_rang_background_small);
                            } else {
                                tv_sort.setBackgroundResource(R.drawable.stu_rang_background_big);
                            }
                            tv_sort.setVisibility(View.VISIBLE);
                        } else {
                            tv_sort.setVisibility(View.GONE);
                        }
                        // Only the signed-in user's own avatar goes through the signed loader with
                        // the "user_portrait" key. Other avatars use the plain loader, and both
                        // paths use the student placeholder.
                        if (MyUtils.isCurrentUser(members.getUserid())) {
                            MyUtils.displayWithSignature(getActivity(), logoImageView, members.getThumbsmall(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo, "user_portrait");
                        } else {
                            ImageLoaderUtils.display(getActivity(), logoImageView, members.getThumbsmall(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo);

                        }


                        // Each rate shows a gray label followed by the percentage in the normal
                        // text color.
                        TextView tv_assign_rate = helper.getView(R.id.tv_assign_rate);
                        TextView tv_right_rate = helper.getView(R.id.tv_right_rate);
                        tv_assign_rate.setText(SpannableStringUtils.getBuilder("提交率 : ")
                                .with(getActivity())
                                .setForegroundColor(getResources().getColor(R.color.common_gray))
                                .append(members.getSubmitrate() + "%")
                                .setForegroundColor(getResources().getColor(R.color.text_color))
                                .create());
                        tv_right_rate.setText(SpannableStringUtils.getBuilder("正确率 : ")
                                .with(getActivity())
                                .setForegroundColor(getResources().getColor(R.color.common_gray))
                                .append(members.getCorrectrate() + "%")
                                .setForegroundColor(getResources().getColor(R.color.text_color))
                                .create());
                        break;
                    }
                    case TYPE_TEACHER: {
                        // The badge fill color is chosen from the subject description, and the
                        // badge shows that description's first character. An empty description
                        // hides the badge instead of calling substring on it.
                        CircleTextImageView cti_subject = helper.getView(R.id.cti_subject);
                        cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(members.getSubjectdesc())));
                        if (!TextUtils.isEmpty(members.getSubjectdesc())) {
                            cti_subject.setText(members.getSubjectdesc().substring(0, 1));
                        } else {
                            cti_subject.setVisibility(View.GONE);
                        }
                        if (MyUtils.isCurrentUser(members.getUserid())) {
                            MyUtils.displayWithSignature(getActivity(), logoImageView, members.getThumbsmall(), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo, "user_portrait");
                        } else {

                            ImageLoaderUtils.display(getActivity(), logoImageView, members.getThumbsmall(), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo);
                        }

                        break;
                    }
                }
                // The click fetches the member's user info before any navigation happens (see
                // getUserInfo).
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getUserInfo(members.getUserid());
                    }
                });
                helper.setText(R.id.tv_name, members.getUsername());
            }

            // Adjusts rows of view type 0 before the base binding runs. The row at position 0
            // hides view_top and gets a 1px line; every later one shows view_top with a 30px line.
            @Override
            public void onBindViewHolder(ViewHolderHelper holder, int position) {
                int type = holder.getItemViewType();
                if (type == 0) {
                    View view_top = holder.getConvertView().findViewById(R.id.view_top);
                    if (position == 0) {
                        view_top.setVisibility(View.GONE);
                        View line = holder.getConvertView().findViewById(R.id.line);
                        ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
                        layoutParams.height = (int)getResources().getDimension(R.dimen.px1);
                        line.setLayoutParams(layoutParams);
                    } else {
                        View line = holder.getConvertView().findViewById(R.id.line);
                        ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
                        layoutParams.height = (int)getResources().getDimension(R.dimen.px30);
                        line.setLayoutParams(layoutParams);
                        view_top.setVisibility(View.VISIBLE);
                    }
                }
                super.onBindViewHolder(holder, position);
            }
        };

        ir.setAdapter(membersAdapter);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        ir.addItemDecoration(new ClassHomeworkLineItemDecoration(getActivity()));
        ir.addItemDecoration(new ClassHomeworkHeaderMarginItemDecoration(getActivity()));
        ir.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        ir.setRefreshing(true);
    }

    /**
     * Posts {"userid": userId} as JSON and unwraps the response data. It opens the student space
     * for type "50" or the teacher space for type "60", passing both the fetched info and the id.
     * Any other type opens nothing.
     */
    private void getUserInfo(final int userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).getSimpleUserInfo(body)
                .compose(RxSchedulers.<BaseRespose<SimpleUserInfo>>io_main())
                .map(new Func1<BaseRespose<SimpleUserInfo>, SimpleUserInfo>() {
                    @Override
                    public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                        return simpleUserInfoBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SimpleUserInfo>(getActivity()) {
                    @Override
                    protected void _onNext(SimpleUserInfo simpleUserInfo) {
                        switch (simpleUserInfo.getUsertype()) {

                            case "50": {
                                Intent intent1 = new Intent(getActivity(), StuSpaceActivity.class);
                                intent1.putExtra("simple_user_info", simpleUserInfo);
                                intent1.putExtra("user_id", userId);
                                startActivity(intent1);
                                break;
                            }
                            case "60": {
                                Intent intent = new Intent(getActivity(), TeaSpaceActivity.class);
                                intent.putExtra("simple_user_info", simpleUserInfo);
                                intent.putExtra("user_id", userId);
                                startActivity(intent);
                                break;
                            }

                        }

                    }
                });
    }

    /**
     * Called once per requested page, for both refreshes and load-more.
     */
    @Override
    public void showClassMembers(MemberResponse<List<Members>> respose) {
        // On a non-empty page the offset advances first. A refresh then replaces the list and the
        // header counts, while a load-more only appends.
        if (respose.getData() != null && respose.getData().size() > 0) {
            start += respose.getData().size();
            if (membersAdapter.getPageBean().isRefresh()) {
                ir.setRefreshing(false);
                membersAdapter.getPageBean().setRefresh(false);
                teaNum = respose.getTeachernum();
                stuNum = respose.getStudentnum();
                membersAdapter.replaceAll(respose.getData());
            } else {
                membersAdapter.addAll(respose.getData());
            }
            // For example, with getItemCount() at 25 and pages of 20, start is 20 after the first
            // page and the footer hides. After the second page start is 25, so the footer shows
            // the end.
            if (start >= respose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // On an empty page, a refresh with no results empties the list. In either case the
            // spinner stops and the footer shows the end.
            if (membersAdapter.getPageBean().isRefresh()) {
                membersAdapter.clear();
            }
            membersAdapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }


}
