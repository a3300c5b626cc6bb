/*
 * Shows a popup listing account filters in a three-column grid and lets the user move the
 * highlighted choice by tapping. The caller supplies the filter list, the click listener and the
 * popup height; initAttributes sizes the content from that height and initViews binds the list.
 * Selection is kept on the AccountFilter objects themselves through isChoose and setChoose.
 * curAccountFilter remembers the last chosen one, so a tap can clear it before marking the new
 * one.
 */
package net.ixrito.wkzjapp.view.popwindow;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.zyyoona7.lib.BaseCustomPopup;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.AccountFilter;

public class ChooseAccountFilterPopWindow extends BaseCustomPopup {


    /**
     * Items shown by the adapter; taps change their choose flags in place, so the caller's
     * AccountFilter objects carry the new selection.
     */
    private List<AccountFilter> filters;

    private OnFilterClickListener onFilterClickListener;
    /**
     * Height passed to setContentView; the width always fills the parent.
     */
    private int popHeight;

    private CommonRecycleViewAdapter<AccountFilter> adapter;
    /**
     * Last filter bound or tapped while its choose flag was set. It stays null until such an item
     * is bound or tapped, and in that case a tap has nothing to clear.
     */
    private AccountFilter curAccountFilter;

    public ChooseAccountFilterPopWindow(Context context, List<AccountFilter> filters, OnFilterClickListener onFilterClickListener,int popHeight) {
        super(context);
        this.filters = filters;
        this.onFilterClickListener = onFilterClickListener;
        this.popHeight = popHeight;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.popup_account_filter, ViewGroup.LayoutParams.MATCH_PARENT, popHeight);
        setFocusable(false);
        setFocusAndOutsideEnable(true);
    }

    @Override
    protected void initViews(View view) {
        RecyclerView rv = getView(R.id.rv);
        // Tapping the root layout outside the list items closes the popup, because the items have
        // their own click handlers.
        View root = getView(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        adapter = new CommonRecycleViewAdapter<AccountFilter>(getContext(), R.layout.item_account_filter,
                filters) {
            @Override public void convert(ViewHolderHelper helper, final AccountFilter accountFilter) {
                helper.setText(R.id.tv_filter, accountFilter.getDesc());
                final AppCompatTextView tv_filter = helper.getView(R.id.tv_filter);
                // Binding a chosen item also records it in curAccountFilter, so the current
                // selection is known before any tap.
                if (accountFilter.isChoose()) {
                    curAccountFilter = accountFilter;
                    tv_filter.setTextColor(getContext().getResources().getColor(R.color.white));
                    tv_filter.setBackgroundResource(R.drawable.shape_conner_base_color);
                } else {
                    tv_filter.setBackgroundResource(R.drawable.shape_line_gray);
                    tv_filter.setTextColor(getContext().getResources().getColor(R.color.common_black));
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // The old choice is cleared before the new one is set, so tapping the
                        // already chosen item clears it and then marks it again, leaving it
                        // chosen.
                        if(curAccountFilter != null){
                            curAccountFilter.setChoose(false);
                        }
                        accountFilter.setChoose(true);
                        curAccountFilter = accountFilter;
                        if(onFilterClickListener != null){
                            // The listener runs before the grid is redrawn, so it already sees the
                            // updated flags while the old highlight is still on screen.
                            onFilterClickListener.onClick(v,accountFilter);
                        }
                        // Rebinding every item repaints both the old and the new highlight, since
                        // convert picks text color and background from each flag.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }


    /**
     * Callback for a tapped filter, receiving the tapped item view and the filter that is now
     * chosen.
     */
    public interface OnFilterClickListener {
        void onClick(View view, AccountFilter accountFilter);
    }
}
