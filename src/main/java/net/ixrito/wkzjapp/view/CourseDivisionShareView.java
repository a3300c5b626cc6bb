/*
 * Renders a share card for the logged-in user in one of four themes and can save it as a PNG.
 * setDetail and setCurrentTheme both store their value and call showDetail, which does nothing
 * until share data is present. Once data is present, showDetail fills one of two view groups from
 * the share data and the user bean. saveImg draws the whole view into a bitmap, so the view must
 * already be laid out with a non-zero size.
 */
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
 * Description:分享图视图，支持四种主题
 * THEME_ONE and THEME_TWO fill the fl_one set of views, THEME_THREE and THEME_FOUR fill the fl_two
 * set, and each theme swaps the background drawable.
 */

public class CourseDivisionShareView extends FrameLayout {
    /**
     * These values are the switch cases in showDetail; any other value matches none and leaves the
     * views as they were.
     */
    public static final int THEME_ONE = 0;
    public static final int THEME_TWO = 1;
    public static final int THEME_THREE = 2;
    public static final int THEME_FOUR = 3;
    private ImageView iv_portrait;
    private AppCompatTextView tv_name;
    private AppCompatTextView tv_title;
    /**
     * The views ending in _one are filled by themes three and four, which show fl_two; the plain
     * ones are filled by themes one and two.
     */
    private ImageView iv_qrcode,iv_qrcode_one;
    private IShare iShare;
    private int    currentTheme = THEME_ONE;
    private FrameLayout fl_one;
    private FrameLayout fl_two;
    private ImageView iv_cover_one;
    private AppCompatTextView tv_title_one;
    private AppCompatTextView tv_name_one;
    private ImageView iv_portrait_one;
    private ImageView iv_background;

    public CourseDivisionShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CourseDivisionShareView(Context context) {
        this(context,null);
    }

    public CourseDivisionShareView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init() {
        View.inflate(getContext(), R.layout.desgin_course_division_share,this);
        // With a transparent background, parts not covered by children stay transparent in the
        // ARGB_8888 bitmap that saveImg makes.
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
     * A theme set before this is only stored until here. It redraws straight away, so
     * currentTheme must already hold the theme wanted.
     */
    public void setDetail(IShare shareDetail) {
        this.iShare = shareDetail;
        showDetail();
    }

    /**
     * Without share data this only stores the theme; with share data, the card is redrawn at once.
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
                fl_one.setVisibility(VISIBLE);
                fl_two.setVisibility(GONE);
                // Avatar and name come from the logged-in user bean on each redraw, not from the
                // share data.
                ImageLoaderUtils.display(getContext(),iv_portrait, AppApplication.getLoginUserBean().getUseravatar());
                ImageLoaderUtils.display(getContext(),iv_qrcode,iShare.getQrCodeUrl());
                tv_name.setText(AppApplication.getLoginUserBean().getUsername());
                tv_title.setText(iShare.getTitle());
                // Themes one and two differ only in this background drawable.
                iv_background.setImageResource(R.drawable.desgin_course_division_theme_one);
                break;
            case THEME_TWO:
                fl_one.setVisibility(VISIBLE);
                fl_two.setVisibility(GONE);
                ImageLoaderUtils.display(getContext(),iv_portrait, AppApplication.getLoginUserBean().getUseravatar());
                ImageLoaderUtils.display(getContext(),iv_qrcode,iShare.getQrCodeUrl());
                tv_name.setText(AppApplication.getLoginUserBean().getUsername());
                tv_title.setText(iShare.getTitle());
                iv_background.setImageResource(R.drawable.desgin_course_division_theme_two);
                break;
            case THEME_THREE:
                fl_one.setVisibility(GONE);
                fl_two.setVisibility(VISIBLE);
                ImageLoaderUtils.display(getContext(),iv_portrait_one, AppApplication.getLoginUserBean().getUseravatar());
                ImageLoaderUtils.display(getContext(),iv_qrcode_one,iShare.getQrCodeUrl());
                // Themes three and four also load a cover image, which the first two themes do
                // not.
                ImageLoaderUtils.display(getContext(), iv_cover_one,iShare.getCoverUrl());
                tv_name_one.setText(AppApplication.getLoginUserBean().getUsername());
                tv_title_one.setText(iShare.getTitle());
                iv_background.setImageResource(R.drawable.desgin_course_division_theme_three);
                break;
            case THEME_FOUR:
                fl_one.setVisibility(GONE);
                fl_two.setVisibility(VISIBLE);
                ImageLoaderUtils.display(getContext(),iv_portrait_one, AppApplication.getLoginUserBean().getUseravatar());
                ImageLoaderUtils.display(getContext(),iv_qrcode_one,iShare.getQrCodeUrl());
                ImageLoaderUtils.display(getContext(), iv_cover_one,iShare.getCoverUrl());
                tv_name_one.setText(AppApplication.getLoginUserBean().getUsername());
                tv_title_one.setText(iShare.getTitle());
                // Themes three and four likewise differ only in the background.
                iv_background.setImageResource(R.drawable.desgin_course_division_theme_four);
                break;
        }
    }

    public String saveImg() {
        // createBitmap rejects a zero width or height, so this must run after layout.
        Bitmap bmp = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bmp);
        // draw renders the background and all visible children into the bitmap at the view's own
        // size.
        draw(cv);
        String path = FileUtils.savePngBitmap(getContext(),bmp);
        KLog.i("eee",path);
        // The saved path from FileUtils is logged and handed back to the caller.
        return path;
    }
}
