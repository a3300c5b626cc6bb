/*
 * Builds a horizontal row of media thumbnails from an IMedia list, inflating one cell per item.
 * Cell width is derived from the screen width, and each item's type picks the image URL and
 * whether the play badge is shown. An optional listener receives the tapped view and its item.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.interf.IMedia;

/**
 * 横向图片列表
 */

public class HorizontalRangImageView extends LinearLayout {
    private static final String TAG = "VerticalRangImagView";
    public HorizontalRangImageView(Context context) {
        this(context,null);
    }

    public HorizontalRangImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HorizontalRangImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
    public void setImages(List<IMedia>list,final OnImgClickListener onImgClickListener){
        // A null or empty list returns before removeAllViews, so the cells from an earlier call
        // stay on screen.
        if (list == null || list.size() == 0) {
            return;
        }
        removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            View inflate = View.inflate(getContext(), R.layout.desgin_vri_item_media, null);
            final ImageView iv_cover = (ImageView) inflate.findViewById(R.id.iv_cover);
            final ImageView iv_play = (ImageView) inflate.findViewById(R.id.iv_play);
            int screenWidth = DisplayUtil.getScreenWidth(getContext());
            // Three cells share the screen width minus px120; for example, on a 1080 px screen
            // where px120 is 120 px, each cell is 320 px wide and px180 high.
            LayoutParams layoutParams = new LayoutParams((screenWidth-getResources().getDimensionPixelOffset(R.dimen.px120))/3, getResources().getDimensionPixelSize(R.dimen.px180));
            // The first cell gets only a right margin, the last only a left margin, and middle
            // cells get both, so neighbours sit 2 x px10 apart. A single-item list takes the first
            // branch.
            if (i == 0) {
                layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.px10);
            }else if (i == list.size() - 1) {
                layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.px10);
            }else{
                layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.px10);
                layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.px10);
            }
            addView(inflate,layoutParams);

            final IMedia iMedia = list.get(i);
            // Without a listener the cell is made non-clickable and no handler is attached.
            if (onImgClickListener == null) {
                inflate.setClickable(false);
            }else{
                inflate.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(onImgClickListener!=null){
                            onImgClickListener.onImgClick(v,iMedia);
                        }

                    }
                });

            }

            String url = "";
            // Type "01" loads the item's URI and hides the play badge; "03" and "05" load the
            // small thumbnail and keep the badge; any other type loads an empty URL. Because this
            // is a switch on a String, a null type throws NullPointerException.
            switch (iMedia.getType()) {
                case "01":
                    iv_play.setVisibility(GONE);
                    url = iMedia.getUri();
                    break;
                case "03":
                    url = iMedia.getThumbsmall();
                    break;
                case "05":
                    url = iMedia.getThumbsmall();
                    break;
                default:
                    break;
            }
            ImageLoaderUtils.display(getContext(), iv_cover, url);
        }
    }
    public interface OnImgClickListener{
        void onImgClick(View v,IMedia iMedia);
    }
}
