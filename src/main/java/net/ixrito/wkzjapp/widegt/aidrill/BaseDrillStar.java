/*
 * Draws one rating star at a fixed size. It paints an empty star image as the background and
 * reveals the filled star image from the left in proportion to a mark between 0 and 1. When the
 * style is not STYLE_NULL it paints an error star image instead. The constructor reads size and
 * style from XML attributes, lets the subclass rescale width and height through the two abstract
 * hooks, then rasterizes the fill image at that final size into a shader. setStarMark and setStyle
 * change what onDraw paints and request a redraw, and onMeasure always reports the computed size.
 */
package net.ixrito.wkzjapp.widegt.aidrill;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import net.ixrito.wkzjapp.R;

/**
 * 绘制星级的view
 */

public abstract class BaseDrillStar extends View {
    /**
     * Default style; only this value makes onDraw paint the empty background plus the partial
     * fill.
     */
    public static final int STYLE_NULL=0;
    /**
     * onDraw treats this and any other value besides STYLE_NULL alike, painting only the error
     * image.
     */
    public static final int STYLE_ERROR=1;

    /////////////////star默认宽高值//////////////
    //星星实际高度
    private int starHeight;
    //星星实际宽度
    private int starWidth;
    private Drawable starBackgroundBitmap;
    private Drawable starDrawDrawable;
    private Drawable starErrorBackgroundBitmap;
    private Paint mPaint;

    private int style=STYLE_NULL;//0标准星级显示，其他为错误星级显示

    /////////////////星级,范围为0--1,默认为没有分数///////
    private float starMark=0f;
    /**
     * Set and read by DrillStars to mark the current question's star; setActive does not trigger a
     * redraw.
     */
    private boolean active=false;

    public BaseDrillStar(Context mContext) {
        this(mContext,null);
    }

    public BaseDrillStar(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        init(mContext,attrs);
    }

    private void init(Context mContext, AttributeSet attrs){
        // Attributes are read by raw index into R.styleable.star: index 1 for height, 0 for width
        // and 6 for style; both dimension defaults come from R.dimen.px40.
        TypedArray mTypedArray = mContext.obtainStyledAttributes(attrs, R.styleable.star);
        //1.高度
        starHeight = (int) mTypedArray.getDimension(1, getResources().getDimension(R.dimen.px40));
        //2。宽度
        starWidth = (int) mTypedArray.getDimension(0, getResources().getDimension(R.dimen.px40));
        //3.背景图片
        starBackgroundBitmap= ContextCompat.getDrawable(getContext(),R.drawable.star_empty);
        starErrorBackgroundBitmap= ContextCompat.getDrawable(getContext(),R.drawable.star_error);
        //4.星星图片
        starDrawDrawable= ContextCompat.getDrawable(getContext(),R.drawable.star_fill);
        // The style must be read before recycle() below, because the TypedArray can no longer be
        // used after that call.
        style = mTypedArray.getInt(6, STYLE_NULL);
        mTypedArray.recycle();
        //调整宽高
        starWidth=generateNewWidth(starWidth);
        starHeight=generateNewHeight(starHeight);

        //初始化画图
        mPaint=new Paint();
        mPaint.setAntiAlias(true);
        // The shader is built after the size adjustment because drawableToBitmap rasterizes at
        // starWidth x starHeight, so the bitmap lines up with the drawn rectangle; CLAMP repeats
        // edge pixels wherever the rectangle reaches past the bitmap.
        BitmapShader bitmapShader = new BitmapShader(drawableToBitmap(starDrawDrawable), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint.setShader(bitmapShader);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored; the view always asks for exactly the adjusted star size,
        // whatever the parent offers.
        setMeasuredDimension(starWidth,starHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (style){
            case STYLE_NULL:
                drawBackGround(canvas,starBackgroundBitmap);
                // The fill width is starWidth*starMark. With a width of 40 and a mark of 0.5, the
                // rectangle spans 0..20, showing the left half of the filled image over the empty
                // one; a mark of 0 draws nothing visible.
                canvas.drawRect(0,0,starWidth*starMark,starHeight,mPaint);
                break;
            default:
                // No fill is drawn for error styles, so starMark has no visible effect here.
                drawBackGround(canvas,starErrorBackgroundBitmap);
                break;
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setStarMark(float starMark) {
        this.starMark = starMark;
        // Redraw so onDraw picks up the new fill width.
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    public void setStyle(int style) {
        this.style = style;
        invalidate();
    }

    ///////////////private methods////////////
    private void drawBackGround(Canvas canvas,Drawable drawable){
        // Bounds are reset on every draw, stretching the drawable to the full star size.
        drawable.setBounds(0,0,starWidth,starHeight);
        drawable.draw(canvas);
    }


    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap=null;
        if (drawable != null) {
            // ARGB_8888 keeps transparency, so the shaded rectangle shows only the star's opaque
            // pixels.
            bitmap=Bitmap.createBitmap(starWidth,starHeight,Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, starWidth, starHeight);
            drawable.draw(canvas);
        }
        // Returns null when the drawable is null.
        return bitmap;
    }

    /**
     * 产生新的设置宽度
     * @param width
     * @return
     */
    protected abstract int generateNewWidth(int width);

    /**
     * 产生新的设置高度
     * @param height
     * @return
     */
    protected abstract int generateNewHeight(int height);
}
