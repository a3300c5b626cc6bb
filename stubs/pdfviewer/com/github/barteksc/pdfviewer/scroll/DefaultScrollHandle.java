/*
 * Stand-in for barteksc's AndroidPdfViewer (com.github.barteksc.pdfviewer.scroll)
 * DefaultScrollHandle: a page-number tab at the right edge of the PDFView that moves with the
 * scroll position, can be dragged to scroll, and hides a second after scrolling stops.
 */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Shows the page number in a grey tab on the PDFView's right edge, moved along Y by setScroll and
 * dragged to set the view's position offset; unlike the library, it never lays itself out for
 * horizontal swiping or an inverted side.
 */
public class DefaultScrollHandle extends RelativeLayout implements ScrollHandle {
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private PDFView pdfView;
    private float dragOffset;

    public DefaultScrollHandle(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFDDDDDD);
        background.setCornerRadius(dp(8));
        setBackgroundDrawable(background);
        LayoutParams tlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tlp.addRule(CENTER_IN_PARENT);
        addView(textView, tlp);
        setVisibility(INVISIBLE);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        this.pdfView = pdfView;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp(65), dp(40));
        lp.addRule(ALIGN_PARENT_RIGHT);
        pdfView.addView(this, lp);
    }

    @Override
    public void destroyLayout() {
        if (pdfView != null) {
            pdfView.removeView(this);
        }
    }

    @Override
    public void setScroll(float position) {
        if (!shown()) {
            show();
        } else {
            handler.removeCallbacks(hideRunnable);
        }
        if (pdfView != null) {
            setY(position * Math.max(0, pdfView.getHeight() - getHeight()));
        }
    }

    @Override
    public void setPageNum(int pageNum) {
        textView.setText(String.valueOf(pageNum));
    }

    @Override
    public boolean shown() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void hideDelayed() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 1000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pdfView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Unlike the library, pressing here does not stop the PDFView's fling, and
                // releasing does not snap to a page; only the hide timer is cancelled or
                // rescheduled.
                handler.removeCallbacks(hideRunnable);
                dragOffset = event.getRawY() - getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float range = Math.max(1, pdfView.getHeight() - getHeight());
                float y = Math.max(0, Math.min(range, event.getRawY() - dragOffset));
                pdfView.setPositionOffset(y / range);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hideDelayed();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }
}
