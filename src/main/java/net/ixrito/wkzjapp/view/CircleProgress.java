/*
 * Draws a ring that empties clockwise from the top while a ten-second countdown runs. start()
 * builds a CountDownTimer whose ticks set currentProgress; each change posts a redraw, and onDraw
 * turns the progress into an arc angle. stop() cancels the timer and resets the ring to zero.
 */
package net.ixrito.wkzjapp.view;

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
     * Size of the ring's oval in pixels; the measured size adds strokeWidth on each side.
     */
    private float   width = 600;
    private float   height = 600;
    private int   strokeWidth = 4; //外圈宽度
    private int   currentProgress = 0;
    private int   leftX;
    private int   leftY;
    private int   totalProgress = 100;
    private Paint ringPaint;
    private CountDownTimer countDownTimer;

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
        // Index 0 is the height and index 1 the width, both 600 pixels by default.
        height = typedArray.getDimension(0,600f);
        width = typedArray.getDimension(1,600f);
        typedArray.recycle();
        init();
    }

    public CircleProgress(Context context) {
        this(context,null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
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
        int[] location = new int[2];
        getLocationOnScreen(location);
        leftX = location[0]+strokeWidth;
        leftY = location[1]+strokeWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measure specs from the parent are overridden; with the defaults, each side is 600 + 4 *
        // 2 = 608 pixels.
        setMeasuredDimension((int) width+strokeWidth*2, (int) height+strokeWidth*2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(currentProgress >= 0) {
            RectF rectF = new RectF(leftX,leftY,leftX+width,leftY+height);
            canvas.drawArc(rectF,0,0,false,ringPaint);
            // The arc starts at -90 degrees, the top, with a sweep of 360 * progress / total;
            // progress 25 of 100 sweeps 90 degrees.
            canvas.drawArc(rectF,-90,360*((float)currentProgress/totalProgress),false,ringPaint);
        }
    }

    /**
     * postInvalidate requests a redraw from any thread, not just the UI thread.
     */
    private void setCurrentProgress(int progress) {
        currentProgress = progress;
        postInvalidate();
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void start() {
        // Runs for 10000 ms, ticking every 200 ms.
        countDownTimer = new CountDownTimer(100*100,200) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Reduces to millisUntilFinished / 100, so 10000 ms left gives 100 and 4200 ms
                // gives 42.
                setCurrentProgress((int) (100*millisUntilFinished/100l/100));
            }

            @Override
            public void onFinish() {
                setCurrentProgress(0);
            }
        };
        countDownTimer.start();
    }

    public void stop() {
        if(countDownTimer != null) {
            countDownTimer.cancel();
            // cancel() does not call onFinish, so it is called here to reset progress to 0 at
            // once; nulling the field makes a second stop() do nothing.
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }
}
