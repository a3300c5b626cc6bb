/*
 * Search bar widget with a left filter label, a keyword text, a clear icon and a search area, all
 * inflated from one layout and set up once in init. Tapping the left label opens a full-width
 * pop-up grid of the strings passed to setPopList. Picking an item dismisses the pop-up, shortens
 * the label and forwards the index and name to the pop-item listener. The clear icon empties the
 * keyword and then calls the clear listener, and the search area only forwards its tap. setPopList
 * must be called before the left label opens anything. setHint stores the hint that setKeyWord
 * reapplies whenever the keyword becomes empty.
 */
package net.ixrito.wkzjapp.view.search;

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

    private AppCompatTextView tv_left;
    private AppCompatTextView tv_keyword;
    private ImageView iv_clear;
    private RelativeLayout rl_search;
    private LinearLayout ll_root;
    private CustomPopWindow customPopWindow;
    private List<String> popList;
    private OnPopItemClickListener onPopItemClickListener;
    private OnClickListener onClearClickListener;
    private OnClickListener onSearchClickListener;
    /**
     * Last hint given to setHint; setKeyWord puts it back as the hint when the keyword is cleared.
     */
    public String default_string = "";

    public WkzjSearchView(@NonNull Context context) {
        this(context, null);
    }

    public WkzjSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors both chain here, so init runs once for every way the view is
     * created.
     */
    public WkzjSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        inflate(context, R.layout.desgin_search_view, this);
        tv_keyword = (AppCompatTextView) findViewById(R.id.tv_keyword);
        tv_left = (AppCompatTextView) findViewById(R.id.tv_left);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        // Attributes are read by position 0 to 2 in the WkzjSearchView styleable, so these indices
        // must follow its attribute order. Show-left defaults to true, the hint may be null, and
        // the background falls back to shape_search_view.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.WkzjSearchView);
        boolean show_left = typedArray.getBoolean(0, true);
        String hint = typedArray.getString(1);
        int backgroundResourceId = typedArray.getResourceId(2, R.drawable.shape_search_view);
        tv_left.setVisibility(show_left ? VISIBLE : GONE);
        ll_root.setBackgroundResource(backgroundResourceId);
        // Going through setHint also records the hint in default_string, so a later empty keyword
        // can restore it.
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
                // Clearing goes through setKeyWord so the clear icon hides and the hint returns
                // before the listener runs.
                setKeyWord("");
                if (onClearClickListener != null) {
                    onClearClickListener.onClick(v);
                }
            }
        });
        rl_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchClickListener != null) {
                    onSearchClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Builds a new pop-up with a new adapter on every tap, so changes to the list show up the next
     * time it opens. With no list set, the tap does nothing.
     */
    private void showPop() {
        if (popList == null) {
            return;
        }

        View view = inflate(getContext(), R.layout.desgin_search_subject, null);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
        View root = view.findViewById(R.id.root);
        // Taps on the area around the grid close the pop-up.
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customPopWindow != null) {
                    customPopWindow.dissmiss();
                }
            }
        });
        rv.setAdapter(new CommonRecycleViewAdapter<String>(getContext(), R.layout.desgin_item_search_view, popList) {
            @Override
            public void convert(ViewHolderHelper helper, final String s) {
                helper.setText(R.id.tv_name, s);
                helper.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customPopWindow.dissmiss();
                        // The item matching the "all" string resets the label to 科目. Names longer
                        // than three characters are cut to their first two plus "...", so
                        // "Chemistry" shows as "Ch...", while a three-character name is shown
                        // whole.
                        if (getContext().getString(R.string.all).equals(s)) {
                            setLeftText("科目");
                        } else {
                            if (s.length() > 3) {
                                setLeftText(s.substring(0, 2) + "...");
                            }else{
                                setLeftText(s);
                            }

                        }
                        // The index comes from indexOf on the adapter's items, so when names
                        // repeat, the first match is reported. The "all" item is reported with an
                        // empty name instead of its text.
                        if (onPopItemClickListener != null) {
                            if (getContext().getString(R.string.all).equals(s)) {
                                onPopItemClickListener.onClick(v, getAll().indexOf(s), "");
                            } else {
                                onPopItemClickListener.onClick(v, getAll().indexOf(s), s);
                            }

                        }
                    }
                });
            }
        });
        // A five-column grid, with an item decoration built for the same column count.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rv.addItemDecoration(new CommonGridItemDecoration(getContext(), 5));
        // The pop-up height runs from the bottom of the search area to the bottom of the screen.
        // For example, a 1920 px screen with the bar top at 200 and height 100 gives 1920 − 300 =
        // 1620 px.
        int[] location = new int[2];
        rl_search.getLocationOnScreen(location);
        int screenHeight = DisplayUtil.getScreenHeight(getContext());
        // Below API 24 the pop-up is anchored as a drop-down under rl_search. On API 24 and later
        // it is placed at the absolute screen position of the bar's bottom-left corner.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            customPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                    .setView(view)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - (location[1] + rl_search.getHeight()))
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .setBgDarkAlpha(0.7f)
                    .create() //创建PopupWindow
                    .showAsDropDown(rl_search, 0, 0);
        } else {
            customPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                    .setView(view)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - (location[1] + rl_search.getHeight()))
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .setBgDarkAlpha(0.7f)
                    .create().showAtLocation(rl_search, Gravity.NO_GRAVITY, location[0], location[1] + rl_search.getHeight());
        }
    }

    /**
     * 列表点击监听
     */
    public void setOnPopItemClickListener(OnPopItemClickListener onPopItemClickListener) {
        this.onPopItemClickListener = onPopItemClickListener;
    }

    /**
     * 点击关闭按钮监听
     */
    public void setOnClearClickListener(OnClickListener onClearClickListener) {
        this.onClearClickListener = onClearClickListener;
    }

    /**
     * 搜索按钮监聽
     */
    public void setOnSearchClickListener(OnClickListener onSearchClickListener) {
        this.onSearchClickListener = onSearchClickListener;
    }

    /**
     * 筛选列表
     */
    public void setPopList(List<String> popList) {
        // Only the reference is kept; the list is read each time the pop-up is opened.
        this.popList = popList;
    }

    /**
     * 是否展示最左边
     */
    public void showLeft(boolean show) {
        tv_left.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 设置筛选按钮
     */
    public void setLeftText(String leftText) {
        tv_left.setText(leftText);
    }

    /**
     * 设置关键字
     */
    public void setKeyWord(String keyWord) {
        tv_keyword.setText(keyWord);
        // Null counts as empty here. INVISIBLE hides the clear icon but keeps its space, so the
        // layout does not shift.
        if (TextUtils.isEmpty(keyWord)) {
            iv_clear.setVisibility(INVISIBLE);
            tv_keyword.setHint(default_string);
        } else {
            iv_clear.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置Hint值
     */
    public void setHint(String hint) {
        this.default_string = hint;
        // A null hint is allowed and simply leaves no hint shown.
        tv_keyword.setHint(hint);
    }
}
