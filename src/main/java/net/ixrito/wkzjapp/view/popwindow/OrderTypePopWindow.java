/*
 * Shows a full-width popup with a four-column grid of order types, each built by pairing entries
 * of two string-array resources by index. initViews builds the list, hands it to the adapter and
 * adds an item decoration sized from the item count. Tapping the root layout closes the popup.
 * Items only display their names; this class attaches no per-item click handling.
 */
package net.ixrito.wkzjapp.view.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.zyyoona7.lib.BaseCustomPopup;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.OrderType;
import net.ixrito.wkzjapp.widegt.recyclerview.LTRBNoLineItemDecoration;

public class OrderTypePopWindow extends BaseCustomPopup {


    private CommonRecycleViewAdapter<OrderType> adapter;
    private List<OrderType> list;
    /**
     * Height passed to setContentView; the width fills the parent.
     */
    private int popHeight;

    public OrderTypePopWindow(Context context, int popHeight) {
        super(context);
        this.popHeight = popHeight;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.popup_order_type, ViewGroup.LayoutParams.MATCH_PARENT, popHeight);
        setFocusable(true);
        setFocusAndOutsideEnable(true);
        // The background uses the theme's main background color rather than transparency.
        getPopupWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.theme_main_background)));
    }

    @Override
    protected void initViews(View view) {
        RecyclerView rv = getView(R.id.rv);
        View root = getView(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        adapter = new CommonRecycleViewAdapter<OrderType>(getContext(), R.layout.item_order_type,
                getChooseData()) {
            @Override public void convert(ViewHolderHelper helper, final OrderType orderType) {
                helper.setText(R.id.tv_name, orderType.getName());

            }
        };
        rv.setAdapter(adapter);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The decoration receives the column count and the item count at this moment, so it
        // matches the data loaded here.
        rv.addItemDecoration(new LTRBNoLineItemDecoration(getContext(), 4,adapter.getAll().size()));


        getChooseData();
    }

    /**
     * Builds a fresh list on each call and stores it in list. Names and types are paired by index
     * over the name array's length, so the type array needs at least as many entries, or an
     * ArrayIndexOutOfBoundsException is thrown. Example: names {A, B} with types {x, y} give
     * OrderType(A, x) and OrderType(B, y).
     */
    private List<OrderType> getChooseData() {
        list = new ArrayList<>();
        String[] order_type_name = getContext().getResources().getStringArray(R.array.order_history_type_name);
        String[] order_type_type = getContext().getResources().getStringArray(R.array.order_history_type_type);
        for (int i = 0; i < order_type_name.length; i++) {
            OrderType orderType = new OrderType(order_type_name[i], order_type_type[i]);
            list.add(orderType);
        }

        return list;
    }
}
