/*
 * Shows a description inside an ExpandLayout, limited to three lines until the user expands it.
 * onMeasure checks the text's line count: above three lines it shows a toggle and sets the
 * collapsed height to three line heights; otherwise it hides the toggle and leaves the layout
 * fully expanded. A one-time global layout listener applies the same start height after the first
 * layout. expand() and collapse() animate the layout and swap the toggle's arrow and label.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.socks.library.KLog;

import net.cachapa.expandablelayout.ExpandLayout;
import net.cachapa.expandablelayout.ExpandableLayout;
import net.ixrito.wkzjapp.R;

public class ExpandInviteDetail extends FrameLayout {
    private static final String TAG = "ExpandMicroLessonDetail";
    private AppCompatTextView tv_desc;
    private AppCompatTextView tv_collapse;
    private ExpandLayout expanded_layout;
    /**
     * Collapsed height in pixels; it stays 0 until initStartExpansion computes it from the line
     * height.
     */
    private float startExpansion;

    public ExpandInviteDetail(@NonNull Context context) {
        this(context, null);
    }

    public ExpandInviteDetail(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandInviteDetail(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.desgin_expand_invite_detail, this);
        tv_desc = (AppCompatTextView) findViewById(R.id.tv_desc);
        tv_collapse = (AppCompatTextView) findViewById(R.id.tv_collapse);
        expanded_layout = (ExpandLayout) findViewById(R.id.expanded_layout);
        // Runs once after the first layout pass, when the text's line count is known, and then
        // removes itself.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(tv_desc.getLineCount()>3){
                    expanded_layout.setStartHeight(startExpansion);
                }else{
                    expanded_layout.collapse(false);
                    expanded_layout.expand(false);
                }
                // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN), so older
                // devices use the deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

            }
        });
    }


    public void setDesc(String desc) {
        tv_desc.setText(desc);
        // Empty text does not request a new layout, so the line check in onMeasure is not re-run
        // for it.
        if (!TextUtils.isEmpty(desc)) {
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first super.onMeasure lays out the text so its line count is current before deciding
        // whether the toggle is needed.
        int lineCount = tv_desc.getLineCount();
        if(lineCount >3){
            tv_collapse.setVisibility(VISIBLE);
            initStartExpansion(lineCount);
            expanded_layout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                @Override
                public void onExpansionUpdate(float expansionFraction, int state) {
                }
            });
            // Set on every measure with more than three lines; each call replaces the previous
            // listener, so only one is active at a time.
            tv_collapse.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(expanded_layout.isExpanded()){
                        collapse();
                    }else{
                        expand();
                    }
                }
            });
        }else{
            tv_collapse.setVisibility(GONE);
            KLog.i(TAG,"lineCount<=3");
            // Collapsing and then expanding without animation leaves short text in the expanded
            // state, with no toggle to change it.
            expanded_layout.collapse( false);
            expanded_layout.expand( false);
            expanded_layout.setStartHeight(tv_desc.getMeasuredHeight());
        }





        // Measures again so the toggle's new visibility and the layout's new state are included in
        // this view's final size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        KLog.i(TAG,"measureHeight"+getMeasuredHeight()+"--"+tv_desc.getMeasuredHeight()+"--"+tv_desc.getLineCount()+"--"+tv_desc.getLineHeight());
    }

    /**
     * Expanded state shows an up arrow with the collapse label; collapse() shows a down arrow with
     * the expand-all label.
     */
    public void expand() {
        expanded_layout.expand( true);
        tv_collapse.setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                getResources().getDrawable(R.drawable.micro_lesson_arrow_up),
                null);
        tv_collapse.setText(getContext().getResources().getString(R.string.collpse_desc));
    }

    public void collapse() {
        expanded_layout.collapse( true);
        tv_collapse.setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                getResources().getDrawable(R.drawable.micro_lesson_arrow_down),
                null);
        tv_collapse.setText(getContext().getResources().getString(R.string.expand_all));
    }

    /**
     * Computed only once, while startExpansion is still 0: for example a 40 px line height gives
     * 40 * 3 = 120 px, which keeps exactly three lines visible when collapsed.
     */
    private void initStartExpansion(int lineCount) {
        if (startExpansion == 0) {
            if (lineCount != 0) {
                int singleLineHeight = tv_desc.getLineHeight();
                int maxHeight = singleLineHeight * 3;
                startExpansion = maxHeight;

            }
        }
    }
}
