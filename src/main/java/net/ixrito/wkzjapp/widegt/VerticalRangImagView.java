/*
 * Rebuilds its children from a media list: setImages clears the view, inflates one item per entry
 * at the full width with a 16:9 height, spaces the items apart, and loads each cover through
 * ImageLoaderUtils. The media type decides whether the picture itself or a thumbnail is loaded and
 * whether the play mark stays visible.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.media.Media;

/**
 * Vertical picture list: the media of an answer one under another, each the full width; the
 * vertical twin of {@link HorizontalRangImageView}. Images ("01") show their picture, videos ("03",
 * "05") their thumbnail with a play mark.
 */
public class VerticalRangImagView extends LinearLayout {

    public VerticalRangImagView(Context context) {
        this(context, null);
    }

    public VerticalRangImagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalRangImagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setImages(List<Media> list, final OnImgClickListener onImgClickListener) {
        // Old items are removed first, so calling again with a new list replaces the content and a
        // null list leaves the view empty.
        removeAllViews();
        if (list == null) {
            return;
        }
        // The height comes from the screen width, not this view's width, so it matches 16:9 only
        // when the view spans the screen.
        int width = getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < list.size(); i++) {
            final Media media = list.get(i);
            View inflate = View.inflate(getContext(), R.layout.desgin_vri_item_media, null);
            ImageView iv_cover = (ImageView) inflate.findViewById(R.id.iv_cover);
            ImageView iv_play = (ImageView) inflate.findViewById(R.id.iv_play);
            // Integer maths: a 1080 px wide screen gives 1080 * 9 / 16 = 607 px per item.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, width * 9 / 16);
            if (i > 0) {
                // Only items after the first get a top margin, so no space sits above the first
                // one.
                layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.px10);
            }
            addView(inflate, layoutParams);
            if (onImgClickListener != null) {
                inflate.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImgClickListener.onImgClick(v, media);
                    }
                });
            }
            // A type other than "01", "03" or "05" loads an empty URL and keeps the play mark.
            String url = "";
            if ("01".equals(media.getType())) {
                // The play mark from the item layout is hidden only for images.
                iv_play.setVisibility(GONE);
                url = media.getUri();
            } else if ("03".equals(media.getType()) || "05".equals(media.getType())) {
                url = media.getThumbsmall();
            }
            ImageLoaderUtils.display(getContext(), iv_cover, url);
        }
    }

    public interface OnImgClickListener {
        void onImgClick(View v, Media media);
    }
}
