/*
 * Shows one section item with four frames taken from a list of CoverMsg, lets the user pick one by
 * tapping it, and reports the chosen frame's time. curPosition holds the selected index from 0 to
 * 3 and is shared by the click listener, checkCover and unCheckCover; each tap clears the old box,
 * moves curPosition and ticks the new box. Binding reads the stored viewholder rather than its
 * holder argument, so getItemViewHolder must run before onBindItemViewHolder.
 */
package net.ixrito.wkzjapp.ui.upload.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CoverMsg;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

public class CoverSection extends StatelessSection{
    private Context context;
    /**
     * Needs at least four entries, because binding reads indices 0 to 3 and getRequestMap reads
     * index curPosition.
     */
    private List<CoverMsg> bitmaps;
    /**
     * The most recent holder created by getItemViewHolder; all binding and check-box code works on
     * this holder.
     */
    private ViewHolder viewholder;
    /**
     * Starts at 0, so the first frame counts as selected until the user taps another.
     */
    private  int curPosition = 0;
    public CoverSection(Context context, List<CoverMsg> bitmaps) {
        super(R.layout.section_upload_cover);
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public int getContentItemsTotal() {
        // The whole four-frame picker is a single content item.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return viewholder = new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        viewholder.cover_one.setImageBitmap(bitmaps.get(0).getFramebitmap());
        viewholder.cover_two.setImageBitmap(bitmaps.get(1).getFramebitmap());
        viewholder.cover_three.setImageBitmap(bitmaps.get(2).getFramebitmap());
        viewholder.cover_four.setImageBitmap(bitmaps.get(3).getFramebitmap());

        // Sizing runs on every bind, and checkCover then ticks the box for curPosition, so a
        // rebind keeps the user's choice.
        setCoverSize(viewholder.cover_one);
        setCoverSize(viewholder.cover_two);
        setCoverSize(viewholder.cover_three);
        setCoverSize(viewholder.cover_four);
        checkCover();

        viewholder.cover_one.setOnClickListener(onClickListener);
        viewholder.cover_two.setOnClickListener(onClickListener);
        viewholder.cover_three.setOnClickListener(onClickListener);
        viewholder.cover_four.setOnClickListener(onClickListener);
    }

    /**
     * One listener serves all four images and maps cover_one to cover_four onto indices 0 to 3 by
     * view id. The order matters: unCheckCover clears the box of the old index, so it must run
     * before curPosition changes, or the old box would stay ticked.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cover_one:
                    unCheckCover();
                    curPosition = 0;
                    checkCover();
                    break;
                case R.id.cover_two:
                    unCheckCover();
                    curPosition = 1;
                    checkCover();
                    break;
                case R.id.cover_three:
                    unCheckCover();
                    curPosition = 2;
                    checkCover();
                    break;
                case R.id.cover_four:
                    unCheckCover();
                    curPosition = 3;
                    checkCover();
                    break;
            }
        }
    };

    /**
     * Only ticks the box for curPosition and unticks nothing, which is why each tap calls
     * unCheckCover first.
     */
    private void checkCover() {
        switch (curPosition) {
            case 0:
                viewholder.cb_one.setChecked(true);
                break;
            case 1:
                viewholder.cb_two.setChecked(true);
                break;
            case 2:
                viewholder.cb_three.setChecked(true);
                break;
            case 3:
                viewholder.cb_four.setChecked(true);
                break;
        }
    }

    private void unCheckCover() {
        switch (curPosition) {
            case 0:
                viewholder.cb_one.setChecked(false);
                break;
            case 1:
                viewholder.cb_two.setChecked(false);
                break;
            case 2:
                viewholder.cb_three.setChecked(false);
                break;
            case 3:
                viewholder.cb_four.setChecked(false);
                break;
        }
    }

    /**
     * Only the height is applied: width is screenWidth*2/5-80 and height is that width times 9/16.
     * On a 1080-pixel-wide screen, 1080*2/5 = 432, minus 80 gives 352, and 352*9/16 = 198. The
     * cast requires the image's parent to be a FrameLayout.
     */
    private void setCoverSize(View view) {
        int screenWidth = DisplayUtil.getScreenWidth(context);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        int width  = screenWidth*2/5-80;
        int height = width*9/16;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Returns a new map whose thumbtime is the frame time of the CoverMsg at curPosition, so it
     * reflects the selection when it is called.
     */
    public Map<String,Object> getRequestMap(){
        Map<String,Object> map = new HashMap<>();
        map.put("thumbtime",bitmaps.get(curPosition).getFrametime());
        return map;
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching ViewBinder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.cover_one)
        RoundedImageView cover_one;
        @Bind(R.id.cover_two)
        RoundedImageView cover_two;
        @Bind(R.id.cover_three)
        RoundedImageView cover_three;
        @Bind(R.id.cover_four)
        RoundedImageView cover_four;
        @Bind(R.id.cb_one)
        CheckBox cb_one;
        @Bind(R.id.cb_two)
        CheckBox cb_two;
        @Bind(R.id.cb_three)
        CheckBox cb_three;
        @Bind(R.id.cb_four)
        CheckBox cb_four;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
