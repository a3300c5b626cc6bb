/*
 * Shows a caller-supplied list in a single-column IRecyclerView inside a dialog pinned to the
 * bottom of the screen, half the screen tall. The caller's TinyClassListClickListener does three
 * jobs: it renders each row through covert, it handles the close button through onExit, and it
 * receives load-more requests, which are passed on only while the list reports it can load more.
 * The list given to the constructor is held by reference and shared with the adapter. The add,
 * remove and replace methods change that list in place and then call notifyDataSetChanged so every
 * row is redrawn. setLoadMoreStatue pushes the loading state back to the footer. isShow is only a
 * flag the caller sets and reads; show and dismiss do not change it.
 */
package net.ixrito.wkzjapp.widegt.dialog;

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
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

public class TinyClassListDialog<T> extends Dialog implements OnLoadMoreListener{
    private CommonRecycleViewAdapter<T> adapter;

    private Context context;
    private int itemRes;
    private TinyClassListClickListener<T> tinyClassListClickListener;
    /**
     * The same list object backs the adapter, so it must be mutable and non-null; only clear
     * checks for null.
     */
    private List<T> mDatas;

    private IRecyclerView ir;
    /**
     * Tracked only through setShow, so it can disagree with the dialog's real visibility.
     */
    private boolean isShow=false;

    private final AppCompatTextView tv_num;
    private final AppCompatTextView tv_close;

    public TinyClassListDialog(@NonNull Context context, int layResId, TinyClassListClickListener<T> tinyClassListClickListener, List<T> mDatas) {
        super(context, R.style.Bottom_Slide_Up_Dialog);
        this.context = context;
        this.itemRes=layResId;
        this.tinyClassListClickListener = tinyClassListClickListener;
        this.mDatas=mDatas;
        final Window window = getWindow();
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.desgin_tiny_class_list_dialog);

        ir = (IRecyclerView) findViewById(R.id.ir);
        ir.setOnLoadMoreListener(this);
        tv_num= (AppCompatTextView) findViewById(R.id.tv_num);
        tv_close= (AppCompatTextView) findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog does not dismiss itself here; closing is left to the listener's
                // onExit.
                tinyClassListClickListener.onExit(v);
            }
        });
        // Runs after the views are looked up, because init attaches the adapter and decoration to
        // ir.
        init(window);
    }

    private void init(Window window){
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.Bottom_Slide_Up;
        // -1 is MATCH_PARENT, so the dialog spans the full screen width.
        lp.width=-1;
        int phoneHeight = DisplayUtil.getScreenHeight(context);
        // Half the screen height, for example 1920 px gives a 960 px tall dialog.
        lp.height= phoneHeight / 2;

        lp.gravity=Gravity.BOTTOM;
        window.setAttributes(lp);

        // The adapter draws straight from mDatas, which is why every mutator below edits that list
        // and then notifies.
        adapter = new CommonRecycleViewAdapter<T>(context,itemRes,mDatas) {
            @Override
            public void convert(ViewHolderHelper helper, T o) {
                tinyClassListClickListener.covert(helper, o);
            }

        };

        // A grid with one span lays rows out as a plain vertical list, with dividers added by the
        // decoration.
        ir.setLayoutManager(new GridLayoutManager(context,1));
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

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void addAll(List<T> elem) {
        mDatas.addAll(elem);
        adapter.notifyDataSetChanged();
    }

    public void addAllAt(int location, List<T> elem) {
        mDatas.addAll(location, elem);
        adapter.notifyDataSetChanged();
    }

    public void remove(T elem) {
        // Removes only the first element equal to elem, and notifies even when nothing matched.
        mDatas.remove(elem);
        adapter.notifyDataSetChanged();
    }

    public void removeAt(int index) {
        mDatas.remove(index);
        adapter.notifyDataSetChanged();
    }

    public void removeAll(List<T> elem) {
        mDatas.removeAll(elem);
        adapter.notifyDataSetChanged();
    }

    public void clear() {
        // Notifies only when there was something to remove, so clearing an empty list causes no
        // redraw.
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public void replace(T oldElem, T newElem) {
        // oldElem must be in the list: indexOf returns -1 when it is absent, and set(-1) then
        // throws IndexOutOfBoundsException.
        int oldIx = mDatas.indexOf(oldElem);
        replaceAt(oldIx, newElem);
    }

    public void replaceAt(int index, T newElem) {
        mDatas.set(index, newElem);
        adapter.notifyDataSetChanged();
    }


    public void replaceAll(List<T> elem) {
        if (mDatas.size() > 0)
            mDatas.clear();
        mDatas.addAll(elem);
        adapter.notifyDataSetChanged();
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setTitle(String title){
        tv_num.setText(title);
    }

    public void setLoadMoreStatue(LoadMoreFooterView.Status statue){
        ir.setLoadMoreStatus(statue);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Gates the request so the listener is not asked for more while loading is switched off.
        if(ir.canLoadMore()){
            tinyClassListClickListener.onLoadMore(loadMoreView);
        }
    }
}
