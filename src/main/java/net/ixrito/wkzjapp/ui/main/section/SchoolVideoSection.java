/*
 * Supplies a section of one school's videos with a header, a footer and one row per
 * TinyClassDetail. The constructor pads the caller's list to an even length, and
 * getContentItemsTotal reports that padded size. onBindItemViewHolder fills each row, or hides it
 * when its usertype is empty. The header shows the school_videos title and logo, and its more link
 * opens TinyClassMoreActivity for the logged-in user's school. Tapping a row passes the bound item
 * to JumpManager.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.TinyClassDetail;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.main.activity.TinyClassMoreActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

/**
 * 某一学校旗下视频
 */

public class SchoolVideoSection extends StatelessSection {

    /**
     * Used for strings, screen width, image loading, resources and starting activities.
     */
    private Context context;
    private List<TinyClassDetail> schoolVideos;
    /**
     * Pixel size of R.dimen.px20, truncated to int by the cast.
     */
    private int gap;

    public SchoolVideoSection(Context context, List<TinyClassDetail> school) {
        super(R.layout.section_frg_tiny_class_header, R.layout.section_frg_tiny_class_footer, R.layout.section_school_video);
        // An odd-length list gets one blank TinyClassDetail appended so the count is even: 7
        // videos become 8 items. This adds to the caller's own list, so the caller sees the extra
        // entry and must pass a list that accepts add.
        if (school.size() % 2 == 1) {
            TinyClassDetail td = new TinyClassDetail();
            school.add(td);
        }
        this.schoolVideos = school;
        this.context = context;
        // The Context must be set before this line, since the resources come from it.
        gap = (int) context.getResources().getDimension(R.dimen.px20);

    }

    @Override
    public int getContentItemsTotal() {
        // Includes the appended blank entry, if any.
        return schoolVideos.size();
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
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        viewHolder.tv_header_name.setText(context.getString(R.string.school_videos));
        viewHolder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, TinyClassMoreActivity.class);
                i.putExtra("tag_user_type", "");
                // The school id comes from the logged-in user and becomes a string by
                // concatenation, so a login user must exist when the link is tapped. tag_idx_show
                // is 0 here, against 1 in the refined section.
                i.putExtra("tag_schid", AppApplication.getLoginUserBean().getSchid() + "");
                i.putExtra("tag_title", context.getString(R.string.school_videos));
                i.putExtra("tag_idx_show", "0");
                context.startActivity(i);
            }
        });
        viewHolder.iv_logo.setImageResource(R.drawable.icon_school_videos);

        super.onBindHeaderViewHolder(holder);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        final TinyClassDetail tinyClassDetail = schoolVideos.get(position);

        // Both branches set visibility because holders are recycled. A row hidden for an entry
        // without usertype must be shown again when it is reused for a real one. INVISIBLE keeps
        // the row's space, so a hidden entry still takes its place.
        if (TextUtils.isEmpty(tinyClassDetail.getUsertype())){
            itemHolder.root.setVisibility(View.INVISIBLE);
        }else {
            itemHolder.root.setVisibility(View.VISIBLE);

            int screenWidth = DisplayUtil.getScreenWidth(context);
            // The cover is half of the screen width left after 120 px, and its height is half that
            // width. On a 720 px screen that is (720 - 120) / 2 = 300 wide and 150 high.
            int padingDpPx = 120 ;//内部间距+最外层左右边距
            int imageWidth = (screenWidth - padingDpPx) / 2;
            int imageHeight = imageWidth/2;

            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)itemHolder.iv_cover.getLayoutParams();
            lp.height = imageHeight;

            ImageLoaderUtils.display(context,itemHolder.iv_cover,tinyClassDetail.getThumbsmall());
            itemHolder.tv_title.setText(tinyClassDetail.getTitle());
            itemHolder.tv_subject.setBackgroundResource(MyUtils.getSubjectBackgroundRes(tinyClassDetail.getSubjectdesc()));
            itemHolder.tv_subject.setText(tinyClassDetail.getSubjectdesc());
            itemHolder.tv_desc.setText(tinyClassDetail.getGradedesc()+" "+tinyClassDetail.getBookletdesc());
            // TextViewFormatUtils builds this text from the visit count and the price.
            itemHolder.tv_see_num.setText(TextViewFormatUtils.getPriceString(context,tinyClassDetail.getVisitnum(),tinyClassDetail.getPrice()));
            itemHolder.tv_tea_name.setText(tinyClassDetail.getUsername());

            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures the final item, so a tap opens the entry bound at that
                    // time.
                    JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(context,tinyClassDetail);
                }
            });
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Bind(R.id.iv_cover)
        ImageView iv_cover;
        @Bind(R.id.tv_title)
        AppCompatTextView tv_title;
        @Bind(R.id.tv_subject)
        TextView tv_subject;
        @Bind(R.id.tv_desc)
        TextView tv_desc;
        @Bind(R.id.tv_tea_name)
        TextView tv_tea_name;
        @Bind(R.id.tv_see_num)
        TextView tv_see_num;
        @Bind(R.id.root)
        LinearLayout root;

    }

    /**
     * Header holder for the title, more link and logo, filled by ButterKnife on construction.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_header_name)
        AppCompatTextView tv_header_name;
        @Bind(R.id.tv_more)
        AppCompatTextView tv_more;
        @Bind(R.id.iv_logo)
        ImageView iv_logo;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
