/*
 * Builds a fixed list of search categories and shows them under a header as single-choice toggle
 * chips. There is one SearchBean per entry of a string array, and the array used depends on
 * whether MyUtils reports the user is in a school. Each row is drawn from its bean's choose flag,
 * and the field currentSearchBean tracks the one chosen bean so that a click can clear the
 * previous choice. Each click updates the flags and reports the new choice, or null after a
 * deselect, to the registered listener; getCurrentSearchBean exposes the same value to callers.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.SearchBean;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

public class SearchHomeTypeSection extends StatelessSection {
    /**
     * Holds the single chosen bean or null. It is reassigned both while binding a chosen row and
     * on each click, and its value is what the listener receives and what getCurrentSearchBean
     * returns.
     */
    private SearchBean currentSearchBean;

    public interface OnItemClickListener {
        void onItemClick(View view, SearchBean searchBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;
    private Context context;
    private List<SearchBean> list;

    public SearchHomeTypeSection(Context context) {
        super(R.layout.section_header_search, R.layout.section_item_search_home_type);
        this.context = context;
        list = new ArrayList<>();
        String[] arrays;
        // The category set is picked only here at construction, so a later change in the school
        // check needs a new section.
        if (MyUtils.isUserInSchool()){
            arrays = context.getResources().getStringArray(R.array.search_type);
        }else{
            arrays = context.getResources().getStringArray(R.array.search_type_no_school);
        }
        for (int i = 0; i < arrays.length; i++) {
            SearchBean searchHomeTypeBean = new SearchBean();
            searchHomeTypeBean.setReskind(arrays[i]);
            list.add(searchHomeTypeBean);
        }
    }

    @Override
    public int getContentItemsTotal() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        final SearchBean searchHomeTypeBean = list.get(position);
        itemHolder.tv_item_name.setText(searchHomeTypeBean.getReskind());
        // Drawing a chosen row also records it as current, so the field picks up a bean that was
        // marked chosen before any click.
        if (searchHomeTypeBean.isChoose()) {
            itemHolder.tv_item_name.setBackgroundResource(R.drawable.shape_conner_base_color);
            itemHolder.tv_item_name.setTextColor(context.getResources().getColor(R.color.white));
            currentSearchBean = searchHomeTypeBean;
        } else {
            itemHolder.tv_item_name.setBackgroundResource(R.drawable.shape_line_gray);
            itemHolder.tv_item_name.setTextColor(context.getResources().getColor(R.color.common_gray));
        }
        itemHolder.tv_item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles with a single choice. With A chosen, clicking B clears A, marks B and
                // reports B; clicking B again clears it and reports null. Colours are set only
                // during binding, so they change once the rows are bound again.
                if (searchHomeTypeBean.isChoose()) {
                    searchHomeTypeBean.setChoose(false);
                    currentSearchBean = null;
                } else {
                    if (currentSearchBean != null) {
                        currentSearchBean.setChoose(false);
                    }
                    searchHomeTypeBean.setChoose(true);
                    currentSearchBean = searchHomeTypeBean;
                }
                if (onItemClickListener != null) {
                    // The listener may receive null, which means nothing is chosen.
                    onItemClickListener.onItemClick(v, currentSearchBean);
                }
            }
        });
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // The header title is a literal rather than a string resource, unlike the category names,
        // which come from resources.
        headerViewHolder.tv_header_name.setText("搜索分类");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_item_name)
        AppCompatTextView tv_item_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_header_name)
        AppCompatTextView tv_header_name;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public SearchBean getCurrentSearchBean() {
        return currentSearchBean;
    }
}
