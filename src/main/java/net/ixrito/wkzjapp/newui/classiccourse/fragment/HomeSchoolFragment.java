/*
 * Shows a paged list of courses for the logged-in user's school, filtered by subject tabs and by
 * drawer sections for subject, volume and creator type. On first setup it asks the presenter for
 * the school's subjects. showSchoolGradeAndItems then builds the subject tabs and tags, fills
 * searchTagMap with defaults and sets initSuccess. Each filter is a tag in searchTagMap whose name
 * is the value; getData reads eight of them through getRequestValue and the presenter answers in
 * showTinyClassList. The map's start entry is the paging offset: onRefresh resets it and each
 * non-empty page advances it.
 */
package net.ixrito.wkzjapp.newui.classiccourse.fragment;

import android.text.TextUtils;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.ArrayList;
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

public class HomeSchoolFragment extends BaseTCFragment<HomeTinyClassPresenter, HomeTinyClassModel> implements HomeTinyClassContract.View, IChild {

    private List<String> grade;
    private List<String> subject;
    private int start = 0;// 已加载条数，作为下一页的起始位置


    public static IChild newInstance() {
        HomeSchoolFragment fra = new HomeSchoolFragment();
        return fra;
    }

    @Override
    public void onRefresh() {
        // A refresh always asks from offset 0. The refresh flag set next makes showTinyClassList
        // replace the list instead of appending to it.
        start = 0;
        updateSearchMap("start", "" + start);
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The next page is requested only when the footer allows it, and it reuses the start value
        // that the previous page left in searchTagMap.
        if (classicLoadMoreFooter.canLoadMore()) {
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
        // The logged-in user's school id selects whose subjects are fetched; the answer arrives
        // through showSchoolGradeAndItems.
        mPresenter.showSchoolGradeAndItems(AppApplication.getLoginUserBean().getSchid() + "");
    }

    @Override
    protected List<Section> getSections() {
        List<Section> sections = new ArrayList<>();
        // subjectList is the list built in showSchoolGradeAndItems, so this section offers the
        // school's own subjects.
        sections.add(new SubjectSection(getActivity(), subjectList, new OnSearchItemClickListener() {
            @Override
            public void onClick(View view, Tag tag) {
                notifyAndSave(tag);
            }
        }));
        String[] array = getResources().getStringArray(R.array.search_volume);
        volumeList = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            // A volume tag starts out chosen only when its text equals the current bookletdesc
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
            // The stored usertype goes from label to code in getRequestValue and back to a label
            // here. A stored teacher label gives "60", then the teacher label again, which matches
            // the creator entry with that text.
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
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }


    @Override
    public int getType() {
        // Identifies this child as type 1; HomeTinyClassFragment returns 2.
        return 1;
    }

    @Override
    public void refresh(IData data) {
        // The keyword tag is kept even before setup, so resetSearchMap can restore it as the
        // keyword filter.
        if ("keyword".equals(data.getType())) {
            keyWordTag = data;
        }
        // Until showSchoolGradeAndItems has filled the map and set initSuccess, filter changes
        // other than the kept keyword are dropped.
        if (initSuccess) {
            searchTagMap.put(data.getType(), data);
            reshowTabAndSearch(false);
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
        IData data = searchTagMap.get("keyword");
        if (data == null) {
            return "";
        }
        return data.getName();
    }

    @Override
    public String getName() {
        return getString(R.string.own_school);
    }

    @Override
    public void showGradeAndItems(List<String> gradeList, List<List<String>> gradeItemsList, List<String> allSubjects, List<String> allVolumes, List<String> userTypes) {

    }

    @Override
    public void showSchoolGradeAndItems(SchoolItem schoolItem) {
        subject = schoolItem.getSubject();
        // Adds to the list taken from schoolItem: index 0 becomes "全部", the only subject created
        // as chosen.
        subject.add(0, "全部");
        subjectList = new ArrayList<>();

        grade = schoolItem.getGrade();
        gradeList = new ArrayList<>();

        for (int j = 0; j < subject.size(); j++) {
            if ("全部".equals(subject.get(j))) {
                tabList.add(new Tab(subject.get(j), "subjectdesc", true));
                subjectList.add(new Tag(subject.get(j), "subjectdesc", true));
            } else {
                tabList.add(new Tab(subject.get(j), "subjectdesc", false));
                subjectList.add(new Tag(subject.get(j), "subjectdesc", false));
            }
        }
        // The first tab is the prepended "全部", so the tab bar starts on all subjects.
        currentTab = tabList.get(0);
        resetSearchMap();
        // initSuccess is set only after resetSearchMap has filled every key, because refresh and
        // getRequestValue work on the filled map.
        initSuccess = true;
        reshowTabAndSearch(false);
        initDrawLayout();
    }

    @Override
    public void showTinyClassList(int totalNum, List<IHomeWork> tinyClassDetailList) {
        if (tinyClassDetailList != null && tinyClassDetailList.size() > 0) {
            // The offset advances by the rows received. With totalNum 25 and pages of 10, 10 and
            // 5, start becomes 10, 20 and 25, and only at 25 does the footer switch to THE_END.
            start += tinyClassDetailList.size();
            updateSearchMap("start", "" + start);
            // On a refresh the page replaces the list and the pull indicator stops; on load-more
            // the page is appended.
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
            // An empty or null page clears the whole list only on refresh; on load-more the loaded
            // courses stay.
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
        // Tabs are shown only while neither a volume nor a creator filter is set; otherwise the
        // bar shows the chips from getSearchList.
        return TextUtils.isEmpty(getRequestValue("bookletdesc")) && TextUtils.isEmpty(getRequestValue("usertype"));
    }

    @Override
    protected List<IData> getSearchTagMap(boolean isReset) {
        if (showTab()) {
            return tabList;
        } else {
            return getSearchList();
        }
    }

    private List<IData> getSearchList() {
        List<IData> dataList = new ArrayList<>();
        // These two values are read but not added to the list, so keyword and grade never appear
        // as chips.
        getRequestValue("keyword");//由搜索控件去显示
        getRequestValue("gradedesc");
        String item = getRequestValue("subjectdesc");
        String print = getRequestValue("bookletdesc");
        String userType = getRequestValue("usertype");
        // The request value is a code, so it is turned back into the student or teacher label for
        // display.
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
        // Empty values add no chip, and that includes values equal to the "all" label, which
        // getRequestValue has already turned into an empty string.
        if (!TextUtils.isEmpty(requestValue)) {
            dataList.add(new Tag(requestValue, type, false));
        }
    }

    private void notifyAndSave(IData tag) {
        // A chosen tag becomes the filter for its type. For a subject it also moves the tab
        // selection to the tab of the same name, or to the first tab when none matches.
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
            // Unchoosing clears the filter: schid and idxshow fall back to "0", every other type
            // to an empty value, and the selection returns to the first tab.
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

    private void getData() {
        // An empty or null subject list means the school data has not arrived, so the school items
        // are requested again instead of the course list.
        if (subjectList != null && subjectList.size() > 0) {
            mPresenter.connectVM(
                    getRequestValue("start"),
                    getRequestValue("keyword"),
                    getRequestValue("gradedesc"),
                    getRequestValue("subjectdesc"),
                    getRequestValue("bookletdesc"),
                    getRequestValue("usertype"),
                    getRequestValue("schid"),
                    getRequestValue("idxshow"));

        } else {
            mPresenter.showSchoolGradeAndItems(AppApplication.getLoginUserBean().getSchid() + "");
        }

    }


    /**
     * Fills every key that getData sends. The keyword survives a reset through keyWordTag, the
     * grade comes from the saved sp_grader value, the school is the logged-in user's, and the
     * other filters start empty.
     */
    protected void resetSearchMap() {
        updateSearchMap("start", "0");
        updateSearchMap("keyword", keyWordTag == null ? "" : keyWordTag.getName());
        updateSearchMap("gradedesc", AppApplication.get("sp_grader", ""));
        updateSearchMap("subjectdesc", "");
        updateSearchMap("usertype", "");
        updateSearchMap("bookletdesc", "");
        updateSearchMap("schid", AppApplication.getLoginUserBean().getSchid() + "");
        updateSearchMap("idxshow", "0");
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

    /**
     * Reads the tag's name for the key. For usertype the teacher and student labels become "60"
     * and "50". Any value equal to the "all" label becomes empty, so choosing "all" sends no
     * filter.
     */
    private String getRequestValue(String key) {
        String value = searchTagMap.get(key).getName();
        if ("usertype".equals(key)) {
            if (value.equals(getString(R.string.teacher))) {
                value = "60";
            } else if (value.equals(getString(R.string.student))) {
                value = "50";
            }
        }
        if (value.equals(getString(R.string.all))) {
            return "";
        }
        return value;
    }

    @Override
    public String getPath() {
        return "/public/school";
    }

}
