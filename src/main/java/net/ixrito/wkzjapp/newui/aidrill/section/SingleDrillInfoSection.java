/*
 * Shows one student's score results per knowledge point as rows of a sectioned list, one row per
 * entry of the list passed in. The section inflates the drill knowledge item layout and creates a
 * ViewHolder whose fields ButterKnife fills. onBindItemViewHolder numbers each row, sets the
 * progress bar from the rate score, and picks a rank icon and bar colour from the rate code.
 */
package net.ixrito.wkzjapp.newui.aidrill.section;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.aidrill.DrillKnowledgeResult;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

/**
 * @descride: 针对单个学生所有知识点的提分情况
 **/

public class SingleDrillInfoSection extends StatelessSection {

    /**
     * Held by reference from the constructor, so later changes the caller makes to the list change
     * the row count and contents. It must not be null, because the row count is read from it.
     */
    private List<DrillKnowledgeResult> adviseResult;

    public SingleDrillInfoSection(List<DrillKnowledgeResult> adviseResult) {
        super(R.layout.aidrill_item_drill_knowledge);
        this.adviseResult = adviseResult;
    }

    @Override
    public int getContentItemsTotal() {
        return adviseResult.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrillKnowledgeResult drillKnowledgeResult = adviseResult.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Rows are numbered from 1, so position 0 shows as "1." followed by the title.
        viewHolder.tv_desc.setText((position + 1) + "." + drillKnowledgeResult.getTitle());

        ProgressBar progress = viewHolder.progress;
        // The rate score string is parsed as a float and truncated toward zero, so "87.6" fills
        // the bar to 87. A non-numeric string throws NumberFormatException.
        progress.setProgress(Float.valueOf(drillKnowledgeResult.getRateScore()).intValue());

        // A rate code outside the four cases leaves the icon and bar drawable unchanged, so a
        // recycled row keeps the previous row's look. A null rate throws in the switch.
        switch (drillKnowledgeResult.getRate()) {
            case "10"://优秀
                viewHolder.iv_rank.setImageResource(R.drawable.good);
                progress.setProgressDrawable(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.progress_bar_drill_horizontal_green));
                break;
            case "20"://良好
                viewHolder.iv_rank.setImageResource(R.drawable.not_so_good);
                progress.setProgressDrawable(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.progress_bar_drill_horizontal_yellow));

                break;
            case "30"://中等
                viewHolder.iv_rank.setImageResource(R.drawable.middle);
                progress.setProgressDrawable(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.progress_bar_drill_horizontal_orange));
                break;
            case "40"://较差
                viewHolder.iv_rank.setImageResource(R.drawable.bad);
                progress.setProgressDrawable(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.progress_bar_drill_horizontal_red));
                break;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_desc)
        AppCompatTextView tv_desc;
        @Bind(R.id.progress)
        ProgressBar progress;
        @Bind(R.id.iv_rank)
        ImageView iv_rank;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
