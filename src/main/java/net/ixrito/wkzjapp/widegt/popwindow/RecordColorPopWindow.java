/*
 * Shows a popup of colour swatches in a four-column grid, using the colour list from
 * ResArrayUtils.getRecordColor. Each swatch is painted with its colour and stores that colour as
 * its view tag. A tap reads the tag back and passes the int colour to the listener; the popup
 * stays open after a tap. The content has a fixed px470 square size, the card inside it is resized
 * to px404 high, and the triangle pointer is placed px215 from the left.
 */
package net.ixrito.wkzjapp.widegt.popwindow;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.zyyoona7.lib.BaseCustomPopup;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.TriangleView;

public class RecordColorPopWindow extends BaseCustomPopup {
    private OnItemClickListener onItemClickListener;

    /**
     * The click handler reads this field at tap time, so a listener set after the views exist
     * still receives taps.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RecordColorPopWindow(Context context) {
        super(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.base_popwindow_record_more, getContext().getResources().getDimensionPixelSize(R.dimen.px470),
                getContext().getResources().getDimensionPixelSize(R.dimen.px470));
        setFocusable(false);
        setFocusAndOutsideEnable(true);
        setBackgroundDimEnable(false);
        getPopupWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.color.transparent));
    }

    @Override
    protected void initViews(final View view) {
        // Views are found directly on the inflated content and cast, so the layout must hold a
        // RecyclerView, a TriangleView and a CardView with these ids.
        RecyclerView rv = (RecyclerView) view.findViewById( R.id.rv);
        TriangleView tlv = (TriangleView) view.findViewById(R.id.tlv);
        CardView cv = (CardView) view.findViewById(R.id.cv);

        CommonRecycleViewAdapter<Integer> adapter = new CommonRecycleViewAdapter<Integer>(getContext(), R.layout.base_pop_item_record_color,
                ResArrayUtils.getRecordColor(getContext())) {
            @Override
            public void convert(ViewHolderHelper helper, Integer color) {
                TextView textView = helper.getView(R.id.color);
                // setBackgroundColor takes the value as a packed ARGB int, so each entry must be a
                // resolved colour, not a resource id.
                textView.setBackgroundColor(color);
                // The handler below reads the colour back from this tag; the (Integer) unboxing
                // relies on the tag staying non-null.
                textView.setTag(color);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick((Integer) v.getTag());
                        }
                    }
                });
            }

        };
        rv.setAdapter(adapter);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // The cast requires tlv's parent to be a RelativeLayout; the pointer sits px215 from the
        // left edge.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tlv.getLayoutParams();
        layoutParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.px215);
        tlv.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = cv.getLayoutParams();
        // Only the height is overridden; the card's width stays as the layout defines it.
        layoutParams1.height = getContext().getResources().getDimensionPixelSize(R.dimen.px404);
        cv.setLayoutParams(layoutParams1);
    }



    public interface  OnItemClickListener{
        /** an color was clicked */
        void onItemClick(int color);
    }
}
