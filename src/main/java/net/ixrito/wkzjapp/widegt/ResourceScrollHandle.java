/*
 * Resource detail card that PDFView uses as its scroll handle. The constructors inflate the card
 * and fill it from an IResource. setupLayout then adds the card to this layout and this layout to
 * the PDFView, and it stores the PDFView that setScroll and destroyLayout need. While scrolling,
 * setScroll compares the PDFView's vertical offset with the last value seen and hides or shows the
 * card with an animation. The favorite icon forwards its clicks to the listener passed in.
 */
package net.ixrito.wkzjapp.widegt;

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

public class ResourceScrollHandle extends RelativeLayout implements ScrollHandle {

    /**
     * Offset change, in the PDFView's offset units, that must be exceeded between two scroll calls
     * before the card is shown or hidden.
     */
    private static final float MOVE_OFFSET = 2.0f;
    private final View view;
    private Context context;
    private PDFView pdfView;
    private IResource        resource;
    private View.OnClickListener onClickListener;
    /**
     * Must be non-null, since showResourceDetail switches on it; "1" and "0" pick the icon, and
     * any other value keeps the layout's image.
     */
    private String           is_collected;
    /**
     * When true the favorite icon is hidden; the four-argument constructor leaves it false.
     */
    private boolean          hintCollected;

    private float preOffset = 0.0f;

    public ResourceScrollHandle(Context context, IResource resource, String is_collected, View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.resource = resource;
        this.onClickListener = onClickListener;
        this.is_collected = is_collected;
        // Inflated without a parent so that it can be attached later in setupLayout.
        view = LayoutInflater.from(context).inflate(R.layout.desgin_my_resource, null);
        showResourceDetail(resource);
    }

    public ResourceScrollHandle(Context context, IResource resource, String is_collected,boolean hintCollected, View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.resource = resource;
        this.onClickListener = onClickListener;
        this.is_collected = is_collected;
        this.hintCollected = hintCollected;
        view = LayoutInflater.from(context).inflate(R.layout.desgin_my_resource, null);
        showResourceDetail(resource);
    }

    private void showResourceDetail(IResource resource) {
        AppCompatTextView tv_title = (AppCompatTextView) view.findViewById(R.id.tv_resource_title);
        AppCompatTextView tv_subject = (AppCompatTextView) view.findViewById(R.id.tv_subject);
        AppCompatTextView tv_desc = (AppCompatTextView) view.findViewById(R.id.tv_desc);
        CircleImageView iv_logo = (CircleImageView) view.findViewById(R.id.iv_logo);
        AppCompatTextView tv_time = (AppCompatTextView) view.findViewById(R.id.tv_time);
        AppCompatTextView tv_name = (AppCompatTextView) view.findViewById(R.id.tv_name);
        AppCompatTextView tv_scan = (AppCompatTextView) view.findViewById(R.id.tv_scan);
        ImageView iv_favorite = (ImageView) view.findViewById(R.id.iv_favorite);

        tv_title.setText(resource.getTitle());
        // Picks the title icon by extension prefix, so doc and docx both get the Word icon; any
        // other non-empty extension gets the PDF icon, and an empty one gets no icon.
        if (!TextUtils.isEmpty(resource.getExtension())) {
            if (resource.getExtension().startsWith("doc")){
                tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_word),null,null,null);
            }else if (resource.getExtension().startsWith("ppt")){
                tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ppt),null,null,null);
            }else if(resource.getExtension().startsWith("mp3")){
                tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_music),null,null,null);
            }else{
                tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pdf),null,null,null);
            }
        }
        int res = MyUtils.getSubjectBackgroundRes(resource.getSubjectdesc());
        tv_subject.setBackgroundResource(res);
        tv_subject.setText(resource.getSubjectdesc());
        tv_desc.setText(resource.getGradedesc() +  " " + resource.getBookletdesc());
        // An empty creation time hides the time but keeps its space, as INVISIBLE does.
        if (TextUtils.isEmpty(resource.getCreatetime())) {
            tv_time.setVisibility(INVISIBLE);
        } else {
            // The label is drawn in gray, with the time appended after it in black.
            tv_time.setText(SpannableStringUtils.getBuilder("上传时间 :").with(context).setForegroundColor(getResources().getColor(R.color.common_gray)).append(resource.getCreatetime()).setForegroundColor(getResources().getColor(R.color.common_black)).create());
        }

        tv_scan.setText(resource.getVisitnum() + "次");
        tv_name.setText(resource.getUsername());

        ImageLoaderUtils.display(context, iv_logo, resource.getUseravatar());
        iv_favorite.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
            }
        });

        if (hintCollected){
            iv_favorite.setVisibility(GONE);
        }else{
            iv_favorite.setVisibility(VISIBLE);
        }

        switch (is_collected) {
            case "1":
                iv_favorite.setImageResource(R.drawable.icon_collected);
                break;

            case "0":
                iv_favorite.setImageResource(R.drawable.icon_favorite);
                break;
        }
    }

    @Override
    public void setScroll(float position) {
        // Example: a previous offset of -100 and a current one of -105 give -5, which is below -2,
        // so the card hides; going from -100 to -99 gives 1 and leaves it as it is. The position
        // argument is not used.
        if (pdfView.getCurrentYOffset() - preOffset < -MOVE_OFFSET) {
            hide();
        } else if (pdfView.getCurrentYOffset() - preOffset > MOVE_OFFSET) {
            show();
        }
        // Stored on every call, so each comparison is against the previous call rather than
        // against the last show or hide.
        preOffset = pdfView.getCurrentYOffset();
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        addView(view);
        pdfView.addView(this);
        // setScroll and destroyLayout use the pdfView stored here, so this must run before either
        // of them.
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
        // Reports this layout's visibility, while show and hide change only the inner card.
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show() {
        // Only an invisible card is animated in, so repeated calls while it is visible do nothing.
        if (view.getVisibility() == INVISIBLE) {
            view.setVisibility(VISIBLE);
            view.clearAnimation();
            AnimationSet loadAnimation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.popwindow_show);
            view.startAnimation(loadAnimation);
        }
    }

    @Override
    public void hide() {
        if (view.getVisibility() == VISIBLE) {

            view.clearAnimation();

            AnimationSet loadAnimation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.popwindow_dismiss);
            view.startAnimation(loadAnimation);

            // Set right after the animation starts; a parent still draws a child whose animation
            // is running, so the dismiss animation plays out.
            view.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void hideDelayed() {

    }


}
