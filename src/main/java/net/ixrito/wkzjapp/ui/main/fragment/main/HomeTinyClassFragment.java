/*
 * Shows a paged lesson list whose subject tabs depend on the user's saved grade, with volume and
 * creator filters in a drawer. Setup needs no server call. initTabSearch writes the query defaults
 * with schid fixed at 1 and draws the tabs at once. getTabListByGrade derives the subjects from
 * two parallel string arrays keyed by grade. getData sends the full query through connectVM,
 * showTinyClassList appends or replaces pages using the start offset, and a grade passed to
 * refresh triggers a tab rebuild.
 */
package net.ixrito.wkzjapp.ui.main.fragment.main;

import android.text.TextUtils;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ixrito.common.commonutils.SPUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.SchoolItem;
import net.ixrito.wkzjapp.bean.Tab;
import net.ixrito.wkzjapp.bean.Tag;
import net.ixrito.wkzjapp.bean.interf.IHomeWork;
import net.ixrito.wkzjapp.ui.main.contract.HomeTinyClassContract;
import net.ixrito.wkzjapp.ui.main.fragment.main.interf.IChild;
import net.ixrito.wkzjapp.ui.main.fragment.main.interf.IData;
import net.ixrito.wkzjapp.ui.main.model.HomeTinyClassModel;
import net.ixrito.wkzjapp.ui.main.presenter.HomeTinyClassPresenter;
import net.ixrito.wkzjapp.ui.main.section.CreatorSection;
import net.ixrito.wkzjapp.ui.main.section.OnSearchItemClickListener;
import net.ixrito.wkzjapp.ui.main.section.SubjectSection;
import net.ixrito.wkzjapp.ui.main.section.VolumeSection;
import net.ixrito.wkzjapp.view.sectioned.Section;

/**
 * 描述:微课
 */
public class HomeTinyClassFragment extends BaseTCFragment<HomeTinyClassPresenter, HomeTinyClassModel> implements HomeTinyClassContract.View, IChild {

    /**
     * Offset of the next page. It is reset on refresh, grows by each non-empty page and is copied
     * into the start query entry.
     */
    private int start = 0;

