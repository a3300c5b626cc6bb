/*
 * Shows SubjectBean entries in the same dropdown layout used for choosing classes, but two
 * sevenths of the screen wide, with the triangle pointer near the left edge. The height comes from
 * the list size as in the class chooser: up to five rows in full, otherwise six and a half. Rows
 * show each subject's description, and the chosen subject is coloured with the app base colour. A
 * tap dismisses the popup and then hands the subject to the OnItemClickListener without touching
 * any isChoose flag.
 */
package net.ixrito.wkzjapp.widegt.popwindow;

import android.content.Context;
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
import net.ixrito.wkzjapp.bean.anstoques.SubjectBean;
import net.ixrito.wkzjapp.widegt.TriangleView;
import net.ixrito.wkzjapp.widegt.recyclerview.CommonLineDecoration;

public class LookExpressionPopWindow extends BaseCustomPopup {
    private List<SubjectBean> subjectList;
    private OnItemClickListener onItemClickListener;

    public LookExpressionPopWindow(Context context, List<SubjectBean> subjectList, OnItemClickListener onItemClickListener) {
        super(context);
        this.subjectList = subjectList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void initAttributes() {
        double evel = getContext().getResources().getDimensionPixelSize(R.dimen.px91);
        // Worked example with a 91 px row: 4 subjects give 364 px and 8 subjects give (int) 591.5
        // = 591 px. The 6.5 cap keeps long lists scrollable inside a fixed height.
        int popHeight = (int) ((subjectList.size() < 6 ? subjectList.size() : 6.5) * evel);
        // A 1080 px wide screen gives 2160 / 7 = 308 px of width. The px15 height is added to the
        // list height.
        setContentView(R.layout.classes_pop_choose_class, DisplayUtil.getScreenWidth(getContext()) * 2 / 7, getContext().getResources().getDimensionPixelSize(R.dimen.px15) + popHeight);
        setFocusable(true);
        setFocusAndOutsideEnable(true);
        setBackgroundDimEnable(true);
        getPopupWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.color.transparent));

    }

    @Override
    protected void initViews(final View view) {
        RecyclerView rv = getView(R.id.rv_class);
        TriangleView tlv = getView(R.id.tlv);
        // Reuses the class item layout, so subjects are bound into the view with id tv_class_name.
        CommonRecycleViewAdapter<SubjectBean> adapter = new CommonRecycleViewAdapter<SubjectBean>(getContext(), R.layout.classes_item_home_class_name, subjectList) {
            @Override
            public void convert(ViewHolderHelper helper, final SubjectBean subjectBean) {
                AppCompatTextView tv_class_name = helper.getView(R.id.tv_class_name);
                helper.setText(R.id.tv_class_name, subjectBean.getDesc());
                if (subjectBean.isChoose()) {
                    tv_class_name.setTextColor(getContext().getResources().getColor(R.color.app_base_color));
                } else {
                    tv_class_name.setTextColor(getContext().getResources().getColor(R.color.common_black));
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup closes before the listener is told, matching the class
                        // chooser's order.
                        dismiss();
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, subjectBean);
                        }
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManagerChooseClass = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManagerChooseClass);

        // CommonLineDecoration receives float dimensions from getDimension, not rounded pixel
        // sizes.
        rv.addItemDecoration(new CommonLineDecoration(getContext(), getContext().getResources().getDimension(R.dimen.px10),
                getContext().getResources().getDimension(R.dimen.px10)));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tlv.getLayoutParams();
        // Pins the pointer px25 from the left edge instead of centring it. The cast requires a
        // LinearLayout parent.
        layoutParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.px25);
        tlv.setLayoutParams(layoutParams);
    }

    public interface OnItemClickListener {
        /**
         * an subject was clicked
         */
        void onItemClick(View view, SubjectBean subjectBean);
    }
}
