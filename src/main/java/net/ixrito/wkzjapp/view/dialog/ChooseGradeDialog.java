/*
 * Shows school grades in a three-column grid grouped under full-width section headers, optionally
 * preselecting the entry whose text equals the grade passed in. getData builds the rows from four
 * string-array resources, each preceded by a header row of type 4. initView connects a multi-type
 * adapter and a span lookup over those rows. Selection is tracked both by each ChooseGrade's
 * choose flag and by curChooseGrade, and every click also reports the row's text to the optional
 * listener.
 */
package net.ixrito.wkzjapp.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.ChooseGrade;

/**
 * @desc : 选择年级，显示 小学 初中 高中 其他
 */
public class ChooseGradeDialog extends BaseDialog {
    @Bind(R.id.rv)
    RecyclerView rv;
    private MultiItemRecycleViewAdapter<ChooseGrade> adapter;

    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    /**
     * May stay null, in which case clicks only change the selection.
     */
    private OnElementClickListener onElementClickListener;

    public ChooseGradeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * generateBean reads grade when initView builds the data, so preselection depends on initView
     * running after this assignment; a null or empty grade preselects nothing.
     */
    public ChooseGradeDialog(@NonNull Context context,String grade) {
        this(context, 0);
        this.grade = grade;
    }

    /**
     * The row last seen as chosen: it is set when such a row is bound or clicked, and reset to
     * null when that row is clicked again.
     */
    private ChooseGrade curChooseGrade;
    private String grade;

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_choose_grade;
    }

    @Override
    protected void initView() {
        MultiItemTypeSupport<ChooseGrade> multiItemTypeSupport = new MultiItemTypeSupport<ChooseGrade>() {
            @Override
            public int getLayoutId(int itemType) {
                // Type 4 marks a section header, which gets its own layout; the item rows, typed 0
                // to 3 by getData, share the item layout.
                switch (itemType){
                    case 4:
                        return R.layout.item_section_choose_grade;
                    default:
                        return R.layout.item_choose_grade;
                }
            }

            @Override
            public int getItemViewType(int position, ChooseGrade msg) {
                return msg.getType();
            }
        };
        adapter = new MultiItemRecycleViewAdapter<ChooseGrade>(getContext(), getData(), multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, final ChooseGrade chooseGrade) {
                switch (helper.getItemViewType()) {
                    case 4:
                        helper.setText(R.id.tv_section, chooseGrade.getGrade());
                        break;
                    default:
                        // Styling comes from the row's choose flag, so the rebind after
                        // notifyDataSetChanged restyles every visible row. Binding a chosen row
                        // also records it in curChooseGrade, which is how a preselected grade
                        // becomes the current choice.
                        if (chooseGrade.isChoose()) {
                            helper.setBackgroundRes(R.id.tv_item_name, R.drawable.shape_conner_base_color);
                            helper.setTextColor(R.id.tv_item_name, getContext().getResources().getColor(R.color.white));
                            curChooseGrade = chooseGrade;
                        } else {
                            helper.setBackgroundRes(R.id.tv_item_name, R.drawable.shape_line_gray);
                            helper.setTextColor(R.id.tv_item_name, getContext().getResources().getColor(R.color.common_black));
                        }
                        helper.setText(R.id.tv_item_name, chooseGrade.getGrade());
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Keeps at most one chosen item: clicking the chosen row clears
                                // it, and clicking another row clears the old one first. The list
                                // is then refreshed so the highlight follows the choice.
                                if(chooseGrade.isChoose()){
                                    chooseGrade.setChoose(false);
                                    curChooseGrade = null;
                                }else{
                                    if(curChooseGrade != null){
                                        curChooseGrade.setChoose(false);
                                    }
                                    chooseGrade.setChoose(true);
                                    curChooseGrade = chooseGrade;
                                }
                                adapter.notifyDataSetChanged();
                                // Called on every click, whether the row was just chosen or just
                                // cleared, with only the row text.
                                if(onElementClickListener != null){
                                    onElementClickListener.onItemClick(v,chooseGrade.getGrade());
                                }
                            }
                        });
                }
            }
        };
        rv.setAdapter(adapter);
        // Three columns; the span lookup below widens header rows to the full width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ChooseGrade chooseGrade = adapter.get(position);
                // Example: header, a, b, c, d, header lays out as a full-width header, then a b c,
                // then d alone, then the next header on its own full row.
                return chooseGrade.getType()==4? 3:1;
            }
        });
        rv.setLayoutManager(gridLayoutManager);
    }

    /**
     * Each header must come directly before its own items, and headers must be type 4 with items 0
     * to 3, because the span lookup and layout choice depend on those types.
     */
    private List<ChooseGrade> getData(){
        List<ChooseGrade> datas = new ArrayList<>();
        datas.add(new ChooseGrade("小学",4,false));
        datas.addAll(generateBean(Arrays.asList(getContext().getResources().getStringArray(R.array.primary_school)),0));
        datas.add(new ChooseGrade("初中",4,false));
        datas.addAll(generateBean(Arrays.asList(getContext().getResources().getStringArray(R.array.middle_school)),1));
        datas.add(new ChooseGrade("高中",4,false));
        datas.addAll(generateBean(Arrays.asList(getContext().getResources().getStringArray(R.array.high_school)),2));
        datas.add(new ChooseGrade("其他",4,false));
        datas.addAll(generateBean(Arrays.asList(getContext().getResources().getStringArray(R.array.other)),3));
        return datas;
    }

    /**
     * An item starts chosen only when grade is non-empty and equals its text exactly; for example,
     * if grade equals the second string, only the second bean is chosen.
     */
    private List<ChooseGrade> generateBean(List<String> strings, int type) {
        List<ChooseGrade> list = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {
            list.add(new ChooseGrade(strings.get(i), type,!TextUtils.isEmpty(grade) && grade.equals(strings.get(i))));
        }
        return list;
    }

    public interface OnElementClickListener {
        void onItemClick(View view, String grade);
    }
}
