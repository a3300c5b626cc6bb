/*
 * Shows a full-width dialog pinned to the bottom of the screen, with an add button, an exit button
 * and a single-column list, and hands all three to one BottomSlideUpClickListener. The constructor
 * inflates the given layout, wires the buttons and then calls init, which sizes the window and
 * builds an adapter that passes each row's binding to the listener's covert. The rows live in
 * mDatas, the list passed in; each mutator edits it and then calls notifyDataSetChanged to redraw
 * the whole list. The isShow flag is separate state that only setShow changes.
 */
package net.ixrito.wkzjapp.widegt.dialog;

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
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

public class BottomSlideUpDialog<T> extends Dialog{

    private  CommonRecycleViewAdapter<T> adapter;
    /**
     * Changed only through setShow; showing or dismissing the dialog leaves it as it was.
     */
    private boolean isShow = false;
    private Context context;
    private int itemRes;
    private RecyclerView ir;
    private final ImageView iv_add;
    private final ImageView iv_exit;
    private BottomSlideUpClickListener<T> bottomSlideUpClickListener;
    /**
     * The caller's list itself, not a copy; the add, remove and replace methods edit it in place.
     */
    private List<T> mDatas;

    public BottomSlideUpDialog(@NonNull Context context, int layoutid, int itemRes, final
    BottomSlideUpClickListener<T> bottomSlideUpClickListener, final
                               List<T> list) {

        super(context, R.style.Bottom_Slide_Up_Dialog);
        this.context = context;
        this.itemRes = itemRes;
        this.bottomSlideUpClickListener = bottomSlideUpClickListener;
        this.mDatas = list;



        // requestFeature must run before setContentView, because the platform rejects feature
        // requests once content has been added.
        final Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutid);

        // The layout passed as layoutid must contain R.id.ir, R.id.iv_add and R.id.iv_exit, or the
        // setOnClickListener calls below and the RecyclerView setup in init fail on null.
        ir = (RecyclerView) findViewById(R.id.ir);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_exit = (ImageView) findViewById(R.id.iv_exit);

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSlideUpClickListener.onAdd(view);
            }
        });

        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSlideUpClickListener.onExit(view);
            }
        });

        // init runs last because it needs ir and the stored itemRes and mDatas.
        init(window);
    }





    private void init(Window window) {


        // 设置宽度为屏宽, 靠近屏幕底部。
        WindowManager.LayoutParams lp = window.getAttributes();
        // Clearing the decor view's padding lets the MATCH_PARENT width below reach both screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp.windowAnimations = R.style.Bottom_Slide_Up;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);


        // Each row inflates itemRes and is filled by the listener's covert, so this dialog never
        // touches T's fields.
        adapter =new CommonRecycleViewAdapter<T>(context, itemRes,mDatas) {
            @Override
            public void convert(ViewHolderHelper viewHolderHelper,  T t) {

                bottomSlideUpClickListener.covert(viewHolderHelper,t);
            }

        };


        // A grid with a span count of 1 lays the rows out as a plain vertical list, with
        // DividerGridItemDecoration drawing the separators.
        ir.setLayoutManager(new GridLayoutManager(context, 1));
        DividerGridItemDecoration itemDecoration=new DividerGridItemDecoration(context);
        ir.addItemDecoration(itemDecoration);
        ir.setAdapter(adapter);
        // Taps outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
    }




    public void add(T elem) {

        mDatas.add(elem);
        adapter.notifyDataSetChanged();
    }

    /**
     * location must lie in 0..size; the element at location and those after it shift along by one.
     */
    public void addAt(int location, T elem) {

        mDatas.add(location, elem);
        adapter.notifyDataSetChanged();
    }


    /**
     * Returns mDatas itself, so edits made through this reference are not redrawn until one of
     * this class's mutators calls notifyDataSetChanged.
     */
    public List<T>  getAll(){

        return mDatas;
    }

    public void addAll(List<T> elements) {

        mDatas.addAll(elements);
        adapter.notifyDataSetChanged();
    }


    public void addAllAt(int location, List<T> elements) {
    mDatas.addAll(location, elements);
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes only the first element equal to elem; if none matches, the list is unchanged but is
     * still redrawn.
     */
    public void remove(T elem) {
    mDatas.remove(elem);
        adapter.notifyDataSetChanged();
    }

    public void removeAt(int index) {
    mDatas.remove(index);

        adapter.notifyDataSetChanged();
    }

    public void removeAll(List<T> elements) {
    mDatas.removeAll(elements) ;
        adapter.notifyDataSetChanged();
    }

    /**
     * The null and size check skips the redraw when there is nothing to clear.
     */
    public void clear() {
        if(mDatas!=null&&mDatas.size()>0){
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * If oldElem is absent, indexOf returns -1 and the set in replaceAt throws
     * IndexOutOfBoundsException; if oldElem occurs twice, only the first match is replaced.
     */
    public void replace(T oldElem, T newElem) {

        replaceAt(mDatas.indexOf(oldElem), newElem);
    }

    public void replaceAt(int index, T elem) {
    mDatas.set(index, elem);
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties the list and refills it from elements, so passing an empty list leaves no rows: for
     * example, 5 rows replaced by [] shows none.
     */
    public void replaceAll(List<T> elements) {
        if( mDatas.size()>0){
            mDatas.clear();
        }
        mDatas.addAll(elements);
        adapter.notifyDataSetChanged();

    }


    /**
     * @return boolean
     * @Title: isShow
     * @Description: 关于当前dialog的状态(是否为显示状态)
     */
    public boolean isShow() {

        return isShow;
    }

    /**
     * @param isShow
     * @return void
     * @Title: setShow
     * @Description: 设置dialog的状态
     */
    public void setShow(boolean isShow) {

        this.isShow = isShow;
    }




}
