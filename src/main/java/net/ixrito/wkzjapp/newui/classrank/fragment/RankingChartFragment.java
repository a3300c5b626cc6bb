/*
 * Draws a three-slice pie chart from a PieBean, with a center total and three labelled figures.
 * When type is 0 the plus values and plus total are used, and any other type uses the minus ones.
 * The bean first comes from the fragment arguments. After that, every PieBean posted on the
 * "comment_pie_info_success" event replaces it, and initPieChart rebuilds the whole chart.
 */
package net.ixrito.wkzjapp.newui.classrank.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.PieBean;

import rx.functions.Action1;

public class RankingChartFragment extends BaseFragment implements OnChartValueSelectedListener {
    /**
     * These fields are filled by the view binder and nulled again by ButterKnife.unbind in
     * onDestroyView, so they are usable only between those two points.
     */
    @Bind(R.id.pic_chart)
    PieChart mPieChart;
    @Bind(R.id.tv_action)
    TextView tv_action;
    @Bind(R.id.tv_discipline)
    TextView tv_discipline;
    @Bind(R.id.tv_habit)
    TextView tv_habit;

    private PieBean pieBean;
    private SpannableString centerText;
    /**
     * 0 selects the plus values and the praise label; any other value selects the minus values and
     * the other label.
     */
    private int type;

    public static RankingChartFragment newInstance(PieBean pieBean,int type) {
        RankingChartFragment frg = new RankingChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("tag_bean", pieBean);
        bundle.putInt("type",type);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_chart_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The subscription is registered before the first draw, so later events simply overwrite
        // pieBean and redraw the chart with the same type.
        mRxManager.on("comment_pie_info_success", new Action1<PieBean>() {
            @Override
            public void call(PieBean scoreBean) {
                pieBean=scoreBean;
                initPieChart();
            }
        });
        getIntentData();
        initPieChart();
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance. pieBean must be non-null before initPieChart runs, since both of its
        // branches read it.
        type = bundle.getInt("type");
        pieBean = bundle.getParcelable("tag_bean");
        if(pieBean==null){
        }
    }


    private void initPieChart(){

        mPieChart.getDescription().setEnabled(false);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        mPieChart.setCenterTextSize(15); //sp
        mPieChart.setHoleRadius(70f);
        mPieChart.setRotationEnabled(true);
        // Taps do not highlight slices, and both selection callbacks below are empty.
        mPieChart.setHighlightPerTapEnabled(false);
        mPieChart.setOnChartValueSelectedListener(this);

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.clear();
        // Each branch sets the center total, the three labels and three entries in the same order,
        // and setPieChartData pairs those entries with its three colors.
        if(type==0) {
            mPieChart.setCenterText(generateCenterSpannableText(pieBean.getTotalplus()));
            tv_action.setText("学习行为 " +pieBean.getPlus10());
            tv_discipline.setText("组织纪律 " +pieBean.getPlus20());
            tv_habit.setText("素质习惯 " +pieBean.getPlus30());
            entries.add(new PieEntry(pieBean.getPlus10(), ""));
            entries.add(new PieEntry(pieBean.getPlus20(),""));
            entries.add(new PieEntry(pieBean.getPlus30(), ""));
        }else{
            mPieChart.setCenterText(generateCenterSpannableText(pieBean.getTotalminus()));
            entries.add(new PieEntry(pieBean.getMinus10(), ""));
            entries.add(new PieEntry(pieBean.getMinus20(),""));
            entries.add(new PieEntry(pieBean.getMinus30(), ""));
            tv_action.setText("学习行为 " +pieBean.getMinus10());
            tv_discipline.setText("组织纪律 " +pieBean.getMinus20());
            tv_habit.setText("素质习惯 " +pieBean.getMinus30());
        }

        setPieChartData(entries);
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mPieChart.getLegend();
        l.setEnabled(false);

        mPieChart.animateX(1400);

    }

    private void setPieChartData(ArrayList<PieEntry> entries){
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f); //去掉点击饼图凸起

        ArrayList<Integer> colors = new ArrayList<>();

        //饼图块颜色
        colors.add(getActivity().getResources().getColor(R.color.color_FDBE54));
        colors.add(getActivity().getResources().getColor(R.color.color_7398E9));
        colors.add(getActivity().getResources().getColor(R.color.color_65BF58));

        // Colors are applied by entry index: the first entry gets color_FDBE54, the second
        // color_7398E9 and the third color_65BF58.
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // No values are drawn on the slices; the figures appear only in the three TextViews.
        data.setDrawValues(false);
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);

        mPieChart.invalidate();
    }

    private SpannableString generateCenterSpannableText(int total) {

        if(type==0){
            // The total goes on the first line and the label on the second, so type 0 with a total
            // of 35 gives "35\n表扬总分". The result is also kept in centerText.
            centerText = new SpannableString(total + "\n表扬总分");
        }else{
            centerText = new SpannableString(total + "\n待改进总分");
        }

        return centerText;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView clears the bound view fields so they no longer point
        // at the destroyed views.
        ButterKnife.unbind(this);
    }

}
