/*
 * Shows a caller-given list of AccountFilter entries as a three-column grid inside a full-width
 * popup of caller-given height, and moves a single "chosen" mark among them. While binding, the
 * adapter records whichever filter reports isChoose into curAccountFilter. A tap clears that
 * filter's flag, flags the tapped one, reports it to the listener and redraws the grid. A tap on
 * the root view that no item consumes closes the popup.
 */
package net.ixrito.wkzjapp.widegt.popwindow;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.zyyoona7.lib.BaseCustomPopup;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.AccountFilter;

public class ChooseAccountFilterPopWindow extends BaseCustomPopup {
    /**
     * Pixel height passed to setContentView; the width always matches the parent.
     */
    private int popHeight;
    private List<AccountFilter> filters;
    private OnFilterClickListener onFilterClickListener;
    private CommonRecycleViewAdapter<AccountFilter> adapter;
    /**
     * Filter currently shown as chosen. It is set both while binding and on each tap, and a tap
     * uses it to clear the old flag before setting the new one.
     */
    private AccountFilter curAccountFilter;

    public ChooseAccountFilterPopWindow(Context context, List<AccountFilter> filters, OnFilterClickListener onFilterClickListener, int popHeight) {
        super(context);
        this.filters = filters;
        this.onFilterClickListener = onFilterClickListener;
        this.popHeight = popHeight;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.popup_account_filter, LinearLayout.LayoutParams.MATCH_PARENT, popHeight);
        setFocusable(false);
        setFocusAndOutsideEnable(true);
    }

    @Override
    protected void initViews(View view) {
        RecyclerView rv = getView(R.id.rv);
        // Taps on the root that no grid item consumes dismiss the popup.
        View root = getView(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter = new CommonRecycleViewAdapter<AccountFilter>(getContext(), R.layout.item_account_filter, filters) {
            @Override
            public void convert(ViewHolderHelper helper, final AccountFilter accountFilter) {
                helper.setText(R.id.tv_filter, accountFilter.getDesc());
                AppCompatTextView tv_filter = helper.getView(R.id.tv_filter);
                if (accountFilter.isChoose()) {
                    // Binding records the chosen filter, so curAccountFilter matches the data even
                    // before any tap. If several filters start out chosen, the last one bound is
                    // the one recorded.
                    curAccountFilter = accountFilter;
                    tv_filter.setTextColor(getContext().getResources().getColor(R.color.white));
                    tv_filter.setBackgroundResource(R.drawable.shape_conner_base_color);
                } else {
                    tv_filter.setBackgroundResource(R.drawable.shape_line_gray);
                    tv_filter.setTextColor(getContext().getResources().getColor(R.color.common_black));
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the previous choice first leaves only the tapped filter
                        // flagged. curAccountFilter is null when no bound filter was chosen yet,
                        // hence the check.
                        if (curAccountFilter != null) {
                            curAccountFilter.setChoose(false);
                        }
                        accountFilter.setChoose(true);
                        curAccountFilter = accountFilter;
                        if (onFilterClickListener != null) {
                            // The listener already sees the updated flags, but the grid is only
                            // redrawn by notifyDataSetChanged below.
                            onFilterClickListener.onClick(v, accountFilter);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        // Three columns, so seven filters fill rows of 3, 3 and 1.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    public interface OnFilterClickListener {
        void onClick(View view, AccountFilter accountFilter);
    }

}
