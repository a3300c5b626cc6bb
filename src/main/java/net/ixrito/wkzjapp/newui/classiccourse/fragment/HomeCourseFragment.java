/*
 * Fragment that lists courses, driven by a map of search tags whose names are sent as request
 * parameters. A refresh resets start to 0 and flags the page as a refresh, while load more reuses
 * the stored start. Both call getData, which reads every parameter through getRequestValue and
 * asks the presenter. showCourse advances start by the number of courses received, replaces the
 * list or appends to it, and sets the footer from start versus the server total. Tag clicks go
 * through notifyAndSave, which updates the map and keeps the subject tab selection in step.
 * getSearchTagMap chooses between subject tabs for the stored grade and a list of the active
 * filter tags.
 */
package net.ixrito.wkzjapp.newui.classiccourse.fragment;

import android.text.TextUtils;
import android.view.View;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.Tab;
import net.ixrito.wkzjapp.bean.Tag;
import net.ixrito.wkzjapp.bean.interf.IHomeWork;
import net.ixrito.wkzjapp.newui.base.classiccourse.BaseTCFragment;
import net.ixrito.wkzjapp.newui.base.classiccourse.interf.IChild;
import net.ixrito.wkzjapp.newui.base.classiccourse.interf.IData;
import net.ixrito.wkzjapp.newui.classiccourse.section.SubjectSection;
import net.ixrito.wkzjapp.ui.main.contract.HomeCourseContract;
import net.ixrito.wkzjapp.ui.main.model.HomeCourseModel;
import net.ixrito.wkzjapp.ui.main.presenter.HomeCoursePresenter;
import net.ixrito.wkzjapp.ui.main.section.OnSearchItemClickListener;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.sectioned.Section;

public class HomeCourseFragment extends BaseTCFragment<HomeCoursePresenter, HomeCourseModel> implements IChild, OnRefreshListener, OnLoadMoreListener, HomeCourseContract.View {
    /**
     * Offset of the next page. It grows by each non-empty response's size and is mirrored into the
     * "start" entry, which getData sends.
     */
    private int start = 0;

    public static IChild newInstance() {
        IChild iChild = new HomeCourseFragment();
        return iChild;
    }

