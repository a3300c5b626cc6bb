package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import net.ixrito.wkzjapp.R;

/**
 * Loading screen of a live lesson that lists the steps done so far, one per line, under a spinner,
 * with a back button.
 */
public class TextStepLoadingView extends FrameLayout {
    private AppCompatTextView tv_desc;
    private View iv_back;

    public TextStepLoadingView(Context context) {
        this(context, null);
    }

    public TextStepLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this view; the layout must hold tv_desc and iv_back, or the fields below are
        // null.
        LayoutInflater.from(context).inflate(R.layout.desgin_text_step_loading_view, this, true);
        tv_desc = (AppCompatTextView) findViewById(R.id.tv_desc);
        iv_back = findViewById(R.id.iv_back);
    }

    /**
     * Starts the list again with this step.
     */
    public void setLoadingDesc(String desc) {
        // Drops all earlier steps.
        tv_desc.setText(desc);
    }

    /**
     * Adds a step under the others.
     */
    public void addLoadingDesc(String desc) {
        // Newline only between steps, so the first line has no blank line above it.
        if (tv_desc.length() > 0) {
            tv_desc.append("\n");
        }
        tv_desc.append(desc);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        iv_back.setOnClickListener(listener);
    }
}
