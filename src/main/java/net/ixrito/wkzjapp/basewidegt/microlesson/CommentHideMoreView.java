/*
 * Shows a vertical list of at most three comment rows, each with a name and its text, and
 * optionally a clickable "see more" line after them. The constructor reads the row spacing and the
 * link colour from XML attributes. setCommentItem removes every child and rebuilds the list on
 * each call.
 */
package net.ixrito.wkzjapp.basewidegt.microlesson;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import net.ixrito.wkzjapp.basewidegt.R;

public class CommentHideMoreView extends LinearLayout {

    /**
     * Pixel gap, defaulting to the px23 dimension, used as the top margin of every row except the
     * first and of the trailing link.
     */
    private float itemMargin;
    /**
     * Holds a colour resource id rather than a colour value; it is resolved through getColor only
     * when the link is built.
     */
    private int seeMoreColor;

    public CommentHideMoreView(Context context) {
        this(context, null);
    }

    public CommentHideMoreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentHideMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommentHideMoreView);
        itemMargin = typedArray.getDimensionPixelSize(R.styleable.CommentHideMoreView_itemMargin, context.getResources().getDimensionPixelSize(R.dimen.px23));
        seeMoreColor = typedArray.getResourceId(R.styleable.CommentHideMoreView_seeMoreColor, R.color.app_base_color);
        typedArray.recycle();
        setOrientation(VERTICAL);
        getItemView();
    }

    private LinearLayout getItemView() {
        // Inflated with no parent, so the row has no layout params until addView gives it
        // LinearLayout ones.
        return (LinearLayout) View.inflate(getContext(), R.layout.desgin_comment_hide_more_item, null);
    }

    public void setCommentItem(List<ICommentItem> commentDataList, boolean isOpenView, String content, OnClickListener clickListener) {
        removeAllViews();
        // Caps the rows at three: 5 comments give rows 0 to 2, 2 comments give 2 rows, and an
        // empty list gives none.
        for (int i = 0; i < (commentDataList.size() <= 3 ? commentDataList.size() : 3); i++) {
            LinearLayout linearLayout = getItemView();
            AppCompatTextView tv_name = linearLayout.findViewById(R.id.tv_name);
            AppCompatTextView tv_comment = linearLayout.findViewById(R.id.tv_comment);
            ICommentItem iCommentItem = commentDataList.get(i);
            tv_name.setText(iCommentItem.getName() + ":");
            tv_comment.setText(iCommentItem.getComment());
            addView(linearLayout);
            // The margin is set after addView because the layout params only exist from that
            // point, which is why the cast to LinearLayout.LayoutParams works here.
            if (i != 0) {
                LayoutParams layoutParams = (LayoutParams) linearLayout.getLayoutParams();
                layoutParams.topMargin = (int) itemMargin;
                linearLayout.setLayoutParams(layoutParams);
            }
        }
        // The link does not depend on the list size, so it appears even with three or fewer
        // comments whenever the caller asks for it.
        if (isOpenView) {
            AppCompatTextView appCompatTextView = new AppCompatTextView(getContext());
            appCompatTextView.setText(content);
            // Sets the size on the paint directly, in raw pixels from the px24 dimension.
            appCompatTextView.getPaint().setTextSize(getResources().getDimensionPixelSize(R.dimen.px24));
            appCompatTextView.setTextColor(getResources().getColor(seeMoreColor));
            appCompatTextView.setOnClickListener(clickListener);
            addView(appCompatTextView);
            LayoutParams layoutParams = (LayoutParams) appCompatTextView.getLayoutParams();
            layoutParams.topMargin = (int) itemMargin;
            appCompatTextView.setLayoutParams(layoutParams);
        }

    }
}
