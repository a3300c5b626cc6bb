/*
 * Shows a search bar over the brought records with a keyword, a type, a time-gap text, and clear
 * and search icons. Each of the five clickable parts forwards its click to one optional
 * OnElementClickListener, which is checked at click time. The keyword text decides whether the
 * clear icon shows.
 */
package net.ixrito.wkzjapp.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.ixrito.wkzjapp.R;

/**
 * Description:带来记录中检索
 */

public class BroughtHistorySearchView extends FrameLayout {
    private AppCompatTextView tv_keyword;
    private AppCompatTextView tv_type;
    private ImageView iv_clear;
    private RelativeLayout rl_search;
    private ImageView iv_search;
    private AppCompatTextView tv_time_gap;

    /**
     * Can be set at any point after construction; clicks that arrive while no listener is set are
     * dropped.
     */
    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    private OnElementClickListener onElementClickListener;

    /**
     * Skips init, so no layout is inflated and the setters below need the two-argument
     * constructor.
     */
    public BroughtHistorySearchView(@NonNull Context context) {
        super(context, null);
    }

    public BroughtHistorySearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // Passing this as root attaches the inflated layout to the view, so the lookups below
        // search it.
        View.inflate(context, R.layout.desgin_brought_history_search_view,this);

        tv_keyword = (AppCompatTextView) findViewById(R.id.tv_keyword);
        tv_type = (AppCompatTextView) findViewById(R.id.tv_type);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        tv_time_gap = (AppCompatTextView) findViewById(R.id.tv_time_gap);
        tv_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onElementClickListener != null) {
                    onElementClickListener.onTypeClick(view);
                }
            }
        });
        tv_time_gap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onElementClickListener != null) {
                    onElementClickListener.onTimeGapClick(view);
                }
            }
        });

        // The whole rl_search area and the iv_search icon report to different callbacks,
        // onToSearchClick and onSearchClick.
        rl_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onElementClickListener != null) {
                    onElementClickListener.onToSearchClick(view);
                }
            }
        });

        // The keyword is emptied before the listener runs, so the listener already sees an empty
        // field and a hidden clear icon.
        iv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setKeyword("");
                if(onElementClickListener != null) {
                    onElementClickListener.onClearClick(view);
                }
            }
        });

        iv_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onElementClickListener != null) {
                    onElementClickListener.onSearchClick(view);
                }
            }
        });
        // Starts with an empty keyword, so the clear icon stays hidden until text is set.
        setKeyword("");
    }

    public void setType(String type) {
        tv_type.setText(type);
    }

    /**
     * Null and empty both count as no keyword. INVISIBLE keeps the clear icon's space, so the
     * keyword text does not shift when the icon appears.
     */
    public void setKeyword(String keyword) {
        if(TextUtils.isEmpty(keyword)) {
            tv_keyword.setText("");
            iv_clear.setVisibility(INVISIBLE);
        } else {
            tv_keyword.setText(keyword);
            iv_clear.setVisibility(VISIBLE);
        }
    }

    public void setTimeGap(String timeGap) {
        tv_time_gap.setText(timeGap);
    }

    /**
     * One callback per clickable part, each passed the clicked view: type, search area, clear
     * icon, time gap and search icon.
     */
    public interface OnElementClickListener {
        void onTypeClick(View view);
        void onToSearchClick(View view);
        void onClearClick(View view);
        void onTimeGapClick(View view);
        void onSearchClick(View view);
    }
}
