/*
 * Shows a list of class names in a popup anchored with bottom gravity and reports which entry the
 * user taps. The constructor finds the RecyclerView, then binds an adapter whose rows colour the
 * chosen class differently. Callers feed rows through setListData, which can first mark the entry
 * matching a given name. Taps go to an optional OnItemClickListener.
 */
package net.ixrito.wkzjapp.newui.classmember.pop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;

import razerdp.basepopup.BasePopupWindow;

public class ClassNamePop extends BasePopupWindow {
    private RecyclerView rv;
    private CommonRecycleViewAdapter<SimpleClassInfo> adapter;
    /**
     * Read at click time, so a listener set after the rows are bound still receives taps; while
     * null, taps are ignored.
     */
    private OnItemClickListener onItemCliclListener;

    public ClassNamePop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        // Must run before initRecyclerView, which calls methods on rv and would fail if rv were
        // still null.
        findView();
        initRecyclerView();
    }

    public void setOnItemCliclListener(OnItemClickListener onItemCliclListener) {
        this.onItemCliclListener = onItemCliclListener;
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<SimpleClassInfo>(getContext(), R.layout.item_subject_pop) {
            @Override
            public void convert(ViewHolderHelper helper, final SimpleClassInfo classInfo) {
                // The chosen row uses app_base_color and every other row uses text_color; both
                // branches set the colour because recycled views keep their old colour.
                if (classInfo.isChoose()) {
                    helper.setTextColor(R.id.tv_subject, ClassNamePop.this.getContext().getResources().getColor(R.color.app_base_color));
                } else {
                    helper.setTextColor(R.id.tv_subject, ClassNamePop.this.getContext().getResources().getColor(R.color.text_color));
                }
                helper.setText(R.id.tv_subject, classInfo.getClassname());
                // A fresh click listener is attached on each bind so it captures the item now
                // shown in this recycled view.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemCliclListener != null) {
                            onItemCliclListener.onItemClick(classInfo);
                        }
                    }
                });
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setListData(List<SimpleClassInfo> simpleClassInfos, String className) {
        // A null or empty list changes nothing, so the popup keeps the rows it showed before.
        if (simpleClassInfos != null && simpleClassInfos.size() > 0) {

            // With an empty or null className the choose flags already on the items are kept as
            // they are.
            if (!TextUtils.isEmpty(className)) {
                for (SimpleClassInfo simpleClassInfo : simpleClassInfos) {
                    // Exact string match; for names "A","B","A" and className "A", both "A" items
                    // are marked and "B" is cleared.
                    if (className.equals(simpleClassInfo.getClassname())) {
                        simpleClassInfo.setChoose(true);
                    } else {
                        simpleClassInfo.setChoose(false);
                    }
                }
            }
            // The caller's list and its SimpleClassInfo objects are handed to the adapter, so
            // their choose flags stay set after this call.
            adapter.replaceAll(simpleClassInfos);
        }
    }
    private void findView() {
        rv = (RecyclerView) findViewById(R.id.rv);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.class_name_pop_layout);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Show animates the vertical offset from -1f to 0 over 300, and dismiss plays the reverse.
        return getTranslateVerticalAnimation(-1f, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, -1f, 300);
    }

    public interface OnItemClickListener {
        void onItemClick(SimpleClassInfo classInfo);
    }
}
