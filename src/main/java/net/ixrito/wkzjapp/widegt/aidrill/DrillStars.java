/*
 * Lays out a horizontal row of star views, one per question, and forwards per-index updates of
 * style, fill progress and the active flag to them. initStar must run first: it builds the
 * children, making the current question's star a DrillBigStar and the rest DrillStar. Every update
 * method casts children to BaseDrillStar, so the row expects only children that initStar added.
 * The index-based updates ignore indices outside the child range.
 */
package net.ixrito.wkzjapp.widegt.aidrill;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.ixrito.wkzjapp.R;

/**
 * 星级视图
 */

public class DrillStars extends LinearLayout{

    public DrillStars(Context context) {
        this(context,null);
    }

    public DrillStars(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 初始化星级
     * @param starStyles 每一个星级的样式
     * @param curStar 当前正在做的题
     */
    public void initStar(int[] starStyles,int curStar){
        // An empty array leaves the current stars in place rather than clearing the row.
        int length = starStyles.length;
        if(length>0){
            removeAllViews();
            for (int i = 0; i < starStyles.length; i++) {
                //每个星星使用独立的布局参数，避免边距互相影响
                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity= Gravity.CENTER_VERTICAL;
                // Only stars after the first get the left gap, so spacing sits between stars and
                // not before the row.
                if(i>0){
                    layoutParams.leftMargin= (int) getResources().getDimension(R.dimen.px20);
                }
                BaseDrillStar star;
                // A curStar outside 0..length-1 makes every star the small size.
                if(curStar==i){
                    star=new DrillBigStar(getContext());
                }else {
                    star=new DrillStar(getContext());
                }
                star.setStyle(starStyles[i]);
                addView(star,layoutParams);
            }
        }
    }

    public void updateStarStyleByIndex(int index,int style){
        if(index>=0&&index<getChildCount()){
            BaseDrillStar childAt = (BaseDrillStar) getChildAt(index);
            childAt.setStyle(style);
        }
    }


    public void updateCurStar(int index){
        if(index>=0&&index<getChildCount()){
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                BaseDrillStar childView = (BaseDrillStar) getChildAt(i);
                if(index==i){
                    childView.setActive(true);
                }else if(childView.isActive()){
                    childView.setActive(false);
                }
            }
        }
    }

    public void updateStarProgressByIndex(int index,float progress){
        // Progress above 1 is dropped; values at or below 1, including negatives, are passed on
        // unchanged.
        if(index>=0&&!(progress>1)&&index<getChildCount()){
            BaseDrillStar childAt = (BaseDrillStar) getChildAt(index);
            childAt.setStarMark(progress);
        }
    }

    /**
     * 更新每一个星级的进度(满分0-1)，顺序为从左到右排列
     * 多余的将不起作用
     * @param progress 进度合集
     */
    public void updateStarProgress(float[] progress){
        int childCount = getChildCount();
        // Entries beyond the star count are skipped, and stars without an entry keep their current
        // mark.
        for (int i = 0; i < progress.length; i++) {
            if(i<childCount){
                BaseDrillStar childAt = (BaseDrillStar) getChildAt(i);
                childAt.setStarMark(progress[i]);
            }
        }
    }
}
