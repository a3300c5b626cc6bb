/*
 * Serves as the PDFView scroll handle, showing a resource header filled once at construction. The
 * header holds the title, subject badge, grade, uploader, upload time, visit count, avatar and a
 * favourite icon. setupLayout adds the inflated header to this layout and this layout to the
 * PDFView. It must run before setScroll or destroyLayout, which both read pdfView. On each scroll,
 * the change in vertical offset since the previous call decides whether the header hides or shows
 * again. A tap on the favourite icon goes straight to the caller's listener.
 */
package net.ixrito.wkzjapp.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.interf.IResource;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;

/**
 * pdf自定义头部view
 */

public class ResourceScrollHandle extends RelativeLayout implements ScrollHandle {

    /**
     * Dead zone in offset units: a movement of 2 or less in either direction leaves the header as
     * it is.
     */
    private static final float MOVE_OFFSET = 2;
    private PDFView pdfView;
    /**
     * Offset seen on the previous setScroll; it starts at 0, so the first call compares against 0.
     */
    private float preOffset = 0;
    private Context context;

    private final View view;
    private IResource resource;
    private View.OnClickListener onClickListener;
    /**
     * Expected to be "0" or "1"; any other value leaves the icon as laid out. It must not be null,
     * because a switch on a null String throws.
     */
    private String is_collected;

    public ResourceScrollHandle(Context context, IResource resource, String is_collected, View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.resource = resource;
        this.onClickListener = onClickListener;
        this.is_collected = is_collected;
        // Inflated without a parent; it becomes a child only in setupLayout.
        view = LayoutInflater.from(context).inflate(R.layout.desgin_my_resource, null);
        showResourceDetail(resource);
    }

    private void showResourceDetail(IResource resource) {
        AppCompatTextView tv_title = (AppCompatTextView) view.findViewById(R.id.tv_title);
        AppCompatTextView tv_subject = (AppCompatTextView) view.findViewById(R.id.tv_subject);
        AppCompatTextView tv_desc = (AppCompatTextView) view.findViewById(R.id.tv_desc);
        CircleImageView iv_logo = (CircleImageView) view.findViewById(R.id.iv_logo);
        AppCompatTextView tv_time = (AppCompatTextView) view.findViewById(R.id.tv_time);
        AppCompatTextView tv_name = (AppCompatTextView) view.findViewById(R.id.tv_name);
        AppCompatTextView tv_scan = (AppCompatTextView) view.findViewById(R.id.tv_scan);
        ImageView iv_favorite = (ImageView) view.findViewById(R.id.iv_favorite);


        tv_title.setText(resource.getTitle());
        int subjectBackgroundRes = MyUtils.getSubjectBackgroundRes(resource.getSubjectdesc());
        tv_subject.setBackgroundResource(subjectBackgroundRes);
        tv_subject.setText(resource.getSubjectdesc());
        tv_desc.setText(resource.getGradedesc() + " " + resource.getBookletdesc());
        // An empty creation time hides the time view but keeps its space (INVISIBLE), so the row
        // does not shift.
        if (TextUtils.isEmpty(resource.getCreatetime())) {
            tv_time.setVisibility(INVISIBLE);
        } else {
            // A gray label followed by the creation time in black.
            tv_time.setText(SpannableStringUtils.getBuilder("上传时间 :").with(context)
                    .setForegroundColor(getResources().getColor(R.color.common_gray))
                    .append(resource.getCreatetime())
                    .setForegroundColor(getResources().getColor(R.color.common_black))
                    .create());
        }

        tv_scan.setText(resource.getVisitnum() + "次");
        tv_name.setText(resource.getUsername());
        ImageLoaderUtils.display(context, iv_logo, resource.getUseravatar());

        iv_favorite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the tapped icon, so the caller's listener receives iv_favorite as its
                // view.
                onClickListener.onClick(view);
            }
        });
        switch (is_collected) {
            case "0"://未收藏
                iv_favorite.setImageResource(R.drawable.icon_favorite);
                break;
            case "1"://已收藏
                iv_favorite.setImageResource(R.drawable.icon_collected);
                break;
        }
    }


    @Override
    public void setScroll(float position) {


        // Worked example: an offset going from 100 to 90 is a change of -10, below -2, so the
        // header hides. From 90 to 95 the change is +5, so it shows. From 95 to 96 nothing
        // happens.
        if (pdfView.getCurrentYOffset() - preOffset < -MOVE_OFFSET) {
            hide();
        } else if (pdfView.getCurrentYOffset() - preOffset > MOVE_OFFSET) {
            show();
        }
        // Updated on every call, even inside the dead zone, so steady movements of 2 or less per
        // call never toggle the header.
        preOffset = pdfView.getCurrentYOffset();

    }

    @Override
    public void setupLayout(PDFView pdfView) {
        // The header becomes this handle's child, then the handle becomes a child of pdfView;
        // storing pdfView makes setScroll and destroyLayout usable.
        addView(view);
        pdfView.addView(this);
        this.pdfView = pdfView;
    }

    @Override
    public void destroyLayout() {
        pdfView.removeView(this);
    }

    @Override
    public void setPageNum(int pageNum) {

    }

    @Override
    public boolean shown() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show() {
        // The INVISIBLE check makes repeated show calls do nothing while the header is already
        // visible, so the animation is not restarted.
        if (view.getVisibility() == INVISIBLE) {
            view.setVisibility(VISIBLE);
            view.clearAnimation();
            final AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(this.context, R.anim.popwindow_show);
            view.startAnimation(animation);
        }


    }

    @Override
    public void hide() {
        if (view.getVisibility() == VISIBLE) {
            // Stops any show animation still running before the dismiss animation starts.
            view.clearAnimation();
            final AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(this.context, R.anim.popwindow_dismiss);
            view.startAnimation(animation);
            view.setVisibility(INVISIBLE);
        }

    }

    @Override
    public void hideDelayed() {

    }

}
