/*
 * Shows a practice chapter tree for one choice of grade, version, booklet and subject, with a row
 * of subject tabs and a filter popup to change that choice. Loading starts once the view is ready
 * and visible. getFilterList fetches the filter options and restores the saved choice from
 * AppApplication, filling any blank part with the first option. getChapterList then fetches the
 * tree, and generateData flattens it into expandable entities for the list adapter. For a
 * logged-in user, getDrillProgress merges progress and unlock state into the same tree objects
 * through updateProgress and realUnLock. The local* fields hold the shared current choice and feed
 * every request, the tip text and the saved values.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.FilterData;
import net.ixrito.wkzjapp.bean.Level0Item;
import net.ixrito.wkzjapp.bean.Level1Item;
import net.ixrito.wkzjapp.bean.Level2Item;
import net.ixrito.wkzjapp.bean.aidrill.AIDrillProgress;
import net.ixrito.wkzjapp.bean.event.HomeTabClickEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.aidrill.manager.DrillListManager;
import net.ixrito.wkzjapp.newui.aidrill.pop.DrillFilterPop;
import net.ixrito.wkzjapp.newui.aidrill.utils.DrillFilterUtils;
import net.ixrito.wkzjapp.newui.main.adapter.AiDrillListAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import rx.functions.Action1;

public class AiDrillFragment extends LazyFragment {
    private static final String TAG = "AiDrillFragment";
    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    @Bind(R.id.rv_tab)
    RecyclerView rv_tab;
    @Bind(R.id.tv_grade_name)
    AppCompatTextView tv_grade_name;

    private AiDrillListAdapter aiDrillListAdapter;
    private CommonRecycleViewAdapter<DrillFilterUtils.SubjectItem> subjectItemAdapter;
    /**
     * Starting subject only; getFilterList overwrites it with the saved value, which is empty when
     * nothing was saved, so it matters only before the filter list arrives.
     */
    private String localSubject = "数学";
    private String localVersion;
    private String localGrade;
    private String localBooklet;
    private ArrayList<MultiItemEntity> multiItemEntities = new ArrayList<>();
    /**
     * Chapter tree from the last getChapterList result; updateProgress writes progress and unlock
     * state into these same objects, and item clicks hand the whole tree to DrillListManager.
     */
    private List<Level0Item> data;
    /**
     * Filter options from the server; showPop does nothing while this is null or empty.
     */
    private List<FilterData> filterList;
    /**
     * Created once by generateFilterData and refilled in place by each fillFilterPopData call, so
     * the popup and this fragment share one instance.
     */
    private DrillFilterPop.PopFilterData popFilterData;
    /**
     * Backing list of the subject tab adapter; it is never reassigned, so
     * DrillFilterUtils.updateSubjectItems and checkBySubject change what the tabs show once
     * notifyDataSetChanged runs.
     */
    private List<DrillFilterUtils.SubjectItem> subjectList = new ArrayList<>();
    /**
     * Made on the first showPop and reused after that.
     */
    private DrillFilterPop filterPop;

    public static Fragment newInstance() {
        AiDrillFragment aiDrillFragment = new AiDrillFragment();
        return aiDrillFragment;
    }


    @Override
    protected void lazyLoad() {
        // finishInflate sets isPrepared and this method clears it at the end, so the setup below
        // runs once per view, on the first call where the view is also visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        onMsg();

        // Both adapters must exist before getFilterList, because its response calls
        // notifyDataSetChanged on the subject adapter and replaceData on the chapter adapter.
        initRcy();

        initSubjectRv();

        getFilterList();

        tv_grade_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(v);
            }
        });
        isPrepared = false;
    }

    private void onMsg() {
        // A double click on home tab position 1 reloads everything from the filter list down, the
        // same as the retry button.
        mRxManager.on("home_tab_double_click", new Action1<HomeTabClickEven>() {
            @Override
            public void call(HomeTabClickEven even) {
                if(even.getPosition() == 1){
                    getFilterList();
                }
            }
        });
    }

    private void initSubjectRv() {
        subjectItemAdapter = new CommonRecycleViewAdapter<DrillFilterUtils.SubjectItem>(getActivity(), R.layout.aidrill_item_subject, subjectList) {
            @Override
            public void convert(ViewHolderHelper helper, final DrillFilterUtils.SubjectItem subjectItem) {
                helper.setText(R.id.tv_subject, subjectItem.getDesc());
                helper.setTextColor(R.id.tv_subject, subjectItem.isChecked() ? ContextCompat.getColor(AppApplication.getAppContext(), R.color.white) : ContextCompat.getColor(AppApplication.getAppContext(), R.color.drill_subject_background));
                helper.setBackgroundRes(R.id.tv_subject, subjectItem.isChecked() ? R.drawable.shape_drill_subject_checked : R.drawable.shape_drill_subject_default);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab changes only the subject; grade, version and booklet stay,
                        // and the new subject is saved before the chapters reload.
                        localSubject = subjectItem.getDesc();

                        checkBySubject();

                        notifyDataSetChanged();

                        updateSaveSubject();

                        getChapterList();
                    }
                });
            }

        };
        rv_tab.setAdapter(subjectItemAdapter);
        rv_tab.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    private void showPop(View v) {
        // Nothing opens until the filter list has loaded with at least one entry.
        if(filterList != null && filterList.size() > 0){
            // On first open the popup gets popFilterData as generateFilterData built it; on later
            // opens it is refilled from the committed local choice, so picks made in a popup
            // closed without choosing a booklet are dropped.
            if (filterPop == null) {
                filterPop = new DrillFilterPop(getActivity());
            } else {
                DrillFilterUtils.fillFilterPopData(filterList, localGrade, localVersion, localBooklet, localSubject, popFilterData);
            }

            filterPop.setFilterData(popFilterData);
            filterPop.setAlignBackground(true);
            filterPop.showPopupWindow(v);
            changeTipTextColor(R.color.app_base_color);

            // Each level's click refills the popup with the levels above it kept and those below
            // cleared to empty strings; only a booklet click commits the choice.
            filterPop.setOnFilterClickListener(new DrillFilterPop.OnFilterClickListener() {
                @Override
                public void onGradeClick(View view, String id) {
                    DrillFilterUtils.fillFilterPopData(filterList, id, "", "", "", popFilterData);
                    filterPop.setFilterData(popFilterData);
                }

                @Override
                public void onVersionClick(View view, String id) {
                    // The grade is read back from the popup's checked item; getChecked gives its
                    // description, or an empty string if none is checked.
                    String checkedGrade = getChecked(popFilterData.getGrade());

                    DrillFilterUtils.fillFilterPopData(filterList, checkedGrade, id, "", "", popFilterData);
                    filterPop.setFilterData(popFilterData);
                }

                @Override
                public void onBookletClick(View view, String id) {
                    String checkedGrade = getChecked(popFilterData.getGrade());
                    String checkedVersion = getChecked(popFilterData.getVersion());

                    DrillFilterUtils.fillFilterPopData(filterList, checkedGrade, checkedVersion, id, "", popFilterData);
                    filterPop.setFilterData(popFilterData);

                    // The tabs are rebuilt for the new combination before the local fields change;
                    // then the first tab becomes the subject, the chapters reload, the tip
                    // updates, all four values are saved and the popup closes.
                    DrillFilterUtils.updateSubjectItems(filterList, checkedGrade, checkedVersion, id, subjectList);
                    subjectItemAdapter.notifyDataSetChanged();

                    localGrade = checkedGrade;
                    localVersion = checkedVersion;
                    localBooklet = id;

                    // When the new booklet has no subjects, the previous subject is kept and
                    // checkBySubject leaves the empty list as it is.
                    if(subjectList.size() > 0){
                        localSubject = subjectList.get(0).getDesc();
                    }
                    checkBySubject();

                    getChapterList();

                    updateTip();

                    saveChoose();

                    filterPop.dismiss();
                }

                @Override
                public void onSubjectClick(View view, String id) {

                }
            });

            // The tip text takes the app color while the popup is open and gets its normal color
            // back here on close.
            filterPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    changeTipTextColor(R.color.text_color);
                }
            });
        }
    }

    private void saveChoose() {
        // Stored under the keys that getFilterList reads back on the next load.
        AppApplication.set("grade", localGrade);
        AppApplication.set("book", localBooklet);
        updateSaveSubject();
        AppApplication.set("version", localVersion);
    }

    private void updateSaveSubject() {
        AppApplication.set("subject", localSubject);
    }

    /**
     * Returns the description of the first checked item, or an empty string when none is checked
     * or the list is empty.
     */
    public String getChecked(List<DrillFilterPop.FilterItem> itemList) {
        for (int i = 0; i < itemList.size(); i++) {
            DrillFilterPop.FilterItem filterItem = itemList.get(i);
            if (filterItem.isChecked()) {
                return filterItem.getDesc();
            }
        }
        return "";
    }

    private void getFilterList() {
        pl.showLoading();
        Api.getDefault(1000).getFilterList()
                .compose(RxSchedulers.<BaseRespose<List<FilterData>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<FilterData>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<FilterData>> listBaseRespose) {
                        filterList = listBaseRespose.getData();
                        // A null or empty list shows the empty view and leaves the chapter list
                        // unrequested.
                        if (filterList == null || filterList.isEmpty()) {
                            pl.showEmpty(R.drawable.common_empty, "", getString(R.string.no_data));
                        } else {
                            // 取本地 grade book version subject
                            localGrade = AppApplication.get("grade", "");
                            localBooklet = AppApplication.get("book", "");
                            localSubject = AppApplication.get("subject", "");
                            localVersion = AppApplication.get("version", "");
                            // generateFilterData must run before generateLocalFilter, which reads
                            // popFilterData to fill any blank choice with the first option of that
                            // level.
                            generateFilterData();
                            // 对本地的filter进行初始化
                            generateLocalFilter();
                            // 根据subject进行checked
                            updateSubjectItems();
                            // 更新顶部提示tv
                            updateTip();
                            // The chapter request uses the choice as completed above.
                            getChapterList();

                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // The retry button of this error view restarts from getFilterList.
                        showError("" + e.getMessage());
                    }
                });
    }

    private void updateTip() {
        // Example: grade A, version B and booklet C give the text A·BC; the subject is not part of
        // it, as the tabs show it.
        tv_grade_name.setText(localGrade + "·" + localVersion + localBooklet);
    }

    private void changeTipTextColor(int color) {
        tv_grade_name.setTextColor(ContextCompat.getColor(AppApplication.getAppContext(), color));
    }

    private void generateLocalFilter() {
        // Each level is filled on its own: a blank value takes the first item of that level's list
        // in popFilterData, and stays blank if that list is null or empty.
        if (TextUtils.isEmpty(localGrade)) {
            // localGrade未初始化
            List<DrillFilterPop.FilterItem> grade = popFilterData.getGrade();
            if (grade != null && grade.size() > 0) {
                localGrade = grade.get(0).getDesc();
            }
        }
        if (TextUtils.isEmpty(localVersion)) {
            List<DrillFilterPop.FilterItem> version = popFilterData.getVersion();
            if (version != null && version.size() > 0) {
                localVersion = version.get(0).getDesc();
            }
        }

        if (TextUtils.isEmpty(localBooklet)) {
            List<DrillFilterPop.FilterItem> booklet = popFilterData.getBooklet();
            if (booklet != null && booklet.size() > 0) {
                localBooklet = booklet.get(0).getDesc();
            }
        }

        if (TextUtils.isEmpty(localSubject)) {
            List<DrillFilterPop.FilterItem> subject = popFilterData.getSubject();
            if (subject != null && subject.size() > 0) {
                localSubject = subject.get(0).getDesc();
            }
        }
    }

    private void updateSubjectItems() {
        // Rebuilds the tab items for the current grade, version and booklet, then marks the chosen
        // subject before the tabs redraw.
        DrillFilterUtils.updateSubjectItems(filterList, localGrade, localVersion, localBooklet, subjectList);
        checkBySubject();
        subjectItemAdapter.notifyDataSetChanged();
    }

    /**
     * An empty subjectList is left as it is. At most one item is left checked in the matching
     * branch.
     */
    private void checkBySubject() {
        if (subjectList.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(localSubject)) {
            // With no chosen subject the first tab is checked, the others keep the state
            // updateSubjectItems gave them, and localSubject stays empty.
            subjectList.get(0).setChecked(true);
        } else {
            boolean hasThisSubject = false;
            for (int i = 0; i < subjectList.size(); i++) {
                DrillFilterUtils.SubjectItem subjectItem = subjectList.get(i);
                // Each tab is checked or unchecked by comparing its description with localSubject.
                if (subjectItem.getDesc().equals(localSubject)) {
                    hasThisSubject = true;
                    subjectItem.setChecked(true);
                } else {
                    subjectItem.setChecked(false);
                }
            }

            // Every tab was unchecked above, so exactly the first ends up checked; localSubject
            // itself is not changed here.
            if (!hasThisSubject) {
                // 选中第一个
                subjectList.get(0).setChecked(true);
            }
        }
    }

    private void generateFilterData() {
        // Created only on the first call; later calls refill the same object.
        if (popFilterData == null) {
            popFilterData = new DrillFilterPop.PopFilterData();
        }

        DrillFilterUtils.fillFilterPopData(filterList, localGrade, localVersion, localBooklet, localSubject, popFilterData);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Progress is fetched again on each resume while the fragment is visible to the user;
        // before the first load the blank choice makes getDrillProgress return at once.
        if (getUserVisibleHint()) {
            getDrillProgress();
        }
    }

    private void getDrillProgress() {
        // Any blank part of the choice skips the request.
        if (TextUtils.isEmpty(localGrade) || TextUtils.isEmpty(localSubject) || TextUtils.isEmpty(localVersion) || TextUtils.isEmpty(localBooklet)) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("grade", localGrade);
        map.put("subject", localSubject);
        map.put("booklet", localBooklet);
        map.put("version", localVersion);

        // The four choice values go as one JSON object in the request body, the same shape
        // getChapterList sends.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getAiDrillProgress(body)
                .compose(RxSchedulers.<BaseRespose<List<AIDrillProgress>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<AIDrillProgress>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<AIDrillProgress>> listBaseRespose) {
                        List<AIDrillProgress> lv2Data = listBaseRespose.getData();
                        // Only a non-null list is merged; failures get RxSubscriber's default
                        // handling, as no onError is overridden here.
                        if (lv2Data != null) {
                            updateProgress(lv2Data);
                        }
                    }
                });
    }

    private void updateProgress(List<AIDrillProgress> lv2Data) {
        // Progress is merged only once a chapter tree exists.
        if (data == null || data.size() == 0 || lv2Data == null) {
            return;
        }

        // Entries in lv2Data are matched by code and removed once used, so each entry updates at
        // most one item, the first with that code in traversal order, and later levels scan a
        // shorter list.
        for (int i = 0; i < data.size(); i++) {
            // lv0UnlockIndex is always i. The other two stay -1 until an entry with unlock "1" is
            // met, and each later one overwrites them; an unlocked chapter-level entry sets only
            // lv1UnlockIndex.
            int lv0UnlockIndex = i;
            int lv1UnlockIndex = -1;
            int lv2UnlockIndex = -1;

            Level0Item lv0Item = data.get(i);
            float lv0TotalProgress = 0;
            float lv0TotalRateSore = 0;
            boolean lv0Unlock = true;

            ArrayList<Level1Item> lv1ItemList = lv0Item.getChildren();
            if (lv1ItemList != null && lv1ItemList.size() > 0) {
                for (int j = 0; j < lv1ItemList.size(); j++) {
                    Level1Item lv1Item = lv1ItemList.get(j);
                    float lv1TotalProgress = 0;
                    float lv1TotalRateSore = 0;
                    boolean lv1Unlock = true;
                    ArrayList<Level2Item> lv2ItemList = lv1Item.getChildren();
                    if (lv2ItemList != null && lv2ItemList.size() > 0) {
                        for (int k = 0; k < lv2ItemList.size(); k++) {
                            Level2Item lv2Item = lv2ItemList.get(k);

                            Iterator<AIDrillProgress> iterator = lv2Data.iterator();
                            while (iterator.hasNext()) {
                                AIDrillProgress lv2 = iterator.next();
                                // 进度信息匹配 到 子项
                                if (lv2Item.getCode().equals(lv2.getCode())) {
                                    // An unlocked child marks its chapter unlocked below, without
                                    // touching lv0Unlock.
                                    if ("1".equals(lv2.getUnlock())) {
                                        lv1UnlockIndex = j;
                                        lv2UnlockIndex = k;
                                        lv1Unlock = false;
                                    }
                                    lv2Item.setProgress(lv2.getProgress());
                                    lv2Item.setClogid(lv2.getClogid());
                                    lv2Item.setRateScore(lv2.getRateScore());
                                    lv2Item.setCompletestatus(lv2.getStatus());
                                    lv2Item.setUnlock(lv2.getUnlock());

                                    iterator.remove();
                                }
                            }
                            // Sums are taken after the merge, so children with no matching entry
                            // add whatever values they already hold.
                            lv1TotalProgress += lv2Item.getProgress();
                            lv1TotalRateSore += lv2Item.getRateScore();
                        }
                        // lv2处理完 lv1 的 进度信息
                        lv1Item.setProgress(Float.valueOf(String.format("%d", (int) lv1TotalProgress / lv2ItemList.size())));
                        lv1Item.setRateScore(Float.valueOf(String.format("%d", (int) lv1TotalRateSore / lv2ItemList.size())));
                        lv1Item.setUnlock(lv1Unlock ? "0" : "1");     // lv1 是否解锁
                    }

                    // 下面处理 lv1
                    Iterator<AIDrillProgress> iterator = lv2Data.iterator();
                    while (iterator.hasNext()) {
                        AIDrillProgress lv1 = iterator.next();
                        if (lv1Item.getCode().equals(lv1.getCode())) {
                            if ("1".equals(lv1.getUnlock())) {
                                lv1UnlockIndex = j;
                                // Only an unlocked chapter-level entry marks the top item
                                // unlocked; unlocked third-level items do not.
                                lv0Unlock = false;
                            }
                            lv1Item.setProgress(lv1.getProgress());
                            lv1Item.setClogid(lv1.getClogid());
                            lv1Item.setRateScore(lv1.getRateScore());
                            lv1Item.setCompletestatus(lv1.getStatus());
                            lv1Item.setUnlock(lv1.getUnlock());

                            iterator.remove();
                        }
                    }

                    lv0TotalProgress += lv1Item.getProgress();
                    lv0TotalRateSore += lv1Item.getRateScore();
                }

                // lv1处理完，填充 lv0进度信息
                lv0Item.setProgress(Float.valueOf(String.format("%d", (int) (lv0TotalProgress / lv1ItemList.size()))));
                lv0Item.setRateScore(Float.valueOf(String.format("%d", (int) lv0TotalRateSore / lv1ItemList.size())));

                lv0Item.setUnlock(lv0Unlock ? "0" : "1");
            }

            // 填充 lv0 数据
            Iterator<AIDrillProgress> iterator = lv2Data.iterator();
            while (iterator.hasNext()) {
                AIDrillProgress lv0 = iterator.next();
                if (lv0Item.getCode().equals(lv0.getCode())) {
                    lv0Item.setProgress(lv0.getProgress());
                    lv0Item.setClogid(lv0.getClogid());
                    lv0Item.setRateScore(lv0.getRateScore());
                    lv0Item.setCompletestatus(lv0.getStatus());
                    lv0Item.setUnlock(lv0.getUnlock());

                    iterator.remove();
                }
            }

            // With nothing unlocked, the first item under this top-level entry is unlocked;
            // otherwise the item after the last unlocked one is.
            if(lv1UnlockIndex == -1 && lv2UnlockIndex == -1){
                unLockCurrent(lv0UnlockIndex, 0, 0);
            }else{
                unLockNext(lv0UnlockIndex, lv1UnlockIndex, lv2UnlockIndex);
            }
        }

        // Needed because the merge changed the items in place without going through the adapter.
        if (aiDrillListAdapter != null) {
            aiDrillListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes true, which makes realUnLock step past the given position before unlocking.
     */
    private void unLockNext(int lv0UnlockIndex, int lv1UnlockIndex, int lv2UnlockIndex) {
        realUnLock(lv0UnlockIndex, lv1UnlockIndex, lv2UnlockIndex, true);
    }

    /**
     * Passes false, which makes realUnLock unlock the given position itself.
     */
    private void unLockCurrent(int lv0UnlockIndex, int lv1UnlockIndex, int lv2UnlockIndex){
        realUnLock(lv0UnlockIndex, lv1UnlockIndex, lv2UnlockIndex, false);
    }

    /**
     * With true it steps forward once and recurses with false: to the next third-level item, to
     * the first one of the next chapter after the last, or to the next chapter when this one has
     * no children. With false it sets unlock "1" on that item and its direct parent, or moves to
     * the next chapter if the index is past the end.
     */
    private void realUnLock(int lv0UnlockIndex, int lv1UnlockIndex, int lv2UnlockIndex, boolean isCurrentUnLock){
        KLog.i(TAG, "lv0UnlockIndex=" + lv0UnlockIndex + ":lv1UnlockIndex=" + lv1UnlockIndex, ":lv2UnlockIndex=" + lv2UnlockIndex + ":isCurrentUnLock" + isCurrentUnLock);
        // Each bound check ends the walk without doing anything, so the steps never leave this
        // top-level item and stop once the chapter index passes the last chapter.
        if(lv0UnlockIndex < data.size()){
            Level0Item lv0Item = data.get(lv0UnlockIndex);
            ArrayList<Level1Item> lv1ItemList = lv0Item.getChildren();
            if(lv1ItemList != null && lv1ItemList.size() > 0){
                if(lv1UnlockIndex < lv1ItemList.size()){
                    Level1Item lv1Item = lv1ItemList.get(lv1UnlockIndex);

                    ArrayList<Level2Item> lv2ItemList = lv1Item.getChildren();
                    if(lv2ItemList != null && lv2ItemList.size() > 0){
                        if(isCurrentUnLock){
                            // Example: with 3 items and lv2UnlockIndex 2, 2 + 1 >= 3 moves to the
                            // next chapter; with lv2UnlockIndex -1, from an unlocked chapter-level
                            // entry, 0 selects this chapter's first item.
                            if(lv2UnlockIndex + 1 >= lv2ItemList.size()){
                                unLockCurrent(lv0UnlockIndex, lv1UnlockIndex + 1, 0);
                            }else{
                                unLockCurrent(lv0UnlockIndex, lv1UnlockIndex, lv2UnlockIndex + 1);
                            }
                        }else{
                            // An index past the end moves on to the first item of the next
                            // chapter.
                            if(lv2UnlockIndex < lv2ItemList.size()){
                                Level2Item lv2Item = lv2ItemList.get(lv2UnlockIndex);
                                lv2Item.setUnlock("1");
                                lv1Item.setUnlock("1");
                            }else{
                                unLockCurrent(lv0UnlockIndex, lv1UnlockIndex + 1, 0);
                            }
                        }
                    }else{
                        if(isCurrentUnLock){
                            // After a chapter with no children, the next chapter is unlocked if
                            // there is one.
                            if(lv1UnlockIndex + 1 < lv1ItemList.size()){
                                unLockCurrent(lv0UnlockIndex, lv1UnlockIndex + 1, 0);
                            }
                        }else{
                            if(lv1UnlockIndex < lv1ItemList.size()){
                                lv0Item.getChildren().get(lv1UnlockIndex).setUnlock("1");
                                lv0Item.setUnlock("1");
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 获取AI目录
     */
    private void getChapterList() {
        // The response replaces the loading view with content, the empty view or the error view.
        pl.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("grade", localGrade);
        map.put("subject", localSubject);
        map.put("booklet", localBooklet);
        map.put("version", localVersion);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

        Api.getDefault(1000).getChapterList(body)
                .compose(RxSchedulers.<BaseRespose<List<Level0Item>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<Level0Item>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Level0Item>> listBaseRespose) {
                        // data is replaced by each response before updateProgress reads it.
                        data = listBaseRespose.getData();
                        if (data == null || data.size() <= 0) {
                            showEmpty();
                        } else {
                            multiItemEntities = generateData(data);
                            aiDrillListAdapter.replaceData(multiItemEntities);

                            // Progress is requested only for a logged-in user and only after the
                            // tree is in the adapter, since updateProgress returns early without
                            // data.
                            if (AppApplication.getLoginUserBean().isLogin()) {
                                getDrillProgress();
                            }

                            pl.showContent();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        showError("" + e.getMessage());
                    }
                });
    }

    private void showError(String message) {
        pl.showError(R.drawable.common_load_fail, "", message, getString(R.string.re_try), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFilterList();
            }
        });
    }

    private void showEmpty() {
        pl.showEmpty(R.drawable.common_empty, "", getString(R.string.empty));
    }

    private void initRcy() {
        aiDrillListAdapter = new AiDrillListAdapter(multiItemEntities);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv.setAdapter(aiDrillListAdapter);

        aiDrillListAdapter.setOnItemClickListener(new AiDrillListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String ctnId, float progress, String clogid, String code, String completestatus) {
                // Logged-out users are sent to the account input screen instead of a drill.
                if (AppApplication.getLoginUserBean().isLogin()) {
                    if (data == null || data.size() == 0) {
                        return;
                    }

                    // The whole tree, with its merged progress, is handed over before either
                    // screen opens.
                    DrillListManager.getInstance().init((ArrayList) data);
                    // Status "05" or "10" opens the finish screen with the item's clogid; any
                    // other status, null included, opens the drill screen.
                    if ("05".equals(completestatus)||"10".equals(completestatus)) {
                        JumpManager.getInstance().toDrillFinishActivity(getActivity(), ctnId, clogid, code, "10", "");
                    } else {
                        JumpManager.getInstance().toHyBirdDoAiDrillActivity(getActivity(), ctnId, code, "10", "");
                    }
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
            }
        });

    }

    @Override
    protected void finishInflate() {
        // Marks the view ready and tries lazyLoad, which still waits if the fragment is not
        // visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.main_frg_ai_drill;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Each chapter and third-level item is attached to its parent with addSubItem, and res holds
     * the same top-level objects as data, so progress later written into data shows in the list.
     * Null top-level and third-level items are skipped.
     */
    private ArrayList<MultiItemEntity> generateData(List<Level0Item> item) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        if (item != null && item.size() > 0) {
            for (int i = 0; i < item.size(); i++) {
                Level0Item level0Item = item.get(i);
                if (level0Item != null) {
                    ArrayList<Level1Item> children = level0Item.getChildren();
                    if (children != null && children.size() > 0) {
                        for (int j = 0; j < children.size(); j++) {
                            Level1Item level1Item = children.get(j);
                            // First and last chapters get flags for the connecting line above and
                            // below them.
                            if (j == 0) {
                                level1Item.setFirstLineVis(true);
                            }
                            if (j == children.size() - 1) {
                                level1Item.setTailLineVis(true);
                            }
                            if (level1Item != null) {
                                ArrayList<Level2Item> children1 = level1Item.getChildren();
                                if (children1 != null && children1.size() > 0) {
                                    for (int m = 0; m < children1.size(); m++) {
                                        Level2Item level2Item = children1.get(m);
                                        if (level2Item != null) {
                                            if (m == 0) {
                                                level2Item.setFirstLineVis(true);
                                            }
                                            if (m == children1.size() - 1) {
                                                level2Item.setTailLineVis(true);
                                            }
                                            // Items under the last chapter also get the
                                            // middle-line flag.
                                            if (j == children.size() - 1) {
                                                level2Item.setMidLineVis(true);
                                            }
                                            level1Item.addSubItem(level2Item);
                                        }
                                    }
                                } else {
                                    // A chapter without children gets the expanded-icon flag.
                                    level1Item.setExpandedIcon(true);
                                }
                                level0Item.addSubItem(level1Item);
                            }
                        }
                        // A top-level item with no chapters is left out of the list, though it
                        // stays in data.
                        res.add(level0Item);
                    }
                }
            }
        }

        return res;
    }

}
