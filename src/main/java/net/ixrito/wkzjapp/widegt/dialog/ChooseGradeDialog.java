/*
 * Lets the user pick at most one grade from a three-column grid split into four titled sections,
 * built from four string-array resources. getData builds the rows: a header of type 4 before each
 * section, then one row per array entry with a type from 0 to 3, marked chosen when its text
 * equals the grade given to the constructor. The adapter chooses a header or grade layout by type
 * and colours chosen rows. On each tap it updates curChooseGrade, redraws, and reports the tapped
 * grade to OnElementClickListener. The span lookup makes headers fill a whole row.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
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

public class ChooseGradeDialog extends BaseDialog {

    /**
     * Optional; taps still toggle the selection when it is null.
     */
    private OnElementClickListener onElementClickListener;

    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    public ChooseGradeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Read by generateBean, so it must already be set when the adapter's rows are built for a
     * matching row to start chosen.
     */
    private String grade;

    public ChooseGradeDialog(@NonNull Context context, String grade) {
        this(context,0);
        this.grade = grade;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_choose_grade;
    }

    @Bind(R.id.rv)
    RecyclerView rv;
    private MultiItemRecycleViewAdapter<ChooseGrade> adapter;

    @Override
    protected void initView() {

        // Type 4 gets the section header layout; every other type, 0 to 3 in getData, uses the
        // grade cell layout.
        MultiItemTypeSupport<ChooseGrade> multiItemTypeSupport = new MultiItemTypeSupport<ChooseGrade>() {
            @Override
            public int getLayoutId(int itemType) {
                int layout;
                switch (itemType) {
                    case 4:
                        layout = R.layout.item_section_choose_grade;
                        break;
                    default:
                        layout = R.layout.item_choose_grade;
                        break;
                }
                return layout;
            }

            @Override
            public int getItemViewType(int position, ChooseGrade chooseGrade) {
                return chooseGrade.getType();
            }
        };

        // getData is called once here, so the set of rows is fixed; afterwards only their isChoose
        // flags change.
        adapter = new MultiItemRecycleViewAdapter<ChooseGrade>(getContext(),getData(),multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, final ChooseGrade chooseGrade) {
                switch (helper.getItemViewType()){
                    case 4:
                        helper.setText(R.id.tv_section,chooseGrade.getGrade());
                        break;
                    default:
                        // Binding a chosen row also stores it in curChooseGrade, which is how a
                        // grade preselected through the constructor becomes the current choice
                        // once its row is drawn.
                        if (chooseGrade.isChoose()){
                            helper.setBackgroundRes(R.id.tv_item_name, R.drawable.shape_conner_base_color);
                            helper.setTextColor(R.id.tv_item_name, getContext().getResources().getColor(R.color.white));
                            curChooseGrade = chooseGrade;
                        }else{
                            helper.setBackgroundRes(R.id.tv_item_name, R.drawable.shape_line_gray);
                            helper.setTextColor(R.id.tv_item_name, getContext().getResources().getColor(R.color.common_black));
                        }
                        helper.setText(R.id.tv_item_name,chooseGrade.getGrade());
                        // The listener is set again on every bind, so it always acts on the
                        // ChooseGrade this row currently shows.
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the chosen row clears the choice; tapping another row
                                // clears the old choice first. For example, with A chosen, tapping
                                // B sets A false, B true and curChooseGrade to B, so at most one
                                // row stays chosen.
                                if (chooseGrade.isChoose()){
                                    chooseGrade.setChoose(false);
                                    curChooseGrade = null;
                                }else{
                                    if (curChooseGrade!=null){
                                        curChooseGrade.setChoose(false);
                                    }
                                    chooseGrade.setChoose(true);
                                    curChooseGrade = chooseGrade;
                                }
                                // A full redraw is needed because up to two rows may have changed
                                // colour.
                                adapter.notifyDataSetChanged();
                                // The tapped grade is reported whether the tap chose it or cleared
                                // it.
                                if (onElementClickListener!=null){
                                    onElementClickListener.onItemClick(v,chooseGrade.getGrade());
                                }
                            }
                        });
                        break;
                }
            }
        };
        // Rows are redrawn after each tap, so the new colours show at once.
        rv.setAdapter(adapter);
        // Three columns: each grade cell takes one span, so three cells fit in a row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // adapter.get reads the row at this position, so the span lookup follows the same
                // list the adapter shows.
                ChooseGrade chooseGrade = adapter.get(position);
                // section headers span the full row
                return chooseGrade.getType() == 4?3:1;
            }
        });
        rv.setLayoutManager(gridLayoutManager);
    }

    /**
     * Each of the four sections is a header followed by its grades, and the types 0 to 3 follow
     * that order; for example, every middle_school entry gets type 1.
     */
    private List<ChooseGrade> getData() {
        List<ChooseGrade> data = new ArrayList<>();

        //小学
        data.add(new ChooseGrade("小学",4,false));
        data.addAll(generateBean(Arrays.asList(getContext().getResources().getStringArray(R.array.primary_school)),0));
        //初中
        data.add(new ChooseGrade("初中",4,false));
        data.addAll(generateBean(Arrays.asList(getContext().getResources().getStringArray(R.array.middle_school)),1));
        //高中
        data.add(new ChooseGrade("高中",4,false));
        data.addAll(generateBean(Arrays.asList(getContext().getResources().getStringArray(R.array.high_school)),2));
        //其他
        data.add(new ChooseGrade("其他",4,false));
        data.addAll(generateBean(Arrays.asList(getContext().getResources().getStringArray(R.array.other)),3));
        return data;
    }

    /**
     * The one chosen row, or null; set both when rows are bound and when they are tapped.
     */
    private ChooseGrade curChooseGrade;

    /**
     * A row starts chosen only on an exact match with a non-empty grade; if the same string
     * appears in more than one array, each copy starts chosen.
     */
    private List<ChooseGrade> generateBean(List<String> strings, int type){
        List<ChooseGrade> data = new ArrayList<>();
        for (int i = 0;i<strings.size();i++){
            data.add(new ChooseGrade(strings.get(i),type,!TextUtils.isEmpty(grade)&&grade.equals(strings.get(i))));
        }
        return data;
    }


    /**
     * Receives the tapped cell and its grade text.
     */
    public interface OnElementClickListener{
        void onItemClick(View view ,String grade);
    }

}