    public static IChild newInstance() {
        return new HomeTinyClassFragment();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initTabSearch() {
        // Setup runs entirely on the device: defaults first, then initSuccess, then the tabs
        // redrawn with the reset flag set, then the drawer.
        resetSearchMap();
        initSuccess = true;
        reshowTabAndSearch(true);
        initDrawLayout();
    }

    protected void resetSearchMap() {
        updateSearchMap("start", "0");
        updateSearchMap("keyword", keyWordTag == null ? "" : keyWordTag.getName());
        updateSearchMap("gradedesc", SPUtils.getSharedStringData(getActivity(), "sp_grader"));
        updateSearchMap("subjectdesc", "");
        updateSearchMap("usertype", "");
        updateSearchMap("bookletdesc", "");
        // The school id is fixed at 1 here. showTab treats 1 or an empty value as the unfiltered
        // state that keeps the tabs visible.
        updateSearchMap("schid", "1");
        updateSearchMap("idxshow", "0");
    }

    @Override
    protected List<Section> getSections() {
        // Subject options reuse subjectList, which getTabListByGrade refills for the saved grade.
        // Volume and creator options come from string arrays.
        List<Section> sections = new ArrayList<>();
        sections.add(new SubjectSection(getActivity(), subjectList, new OnSearchItemClickListener() {
            @Override
            public void onClick(View view, Tag tag) {
                notifyAndSave(tag);
            }
        }));

        String[] volumeArray = getResources().getStringArray(R.array.search_volume);
        volumeList = new ArrayList<>();
        for (int i = 0; i < volumeArray.length; i++) {
            volumeList.add(new Tag(volumeArray[i], "bookletdesc", false));
        }
        sections.add(new VolumeSection(getActivity(), volumeList, new OnSearchItemClickListener() {
            @Override
            public void onClick(View view, Tag tag) {
                notifyAndSave(tag);
            }
        }));

        String[] creatorArray = getResources().getStringArray(R.array.search_creator);
        userTypeList = new ArrayList<>();
        for (int i = 0; i < creatorArray.length; i++) {
            userTypeList.add(new Tag(creatorArray[i], "usertype", false));
        }
        sections.add(new CreatorSection(getActivity(), userTypeList, new OnSearchItemClickListener() {
            @Override
            public void onClick(View view, Tag tag) {
                notifyAndSave(tag);
            }
        }));
        return sections;
    }

    /**
     * A chosen tag is stored as its type's query value, and a subject choice moves the tab
     * highlight to the matching name or falls back to the first tab. An unchosen tag resets schid
     * and idxshow to 0 and other types to an empty string, then highlights the first tab. tabList
     * must not be empty.
     */
    private void notifyAndSave(IData tag) {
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
        // Redraws the drawer so the chip states match the new selection.
        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void addItemDecoration() {

    }

    @Override
    protected void showItem(ViewHolderHelper helper, IHomeWork iHomeWork) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_fra_tiny_class;
    }

    @Override
    protected void searchByTerm() {
        ir.setRefreshing(true);
    }

    @Override
    protected void resetSearchMapToOrginal() {
        // Drops every entry before restoring the defaults, so filters outside the default keys do
        // not survive.
        searchTagMap.clear();
        resetSearchMap();
    }

    @Override
    public void onRefresh() {
        // Restarting at offset 0 and flagging a refresh makes the next page replace the list
        // rather than append to it.
        start = 0;
        updateSearchMap("start", start + "");
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Requests the next page from the current start offset, but only when the list allows
        // loading more.
        if (ir.canLoadMore()) {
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
    public void showGradeAndItems(List<String> grade, List<List<String>> gradeList, List<String> subject, List<String> volume, List<String> userType) {

    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void refresh(IData iData) {
        if (iData.getType() == "keyword") {
            keyWordTag = iData;
        }
        // Changes are stored only after setup. The flag is true only for a gradedesc change, the
        // same flag initTabSearch passes to rebuild the tabs.
        if (initSuccess) {
            searchTagMap.put(iData.getType(), iData);
            reshowTabAndSearch("gradedesc".equals(iData.getType()));
        }
    }

    @Override
    public String getKeyWord() {
        // A missing keyword entry yields an empty string rather than null.
        IData data = searchTagMap.get("keyword");
        return data == null ? "" : data.getName();
    }

    @Override
    public String getName() {
        return getString(R.string.tiny_class);
    }

    @Override
    public void showSchoolGradeAndItems(SchoolItem schoolItem) {

    }


    @Override
    public void showTinyClassList(int total, List<IHomeWork> list) {
        // Example: with total 45 and pages of 20, start goes to 20 and then 40 with the footer
        // hidden. At 45, start is no longer below total, so the footer shows the end.
        if (list != null && list.size() > 0) {
            start += list.size();
            updateSearchMap("start", start + "");
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(list);
            } else {
                adapter.addAll(list);
            }
            if (start < total) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else {
            // An empty or null page clears the whole list on refresh only, and ends paging.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
        pl.showContent();
    }

    @Override
    protected boolean showTab() {
        // Tabs are shown only while no volume or creator filter is set and the school id is still
        // 1 or empty. The all option maps to an empty string, so it counts as unset.
        return TextUtils.isEmpty(getRequestValue("bookletdesc")) && TextUtils.isEmpty(getRequestValue("usertype")) && ("1".equals(getRequestValue("schid")) || TextUtils.isEmpty(getRequestValue("schid")));
    }

    @Override
    protected List<IData> getSearchTagMap(boolean isReset) {
        // Returns either the grade-based tabs or tags for the active filters.
        return showTab() ? getTabListByGrade(isReset) : getSearchList();
    }

    /**
     * Lazily pairs search_grade and subject_by_grade by index, so the second array must be at
     * least as long as the first. With isReset set, it clears the tabs, restores the query
     * defaults and splits the comma list stored for the saved grade. A saved grade missing from
     * the map makes get return null and split throw. Without isReset, the current tabs are
     * returned unchanged.
     */
    private List<IData> getTabListByGrade(boolean isReset) {
        if (subjectByGradeMap == null) {
            String[] gradeArray = getResources().getStringArray(R.array.search_grade);
            String[] strings = getResources().getStringArray(R.array.subject_by_grade);
            subjectByGradeMap = new HashMap<>();
            for (int i = 0; i < gradeArray.length; i++) {
                subjectByGradeMap.put(gradeArray[i], strings[i]);
            }
        }
        if (subjectList == null) {
            subjectList = new ArrayList<>();
        }
        if (isReset) {
            tabList.clear();
            resetSearchMap();
            String currentGrade = SPUtils.getSharedStringData(getActivity(), "sp_grader");
            String[] strings = subjectByGradeMap.get(currentGrade).split(",");
            for (int i = 0; i < strings.length; i++) {
                // Only the escaped literal starts chosen, and currentTab is always the first tab,
                // whichever entry that is.
                if ("\u5168\u90e8".equals(strings[i])) {
                    tabList.add(new Tab(strings[i], "subjectdesc", true));
                } else {
                    tabList.add(new Tab(strings[i], "subjectdesc", false));
                }
            }
            currentTab = tabList.get(0);

            subjectList.clear();
            // Every subject tag starts unchosen, and here the escaped literal is included among
            // them.
            for (int i = 0; i < strings.length; i++) {
                subjectList.add(new Tag(strings[i], "subjectdesc", false));
            }
        }
        return tabList;
    }

    /**
     * Builds display tags for the active subject, volume and creator filters, turning creator
     * codes 50 and 60 back into the student and teacher strings.
     */
    private List<IData> getSearchList() {
        List<IData> datas = new ArrayList<>();
        getRequestValue("keyword");
        getRequestValue("gradedesc");
        String subject = getRequestValue("subjectdesc");
        String volume = getRequestValue("bookletdesc");
        String creator = getRequestValue("usertype");
        if ("50".equals(creator)) {
            creator = getString(R.string.student);
        } else if ("60".equals(creator)) {
            creator = getString(R.string.teacher);
        }
        notNullAdd(subject, datas, "subjectdesc");
        notNullAdd(volume, datas, "bookletdesc");
        notNullAdd(creator,datas,"usertype");

        return datas;
    }

    private void notNullAdd(String attr, List<IData> datas, String type) {
        // Empty or null values, including those mapped from the all option, produce no tag.
        if (!TextUtils.isEmpty(attr)) {
            datas.add(new Tag(attr, type, false));
        }
    }

    private void getData() {
        // There is no initSuccess check here, so each of the eight keys must already have an entry
        // in searchTagMap.
        mPresenter.connectVM(getRequestValue("start"),
                getRequestValue("keyword"),
                getRequestValue("gradedesc"),
                getRequestValue("subjectdesc"),
                getRequestValue("bookletdesc"),
                getRequestValue("usertype"),
                getRequestValue("schid"),
                getRequestValue("idxshow"));
    }

    private String getRequestValue(String type) {
        // A missing key makes getName run on null. Example: a usertype name equal to the student
        // string becomes 50, and any value equal to the all string becomes empty.
        String value = searchTagMap.get(type).getName();
        if ("usertype".equals(type)) {
            if (value.equals(getString(R.string.teacher))) {
                value = "60";
            } else if (value.equals(getString(R.string.student))) {
                value = "50";
            }
        }
        if (value.equals(getString(R.string.all))) {
            value = "";
        }
        return value;
    }
}
