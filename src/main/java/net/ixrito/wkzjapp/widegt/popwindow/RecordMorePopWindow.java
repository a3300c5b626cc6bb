/*
 * Shows a small popup with a three-column grid of RecordMoreBean entries, each an icon and a
 * description, and reports taps to an optional listener. initAttributes sets the content layout at
 * a fixed pixel size, keeps the popup non-focusable, turns off background dimming and gives the
 * window a transparent background. initViews binds the grid from ResArrayUtils.getRecordMoreWay
 * and sets the left margin of the TriangleView. The listener is read only when an item is tapped,
 * so it can be set or replaced after the popup is built.
 */
package net.ixrito.wkzjapp.widegt.popwindow;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.zyyoona7.lib.BaseCustomPopup;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.record.RecordMoreBean;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.TriangleView;

public class RecordMorePopWindow extends BaseCustomPopup {


    /**
     * Null means taps are ignored; it is checked inside each click, not when rows are bound.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public RecordMorePopWindow(Context context) {
        super(context);
    }

    @Override
    protected void initAttributes() {
        // Width and height come from dimension resources instead of wrap_content, so the grid must
        // fit inside that fixed box.
        setContentView(R.layout.base_popwindow_record_more,getContext().getResources().getDimensionPixelSize(R.dimen.px470),getContext().getResources().getDimensionPixelSize(R.dimen.px348));
        setFocusable(false);
        setFocusAndOutsideEnable(true);
        setBackgroundDimEnable(false);
        // The underlying PopupWindow gets a transparent drawable, so only the layout's own
        // background is visible.
        getPopupWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.color.transparent));
    }

    @Override
    protected void initViews(View view) {
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
        TriangleView tlv = (TriangleView) view.findViewById(R.id.tlv);
        CommonRecycleViewAdapter<RecordMoreBean> adapter = new CommonRecycleViewAdapter<RecordMoreBean>(getContext(), R.layout.base_pop_item_record_more, ResArrayUtils.getRecordMoreWay(getContext())) {
            @Override
            public void convert(ViewHolderHelper helper, RecordMoreBean recordMoreBean) {
                ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
                iv_logo.setImageResource(recordMoreBean.getImgres());
                helper.setText(R.id.tv_desc,recordMoreBean.getDesc());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // The position comes from indexOf on the adapter's current list, not
                            // from the view holder. If two beans are equal under equals, a tap on
                            // either reports the first one's index.
                            onItemClickListener.onItemClick(v,getAll().indexOf(recordMoreBean));
                        }

                    }
                });
            }
        };
        rv.setAdapter(adapter);
        // Three columns per row, so six entries lay out as two rows of three.
        rv.setLayoutManager(new GridLayoutManager(getContext(),3));
        // The cast needs the triangle's parent to be a RelativeLayout. Its left margin is then set
        // from a dimension resource, which fixes how far it sits from the left edge.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tlv.getLayoutParams();
        layoutParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.px215);
        tlv.setLayoutParams(layoutParams);
    }

    public interface OnItemClickListener{
        void onItemClick(View v, int position);
    }
}
