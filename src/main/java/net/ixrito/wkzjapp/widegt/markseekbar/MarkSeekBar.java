/*
 * Wraps a SeekBar inflated from a layout and overlays tappable dot markers in a sibling container,
 * each placed from an IPoint's progress. SeekBar change events are forwarded to an optional
 * external listener. Markers are rebuilt by notifyDataChange: setPoints and width changes in
 * onSizeChanged only set a flag, and the next onLayout does the rebuild so the SeekBar already has
 * its measured width, while addPoint and removePoint rebuild at once. Each dot view is also stored
 * in a sparse array keyed by progress, which resetAllPointShow uses to make hidden dots visible
 * again.
 */
package net.ixrito.wkzjapp.widegt.markseekbar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;

public class MarkSeekBar extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "MarkSeekBar";
    public interface OnMarkSeekBarElementClickListener{
        void onPointClick(IPoint point, int absposition);
    }
    /**
     * Receives every SeekBar callback this view gets; while null, those events are dropped.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener;
    private int width = 0;
    /**
     * Set when the points or the width change, then cleared by onLayout before it rebuilds, so
     * each change causes one rebuild.
     */
    private boolean isPointChange = false;
    private SeekBar seekBar;
    private FrameLayout points_container;
    private List<IPoint> points;
    private OnMarkSeekBarElementClickListener onMarkSeekBarElementClickListener;
    /**
     * Each marker's tap area is this wide and centred on the marker position; the dot of
     * pointWidth sits centred inside it.
     */
    private int singlePointContainerWidth = DisplayUtil.dip2px(20);
    private int pointWidth = DisplayUtil.dip2px(10);
    private int thumbWidth = DisplayUtil.dip2px(15);
    /**
     * Keyed by (int)(progress*100), e.g. 0.257 gives 25, so two points within the same whole
     * percent share a key and the later dot replaces the earlier one.
     */
    private SparseArray<View> viewSparseArray = new SparseArray<>();

    public void setOnMarkSeekBarElementClickListener(OnMarkSeekBarElementClickListener onMarkSeekBarElementClickListener) {
        this.onMarkSeekBarElementClickListener = onMarkSeekBarElementClickListener;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    public MarkSeekBar(@NonNull Context context) {
        this(context, null);
    }

    public MarkSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The inflated layout must provide views with the ids seekBar and points_container, which
        // are looked up next.
        inflate(getContext(), R.layout.desgin_mark_seek_bar, this);
        seekBar = ((SeekBar) findViewById(R.id.seekBar));
        points_container = ((FrameLayout) findViewById(R.id.points_container));
        points = new ArrayList<>();
        // The inner bar reports to this view, which relays to onSeekBarChangeListener.
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        KLog.i(TAG,"onMeasure");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        KLog.i(TAG,"onLayout");
        // Runs after super.onLayout so seekBar.getWidth() already reflects the new size.
        if (isPointChange) {
            isPointChange = false;
            notifyDataChange();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        KLog.i(TAG,"W"+w+"h"+h+"oldw"+oldw+"oldh"+oldh);
        width = w;
        // Only a width change moves markers; a height change alone triggers no rebuild.
        if (w != oldw) {
            isPointChange = true;
        }
    }

    private void notifyDataChange() {
        // Old markers are cleared before the empty check, so an empty list leaves no dots.
        points_container.removeAllViews();
        //not setting points
        if (points == null || points.size() == 0) return;
        //获取SeekBar的边界位置
        final int paddingLeft = seekBar.getPaddingLeft();
        final int paddingRight = seekBar.getPaddingRight();
        final int seekBarWidth = seekBar.getWidth();
        KLog.i(TAG, paddingLeft + "=paddingLeft" + paddingRight + "=paddingRight" + seekBarWidth + "=seekBarWidth" + width + "=width" );
        //计算realSeekWidth,真正的可用宽度
        final int realSeekWidth = seekBarWidth - paddingLeft - paddingRight;
        for (int i = 0; i < points.size(); i++) {
            //获取该Point的数据
            final IPoint iPoint = points.get(i);
            // Progress scaled to the track and truncated, e.g. 0.5 on 270 gives 135; negative
            // results are clamped to 0.
            int position = (int) (realSeekWidth * iPoint.getProgress());
            if (position < 0) {
                position = 0;
            }
            //初始化singlePointContainer 容器
            FrameLayout singlePointContainer = new FrameLayout(getContext());
            FrameLayout.LayoutParams singlePointParams = new FrameLayout.LayoutParams(singlePointContainerWidth, FrameLayout.LayoutParams.MATCH_PARENT);
            // Centres the tap area on the marker: position 135, padding 15 and a 40 px container
            // give margin 135 + 15 - 20 = 130.
            singlePointParams.leftMargin = position+paddingLeft-singlePointContainerWidth/2;
            singlePointContainer.setLayoutParams(singlePointParams);
            singlePointContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //定位真实位置
                    int position = (int) (realSeekWidth * iPoint.getProgress());
                    if (position < 0) {
                        position = 0;
                    }
                    if (onMarkSeekBarElementClickListener != null) {
                        onMarkSeekBarElementClickListener.onPointClick(iPoint, paddingLeft + position);
                    }
                }
            });
            TextView t = new TextView(getContext());
            t.setBackgroundResource(R.drawable.shape_live_point_normal);
            FrameLayout.LayoutParams tp = new FrameLayout.LayoutParams(pointWidth,pointWidth);
            tp.gravity = Gravity.CENTER;
            singlePointContainer.addView(t,tp);

            points_container.addView(singlePointContainer);
            viewSparseArray.put((int) (iPoint.getProgress()*100),t);
        }
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
        KLog.i(TAG,"progress"+progress);
    }

    public void setSecondaryProgress(int secondaryProgress) {
        seekBar.setSecondaryProgress(secondaryProgress);
    }


    /**
     * A null or empty list is ignored, leaving the current markers in place; the list is kept by
     * reference, not copied.
     */
    public void setPoints(List<IPoint> points) {
        if (points == null) return;
        if (points.size() == 0) return;
        this.points = points;
        isPointChange = true;
        //刷新整个视图
        requestLayout();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(onSeekBarChangeListener!=null){
            onSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if(onSeekBarChangeListener!=null){
            onSeekBarChangeListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(onSeekBarChangeListener!=null){
            onSeekBarChangeListener.onStopTrackingTouch(seekBar);
        }
    }

    /**
     * Only dots recorded in viewSparseArray are restored; dots set to GONE become VISIBLE.
     */
    public void resetAllPointShow(){
        for (int i = 0; i < viewSparseArray.size(); i++) {
            View view = viewSparseArray.valueAt(i);
            if(view.getVisibility()==GONE){
                view.setVisibility(VISIBLE);
            }
        }
    }

    public void addPoint(IPoint iPoint){
        // Rebuilds immediately with the current SeekBar width; before the first layout that width
        // is 0, so markers with non-negative progress all land at position 0.
        points.add(iPoint);
        notifyDataChange();
    }

    public void removePoint(IPoint iPoint){
       for(int i = 0;i<points.size();i++){
           IPoint iPoint1 = points.get(i);
           // Matches by exact float equality of progress and removes only the first match; if
           // nothing matches, nothing changes.
           if(iPoint1.getProgress()==iPoint.getProgress()){
               removePoint(i);
               return;
           }
       }
    }

    /**
     * Removes by index and rebuilds all markers at once.
     */
    private void removePoint(int index){
        points.remove(index);
        notifyDataChange();
    }
}
