/*
 * Shows a paged list of courses with schid "1" by default, filtered by subject tabs taken from a
 * grade-to-subjects table in resources and by drawer sections for subject, volume and creator
 * type. initTabSearch fills searchTagMap with defaults, sets initSuccess and builds the tabs
 * straight away, without a network call; a grade change passed to refresh asks for the tabs to be
 * rebuilt. getData sends eight values read through getRequestValue, and showTinyClassList pages
 * the result in while advancing the start offset kept in the map. Tabs give way to filter chips
 * once a volume, a creator or a school other than "1" is set.
 */
package net.ixrito.wkzjapp.newui.classiccourse.fragment;

import android.text.TextUtils;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SchoolItem;
import net.ixrito.wkzjapp.bean.Tab;
import net.ixrito.wkzjapp.bean.Tag;
import net.ixrito.wkzjapp.bean.interf.IHomeWork;
import net.ixrito.wkzjapp.newui.base.classiccourse.BaseTCFragment;
import net.ixrito.wkzjapp.newui.base.classiccourse.interf.IChild;
import net.ixrito.wkzjapp.newui.base.classiccourse.interf.IData;
import net.ixrito.wkzjapp.newui.classiccourse.section.CreatorSection;
import net.ixrito.wkzjapp.newui.classiccourse.section.SubjectSection;
import net.ixrito.wkzjapp.newui.classiccourse.section.VolumeSection;
import net.ixrito.wkzjapp.ui.main.contract.HomeTinyClassContract;
import net.ixrito.wkzjapp.ui.main.model.HomeTinyClassModel;
import net.ixrito.wkzjapp.ui.main.presenter.HomeTinyClassPresenter;
import net.ixrito.wkzjapp.ui.main.section.OnSearchItemClickListener;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.sectioned.Section;

public class HomeTinyClassFragment extends BaseTCFragment<HomeTinyClassPresenter, HomeTinyClassModel> implements HomeTinyClassContract.View, IChild {

    private int start = 0;// 已加载条数，作为下一页的起始位置

