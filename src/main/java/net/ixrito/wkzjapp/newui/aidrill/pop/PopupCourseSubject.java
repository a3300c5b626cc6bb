/*
 * A popup anchored at the bottom lets the user pick a grade, then a textbook version, then a
 * booklet. Each choice is made in its own three-column grid. setInfo fills the grade grid from a
 * FilterData list. It flags the grade and version whose names match the given strings, and merges
 * the booklets of that grade's versions into one list without duplicates. Tapping a grade rebuilds
 * the two lower grids through filterSelectData, and tapping a version narrows the booklet grid
 * through versionSelectData. The selection lives only in the isSelect flags of the data objects,
 * so the booklet click reads those flags back from mInfo to find the chosen grade and version
 * names.
 */
package net.ixrito.wkzjapp.newui.aidrill.pop;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.FilterData;
import net.ixrito.wkzjapp.bean.SubjectData;
import net.ixrito.wkzjapp.bean.VersionData;

import razerdp.basepopup.BasePopupWindow;

public class PopupCourseSubject extends BasePopupWindow {
    private RecyclerView rcy_grade;
    private RecyclerView rcy_material;
    private RecyclerView rcy_book;
    private PopupCourseAdapter popupCourseAdapter;
    private PopupCourseAdapter1 popupCourseAdapter1;
    private PopupCourseAdapter2 popupCourseAdapter2;
    /**
     * Grade entry last looked up by filterSelectData; it is read back only inside that method.
     */
    private FilterData filterSelectData;
    /**
     * Used to remove duplicates when booklets of several versions are merged. Equality comes from
     * SubjectData's equals and hashCode, and iteration order does not follow the source lists.
     */
    private HashSet<SubjectData> hashSet = new HashSet() ;
    /**
     * Cleared and refilled from hashSet each time the booklet grid is rebuilt, then handed to
     * popupCourseAdapter2.
     */
    private List<SubjectData> sList= new ArrayList<>() ;
    /**
     * Grade list last passed to setInfo. It is stored even when setInfo returns early, and the
     * click handlers read selection flags from it.
     */
    private List<FilterData> mInfo;
    private OnItemClickListener onItemCliclListener;
    /**
     * The bind methods look views up with findViewById, so they rely on the content view from
     * onCreateContentView being in place once super(context) returns.
     */
    public PopupCourseSubject(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        bindGradeEvent();
        bindMaterialEvent();
        bindBookEvent();
    }