    @Override
    public void onRefresh() {
        // start is reset and the refresh flag set before fetching, so that showCourse replaces the
        // list instead of appending to it.
        start = 0;
        updateSearchMap("start", "" + start);
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        if (classicLoadMoreFooter.canLoadMore()) {
            // The footer stays LOADING until showCourse sets it to GONE or THE_END.
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initTabSearch() {
        resetSearchMap();

        initSuccess = true;
        reshowTabAndSearch(true);

        initDrawLayout();
    }

    protected void resetSearchMap() {
        // Defaults are start 0, the keyword from keyWordTag if one was received, the grade from
        // the stored "sp_grader" setting, schid "1" and idxshow "0". The remaining keys are empty,
        // which showTab treats as no filter.
        updateSearchMap("start", "0");
        updateSearchMap("keyword", keyWordTag == null ? "" : keyWordTag.getName());
        updateSearchMap("gradedesc", AppApplication.get("sp_grader", ""));
        updateSearchMap("subjectdesc", "");
        updateSearchMap("usertype", "");
        updateSearchMap("bookletdesc", "");
        updateSearchMap("schid", "1");
        updateSearchMap("idxshow", "0");

    }


    @Override
    protected List<Section> getSections() {
        List<Section> sections = new ArrayList<>();
        sections.add(new SubjectSection(getActivity(), subjectList, new OnSearchItemClickListener() {
            @Override
            public void onClick(View view, Tag tag) {
                notifyAndSave(tag);
            }
        }));
        return sections;
    }

    @Override
    protected void addItemDecoration() {

    }

    @Override
    protected void showItem(ViewHolderHelper helper, IHomeWork iHomeWork) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.classiccourse_item_frg_home_course;
    }

    @Override
    protected void searchByTerm() {
        autoRefresh();
    }

    @Override
    protected void resetSearchMapToOrginal() {
        //重置queryMap
        searchTagMap.clear();
        // Clearing first means any key outside the default set is dropped, so only the defaults
        // remain.
        resetSearchMap();
    }


    @Override
    public int getType() {
        return 3;
    }

    @Override
    public void refresh(IData iData) {
        // The keyword tag is kept even before init so resetSearchMap can seed it. After init,
        // every tag also goes into the map, and reshowTabAndSearch gets true only for a grade tag.
        if ("keyword".equals(iData.getType())) {
            keyWordTag = iData;
        }

        if (initSuccess) {
            searchTagMap.put(iData.getType(), iData);
            reshowTabAndSearch("gradedesc".equals(iData.getType()));
        }
    }

    @Override
    public void setRefresh(boolean canRefresh) {
        if (xr != null) {
            xr.setRefreshEnabled(canRefresh);
        }
    }

    @Override
    public String getKeyWord() {
        IData iData = searchTagMap.get("keyword");
        return iData == null ? "" : iData.getName();
    }

    private void getData() {
        // Argument order must match getHomeCourse's parameters. Each value passes through
        // getRequestValue, so the all label goes out as empty and teacher or student labels go out
        // as 60 or 50.
        mPresenter.getHomeCourse(getRequestValue("start"),
                getRequestValue("keyword"),
                getRequestValue("gradedesc"),
                getRequestValue("subjectdesc"),
                getRequestValue("bookletdesc"),
                getRequestValue("usertype"),
                getRequestValue("schid"),
                getRequestValue("idxshow")
                );
    }


    @Override
    public String getName() {
        return getString(R.string.course);
    }

    private void notifyAndSave(IData iData) {
        // A chosen tag becomes the filter for its type. For a subject, the tab with the same name
        // is selected, or the first tab if none matches. The loop does not break, so if several
        // tabs share the name, the last one becomes currentTab.
        if (iData.isChoose()) {
            searchTagMap.put(iData.getType(), iData);
            if (iData.getType().equals("subjectdesc")) {
                if (currentTab != null) {
                    currentTab.setChoose(false);
                }
                boolean have = false;
                for (int i = 0; i < tabList.size(); i++) {
                    if (tabList.get(i).getName().equals(iData.getName())) {
                        tabList.get(i).setChoose(true);
                        currentTab = tabList.get(i);
                        have = true;
                    }
                }
                if (!have) {
                    tabList.get(0).setChoose(true);
                    currentTab = tabList.get(0);
                }
            }

        } else {
            // Deselecting restores a neutral value for the type: "0" for schid and idxshow, empty
            // for every other type.
            switch (iData.getType()) {
                case "schid":
                case "idxshow":
                    searchTagMap.put(iData.getType(), new Tag("0", iData.getType(), false));
                    break;
                default:
                    searchTagMap.put(iData.getType(), new Tag("", iData.getType(), false));
                    break;
            }
            //Tag Tab同时清空
            if (currentTab != null) {
                currentTab.setChoose(false);
            }
            // Any deselection also returns the tab bar to its first tab, whatever the tag's type.
            tabList.get(0).setChoose(true);
            currentTab = tabList.get(0);
        }
        notifyDataSetChanged();
    }


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A pending refresh is ended before the error view shows. The view's retry button shows
        // loading and calls autoRefresh.
        if (adapter.getPageBean().isRefresh()) {
            stopRefresh();
        }
        pl.showError(R.drawable.none_stu, msg, "", getString(R.string.re_try), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pl.showLoading();
                autoRefresh();
            }
        });
    }

    @Override
    public void showCourse(List<IHomeWork> courses, int itemCount) {
        if (courses != null && courses.size() > 0) {
            // Example: start 20, 10 courses received and itemCount 35 gives start 30 and footer
            // GONE. With itemCount 30, the footer shows THE_END.
            start += courses.size();
            updateSearchMap("start", "" + start);
            if (adapter.getPageBean().isRefresh()) {
                stopRefresh();
                adapter.replaceAll(courses);
            } else {
                adapter.addAll(courses);
            }

            if (start < itemCount) {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
            } else {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            }
        } else {
            // An empty response clears the list only on refresh, and marks the end.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            stopRefresh();
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
        }
        pl.showContent();

    }

    @Override
    protected List<IData> getSearchTagMap(boolean isReset) {
        // Tabs are used only when usertype is empty and schid is "1" or empty. Otherwise the
        // chosen filters are listed as tags.
        return showTab() ? getTabListByGrade(isReset) : getSearchList();
    }

    private List<IData> getTabListByGrade(boolean isReset) {
        // Built once by pairing the search_grade and subject_by_grade arrays by index, each entry
        // being a comma-separated subject list. subject_by_grade must have at least as many
        // entries as search_grade.
        if (subjectByGradeMap == null) {
            String[] gradeArray = getResources().getStringArray(R.array.search_grade);
            String[] subjectByGradeArray = getResources().getStringArray(R.array.subject_by_grade);
            subjectByGradeMap = new HashMap<>();
            for (int i = 0; i < gradeArray.length; i++) {
                subjectByGradeMap.put(gradeArray[i], subjectByGradeArray[i]);
            }
        }
        if (subjectList == null) {
            subjectList = new ArrayList<>();
        }
        if (isReset) {
            tabList.clear();
            resetSearchMap();
            String grade = AppApplication.get("sp_grader", "");
            String subjects = subjectByGradeMap.get(grade);
            // An unknown or empty grade falls back to a single subject labelled with the all
            // string.
            String[] subjectArray = (subjects == null ? getString(R.string.all) : subjects).split(",");

            for (int i = 0; i < subjectArray.length; i++) {
                // Only a tab whose label equals this literal starts chosen, yet currentTab is set
                // to the first tab regardless.
                if ("全部".equals(subjectArray[i])) {
                    tabList.add(new Tab(subjectArray[i], "subjectdesc", true));
                } else {
                    tabList.add(new Tab(subjectArray[i], "subjectdesc", false));
                }
            }
            currentTab = tabList.get(0);

            subjectList.clear();

            // subjectList mirrors the tabs as unchosen tags for the SubjectSection built in
            // getSections.
            for (int i = 0; i < subjectArray.length; i++) {
                subjectList.add(new Tag(subjectArray[i], "subjectdesc", false));
            }

        }
        return tabList;
    }

    @Override
    protected boolean showTab() {
        return TextUtils.isEmpty(getRequestValue("usertype"))
                && ("1".equals(getRequestValue("schid")) || TextUtils.isEmpty(getRequestValue("schid")));
    }

    private List<IData> getSearchList() {
        List<IData> list = new ArrayList<>();
        getRequestValue("keyword");
        getRequestValue("gradedesc");
        String subjectdesc = getRequestValue("subjectdesc");
        String bookletdesc = getRequestValue("bookletdesc");
        String usertype = getRequestValue("usertype");
        //设定范围
        if ("50".equals(usertype)) {
            usertype = getString(R.string.student);
        } else if ("60".equals(usertype)) {
            usertype = getString(R.string.teacher);
        }

        notNullAdd(subjectdesc, list, "subjectdesc");
        notNullAdd(bookletdesc, list, "bookletdesc");
        notNullAdd(usertype, list, "usertype");

        return list;
    }


    private void notNullAdd(String keyword, List<IData> list, String type) {
        // Empty filters produce no tag, so the list holds only active subject, booklet and
        // usertype filters.
        if (!TextUtils.isEmpty(keyword)) {
            list.add(new Tag(keyword, type, false));
        }
    }


    private String getRequestValue(String key) {
        // Every key read here needs an entry in searchTagMap, because get's result is dereferenced
        // directly. Any value equal to the all label is sent as an empty string.
        String s = searchTagMap.get(key).getName();
        if ("usertype".equals(key)) {
            if (s.equals(getString(R.string.teacher))) {
                s = "60";
            } else if (s.equals(getString(R.string.student))) {
                s = "50";
            }
        }
        if (s.equals(getString(R.string.all))) {
            return "";
        }
        return s;
    }

    @Override
    public String getPath() {
        return "/public/course";
    }
}
