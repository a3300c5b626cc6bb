/*
 * A full-width dialog pinned to the bottom of the screen that shows a caller-supplied list in a
 * single-column RecyclerView, with an add icon and an exit icon. The caller provides the dialog
 * layout, the row layout, the list and a BottomSlideUpClickListener. Row binding and both icon
 * clicks are forwarded to that listener, and the dialog never dismisses itself. The public
 * mutators edit the same list object that was passed in, then refresh the adapter.
 */
package net.ixrito.wkzjapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.view.recyclerview.DividerGridItemDecoration;

/**
 * @desc 从屏幕底部向上弹出的dialog
 */
public class BottomSlideUpDialog<T> extends Dialog {
    private final ImageView iv_exit;
    private RecyclerView ir;
    private final ImageView iv_add;
    private int itemRes;
    private CommonRecycleViewAdapter<T> adapter;
    private BottomSlideUpClickListener<T> bottomSlideUpClickListener;
    private List<T> mDatas;
    private Context context;
    /**
     * Only callers change this flag, through setShow; the dialog's own show and dismiss leave it
     * untouched.
     */
    private boolean isShow = false;

    /**
     * The layout must contain views with ids ir, iv_add and iv_exit; if either icon is missing,
     * findViewById yields null and the setOnClickListener call below throws.
     */
    public BottomSlideUpDialog(@NonNull Context context, int layoutid, int itemRes, BottomSlideUpClickListener<T> bottomSlideUpClickListener, List<T> list) {
        super(context, R.style.Bottom_Slide_Up_Dialog);
        this.context = context;
        this.itemRes = itemRes;
        this.bottomSlideUpClickListener = bottomSlideUpClickListener;
        this.mDatas = list;
        Window window = getWindow();
        // FEATURE_NO_TITLE must be requested before setContentView; requesting it after content is
        // added throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutid);
        ir = (RecyclerView) findViewById(R.id.ir);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSlideUpClickListener.onAdd(v);
            }
        });
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSlideUpClickListener.onExit(v);
            }
        });
        init(window);
    }

    private void init(Window window) {
        // Clearing the decor padding together with MATCH_PARENT width lets the content reach both
        // screen edges, and bottom gravity with the slide-up animation keeps it flush with the
        // bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.Bottom_Slide_Up;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        adapter = new CommonRecycleViewAdapter<T>(context, itemRes, mDatas) {
            @Override
            public void convert(ViewHolderHelper holder, T t) {
                bottomSlideUpClickListener.covert(holder, t);
            }
        };
        // A span count of 1 turns the grid into a plain one-column list.
        ir.setLayoutManager(new GridLayoutManager(context, 1));
        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(context);
        ir.addItemDecoration(itemDecoration);
        ir.setAdapter(adapter);

        // Outside taps do not close the dialog, so closing is left to the listener's onExit or the
        // back key.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Each mutator edits mDatas in place and then calls notifyDataSetChanged, so every visible row
     * is rebound instead of animating the single change.
     */
    public void add(T t) {
        mDatas.add(t);
        adapter.notifyDataSetChanged();
    }

    /**
     * position must lie between 0 and the list size inclusive, or List.add throws
     * IndexOutOfBoundsException.
     */
    public void addAt(int position, T t) {
        mDatas.add(position, t);
        adapter.notifyDataSetChanged();
    }

    public List<T> getAll(){
        return mDatas;
    }

    public void addAll(List<T> list) {
        mDatas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void addAllAt(int position, List<T> list) {
        mDatas.addAll(position, list);
        adapter.notifyDataSetChanged();
    }

    public void remove(T t) {
        mDatas.remove(t);
        adapter.notifyDataSetChanged();
    }

    public void removeAt(int position) {
        mDatas.remove(position);
        adapter.notifyDataSetChanged();
    }

    public void removeAll(List<T> list) {
        mDatas.removeAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * This is the only mutator that tolerates a null list, and it skips the refresh when there is
     * nothing to remove.
     */
    public void clear() {
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * oldT is located with equals; when it is absent, indexOf returns -1 and set then throws.
     */
    public void replace(T oldT, T newT) {
        int index = mDatas.indexOf(oldT);
        replaceAt(index, newT);
    }

    public void replaceAt(int position, T t) {
        mDatas.set(position, t);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the contents while keeping the same list object, so callers holding the list from
     * getAll see the new items.
     */
    public void replaceAll(List<T> list) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
