/*
 * Shows a narrow popup with a vertical list of clarity options, each carrying a description and a
 * URL, and reports the one tapped. The list is supplied after construction through setClarities,
 * which stores it and loads it into the adapter built in initViews. A tap hands the description
 * and URL to the listener, then clears every choose flag and marks the tapped option. It then
 * redraws the list so that option is white and the rest gray, and closes the popup.
 */
package net.ixrito.wkzjapp.view.popwindow;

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

    private CommonRecycleViewAdapter<Clarity> adapter;
    private OnClarityChooseClickListener onClarityChooseClickListener;
    /**
     * Same list handed to the adapter; defaultChoose walks it to clear the flags, so it has to be
     * set before any tap.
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
        // Width is fixed at 45 dp converted to pixels; the height follows the content.
        setContentView(R.layout.popup_choose_clarity, DisplayUtil.dip2px(45), ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setFocusAndOutsideEnable(true);
        // A transparent background lets the layout's own drawing show through.
        getPopupWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void initViews(View view) {
        RecyclerView rv = getView(R.id.rv);
        // No data at construction; the items arrive later through setClarities.
        adapter = new CommonRecycleViewAdapter<Clarity>(getContext(), R.layout.item_pop_clarity) {
            @Override public void convert(ViewHolderHelper helper,final Clarity clarity) {
                helper.setText(R.id.tv_clarity, clarity.getDesc());
                AppCompatTextView tv_clarity = helper.getView(R.id.tv_clarity);
                if(clarity.isChoose()){
                    tv_clarity.setTextColor(getContext().getResources().getColor(R.color.white));
                }else {
                    tv_clarity.setTextColor(getContext().getResources().getColor(R.color.common_gray));
                }
                helper.getView(R.id.tv_clarity).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {

                        if(onClarityChooseClickListener != null){
                            // The listener is called before the flags change, so during the
                            // callback isChoose still marks the previous choice.
                            onClarityChooseClickListener.onClarityChooseClickListener(v,clarity.getDesc(),clarity.getUrl());
                        }
                        // Clearing all flags first leaves only the tapped option chosen once it is
                        // marked.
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

    /**
     * Uses the adapter created in initViews, so it must be called only after the views have been
     * initialized; before that, adapter is still null.
     */
    public void setClarities(List<Clarity> clarities) {
        this.clarities = clarities;
        adapter.replaceAll(clarities);
    }

    /**
     * Receives the tapped view together with the option's description and URL.
     */
    public interface OnClarityChooseClickListener {
        void onClarityChooseClickListener(View view, String desc, String url);
    }

}
