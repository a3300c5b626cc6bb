/*
 * Shows a description text and a horizontal strip of square image thumbnails inside an expandable
 * layout that can fold down to the height of one text line. init inflates the layout, registers a
 * one-shot global layout listener and builds the adapter; setDesc and setImageData supply the
 * content. Each onMeasure decides whether the expand/collapse toggle is shown and records the
 * folded height in startExpansion. The layout listener runs after that first measure and applies
 * startExpansion, so the two share that field. expand and collapse drive the layout and swap the
 * toggle's arrow and label.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandLayout;
import net.cachapa.expandablelayout.ExpandableLayout;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.JumpManager;

public class ExpandMicroLessonDetail extends FrameLayout{
    private static final String TAG = "ExpandMicroLessonDetail";
    /**
     * Number of description lines kept visible when folded; it is also the threshold for offering
     * the toggle, so any text laid out on at least one line qualifies.
     */
    private static final int MAX_LINE = 1;
    private AppCompatTextView tv_desc;
    private AppCompatTextView tv_collapse;
    private ExpandLayout expanded_layout;
    private RecyclerView rv;
    private CommonRecycleViewAdapter<MediaPic> adapter;
    private int screenWidth;
    /**
     * Folded height in pixels; 0 means not yet known, and initStartExpansion writes it at most
     * once.
     */
    private float startExpansion;

    public ExpandMicroLessonDetail(@NonNull Context context) {
        this(context,null);
    }

    public ExpandMicroLessonDetail(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ExpandMicroLessonDetail(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.desgin_expand_micro_lesson_detail, this);
        tv_desc = (AppCompatTextView) findViewById(R.id.tv_desc);
        rv = (RecyclerView) findViewById(R.id.rv);
        tv_collapse = (AppCompatTextView) findViewById(R.id.tv_collapse);
        expanded_layout = (ExpandLayout) findViewById(R.id.expanded_layout);
        rv.setFocusableInTouchMode(false);
        rv.requestFocus();
        // Runs after the first layout pass, by which point onMeasure has had a chance to set
        // startExpansion; with text present the layout starts at that height, otherwise it is
        // opened fully without animation.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {

                if (tv_desc.getLineCount() >= MAX_LINE) {
                    expanded_layout.setStartHeight(startExpansion);
                } else {
                    expanded_layout.expand(false);
                }

                // removeOnGlobalLayoutListener exists only from API 16; older devices need the
                // deprecated name. Removing the listener keeps later layouts from resetting the
                // folded height.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        // Read once here; every thumbnail cell is a third of this width.
        screenWidth = DisplayUtil.getScreenWidth(getContext());

        suitRv();


    }

    private void suitRv() {
        // Each item is bound as a square of screenWidth / 3, so a 1080 px screen gives 360 x 360
        // px cells. A tap copies the adapter's current items into an IMedia list and opens the
        // media viewer at the tapped item's index, which indexOf takes from the first equal
        // element.
        adapter = new CommonRecycleViewAdapter<MediaPic>(getContext(), R.layout.desgin_item_micro_lesson_detail_desc_img) {
            @Override
            public void convert(ViewHolderHelper helper, final MediaPic mediaPic) {
                ImageView iv_img = (ImageView) helper.getView(R.id.iv_img);
                ViewGroup.LayoutParams layoutParams1 = iv_img.getLayoutParams();
                layoutParams1.height = screenWidth / 3;
                layoutParams1.width = screenWidth / 3;
                iv_img.setLayoutParams(layoutParams1);
                ImageLoaderUtils.display(getContext(),iv_img,mediaPic.getUri());
                helper.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<MediaPic> all = getAll();
                        List<IMedia>medias = new ArrayList<IMedia>();
                        medias.addAll(all);
                        // The cast holds because medias was created as an ArrayList just above.
                        JumpManager.getInstance().toSeeMedia(getContext(),(ArrayList<IMedia>) medias,getAll().indexOf(mediaPic));
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Null or empty text hides the description; a non-empty value only sets the text and leaves
     * visibility as it is.
     */
    public void setDesc(String desc) {
        if (TextUtils.isEmpty(desc)) {
            tv_desc.setVisibility(GONE);
        }else{
            tv_desc.setText(desc);
        }
    }

    public void setImageData(List<MediaPic> mediaPics) {
        if (adapter != null) {
            // requestLayout makes onMeasure run again, so the toggle is re-evaluated against the
            // new image count.
            adapter.replaceAll(mediaPics);
            requestLayout();
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int lineCount = tv_desc.getLineCount();
        // The toggle is shown only when the text has at least one line and the adapter holds at
        // least one image; otherwise it is hidden. The listeners are set again on every measure
        // pass, each replacing the previous one.
        if (lineCount >= MAX_LINE && adapter.getAll() != null && adapter.getAll().size() > 0) {
            tv_collapse.setVisibility(VISIBLE);
            expanded_layout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                @Override
                public void onExpansionUpdate(float expansionFraction, int state) {

                }
            });

            tv_collapse.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap flips the current state, animating in both directions.
                    if (expanded_layout.isExpanded()) {
                        collapse(true);
                    } else {
                        expand(true);
                    }
                }
            });
        }else{
            tv_collapse.setVisibility(View.GONE);
        }
        // Called on every measure, but it only takes effect until a folded height has been stored.
        initStartExpansion(lineCount);
    }

    /**
     * Opens the layout and switches the toggle to the up arrow and the collapse label; collapse
     * below does the reverse.
     */
    public void expand(boolean animate) {
        expanded_layout.expand(animate);
        tv_collapse.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.micro_lesson_arrow_up), null);
        tv_collapse.setText(getContext().getResources().getString(R.string.collpse_desc));
    }

    public void collapse(boolean animate) {
        expanded_layout.collapse(animate);
        tv_collapse.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.micro_lesson_arrow_down), null);
        tv_collapse.setText(getContext().getResources().getString(R.string.expand_all));
    }
    /**
     * getLineCount is 0 before the text is laid out, so nothing is stored until then. With a line
     * height of 42 px and MAX_LINE 1, startExpansion becomes 42.0.
     */
    private void initStartExpansion(int lineCount) {
        if (startExpansion == 0 && lineCount!= 0) {
            int lineHeight = tv_desc.getLineHeight();
            startExpansion =  (lineHeight * MAX_LINE);
        }
    }
}