    public static IChild newInstance() {
        HomeTinyClassFragment fra = new HomeTinyClassFragment();
        return fra;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initTabSearch() {
        // Unlike HomeSchoolFragment, no data is fetched first: the defaults are set and
        // initSuccess is marked before the tabs are shown. It passes true, the same value refresh
        // passes for a grade change.
        resetSearchMap();
        initSuccess = true;
        reshowTabAndSearch(true);
        initDrawLayout();
    }

    protected void resetSearchMap() {
        updateSearchMap("start", "0");
        updateSearchMap("keyword", keyWordTag == null ? "" : keyWordTag.getName());
        updateSearchMap("gradedesc", AppApplication.get("sp_grader", ""));
        updateSearchMap("subjectdesc", "");
        updateSearchMap("usertype", "");
        updateSearchMap("bookletdesc", "");
        // "1" is the default school here, and showTab treats "1" or an empty value as no school
        // filter.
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
        String[] array = getResources().getStringArray(R.array.search_volume);
        volumeList = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            // A volume tag is created chosen only when its text equals the current bookletdesc
            // request value.
            volumeList.add(new Tag(array[i], "bookletdesc", getRequestValue("bookletdesc").equals(array[i])));
        }
        sections.add(new VolumeSection(getActivity(), volumeList, new OnSearchItemClickListener() {
            @Override
            public void onClick(View view, Tag tag) {
                notifyAndSave(tag);
            }
        }));
        array = getResources().getStringArray(R.array.search_creator);
        userTypeList = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            // The usertype goes from label to code in getRequestValue and back to a label here, so
            // a stored student label gives "50", then the student label again, which matches its
            // creator entry.
            userTypeList.add(new Tag(array[i], "usertype", getUserTypeNameByType(getRequestValue("usertype")).equals(array[i])));
        }
        sections.add(new CreatorSection(getActivity(), userTypeList, new OnSearchItemClickListener() {
            @Override
            public void onClick(View view, Tag tag) {
                notifyAndSave(tag);
            }
        }));
        return sections;
    }

    private String getUserTypeNameByType(String type) {
        if ("60".equals(type)) {
            return getString(R.string.teacher);
        } else if ("50".equals(type)) {
            return getString(R.string.student);
        } else {
            return "";
        }
    }

    private void notifyAndSave(IData tag) {
        // A chosen tag becomes the filter for its type. A subject also moves the tab selection to
        // the tab with that name, or to the first tab if no tab has it.
        if (tag.isChoose()) {
            searchTagMap.put(tag.getType(), tag);
            if (tag.getType().equals("subjectdesc")) {
                if (currentTab != null) {
                    currentTab.setChoose(false);
                }
                boolean have = false;
                for (int i = 0; i < tabList.size(); i++) {
                    if (tabList.get(i).getName().equals(tag.getName())) {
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
            // Unchoosing resets the filter: schid and idxshow to "0" and all other types to empty,
            // with the selection back on the first tab.
            switch (tag.getType()) {
                case "schid":
                case "idxshow":
                    searchTagMap.put(tag.getType(), new Tag("0", tag.getType(), false));
                    break;
                default:
                    searchTagMap.put(tag.getType(), new Tag("", tag.getType(), false));
                    break;
            }
            if (currentTab != null) {
                currentTab.setChoose(false);
            }
            tabList.get(0).setChoose(true);
            currentTab = tabList.get(0);
        }
        notifyDataSetChanged();
    }


    @Override
    protected void addItemDecoration() {
    }

    @Override
    protected void showItem(ViewHolderHelper helper, IHomeWork data) {
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.classiccourse_item_fra_tiny_class;
    }

    @Override
    protected void searchByTerm() {
        autoRefresh();
    }

    @Override
    protected void resetSearchMapToOrginal() {
        searchTagMap.clear();
        resetSearchMap();
    }

    @Override
    public void onRefresh() {
        // Every refresh asks from offset 0 and sets the flag that makes showTinyClassList replace
        // the list.
        start = 0;
        updateSearchMap("start", "" + start);
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Only a footer that can load more triggers a request, which uses the start offset stored
        // by the last page.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showGradeAndItems(List<String> gradeList, List<List<String>> itemList, List<String> itemList1, List<String> itemList2, List<String> userTypeList) {
    }

    @Override
    public void showSchoolGradeAndItems(SchoolItem schoolItem) {

    }

    @Override
    public void showTinyClassList(int totalNum, List<IHomeWork> tinyClassDetailList) {
        if (tinyClassDetailList != null && tinyClassDetailList.size() > 0) {
            // With totalNum 12 and pages of 8 and 4, start becomes 8 (footer GONE, more to load)
            // and then 12 (footer THE_END).
            start += tinyClassDetailList.size();
            updateSearchMap("start", "" + start);
            // A refresh replaces the rows and stops the pull indicator; a load-more appends.
            if (adapter.getPageBean().isRefresh()) {
                stopRefresh();
                adapter.replaceAll(tinyClassDetailList);
            } else {
                adapter.addAll(tinyClassDetailList);
            }
            if (start < totalNum) {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
            } else {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            }
        } else {
            // An empty page clears everything shown on a refresh; a load-more only marks the end.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            stopRefresh();
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
        }
        pl.showContent();
    }

    @Override
    protected boolean showTab() {
        // Tabs are shown only when no volume or creator filter is set and the school is "1" or
        // empty; otherwise getSearchList supplies chips.
        return TextUtils.isEmpty(getRequestValue("bookletdesc")) && TextUtils.isEmpty(getRequestValue("usertype")) && ("1".equals(getRequestValue("schid"))||TextUtils.isEmpty(getRequestValue("schid")));
    }

    @Override
    protected List<IData> getSearchTagMap(boolean isReset) {
        if (showTab()) {
            return getTabListByGrade(isReset);
        } else {
            return getSearchList();
        }
    }

    private List<IData> getTabListByGrade(boolean isReset) {// 有时候切换年级需要重新生成tab所以加了这个
        // The table is built once and then cached. Each grade name in search_grade is paired, by
        // index, with the comma-separated subject string at the same index of subject_by_grade.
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
        // Only a reset rebuilds the tabs; otherwise the existing tabList is returned as it is.
        if (isReset) {
            tabList.clear();
            // Resetting the map also clears filters chosen earlier, such as a subject, and takes
            // the grade again from the saved sp_grader value.
            resetSearchMap();
            String grade = AppApplication.get("sp_grader", "");
            // When the saved grade is not a key in search_grade, including when it is empty, the
            // subjects of the first grade are used.
            String subjects = subjectByGradeMap.get(grade);
            if (subjects == null) {
                subjects = getResources().getStringArray(R.array.subject_by_grade)[0];
            }
            // A subject string with three comma-separated names gives three tabs and three subject
            // tags, and only an entry equal to "全部" is marked chosen.
            String[] array = subjects.split(",");
            for (int i = 0; i < array.length; i++) {
                if ("全部".equals(array[i])) {
                    tabList.add(new Tab(array[i], "subjectdesc", true));
                } else {
                    tabList.add(new Tab(array[i], "subjectdesc", false));
                }
            }
            // currentTab is the first entry of the grade's string, whether or not that entry is
            // "全部".
            currentTab = tabList.get(0);
            // The list is cleared and refilled in place rather than replaced, so the same object
            // stays with anything already holding it.
            subjectList.clear();
            for (int i = 0; i < array.length; i++) {
                if ("全部".equals(array[i])) {
                    subjectList.add(new Tag(array[i], "subjectdesc", true));
                } else {
                    subjectList.add(new Tag(array[i], "subjectdesc", false));
                }
            }
        }
        return tabList;
    }

    private List<IData> getSearchList() {
        List<IData> dataList = new ArrayList<>();
        getRequestValue("keyword");//由搜索控件去显示
        getRequestValue("gradedesc");
        String item = getRequestValue("subjectdesc");
        String print = getRequestValue("bookletdesc");
        String userType = getRequestValue("usertype");
        // The request value is a code, so it is shown again as the student or teacher label.
        if ("50".equals(userType)) {
            userType = getString(R.string.student);
        } else if ("60".equals(userType)) {
            userType = getString(R.string.teacher);
        }
        notNullAdd(item, dataList, "subjectdesc");
        notNullAdd(print, dataList, "bookletdesc");
        notNullAdd(userType, dataList, "usertype");
        return dataList;
    }

    private void notNullAdd(String requestValue, List<IData> dataList, String type) {
        if (!TextUtils.isEmpty(requestValue)) {
            dataList.add(new Tag(requestValue, type, false));
        }
    }

    private void getData() {
        // Unlike the school variant, the list is always requested, since the tabs never depend on
        // a server answer.
        mPresenter.connectVM(
                getRequestValue("start"),
                getRequestValue("keyword"),
                getRequestValue("gradedesc"),
                getRequestValue("subjectdesc"),
                getRequestValue("bookletdesc"),
                getRequestValue("usertype"),
                getRequestValue("schid"),
                getRequestValue("idxshow"));
    }

    private String getRequestValue(String key) {
        // For usertype the teacher and student labels become "60" and "50". A value equal to the
        // "all" label becomes empty, so choosing "all" sends no filter.
        String value = searchTagMap.get(key).getName();
        if ("usertype".equals(key)) {
            if (value.equals(getString(R.string.teacher))) {
                value = "60";
            } else if (value.equals(getString(R.string.student))) {
                value = "50";
            }
        }
        if (getString(R.string.all).equals(value)) {
            return "";
        }
        return value;
    }

    @Override
    public String getPath() {
        return "/public/microVideo";
    }

    @Override
    public int getType() {
        // Identifies this child as type 2; HomeSchoolFragment returns 1.
        return 2;
    }

    @Override
    public void refresh(IData data) {
        // The keyword tag is stored even before setup, so resetSearchMap can restore it later.
        if ("keyword".equals(data.getType())) {
            keyWordTag = data;
        }
        if (initSuccess) {
            searchTagMap.put(data.getType(), data);
            // Passes true only when the grade changed, because the subject tabs come from the
            // grade; getTabListByGrade rebuilds only when its reset flag is true.
            reshowTabAndSearch("gradedesc".equals(data.getType()));
        }
    }

    @Override
    public void setRefresh(boolean refresh) {
        if (xr != null) {
            xr.setRefreshEnabled(refresh);
        }
    }

    @Override
    public String getKeyWord() {
        // With no keyword tag in the map, the keyword is an empty string.
        IData data = searchTagMap.get("keyword");
        if (data == null) {
            return "";
        }
        return data.getName();
    }

    @Override
    public String getName() {
        return getString(R.string.tiny_class);
    }
}
