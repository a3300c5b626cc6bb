/*
 * Offers a narrow dropdown list of Clarity options; the options are supplied after construction
 * through setClarities. Tapping an option reports its description and URL to the listener, clears
 * every option's flag, marks the tapped one as chosen, redraws and dismisses. initViews creates
 * the adapter, so setClarities can only work after initViews has run.
 */
package net.ixrito.wkzjapp.widegt.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.zyyoona7.lib.BaseCustomPopup;

import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Clarity;

public class ClarityPopWindow extends BaseCustomPopup {
    private OnClarityChooseClickListener onClarityChooseClickListener;
    private CommonRecycleViewAdapter<Clarity> adapter;
    /**
     * The caller's list as given to setClarities. defaultChoose walks it to reset the flags on the
     * caller's own Clarity objects.
     */
    private List<Clarity> clarities;

    public void setOnClarityChooseClickListener(OnClarityChooseClickListener onClarityChooseClickListener) {
        this.onClarityChooseClickListener = onClarityChooseClickListener;
    }

    public ClarityPopWindow(Context context) {
        super(context);
    }

    @Override
    protected void initAttributes() {
        // Fixed width of 45 dp; the height follows the content.
        setContentView(R.layout.popup_choose_clarity, DisplayUtil.dip2px(45), ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setFocusAndOutsideEnable(true);
        getPopupWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void initViews(View view) {
        RecyclerView rv = getView(R.id.rv);
        // Built without data, so rows appear only once setClarities calls replaceAll.
        adapter = new CommonRecycleViewAdapter<Clarity>(getContext(), R.layout.item_pop_clarity) {
            @Override
            public void convert(ViewHolderHelper helper, final Clarity clarity) {
                helper.setText(R.id.tv_clarity, clarity.getDesc());
                AppCompatTextView tv_clarity = helper.getView(R.id.tv_clarity);
                // White text marks the chosen option; gray marks the rest.
                if (clarity.isChoose()) {
                    tv_clarity.setTextColor(getContext().getResources().getColor(R.color.white));
                } else {
                    tv_clarity.setTextColor(getContext().getResources().getColor(R.color.common_gray));
                }

                helper.getView(R.id.tv_clarity).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before the flags change, so during the callback the
                        // previously chosen option still reports isChoose.
                        if (onClarityChooseClickListener != null) {
                            onClarityChooseClickListener.onClarityChooseClickListener(v, clarity.getDesc(), clarity.getUrl());
                        }
                        // Resetting all flags before marking the tapped option leaves exactly one
                        // option flagged, even if several were flagged on entry.
                        defaultChoose();
                        clarity.setChoose(true);
                        notifyDataSetChanged();
                        dismiss();
                    }
                });
            }

        };
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void defaultChoose() {
        for (int i = 0; i < clarities.size(); i++) {
            clarities.get(i).setChoose(false);
        }
    }


    public void setClarities(List<Clarity> clarities) {
        this.clarities = clarities;
        // Needs the adapter created in initViews; if this is called before initViews, adapter is
        // still null here.
        adapter.replaceAll(clarities);
    }

    public interface  OnClarityChooseClickListener{
        /** an choose Clarity item was clicked */
        void onClarityChooseClickListener(View view , String clarity, String url);
    }
}
