/*
 * A search bar widget that inflates a layout holding a left label, a keyword text, a clear icon
 * and a tappable search area, then wires each tap to an optional callback. Tapping the left label
 * opens a popup grid of the strings given to setPopList, placed just under the search area and
 * filling the rest of the screen height. Choosing an entry closes the popup, shortens the text for
 * the label and reports the choice through OnPopItemClickListener. setHint stores the hint so that
 * setKeyWord can restore it whenever the keyword is cleared. Until setPopList is called, tapping
 * the label does nothing.
 */
package net.ixrito.wkzjapp.widegt.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.example.zhouwei.library.CustomPopWindow;

import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.recyclerview.CommonGridItemDecoration;

public class WkzjSearchView extends FrameLayout {
    private AppCompatTextView tv_keyword;
    private AppCompatTextView tv_left;
    private ImageView iv_clear;
    private RelativeLayout rl_search;
    private LinearLayout ll_root;
    private List<String> popList;
    /**
     * Holds the last hint passed to setHint; it is reapplied each time the keyword becomes empty.
     */
    public String default_string = "";

    private OnPopItemClickListener onPopItemClickListener;
    private OnClickListener onClearClickListener;
    private OnClickListener onSearchClickListener;


    /**
     * Replaced on every showPop call; both the background tap and the item taps dismiss whichever
     * popup was stored last.
     */
    private CustomPopWindow customPopWindow;

    public WkzjSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public WkzjSearchView(@NonNull Context context) {
        this(context, null);
    }

    public WkzjSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.desgin_search_view, this);
        tv_keyword = (AppCompatTextView) findViewById(R.id.tv_keyword);
        tv_left = (AppCompatTextView) findViewById(R.id.tv_left);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WkzjSearchView);
        // Attributes are read by their index within the WkzjSearchView styleable array: 1 is
        // left-label visibility (default shown), 2 the hint (null when absent), and 0 the
        // background resource (default shape_search_view).
        boolean showLeft = a.getBoolean(1, true);
        String hint = a.getString(2);
        int background = a.getResourceId(0, R.drawable.shape_search_view);
        tv_left.setVisibility(showLeft ? VISIBLE : GONE);
        ll_root.setBackgroundResource(background);
        // Goes through setHint rather than setting the hint directly, so default_string is filled
        // in from the very start.
        setHint(hint);
        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });

        iv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first empties the text, which also hides the clear icon and puts the
                // hint back, and only then notifies the listener.
                setKeyWord("");
                if (null != onClearClickListener) {
                    onClearClickListener.onClick(v);
                }
            }
        });

        rl_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onSearchClickListener) {
                    onSearchClickListener.onClick(v);
                }
            }
        });
    }

    private void showPop() {


        // A null list makes the tap a no-op; otherwise a fresh view, adapter and popup are built
        // on every open.
        if (popList != null) {
            View view = inflate(getContext(), R.layout.desgin_search_subject, null);
            RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
            View root = view.findViewById(R.id.root);
            // Tapping the popup's root view closes it.
            root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != customPopWindow) {
                        customPopWindow.dissmiss();
                    }
                }
            });
            rv.setAdapter(new CommonRecycleViewAdapter<String>(getContext(), R.layout.desgin_item_search_view, popList) {
                @Override
                public void convert(ViewHolderHelper helper, String s) {
                    helper.setText(R.id.tv_name, s);
                    helper.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // customPopWindow is assigned when the builder chain below runs, and
                            // that always happens before any item in the grid can be tapped.
                            customPopWindow.dissmiss();
                            // The "all" entry resets the label to "科目". Other text longer than 3
                            // characters keeps its first 2 plus "...", so "生物化学" becomes "生物..."
                            // while "物理" or a 3-character name is shown whole.
                            if (WkzjSearchView.this.getContext().getString(R.string.all).equals(s)) {
                                setLeftText("科目");
                            } else {
                                if (s.length() > 3) {
                                    setLeftText(s.substring(0, 2) + "...");
                                } else {
                                    setLeftText(s);
                                }

                            }

                            if (null != onPopItemClickListener) {
                                // For the "all" entry an empty string is reported instead of its
                                // text. The position is the index of the first equal string in the
                                // adapter's getAll() list, so duplicate strings all report that
                                // first index.
                                if (WkzjSearchView.this.getContext().getString(R.string.all).equals(s)) {
                                    onPopItemClickListener.onClick(v, getAll().indexOf(s), "");
                                } else {
                                    onPopItemClickListener.onClick(v, getAll().indexOf(s), s);
                                }

                            }
                        }
                    });

                }
            });
            // The grid has 5 columns, and the item decoration is given the same count.
            rv.setLayoutManager(new GridLayoutManager(getContext(), 5));
            rv.addItemDecoration(new CommonGridItemDecoration(getContext(), 5));

            // Popup height is the screen height minus the bottom edge of the search area, e.g.
            // 1920 − (200 + 120) = 1600, filling from under the bar to the bottom of the screen.
            int[] location = new int[2];
            rl_search.getLocationOnScreen(location);
            int screenHeight = DisplayUtil.getScreenHeight(getContext());
            // Below API 24 the popup is shown as a drop-down anchored under rl_search. From API 24
            // on it is placed at absolute screen coordinates: the bar's x and the y of its bottom
            // edge.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                customPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                        .setView(view)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - (location[1] + rl_search.getHeight()))
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .setBgDarkAlpha(0.7f)
                        .create().showAsDropDown(rl_search, 0, 0);
            } else {
                customPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                        .setView(view)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - (location[1] + rl_search.getHeight()))
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .setBgDarkAlpha(0.7f)
                        .create().showAtLocation(rl_search, Gravity.NO_GRAVITY, location[0], +location[1] + rl_search.getHeight());
            }


        }

    }

    public void setOnPopItemClickListener(OnPopItemClickListener onPopItemClickListener) {
        this.onPopItemClickListener = onPopItemClickListener;
    }

    public void setOnClearClickListener(OnClickListener onClearClickListener) {
        this.onClearClickListener = onClearClickListener;
    }

    public void setOnSearchClickListener(OnClickListener onSearchClickListener) {
        this.onSearchClickListener = onSearchClickListener;
    }

    public void setPopList(List<String> popList) {
        this.popList = popList;
    }

    public void showLeft(boolean isShow) {
        tv_left.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setLeftText(String text) {
        tv_left.setText(text);
    }

    /**
     * An empty or null keyword makes the clear icon INVISIBLE, which keeps its layout space, and
     * reapplies the stored hint; any other text shows the icon.
     */
    public void setKeyWord(String keyWord) {
        tv_keyword.setText(keyWord);
        if (TextUtils.isEmpty(keyWord)) {
            iv_clear.setVisibility(INVISIBLE);
            tv_keyword.setHint(default_string);
        } else {
            iv_clear.setVisibility(VISIBLE);
        }
    }

    /**
     * The hint may be null when the attribute is absent, and both the stored copy and the view
     * receive that null.
     */
    public void setHint(String hint) {
        this.default_string = hint;
        tv_keyword.setHint(hint);
    }
}
