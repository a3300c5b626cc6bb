/*
 * Draws a circular progress ring whose sweep is currentProgress/totalProgress of a full turn,
 * starting at the top and running clockwise. Its size in pixels comes from the CircleProgress
 * styled attributes, defaulting to 600, and onMeasure adds the stroke width on both sides. start()
 * runs a 10-second countdown that rewrites the progress every 200 ms, so the ring shrinks from
 * full to empty. stop() cancels that countdown and resets the ring to 0 at once.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import net.ixrito.wkzjapp.R;

public class CircleProgress extends View {
    /**
     * Drawing width and height of the arc's bounding box in pixels, excluding the stroke padding
     * added in onMeasure.
     */
    private float width = 600;
    private float height = 600;
    private int strokeWidth = 4;
    /**
     * Top-left corner of the arc's box, set once in onFinishInflate from the view's on-screen
     * position plus strokeWidth.
     */
    private int leftY;
    private int leftX;
    private Paint ringPaint;

    private int currentProgress = 0;
    private int totalProgress = 100;

    private CountDownTimer countDownTimer;

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
        // Index 0 is read as the height and index 1 as the width, so the order of the styleable
        // entries decides which is which.
        height=typedArray.getDimension(0,600);//获取布局文件中的宽、高数据，单位像素
        width=typedArray.getDimension(1,600);
        typedArray.recycle();//回收
        init();
    }

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init() {
        initPaint();
    }

    private void initPaint() {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(getContext().getResources().getColor(R.color.basecolor));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int[] pp = new int[2];
        getLocationOnScreen(pp);
        // Offsetting by strokeWidth keeps the stroke inside the box that onMeasure padded by
        // strokeWidth on each side.
        leftX = pp[0] + strokeWidth;
        leftY = pp[1] + strokeWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension((int) width + (strokeWidth * 2), (int) height + (strokeWidth * 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentProgress >= 0) {
            RectF rectF = new RectF(leftX, leftY, leftX + width, leftY + height);
            canvas.drawArc(rectF, 0, 0, false, ringPaint);
            // Sweep is a fraction of 360 degrees; for example progress 60 of 100 gives 216
            // degrees, starting at -90 (twelve o'clock).
            canvas.drawArc(rectF, -90, (float) currentProgress / (float) totalProgress * 360, false, ringPaint);
        }
    }

    /**
     * postInvalidate queues a redraw instead of drawing directly, so the timer callbacks can
     * update the ring wherever they run.
     */
    private void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        postInvalidate();
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void start(){
        countDownTimer=new CountDownTimer(10000,200){

            @Override
            public void onTick(long l) {
                // Converts the milliseconds left into a 0–100 value; for example 6000 ms left
                // gives 100*6000/10000 = 60. The first tick, with nearly 10000 ms left, gives
                // about 100.
                setCurrentProgress((int) (100*l/10000));
            }

            @Override
            public void onFinish() {
                setCurrentProgress(0);
            }
        };
        countDownTimer.start();

    }

    public void stop(){
        if(countDownTimer!=null){
            // cancel() alone does not call onFinish, so it is called here to reset the ring to 0
            // right away.
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer=null;
        }
    }
}
