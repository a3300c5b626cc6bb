/*
 * A section for a sectioned list that always shows one item: a header for one DrillChapter. The
 * header shows the chapter title, a rating icon chosen from the chapter's rate code, and a divider
 * whose visibility is fixed by the constructor flag.
 */
package net.ixrito.wkzjapp.newui.aidrill.section;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.aidrill.DrillChapter;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

public class SingleAiHomeworkChapterHeaderSection extends StatelessSection {
    private DrillChapter drillChapter ;
    private boolean hasLine;

    /**
     * hasLine decides whether the divider under the header is shown.
     */
    public SingleAiHomeworkChapterHeaderSection(DrillChapter drillChapter,boolean hasLine) {
        super(R.layout.section_single_drill_chapter_header);
        this.drillChapter =drillChapter ;
        this.hasLine = hasLine;
    }

    /**
     * Always one row, the header itself, whatever the chapter holds.
     */
    @Override
    public int getContentItemsTotal() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The codes "10", "20", "30" and "40" each select one of four icons. Any other code sets
        // no image, so the view keeps whatever it showed before.
        switch (drillChapter.getRate()){
            case "10" :
                viewHolder.iv_rank.setImageResource(R.drawable.good_big);
                break;
            case "20" :
                viewHolder.iv_rank.setImageResource(R.drawable.not_so_good_big);
                break;

            case "30" :
                viewHolder.iv_rank.setImageResource(R.drawable.middle_big);
                break;

            case "40" :
                viewHolder.iv_rank.setImageResource(R.drawable.bad_big);
                break;
        }
        viewHolder.tv_title.setText(drillChapter.getTitle());
        // GONE rather than INVISIBLE, so a hidden divider takes no space.
        viewHolder.line.setVisibility(hasLine ? View.VISIBLE : View.GONE);
    }
     static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
         AppCompatTextView tv_title;
        @Bind(R.id.iv_rank)
        ImageView iv_rank;
        @Bind(R.id.line)
         View line;

         public ViewHolder(View itemView) {
             super(itemView);
             ButterKnife.bind(this, itemView);
         }
     }
}
