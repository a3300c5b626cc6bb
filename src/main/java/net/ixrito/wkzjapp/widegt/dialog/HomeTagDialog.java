/*
 * A dialog pinned to the right edge slides in from the right and lays out a caller-supplied list
 * of Section objects in a four-column grid. onCreate sets up the window, binds views through
 * ButterKnife and then builds the adapter in initView, registering each non-null section under its
 * class's simple name. getSectionByTag finds sections by that name, and notifyDataSetChanged
 * refreshes the grid. Both do nothing until onCreate has run. Clicks on the reset and complete
 * buttons are passed unchanged to the OnElementClickListener.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.main.section.SearchHistorySection;
import net.ixrito.wkzjapp.widegt.sectioned.Section;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

public class HomeTagDialog extends Dialog {
    @Bind(R.id.rv_dl)
    RecyclerView rv_dl;
    @Bind(R.id.ll_dl)
    LinearLayout ll_dl;
    protected SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    /**
     * Only the list constructor sets this, and initView iterates it, so the dialog must be built
     * through that constructor.
     */
    List<Section> sections;

    private OnElementClickListener onElementClickListener;

    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    public HomeTagDialog(@NonNull Context context, List<Section> sections) {
        // Chains to the theme constructor with the Full_Screen_Dialog style, then stores the
        // sections for onCreate.
        this(context, R.style.Full_Screen_Dialog);
        this.sections = sections;
    }

    public HomeTagDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_dialog_tag);

        // Width comes from the px650 dimension resource; height fills the screen.
        getWindow().setLayout(getContext().getResources().getDimensionPixelSize(R.dimen.px650), ViewGroup.LayoutParams.MATCH_PARENT);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Right gravity together with the right-to-left slide animation keeps the panel against
        // the right edge.
        attributes.gravity = Gravity.RIGHT;
        window.setAttributes(attributes);

        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.Slide_Right_To_Left);

        // From Lollipop on, the window lays out behind the system bars with the translucent flags
        // cleared, a fully transparent status bar (ARGB 0x00000000) and an opaque black navigation
        // bar (0xff000000). From M on it also asks for dark status bar icons. Older versions fall
        // back to a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag = flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flag);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0x00000000);
            window.setNavigationBarColor(0xff000000);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Binding must come before initView, which uses rv_dl.
        ButterKnife.bind(this);
        initView();


    }

    private void initView() {
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i) != null) {
                // The tag is the class's simple name, so a SearchHistorySection is registered as
                // "SearchHistorySection" and two sections of the same class share one tag.
                sectionedRecyclerViewAdapter.addSection(sections.get(i).getClass().getSimpleName(), sections.get(i));
            }
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {

                // search history and view type 0 take the full row, other items one column
                int number = 4;
                Section section = sectionedRecyclerViewAdapter.getSectionForPosition(position);
                // Worked case: an item of view type 2 in a section that is not a history section
                // returns 1, so four such items fill one row; a type 0 row in the same section
                // returns 4 and takes the whole row.
                if (!(section instanceof SearchHistorySection)) {
                    switch (sectionedRecyclerViewAdapter.getSectionItemViewType(position)) {
                        case 0:
                            break;
                        default:
                            number = 1;
                            break;
                    }
                }
                return number;
            }
        });
        rv_dl.setAdapter(sectionedRecyclerViewAdapter);
        rv_dl.setLayoutManager(gridLayoutManager);
    }

    public void notifyDataSetChanged() {

        // Before onCreate the adapter is null and the call is a no-op.
        if (sectionedRecyclerViewAdapter != null) {
            sectionedRecyclerViewAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 通过类名获取指定section
     * 避免使用类型判断
     */
    public Section getSectionByTag(String tag) {
        // Returns null before onCreate has built the adapter.
        if (sectionedRecyclerViewAdapter != null) {
            return sectionedRecyclerViewAdapter.getSection(tag);
        }
        return null;
    }


    @OnClick({R.id.tv_reset, R.id.tv_complete})
    public void click(View v) {
        // With no listener set the click is ignored; the dialog does not dismiss itself here.
        if (onElementClickListener != null) {
            onElementClickListener.onElementClick(v);
        }
    }

    public interface OnElementClickListener {
        void onElementClick(View v);
    }
}
