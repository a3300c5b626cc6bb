/*
 * Shows filter choices in a popup with bottom gravity, as a three-column grid split into titled
 * sections for grade, version, booklet and, optionally, subject. setFilterData rebuilds every
 * section from a PopFilterData and routes each option tap to the matching OnFilterClickListener
 * method, passing the option's text. The update methods replace one list inside the stored data
 * and refresh the adapter. Highlighting comes only from each FilterItem's checked flag, which
 * nothing here changes, so callers must set the flags and call notifyDataSetChanged.
 */
package net.ixrito.wkzjapp.newui.aidrill.pop;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import razerdp.basepopup.BasePopupWindow;

public class DrillFilterPop extends BasePopupWindow {

    private RecyclerView rv;
    private SectionedRecyclerViewAdapter adapter;
    private PopFilterData filterData;
    private OnFilterClickListener onFilterClickListener;

    public DrillFilterPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        // findView has to run before initRecyclerView, which attaches the adapter and layout
        // manager to rv.
        findView();
        initRecyclerView();
    }

    private void findView() {
        rv = (RecyclerView) findViewById(R.id.rv);
    }

    private void initRecyclerView() {
        // The adapter is created in the constructor, so setFilterData can use it without a null
        // check.
        adapter = new SectionedRecyclerViewAdapter();
        rv.setAdapter(adapter);
        // Three columns with one span per option puts three options on each row, while headers
        // take all three spans.
        GridLayoutManager layout = new GridLayoutManager(getContext(), 3);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // section headers (view type 0) span the full row
                return adapter.getSectionItemViewType(position) == 0 ? 3 : 1;
            }
        });
        rv.setLayoutManager(layout);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.aidrill_pop_drill_filter);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The popup slides in over 300 ms, and the dismiss animation below runs the same path in
        // reverse.
        return getTranslateVerticalAnimation(-1f, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, -1f, 300);
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新科目
     *
     * @param subject 科目列表
     */
    public void updateSubject(List<DrillFilterPop.FilterItem> subject) {
        // Nothing is stored when no data has been set yet or the list is null, but the adapter is
        // refreshed either way; the next three update methods follow the same rule for their own
        // list.
        if (subject != null && filterData != null) {
            filterData.setSubject(subject);
        }
        notifyDataSetChanged();
    }

    /**
     * 更新版本
     *
     * @param version 版本
     */
    public void updateVersion(List<DrillFilterPop.FilterItem> version) {
        if (version != null && filterData != null) {
            filterData.setVersion(version);
        }
        notifyDataSetChanged();
    }

    /**
     * 更新分册
     *
     * @param booklet 分册
     */
    public void updateBooklet(List<DrillFilterPop.FilterItem> booklet) {
        if (booklet != null && filterData != null) {
            filterData.setBooklet(booklet);
        }
        notifyDataSetChanged();
    }


    /**
     * 更新年级
     *
     * @param grade 年级
     */
    public void updateGrade(List<DrillFilterPop.FilterItem> grade) {
        if (grade != null && filterData != null) {
            filterData.setGrade(grade);
        }
        notifyDataSetChanged();
    }


    /**
     * 给pop设置数据
     *
     * @param filterData 填充的数据
     */
    public void setFilterData(PopFilterData filterData) {
        // This overload passes false, so the subject section is never shown through it.
        setFilterData(filterData, false);
    }

    /**
     * 给pop设置数据
     *
     * @param filterData 填充的数据
     * @param showSubject 是否显示科目筛选
     */
    public void setFilterData(PopFilterData filterData, boolean showSubject) {
        // A null argument is ignored entirely and the previous sections stay in place.
        if (filterData != null) {
            this.filterData = filterData;
            // All old sections are removed before any new ones are added, so repeated calls don't
            // stack duplicate sections; the order of the addSection calls below is the display
            // order.
            adapter.removeAllSections();
            List<DrillFilterPop.FilterItem> grade = filterData.getGrade();
            // A null or empty list produces no section at all, not even a header.
            if (grade != null && grade.size() > 0) {
                FilterSection gradeSection = new FilterSection(grade, AppApplication.getAppContext().getString(R.string.grade));
                gradeSection.setOnItemClickListener(new FilterSection.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, DrillFilterPop.FilterItem filterItem) {
                        // The listener field is read at tap time, so a listener set after
                        // setFilterData still receives taps; the callback gets only the option's
                        // text, not its index.
                        if (onFilterClickListener != null) {
                            onFilterClickListener.onGradeClick(view, filterItem.getDesc());
                        }
                    }
                });
                adapter.addSection(gradeSection);
            }

            List<DrillFilterPop.FilterItem> version = filterData.getVersion();
            if (version != null && version.size() > 0) {
                FilterSection versionSection = new FilterSection(version, AppApplication.getAppContext().getString(R.string.version));
                versionSection.setOnItemClickListener(new FilterSection.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, DrillFilterPop.FilterItem filterItem) {
                        if (onFilterClickListener != null) {
                            onFilterClickListener.onVersionClick(view, filterItem.getDesc());
                        }
                    }
                });
                adapter.addSection(versionSection);
            }

            List<DrillFilterPop.FilterItem> booklet = filterData.getBooklet();
            if (booklet != null && booklet.size() > 0) {
                FilterSection bookletSection = new FilterSection(booklet, AppApplication.getAppContext().getString(R.string.booklet));
                bookletSection.setOnItemClickListener(new FilterSection.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, DrillFilterPop.FilterItem filterItem) {
                        if (onFilterClickListener != null) {
                            onFilterClickListener.onBookletClick(view, filterItem.getDesc());
                        }
                    }
                });
                adapter.addSection(bookletSection);
            }

            List<DrillFilterPop.FilterItem> subject = filterData.getSubject();
            // Subject needs both a non-empty list and showSubject set to true.
            if (subject != null && subject.size() > 0&&showSubject) {
                FilterSection subjectSection = new FilterSection(subject, AppApplication.getAppContext().getString(R.string.subject_filter));
                subjectSection.setOnItemClickListener(new FilterSection.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, DrillFilterPop.FilterItem filterItem) {
                        if (onFilterClickListener != null) {
                            onFilterClickListener.onSubjectClick(view, filterItem.getDesc());
                        }
                    }
                });
                adapter.addSection(subjectSection);
            }
            notifyDataSetChanged();
        }
    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        this.onFilterClickListener = onFilterClickListener;
    }

    /**
     * Plain holder for the four option lists; any of them may be null, and setFilterData skips
     * those.
     */
    public static class PopFilterData {

        private List<DrillFilterPop.FilterItem> grade;
        private List<DrillFilterPop.FilterItem> version;
        private List<DrillFilterPop.FilterItem> booklet;
        private List<DrillFilterPop.FilterItem> subject;

        public List<DrillFilterPop.FilterItem> getGrade() {
            return grade;
        }

        public void setGrade(List<DrillFilterPop.FilterItem> grade) {
            this.grade = grade;
        }

        public List<DrillFilterPop.FilterItem> getVersion() {
            return version;
        }

        public void setVersion(List<DrillFilterPop.FilterItem> version) {
            this.version = version;
        }

        public List<DrillFilterPop.FilterItem> getBooklet() {
            return booklet;
        }

        public void setBooklet(List<DrillFilterPop.FilterItem> booklet) {
            this.booklet = booklet;
        }

        public List<DrillFilterPop.FilterItem> getSubject() {
            return subject;
        }

        public void setSubject(List<DrillFilterPop.FilterItem> subject) {
            this.subject = subject;
        }
    }


    /**
     * One option: desc is the label shown and also the value reported on tap, and checked selects
     * the highlighted background and white text.
     */
    public static class FilterItem {
        private String desc;
        private boolean checked;

        public FilterItem(String desc, boolean checked) {

            this.desc = desc;
            this.checked = checked;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * One titled group of options, using the header layout for its title row and the item layout
     * for each option in filterList.
     */
    private static class FilterSection extends StatelessSection {
        private List<DrillFilterPop.FilterItem> filterList;
        private String headerDesc;
        private DrillFilterPop.FilterSection.OnItemClickListener onItemClickListener;

        public FilterSection(List<DrillFilterPop.FilterItem> filterList, String headerDesc) {
            super(R.layout.section_aidrill_filter_header, R.layout.section_aidrill_filter_item);
            this.filterList = filterList;
            this.headerDesc = headerDesc;
        }

        public void setOnItemClickListener(DrillFilterPop.FilterSection.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getContentItemsTotal() {
            // filterList must not be null; setFilterData only builds sections from non-empty
            // lists.
            return filterList.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new DrillFilterPop.FilterSection.ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new DrillFilterPop.FilterSection.HeaderViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because getItemViewHolder always creates this ViewHolder type for
            // item rows.
            DrillFilterPop.FilterSection.ViewHolder holder1 = (ViewHolder) holder;
            final DrillFilterPop.FilterItem filterItem = filterList.get(position);
            holder1.tv_desc.setText(filterItem.getDesc());
            if (filterItem.isChecked()) {
                holder1.tv_desc.setBackgroundResource(R.drawable.shape_course_select_bg);
                holder1.tv_desc.setTextColor(AppApplication.getAppContext().getResources().getColor(R.color.white));
            } else {
                holder1.tv_desc.setBackgroundResource(R.drawable.shape_course_bg);
                holder1.tv_desc.setTextColor(AppApplication.getAppContext().getResources().getColor(R.color.darkgrey));
            }
            // A new listener is set on every bind so that a recycled row reports the item it now
            // shows, not the one it was first created for.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, filterItem);
                    }
                }
            });
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            super.onBindHeaderViewHolder(holder);
            DrillFilterPop.FilterSection.HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.tv_header.setText(headerDesc);
        }

        public interface OnItemClickListener {
            void onItemClick(View view, DrillFilterPop.FilterItem filterItem);
        }

        private static class HeaderViewHolder extends RecyclerView.ViewHolder {
            AppCompatTextView tv_header;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                tv_header = (AppCompatTextView) itemView.findViewById(R.id.tv_header);
            }
        }

        private static class ViewHolder extends RecyclerView.ViewHolder {

            AppCompatTextView tv_desc;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_desc = (AppCompatTextView) itemView.findViewById(R.id.tv_desc);
            }
        }
    }

    /**
     * One callback per section type, each receiving the tapped view and the option's desc text.
     */
    public interface OnFilterClickListener {
        void onGradeClick(View view, String desc);

        void onVersionClick(View view, String desc);

        void onBookletClick(View view, String desc);

        void onSubjectClick(View view, String desc);
    }
}