    /**
     * The listener is only invoked from the booklet grid, and only after a selected grade name and
     * a selected version name have both been found.
     */
    public void setOnItemCliclListener(OnItemClickListener onItemCliclListener) {
        this.onItemCliclListener = onItemCliclListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_course_subject);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Show and dismiss use the same vertical translation with the endpoints swapped, so the
        // popup leaves the way it came in.
        return  getTranslateVerticalAnimation(-1.0f,0f, 300) ;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return  getTranslateVerticalAnimation(0f,-1.0f, 300) ;
    }
    /**
     * 初始化年级Adapter
     */
    private void bindGradeEvent() {
        rcy_grade = (RecyclerView) findViewById(R.id.rcy_grade);
        popupCourseAdapter = new PopupCourseAdapter(R.layout.view_course_list_item);
        // All three grids share this item layout and a three-column grid; only the adapter type
        // differs.
        rcy_grade.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcy_grade.setAdapter(popupCourseAdapter);
    }
    /**
     * 初始化教材版本Adapter
     */
    private void bindMaterialEvent() {

        rcy_material = (RecyclerView) findViewById(R.id.rcy_material);
        popupCourseAdapter1 = new PopupCourseAdapter1(R.layout.view_course_list_item);
        rcy_material.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcy_material.setAdapter(popupCourseAdapter1);

    }
    /**
     * 初始化章节Adapter
     */
    private void bindBookEvent() {

        rcy_book = (RecyclerView) findViewById(R.id.rcy_book);
        popupCourseAdapter2 = new PopupCourseAdapter2(R.layout.view_course_list_item);
        rcy_book.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcy_book.setAdapter(popupCourseAdapter2);

    }
    /**
     * Grade grid: shows getGrade() and styles each cell by the item's isSelect flag, which is the
     * only record of the selection.
     */
    private class PopupCourseAdapter extends BaseQuickAdapter<FilterData, BaseViewHolder> {

        public PopupCourseAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }


        @Override
        protected void convert(@NonNull final BaseViewHolder baseViewHolder, final FilterData filterData) {
            baseViewHolder.setText(R.id.tv_course_grade, filterData.getGrade());
            if (filterData.isSelect()) {
                baseViewHolder.setBackgroundRes(R.id.tv_course_grade, R.drawable.shape_course_select_bg);
                baseViewHolder.setTextColor(R.id.tv_course_grade, mContext.getResources().getColor(R.color.white));
            } else {
                baseViewHolder.setBackgroundRes(R.id.tv_course_grade, R.drawable.shape_course_bg);
                baseViewHolder.setTextColor(R.id.tv_course_grade, mContext.getResources().getColor(R.color.darkgrey));
            }
            // Single select: every grade's flag is cleared, the tapped one is set, and the grid is
            // redrawn before the lower grids are rebuilt.
            baseViewHolder.getView(R.id.tv_course_grade).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens rather than when the cell is
                    // bound, so it reflects the holder's current place in the adapter.
                    int adapterPosition = baseViewHolder.getAdapterPosition();
                    List<FilterData> data = popupCourseAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                            data.get(i).setSelect(false);
                    }
                    filterData.setSelect(true);
                    notifyDataSetChanged();
                    // The adapter position indexes mInfo, and they line up because setInfo gives
                    // the same list to this adapter.
                    filterSelectData(adapterPosition) ;
                }
            });
        }
    }
    /**
     * filter对象中根据年级对应的下标获取 VersionArrays
     * @param adapterPosition 左侧 年级下标
     */

    private void filterSelectData(int adapterPosition) {
        // Returns without touching the lower grids when setInfo has not run or the position is
        // past the end of mInfo.
        if(mInfo == null){
            return;
        }
        if( mInfo.size() > adapterPosition){
            filterSelectData = mInfo.get(adapterPosition);
        }else {
            return;
        }

        ArrayList<VersionData>  versionDatas =filterSelectData.getVersion();
        // A grade without versions becomes an empty list, so both lower grids are emptied instead
        // of keeping the previous grade's items.
        if (versionDatas == null) versionDatas = new ArrayList<>();
        // 重置所有教材版本的选中状态
        for ( VersionData vd:versionDatas) {
            vd.setSelect(false);
        }
        // 初始化 PopupCourseAdapter1
        popupCourseAdapter1.setNewData(versionDatas);
        // 汇总所有版本的章节并去重
        hashSet.clear();
        sList.clear();
        // Example: version A has booklets {x, y} and version B has {y, z}; the set ends up with x,
        // y and z once each, as long as the two y objects are equal.
        for (int i = 0; i < versionDatas.size(); i++) {
            VersionData version = versionDatas.get(i) ;
            ArrayList<SubjectData> booklet = version.getBooklet();
            // A null booklet is skipped, because addAll does not accept a null collection.
            if (booklet != null) hashSet.addAll(booklet) ;
        }
        sList.addAll(hashSet) ;
        // No version is chosen yet after a grade change, so no booklet is left highlighted.
        for (int m =0 ;m< sList.size() ;m++){
            sList.get(m).setSelect(false);
        }
        popupCourseAdapter2.setNewData(sList);
    }
    /**
     * 根据当前选中的年级和教材版本下标刷新章节面板
     * @param adapterPosition 教材版本下标
     */

    private void versionSelectData(int adapterPosition) {
        // Only the grade flagged as selected is used, and the index is bounds-checked against that
        // grade's versions. A null version entry is skipped, and so is a null booklet inside it.
        for (int i = 0; i < mInfo.size(); i++) {
            FilterData filterData = mInfo.get(i);
            boolean select = filterData.isSelect();
            if(select){
                ArrayList<VersionData>  versionDatas =filterData.getVersion();
                if(    versionDatas == null || versionDatas.size()<= adapterPosition ){
                    continue;
                }
                VersionData versionData = versionDatas.get(adapterPosition) ;
                if(versionData != null){
                    ArrayList<SubjectData> booklet = versionData.getBooklet();
                    // The booklet grid is rebuilt only when an entry exists at this index;
                    // otherwise it keeps what it showed.
                    hashSet.clear();
                    sList.clear();
                    if (booklet != null) hashSet.addAll(booklet) ;
                    sList.addAll(hashSet) ;
                    // Clearing the flags means a booklet chosen under another version is no longer
                    // highlighted.
                    for (int m =0 ;m< sList.size() ;m++){
                        sList.get(m).setSelect(false);
                    }
                    popupCourseAdapter2.setNewData(sList);
                }
            }
        }

    }
    /**
     * Booklet state is reset and info stored first. The grids are only repopulated when info is
     * non-empty and grade, book and vers are all non-empty.
     */
    public void setInfo(List<FilterData> info, String grade, String book,String vers) {
        this.sList.clear();
        hashSet.clear();
        mInfo = info;
        if (info == null || info.size() <= 0) {
            return;
        }
        if (TextUtils.isEmpty(grade) ||TextUtils.isEmpty(book) ||TextUtils.isEmpty(vers)) {
            return;
        }
        // 初始化 PopupCourseAdapter
        popupCourseAdapter.setNewData(info);

        // Every grade's flag is written: true when its name equals grade, false otherwise.
        for (int i = 0; i < info.size(); i++) {
            FilterData filterData = info.get(i);
            if (grade.equals(filterData.getGrade())) {
                filterData.setSelect(true);
                ArrayList<VersionData>  versionDatas =filterData.getVersion();
                // A matching grade without a version list stays flagged, but the lower grids are
                // left as they were.
                if(versionDatas == null) continue;
                // Null entries are dropped, so neither this loop nor the version grid meets one.
                versionDatas.removeAll(Collections.singleton(null));
                for (int j = 0; j < versionDatas.size(); j++) {
                    VersionData version = versionDatas.get(j) ;

                    // Versions are flagged by the same rule, comparing getName() with vers.
                    if (version != null && vers.equals(version.getName())){
                        version.setSelect(true);
                    }else{
                        version.setSelect(false);
                    }
                    if (version != null ){

                        // Booklets of every version of this grade go into the set, not just those
                        // of the version named vers.
                        ArrayList<SubjectData> booklet = version.getBooklet();
                        if(booklet != null){
                            for (int k =0;k<booklet.size();k++){
                                SubjectData subjectData = booklet.get(k) ;
                                hashSet.add(subjectData) ;
                            }
                        }

                    }
                }
                // 初始化 popupCourseAdapter1
                popupCourseAdapter1.setNewData(versionDatas);
                // 初始化 popupCourseAdapter2
                sList.addAll(hashSet) ;
                // Booklets whose name equals book are flagged; the flags of other booklets are not
                // reset here.
                for (int m =0 ;m< sList.size() ;m++){
                    if(book.equals(sList.get(m).getName())){
                        sList.get(m).setSelect(true);
                    }
                }
                popupCourseAdapter2.setNewData(sList);
            }else{
                filterData.setSelect(false);
            }
        }
    }
    /**
     * Receives the tapped view, the booklet's subject list, and the names of the selected grade,
     * version and booklet.
     */
    public interface OnItemClickListener {
        void onItemClick(View view,ArrayList<String> arrayList,String gradeName,String versionName,String subjectName) ;
    }
    /**
     * Version grid: the same single-select pattern as the grade grid, but the tapped position goes
     * to versionSelectData.
     */
    private class PopupCourseAdapter1 extends BaseQuickAdapter<VersionData, BaseViewHolder> {

        public PopupCourseAdapter1(@LayoutRes int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(@NonNull final BaseViewHolder baseViewHolder, final VersionData filterData) {
            baseViewHolder.setText(R.id.tv_course_grade, filterData.getName());
            if (filterData.isSelect()) {
                baseViewHolder.setBackgroundRes(R.id.tv_course_grade, R.drawable.shape_course_select_bg);
                baseViewHolder.setTextColor(R.id.tv_course_grade, mContext.getResources().getColor(R.color.white));
            } else {
                baseViewHolder.setBackgroundRes(R.id.tv_course_grade, R.drawable.shape_course_bg);
                baseViewHolder.setTextColor(R.id.tv_course_grade, mContext.getResources().getColor(R.color.darkgrey));
            }
            baseViewHolder.getView(R.id.tv_course_grade).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = baseViewHolder.getAdapterPosition();
                    List<VersionData> data = popupCourseAdapter1.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelect(false);
                    }
                    filterData.setSelect(true);
                    notifyDataSetChanged();
                    // The position indexes the selected grade's version list, which is the list
                    // this adapter was given.
                    versionSelectData(adapterPosition) ;
                }
            });
        }
    }
    /**
     * Booklet grid: a tap marks the booklet and reports the full selection to the outer listener.
     */
    private class PopupCourseAdapter2 extends BaseQuickAdapter<SubjectData, BaseViewHolder> {

        public PopupCourseAdapter2(@LayoutRes int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(@NonNull final BaseViewHolder baseViewHolder, final SubjectData subjectData) {
            baseViewHolder.setText(R.id.tv_course_grade, subjectData.getName());
            if (subjectData.isSelect()) {
                baseViewHolder.setBackgroundRes(R.id.tv_course_grade, R.drawable.shape_course_select_bg);
                baseViewHolder.setTextColor(R.id.tv_course_grade, mContext.getResources().getColor(R.color.white));
            } else {
                baseViewHolder.setBackgroundRes(R.id.tv_course_grade, R.drawable.shape_course_bg);
                baseViewHolder.setTextColor(R.id.tv_course_grade, mContext.getResources().getColor(R.color.darkgrey));
            }
            baseViewHolder.getView(R.id.tv_course_grade).setOnClickListener(new View.OnClickListener() {
                // Fields of this listener instance, overwritten whenever a selected grade or
                // version is found during a click.
                private String versionName;
                private String gradeName;

                @Override
                public void onClick(View view) {
                    ArrayList<String> subjectList = subjectData.getSubject();
                    List<SubjectData> data = popupCourseAdapter2.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelect(false);
                    }
                    subjectData.setSelect(true);
                    notifyDataSetChanged();
                    // Walks mInfo for the flagged grade and, inside it, the flagged version. If
                    // several are flagged, the last one wins.
                    for (int i = 0; i < mInfo.size(); i++) {
                        FilterData filterData = mInfo.get(i);
                        boolean select = filterData.isSelect();
                        if (select) {
                            gradeName = filterData.getGrade();
                            ArrayList<VersionData> versionDatas = filterData.getVersion();
                            for (int j = 0; j < versionDatas.size(); j++) {
                                VersionData versionData = versionDatas.get(j);
                                boolean select1 = versionData.isSelect();
                                if (select1) {
                                    versionName = versionData.getName();
                                }
                            }
                        }
                    }
                    // Nothing is reported unless both names are non-empty and a listener is set.
                    if (onItemCliclListener != null && !TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(gradeName)) {
                        onItemCliclListener.onItemClick(view,subjectList,gradeName,versionName,subjectData.getName());
                    }
                }
            });
        }
    }
}
