package net.ixrito.wkzjapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.socks.library.KLog;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.interf.IShare;
import net.ixrito.wkzjapp.utils.FileUtils;

/**
 * Share card drawn in one of four themes; THEME_ONE and THEME_TWO fill the fl_one set of views,
 * THEME_THREE and THEME_FOUR fill the fl_two set, and each theme swaps the background drawable.
 * Description:分享图视图，支持四种主题
 */
public class CourseDivisionShareView extends FrameLayout {

    public static final int THEME_ONE = 0;
    public static final int THEME_TWO = 1;
    public static final int THEME_THREE = 2;
    public static final int THEME_FOUR = 3;
    /**
     * Theme one is the default; a value outside 0 to 3 leaves the views as they were.
     */
    private int currentTheme = THEME_ONE;
    private IShare iShare;
    private ImageView iv_portrait;
    private ImageView iv_portrait_one;
    private AppCompatTextView tv_name;
    private AppCompatTextView tv_name_one;
    private AppCompatTextView tv_title;
    private AppCompatTextView tv_title_one;
    private ImageView iv_qrcode;
    private ImageView iv_qrcode_one;
    private ImageView iv_cover_one;
    private FrameLayout fl_one;
    private FrameLayout fl_two;
    private ImageView iv_background;

    public CourseDivisionShareView(Context context) {
        this(context, null);
    }

    public CourseDivisionShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseDivisionShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates into this view, so every findViewById below searches the freshly inflated children.
     */
    private void init() {
        View.inflate(getContext(), R.layout.desgin_course_division_share, this);
        // Keeps this view transparent so saveImg captures only what the layout and background
        // image paint.
        setBackgroundColor(getResources().getColor(R.color.transparent));
        iv_portrait = (ImageView) findViewById(R.id.iv_portrait);
        iv_portrait_one = (ImageView) findViewById(R.id.iv_portrait_one);

        tv_name = (AppCompatTextView) findViewById(R.id.tv_name);
        tv_name_one = (AppCompatTextView) findViewById(R.id.tv_name_one);
        tv_title = (AppCompatTextView) findViewById(R.id.tv_title);
        tv_title_one = (AppCompatTextView) findViewById(R.id.tv_title_one);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        iv_qrcode_one = (ImageView) findViewById(R.id.iv_qrcode_one);

        iv_cover_one = (ImageView) findViewById(R.id.iv_cover_one);
        fl_one = (FrameLayout) findViewById(R.id.fl_one);
        fl_two = (FrameLayout) findViewById(R.id.fl_two);

        iv_background = (ImageView) findViewById(R.id.iv_background);

    }

    /**
     * Redraws straight away, so currentTheme must already hold the theme wanted; iShare must be
     * non-null here.
     */
    public void setDetail(IShare iShare) {
        this.iShare = iShare;
        showDetail();
    }

    /**
     * Calls showDetail at once, which reads iShare, so setDetail has to be called before this or
     * the first theme change dereferences null.
     */
    public void setCurrentTheme(int theme) {
        this.currentTheme = theme;
        showDetail();
    }

    /**
     * A theme value outside 0..3 matches no case and leaves the views as they were.
     */
    private void showDetail() {
        switch (currentTheme) {
            case THEME_ONE:
                fl_one.setVisibility(View.VISIBLE);
                fl_two.setVisibility(View.GONE);

                // The avatar and name come from the logged-in user, not from iShare.
                ImageLoaderUtils.display(getContext(), iv_portrait, AppApplication.getLoginUserBean().getUseravatar());
                ImageLoaderUtils.display(getContext(), iv_qrcode, iShare.getQrCodeUrl());
                tv_name.setText(AppApplication.getLoginUserBean().getUsername());
                tv_title.setText(iShare.getTitle());
                iv_background.setImageResource(R.drawable.desgin_course_division_theme_one);
                break;
            case THEME_TWO:
                fl_one.setVisibility(View.VISIBLE);
                fl_two.setVisibility(View.GONE);

                ImageLoaderUtils.display(getContext(), iv_portrait, AppApplication.getLoginUserBean().getUseravatar());
                ImageLoaderUtils.display(getContext(), iv_qrcode, iShare.getQrCodeUrl());
                tv_name.setText(AppApplication.getLoginUserBean().getUsername());
                tv_title.setText(iShare.getTitle());
                iv_background.setImageResource(R.drawable.desgin_course_division_theme_two);
                break;
            case THEME_THREE:
                fl_one.setVisibility(View.GONE);
                fl_two.setVisibility(View.VISIBLE);

                ImageLoaderUtils.display(getContext(), iv_portrait_one, AppApplication.getLoginUserBean().getUseravatar());
                ImageLoaderUtils.display(getContext(), iv_qrcode_one, iShare.getQrCodeUrl());
                // Only the fl_two themes show a cover image.
                ImageLoaderUtils.display(getContext(), iv_cover_one, iShare.getCoverUrl());
                tv_name_one.setText(AppApplication.getLoginUserBean().getUsername());
                tv_title_one.setText(iShare.getTitle());
                iv_background.setImageResource(R.drawable.desgin_course_division_theme_three);
                break;
            case THEME_FOUR:
                fl_one.setVisibility(View.GONE);
                fl_two.setVisibility(View.VISIBLE);

                ImageLoaderUtils.display(getContext(), iv_portrait_one, AppApplication.getLoginUserBean().getUseravatar());
                ImageLoaderUtils.display(getContext(), iv_qrcode_one, iShare.getQrCodeUrl());
                ImageLoaderUtils.display(getContext(), iv_cover_one, iShare.getCoverUrl());
                tv_name_one.setText(AppApplication.getLoginUserBean().getUsername());
                tv_title_one.setText(iShare.getTitle());
                iv_background.setImageResource(R.drawable.desgin_course_division_theme_four);
                break;
        }
    }

    /**
     * Renders the view at its current measured size, so it must be laid out first; a width or
     * height of 0 makes createBitmap throw.
     */
    public String saveImg() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
        // The background was set to transparent in init, so areas not covered stay see-through in
        // the saved PNG.
            draw(canvas);
        // Returns whatever path FileUtils.savePngBitmap gives back.
        String toTransformPng2Jpeg = FileUtils.savePngBitmap(getContext(), bitmap);
        KLog.i("eee" , toTransformPng2Jpeg);
        return toTransformPng2Jpeg;
    }
}
