/*
 * Presents SimpleClassInfo entries as a dimmed, focusable dropdown list with a triangle pointer,
 * sized from the number of entries. initAttributes derives the height from the list size before
 * the views exist. initViews binds each class name and colours the chosen one with the app base
 * colour. Tapping a row closes the popup and then passes the tapped class to the
 * OnItemClickListener; no isChoose flag is changed here.
 */
package net.ixrito.wkzjapp.widegt.popwindow;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.zyyoona7.lib.BaseCustomPopup;

import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.widegt.TriangleView;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;

/**
 * 切换班级
 */

public class ChooseClassPopWindow extends BaseCustomPopup{
    /**
     * Read in initAttributes to compute the height, so it must be non-null by then.
     */
    private List<SimpleClassInfo> simpleClassInfoList;
    private OnItemClickListener onItemClickListener;

    public ChooseClassPopWindow(Context context, List<SimpleClassInfo> simpleClassInfoList, OnItemClickListener onItemClickListener) {
        super(context);
        this.simpleClassInfoList = simpleClassInfoList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void initAttributes() {
        // Height of one row in pixels, held as a double so the 6.5 factor below is not truncated
        // before multiplying.
        double evel = getContext().getResources().getDimensionPixelSize(R.dimen.px91);
        // Up to five entries, the list is as tall as its rows; from six entries on it shows six
        // and a half rows, so the seventh row is cut in half. With a 91 px row, 3 entries give 273
        // px and 10 entries give (int) 591.5 = 591 px. An empty list gives 0, leaving only the
        // px15 added below.
        int popHeight = (int) ((simpleClassInfoList.size()<6?simpleClassInfoList.size():6.5) * evel);
        // Width is four sevenths of the screen, using integer division: a 1080 px screen gives
        // 4320 / 7 = 617 px. The px15 height is added on top of the list height.
        setContentView(R.layout.classes_pop_choose_class, DisplayUtil.getScreenWidth(getContext()) * 4 / 7, getContext().getResources().getDimensionPixelSize(R.dimen.px15)+popHeight);
        setFocusable(true);
        setFocusAndOutsideEnable(true);
        setBackgroundDimEnable(true);
        getPopupWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.color.transparent));

    }

    @Override
    protected void initViews(final View view) {
        RecyclerView rv = getView(R.id.rv_class);
        TriangleView tlv = getView(R.id.tlv);
        CommonRecycleViewAdapter<SimpleClassInfo> adapter = new CommonRecycleViewAdapter<SimpleClassInfo>(getContext(), R.layout.classes_item_home_class_name, simpleClassInfoList) {
            @Override
            public void convert(ViewHolderHelper helper, final SimpleClassInfo simpleClassInfo) {
                AppCompatTextView tv_class_name = helper.getView(R.id.tv_class_name);
                helper.setText(R.id.tv_class_name, simpleClassInfo.getClassname());
                if(simpleClassInfo.isChoose()){
                    tv_class_name.setTextColor(getContext().getResources().getColor(R.color.app_base_color));
                }else {
                    tv_class_name.setTextColor(getContext().getResources().getColor(R.color.common_black));
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed before the listener runs, so the listener sees it
                        // already closed.
                        dismiss();
                        if(onItemClickListener != null){
                            onItemClickListener.onItemClick(v,simpleClassInfo);
                        }
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManagerChooseClass = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManagerChooseClass);
        rv.addItemDecoration(XDividerItemDecoration.create(getContext(),getContext().getResources().getDimensionPixelSize(R.dimen.px10)
                ,getContext().getResources().getDimensionPixelSize(R.dimen.px10),getContext().getResources().getDimensionPixelOffset(R.dimen.px1), ContextCompat.getColor(getContext(), R.color.app_line_color)));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tlv.getLayoutParams();
        // Places the triangle pointer px150 left of the screen's horizontal centre. The cast
        // requires tlv's parent in the layout to be a LinearLayout.
        layoutParams.leftMargin = DisplayUtil.getScreenWidth(getContext())/2 - getContext().getResources().getDimensionPixelSize(R.dimen.px150);
        tlv.setLayoutParams(layoutParams);
    }
    public interface  OnItemClickListener{
        /** an classInfo item was clicked */
        void onItemClick(View view , SimpleClassInfo simpleClassInfo);
    }
}
