/*
 * Shows a four-column grid of order types built from two parallel string arrays, in a full-width
 * popup of caller-given height with the theme background. getChooseData pairs the name and type
 * entries by index into OrderType objects. initViews feeds those objects to the adapter and adds a
 * spacing decoration that is given the column count and the item count. Grid items have no click
 * handling here; only a tap on the root view dismisses the popup.
 */
package net.ixrito.wkzjapp.widegt.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.zyyoona7.lib.BaseCustomPopup;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.OrderType;
import net.ixrito.wkzjapp.widegt.recyclerview.LTRBNoLineItemDecoration;

public class OrderTypePopWindow extends BaseCustomPopup {
    /**
     * Replaced by a new list on every getChooseData call, so it holds the most recently built
     * list.
     */
    private List<OrderType> list;
    private CommonRecycleViewAdapter<OrderType> adapter;
    /**
     * Pixel height supplied by the caller; the width always matches the parent.
     */
    private int popHeight;


    public OrderTypePopWindow(Context context, int popHeight) {
        super(context);
        this.popHeight = popHeight;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.popup_order_type, LinearLayout.LayoutParams.MATCH_PARENT, popHeight);
        setFocusable(true);
        setFocusAndOutsideEnable(true);
        getPopupWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.theme_main_background)));

    }

    @Override
    protected void initViews(View view) {
        RecyclerView rv = getView(R.id.rv);
        View root = getView(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each grid item shows only the name; the type string stays inside the OrderType object.
        adapter = new CommonRecycleViewAdapter<OrderType>(getContext(), R.layout.item_order_type, getChooseData()) {
            @Override
            public void convert(ViewHolderHelper helper, OrderType orderType) {
                helper.setText(R.id.tv_name, orderType.getName());
            }
        };
        rv.setAdapter(adapter);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The decoration receives 4 columns and the adapter's item count at this moment, which
        // equals the length of the name array.
        rv.addItemDecoration(new LTRBNoLineItemDecoration(getContext(), 4, adapter.getAll().size()));
        getChooseData();
    }

    private List<OrderType> getChooseData() {
        list = new ArrayList<>();
        String[] order_type_name = getContext().getResources().getStringArray(R.array.order_history_type_name);
        String[] order_type_type = getContext().getResources().getStringArray(R.array.order_history_type_type);
        // The loop runs over the name array's length and reads the type array at the same index.
        // The type array therefore needs at least as many entries, and any extra type entries are
        // ignored. Five names and five types give five OrderType objects.
        for (int i = 0; i < order_type_name.length; i++) {
            OrderType orderType = new OrderType(order_type_name[i], order_type_type[i]);
            list.add(orderType);
        }

        return list;
    }
}
