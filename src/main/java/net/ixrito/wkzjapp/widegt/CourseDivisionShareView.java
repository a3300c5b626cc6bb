/*
 * Renders a shareable poster for an IShare item, combining its title, QR code and cover with the
 * logged-in user's avatar and name. Two alternative layouts are used: fl_one for themes one and
 * two, and fl_two, which adds a cover image, for themes three and four. Each theme also sets its
 * own background drawable. setDetail and setCurrentTheme both redraw through showDetail, which
 * does nothing until an IShare has been supplied. saveImg then captures the view as a PNG file.
 */
package net.ixrito.wkzjapp.widegt;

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

public class CourseDivisionShareView extends FrameLayout {
    /**
     * Theme ids accepted by setCurrentTheme; any other value leaves the views as they were in
     * showDetail.
     */
    public static final int THEME_ONE =0;
    public static final int THEME_TWO =1;
    public static final int THEME_THREE =2;
    public static final int THEME_FOUR =3;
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
    private ImageView iv_background;
    private FrameLayout fl_two;
    private IShare iShare;
    private int currentTheme = THEME_ONE;

    public CourseDivisionShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public CourseDivisionShareView(Context context) {
        this(context, null);
    }

    public CourseDivisionShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        inflate(getContext(), R.layout.desgin_course_division_share, this);
        // A transparent background means any area not covered by children stays transparent in the
        // ARGB_8888 bitmap built by saveImg.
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

    public void setDetail(IShare iShare) {
        this.iShare = iShare;
        showDetail();
    }

    /**
     * Calling this before setDetail only stores the theme; setDetail applies it.
     */
    public void setCurrentTheme(int currentTheme) {
        this.currentTheme = currentTheme;
        showDetail();
    }

    private void showDetail() {
        if (iShare == null) {
            return;
        }
        switch (currentTheme) {
            case THEME_ONE:
                // Themes one and two fill the same fl_one views and differ only in the background
                // image.
                fl_one.setVisibility(VISIBLE);
                fl_two.setVisibility(GONE);

                // The avatar and name come from the logged-in user rather than from the IShare, so
                // AppApplication must hold a login user bean before this runs.
                ImageLoaderUtils.display(getContext(), iv_portrait, AppApplication.getLoginUserBean().getUseravatar());
                ImageLoaderUtils.display(getContext(), iv_qrcode, iShare.getQrCodeUrl());
                tv_name.setText(AppApplication.getLoginUserBean().getUsername());
                tv_title.setText(iShare.getTitle());

                iv_background.setImageResource(R.drawable.desgin_course_division_theme_one);

                break;
            case THEME_TWO:
                fl_one.setVisibility(VISIBLE);
                fl_two.setVisibility(GONE);
                ImageLoaderUtils.display(getContext(), iv_portrait, AppApplication.getLoginUserBean().getUseravatar());
                ImageLoaderUtils.display(getContext(), iv_qrcode, iShare.getQrCodeUrl());
                tv_name.setText(AppApplication.getLoginUserBean().getUsername());
                tv_title.setText(iShare.getTitle());

                iv_background.setImageResource(R.drawable.desgin_course_division_theme_two);
                break;
            case THEME_THREE:
                // Themes three and four use the fl_two views, which also show the item's cover
                // image.
                fl_one.setVisibility(GONE);
                fl_two.setVisibility(VISIBLE);
                ImageLoaderUtils.display(getContext(), iv_portrait_one, AppApplication.getLoginUserBean().getUseravatar());
                ImageLoaderUtils.display(getContext(), iv_qrcode_one, iShare.getQrCodeUrl());
                ImageLoaderUtils.display(getContext(), iv_cover_one, iShare.getCoverUrl());
                tv_name_one.setText(AppApplication.getLoginUserBean().getUsername());
                tv_title_one.setText(iShare.getTitle());

                iv_background.setImageResource(R.drawable.desgin_course_division_theme_three);
                break;
            case THEME_FOUR:
                fl_one.setVisibility(GONE);
                fl_two.setVisibility(VISIBLE);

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
     * Draws the view into a bitmap of its current size and saves it through FileUtils, returning
     * the path. The view must already be laid out, because createBitmap rejects a width or height
     * of 0. Images appear in the capture only if they were set before draw runs.
     */
    public String saveImg(){
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        String path = FileUtils.savePngBitmap(getContext(), bitmap);
        KLog.i("eee",path);
        return path;
    }


}
