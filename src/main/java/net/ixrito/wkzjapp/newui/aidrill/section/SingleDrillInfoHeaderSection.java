/*
 * A one-item section showing a header for a single drill result. It shows a rating icon picked
 * from the rate code and the practice duration, filled into a string resource. The start time
 * appears either as the today label plus a clock time, or as a dotted date. A divider below is
 * shown or hidden by the constructor flag.
 */
package net.ixrito.wkzjapp.newui.aidrill.section;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.aidrill.SingleDrillInfo;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

public class SingleDrillInfoHeaderSection extends StatelessSection {
    private SingleDrillInfo drillInfo ;
    private boolean hasLine;

    public SingleDrillInfoHeaderSection(SingleDrillInfo drillInfo,boolean hasLine) {
        super(R.layout.section_single_drill_info_header);
        this.drillInfo =drillInfo ;
        this.hasLine = hasLine;
    }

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
        // Same mapping as the chapter header: four codes pick four icons, and any other code
        // leaves the image untouched.
        switch (drillInfo.getRate()){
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
        //练习时长
        long duration = drillInfo.getDuration();
        // drill_duration is a format string, and its placeholder gets the duration converted by
        // TimeUtil.converSecondCompleteEn.
        String durationWords = String.format(AppApplication.getAppContext().getString(R.string.drill_duration),
                TimeUtil.converSecondCompleteEn(duration));
        viewHolder.tv_duration.setText(durationWords);
        //练习时间
        long starttime = drillInfo.getStarttime();
        // Only the year-month-day form is made here; formatTime compares it with today's to choose
        // the label.
        String time = TimeUtil.getStringByFormat(starttime,TimeUtil.dateFormatYMD);
        viewHolder.tv_time.setText(formatTime(time));
        viewHolder.line.setVisibility(hasLine ? View.VISIBLE : View.GONE);
    }

    /**
     * Example: a drill started earlier today shows the today string, two spaces, then its start in
     * dateFormatHM. A drill from any other day shows its start in dateFormatDot.
     */
    private String formatTime(String time) {
        // The current time is read on each bind, so a header bound before midnight keeps its today
        // label until it is bound again.
        long today_time= System.currentTimeMillis();
        String today = TimeUtil.getStringByFormat(today_time,TimeUtil.dateFormatYMD);
        if(today.equals(time)){
            return AppApplication.getAppContext().getString(R.string.today)+"  "+TimeUtil.getStringByFormat(drillInfo.getStarttime(),TimeUtil.dateFormatHM);
        }
        return TimeUtil.getStringByFormat(drillInfo.getStarttime(),TimeUtil.dateFormatDot);
    }

     /**
      * The four fields are filled by ButterKnife.bind in the constructor.
      */
     static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_time)
         AppCompatTextView tv_time;
        @Bind(R.id.tv_duration)
         AppCompatTextView tv_duration;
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
