/*
 * Renders a block of TinyClassDetail videos from a list the caller supplies, under a header titled
 * with the stu_videos string. Each cover is sized to a third of the screen width at 16:9. The
 * header's more link opens TinyClassMoreActivity with fixed extras, and tapping a row hands its
 * detail to JumpManager. The list is kept by reference and read at each count and bind, so the
 * caller's later edits to it show up on the next refresh.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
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
import net.ixrito.wkzjapp.bean.TinyClassDetail;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.main.activity.TinyClassMoreActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

public class StuVideoSection extends StatelessSection {
    private List<TinyClassDetail> stuVideos;
    private Context context;

    public StuVideoSection(Context context, List<TinyClassDetail> student) {
        super(R.layout.section_frg_tiny_class_stu_header, R.layout.section_stu_video);
        this.context = context;
        this.stuVideos = student;
    }

    @Override
    public int getContentItemsTotal() {
        // Throws if the constructor was given a null list.
        return stuVideos.size();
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
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.tv_header_name.setText(context.getString(R.string.stu_videos));
        // Rebinding the header replaces the previous listener, so each header view has only one
        // active listener.
        headerViewHolder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TinyClassMoreActivity.class);
                intent.putExtra("tag_user_type", "50");
                // Passes an empty school id and fixed type and index values; what they mean is
                // decided by TinyClassMoreActivity.
                intent.putExtra("tag_schid", "");
                intent.putExtra("tag_title", context.getString(R.string.stu_videos));
                intent.putExtra("tag_idx_show", "0");
                context.startActivity(intent);
            }
        });
        super.onBindHeaderViewHolder(holder);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        final TinyClassDetail tinyClassDetail = stuVideos.get(position);
        // For a screen 1080 wide: (1080 - 40) / 3 = 346 after integer division, then 346 * 9 / 16
        // = 194, so the cover is 346 by 194. The same 346 is recomputed for the width below.
        int screenWidth = DisplayUtil.getScreenWidth(context);
        // three covers per row, each in 16:9
        int itemHeight = (screenWidth - 40) / 3 * 9 / 16;
        // The cast assumes the cover's parent is a LinearLayout; any other parent type makes it
        // throw ClassCastException. The params object is edited in place.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) itemHolder.iv_cover.getLayoutParams();
        linearParams.height = itemHeight;
        linearParams.width = (screenWidth - 40) / 3;
        ImageLoaderUtils.display(context, itemHolder.iv_cover, tinyClassDetail.getThumbsmall());
        itemHolder.tv_title.setText(tinyClassDetail.getTitle());
        itemHolder.tv_subject.setBackgroundResource(MyUtils.getSubjectBackgroundRes(tinyClassDetail.getSubjectdesc()));
        itemHolder.tv_subject.setText(tinyClassDetail.getSubjectdesc());
        // Java string concatenation turns a null grade or booklet value into the text null.
        itemHolder.tv_desc.setText(tinyClassDetail.getGradedesc() + " " + tinyClassDetail.getBookletdesc());
        // INVISIBLE hides the count but keeps its space in the row.
        itemHolder.tv_see_num.setVisibility(View.INVISIBLE);
        itemHolder.tv_tea_name.setText(tinyClassDetail.getUsername());
        // The logo is loaded from the same small thumbnail URL as the cover.
        ImageLoaderUtils.display(context, itemHolder.iv_logo, tinyClassDetail.getThumbsmall());
        // The final local captured here ties each row's click to the item bound most recently,
        // since holders are reused across positions.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(context, tinyClassDetail);
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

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
        @Bind(R.id.iv_logo)
        ImageView iv_logo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_header_name)
        AppCompatTextView tv_header_name;

        @Bind(R.id.tv_more)
        AppCompatTextView tv_more;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
