/*
 * Shows a generic list in a bottom sheet that takes half the screen height, with a title text, a
 * close button and load-more paging. The caller supplies the item layout, the starting list and a
 * TinyClassListClickListener. That listener fills each row through covert, handles the close
 * button through onExit, and fetches the next page through onLoadMore. Each public mutator edits
 * the caller's list in place and then calls notifyDataSetChanged so the rows redraw. The caller
 * passes paging state back in through setLoadMoreStatue.
 */
package net.ixrito.wkzjapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.view.recyclerview.DividerGridItemDecoration;

/**
 描述:小班列表
 */
public class TinyClassListDialog<T> extends Dialog implements OnLoadMoreListener {
    private Context context;
    private IRecyclerView  ir;
    private final AppCompatTextView tv_num;
    private final AppCompatTextView tv_close;
    private CommonRecycleViewAdapter<T> adapter;
    /**
     * Holds the caller's list itself, not a copy, and it is the same list handed to the adapter.
     * Edits made through this dialog's methods are therefore visible to the caller, and the
     * caller's own edits need notifyDataSetChanged before they show.
     */
    private List<T> mDatas;
    private int itemRes;
    /**
     * A flag the caller maintains through setShow; nothing in this class changes it when the
     * dialog is shown or dismissed.
     */
    private boolean isShow = false;
    private TinyClassListClickListener<T> tinyClassListClickListener;

    public TinyClassListDialog(@NonNull Context context,
                               int itemRes,
                               final TinyClassListClickListener<T> tinyClassListClickListener,
                               List<T> list) {
        super(context, R.style.Bottom_Slide_Up_Dialog);
        this.context = context;
        this.itemRes= itemRes;
        this.tinyClassListClickListener = tinyClassListClickListener;
        mDatas = list;

        final Window window = getWindow();
        // requestFeature must run before setContentView, because Android rejects feature requests
        // once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.desgin_tiny_class_list_dialog);
        ir = (IRecyclerView) findViewById(R.id.ir);
        // Scrolling to the list end calls onLoadMore below, which forwards to the listener only
        // while paging is still allowed.
        ir.setOnLoadMoreListener(this);
        tv_num = (AppCompatTextView) findViewById(R.id.tv_num);
        tv_close = (AppCompatTextView) findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is left to the listener; the dialog does not dismiss itself here.
                tinyClassListClickListener.onExit(v);
            }
        });

        init(window);
    }

    private void init(Window window) {
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.Bottom_Slide_Up;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        int screenHeight = DisplayUtil.getScreenHeight(context);
        // Half the screen height, so a 1920 px screen gives a 960 px sheet pinned to the bottom by
        // the gravity below.
        lp.height = screenHeight / 2;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        adapter = new CommonRecycleViewAdapter<T>(context, itemRes, mDatas) {
            @Override
            public void convert(ViewHolderHelper holder, T t) {
                // Row binding is delegated entirely, so the listener decides which views in
                // itemRes get which fields of t.
                tinyClassListClickListener.covert(holder, t);
            }
        };
        // A one-column grid, so rows lay out like a vertical list while still using the grid
        // divider decoration.
        ir.setLayoutManager(new GridLayoutManager(context, 1));
        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(context);
        ir.addItemDecoration(itemDecoration);
        ir.setAdapter(adapter);
        setCanceledOnTouchOutside(true);
    }


    public void add(T elem) {
        mDatas.add(elem);
        adapter.notifyDataSetChanged();
    }

    public void addAt(int location, T elem) {
        mDatas.add(location, elem);
        adapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(){
        adapter.notifyDataSetChanged();
    }

    public void addAll(List<T> lst) {
        mDatas.addAll(lst);
        adapter.notifyDataSetChanged();
    }

    public void addAllAt(int location, List<T> lst) {
        mDatas.addAll(location, lst);
        adapter.notifyDataSetChanged();
    }

    public void remove(T elem) {
        mDatas.remove(elem);
        adapter.notifyDataSetChanged();
    }

    public void removeAt(int index) {
        mDatas.remove(index);
        adapter.notifyDataSetChanged();
    }

    public void removeAll(List<T> elements) {
        mDatas.removeAll(elements);
        adapter.notifyDataSetChanged();
    }

    /**
     * The null and empty checks skip the redraw when there is nothing to remove.
     */
    public void clear() {
        if (mDatas != null) {
            if (mDatas.size() > 0) {
                mDatas.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * oldElem must be in the list, matched with equals. Otherwise indexOf returns -1 and set
     * throws an IndexOutOfBoundsException.
     */
    public void replace(T oldElem, T newElem) {
        int indexOf = mDatas.indexOf(oldElem);
        replaceAt(indexOf, newElem);
    }

    public void replaceAt(int index, T elem) {
        mDatas.set(index, elem);
        adapter.notifyDataSetChanged();
    }

    /**
     * Swaps the contents in place, keeping the same list object the adapter holds, and then
     * redraws once.
     */
    public void replaceAll(List<T> elements) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(elements);
        adapter.notifyDataSetChanged();
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setTitle(String str) {
        tv_num.setText(str);
    }

    /**
     * Lets the caller move the footer through its states, for example back from loading once a
     * page has arrived, or to the end state when no pages remain.
     */
    public void setLoadMoreStatue(LoadMoreFooterView.Status statue){
        ir.setLoadMoreStatus(statue);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // canLoadMore is checked so that no page is requested while the view reports that paging
        // is off.
        if (ir.canLoadMore()) {
            tinyClassListClickListener.onLoadMore(loadMoreView);
        }
    }
}
