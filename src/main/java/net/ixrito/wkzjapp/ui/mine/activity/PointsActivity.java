/*
 * Shows the user's points screen: a titled header with a back action, a styled line with level and
 * usable points, and three grids. The level and points come from a `LoginInfo` passed in the
 * launching intent. The rule grids are built from parallel string-array resources, and the
 * exchange grid from a one-item placeholder list. `initView` runs the steps in a fixed order
 * because the points line reads the intent data.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;

import butterknife.Bind;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.abslistview.CommonAblistViewAdapter;
import com.binaryfork.spanny.Spanny;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.PointsAddRule;
import net.ixrito.wkzjapp.bean.PointsRule;

public class PointsActivity extends BaseActivity{
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.fgv_point_rule)
    GridView fgv_point_rule;
    @Bind(R.id.fgv_point_sort)
    GridView fgv_point_sort;
    @Bind(R.id.fgv_exchange)
    GridView fgv_exchange;
    @Bind(R.id.tv_current_point)
    AppCompatTextView tv_current_point;
    /**
     * Set from the intent extra "tag_log_info"; if that extra is absent it is null and
     * `showCurentPoints` throws on `getLevel`.
     */
    private LoginInfo loginInfo;

    /**
     * No presenter is used, so this is left empty.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_points;
    }

    @Override
    public void initView() {
        initHeader();
        // Must run before `showCurentPoints`, which reads `loginInfo`.
        getIntentData();
        showCurentPoints();
        initPointsRules();
        initPointAddSortRules();
        initPointExChange();
    }

    private void showCurentPoints() {
        // Each appended part gets its own colour span. For example, level 3 and 120 points give
        // the label, then "  S3" in the base colour, wide spacing with the usable-points label,
        // then "  120" in orange.
        Spanny spanny=new Spanny(getString(R.string.current_points),new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
        spanny.append("  S"+loginInfo.getLevel(),new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                .append("          "+getString(R.string.current_canuse_points),new ForegroundColorSpan(getResources().getColor(R.color.common_black)))
                .append("  "+loginInfo.getPoints(),new ForegroundColorSpan(getResources().getColor(R.color.orange)));
        tv_current_point.setText(spanny);
    }

    private void getIntentData() {
        // `getParcelableExtra` returns null when the extra is missing.
        loginInfo= getIntent().getParcelableExtra("tag_log_info");
    }

    private void initPointExChange() {
        // `convert` is empty, so each cell shows the item layout exactly as inflated, and the
        // one-element list yields one cell.
        fgv_exchange.setAdapter(new CommonAblistViewAdapter<String>(PointsActivity.this,R.layout.item_points_exchange,getPointExChangeRulesData()) {
            @Override
            public void convert(ViewHolderHelper helper, String item) {

            }
        });

    }

    private void initPointAddSortRules() {
        fgv_point_sort.setAdapter(new CommonAblistViewAdapter<PointsAddRule>(PointsActivity.this,R.layout.item_points_add_rule,getPointAddRulesData()) {
            @Override
            public void convert(ViewHolderHelper helper, PointsAddRule item) {
                // Each rule fills three text views from its rule, amount and times descriptions.
                helper.setText(R.id.tv_add_rule,item.getRuledesc());
                helper.setText(R.id.tv_add_num,item.getAdddesc());
                helper.setText(R.id.tv_add_time,item.getAddtimesdesc());
            }
        });
    }

    private void initPointsRules() {
        fgv_point_rule.setAdapter(new CommonAblistViewAdapter<PointsRule>(PointsActivity.this,R.layout.item_points_rule,getPointRulesData()) {
            @Override
            public void convert(ViewHolderHelper helper, PointsRule item) {
                // Each cell shows one level and its description.
                helper.setText(R.id.tv_level,item.getLevel());
                helper.setText(R.id.tv_desc,item.getDesc());
            }
        });
    }
    /**
     * Builds one rule per index from three parallel arrays. The loop length comes from
     * `ruledescArray` only, so the other two arrays need at least as many entries or indexing
     * throws ArrayIndexOutOfBoundsException. Four entries in each array give four rules.
     */
    public List<PointsAddRule> getPointAddRulesData(){
        List<PointsAddRule> pointsAddRules=new ArrayList<>();
        String[] ruledescArray=getResources().getStringArray(R.array.point_add_rule_ruledesc);
        String[] adddescArray=getResources().getStringArray(R.array.point_add_rule_adddesc);
        String[] addtimesdescArray=getResources().getStringArray(R.array.point_add_rule_addtimesdesc);
        for (int i = 0; i < ruledescArray.length; i++) {
            PointsAddRule pointsAddRule=new PointsAddRule(ruledescArray[i],adddescArray[i],addtimesdescArray[i]);
            pointsAddRules.add(pointsAddRule);

        }
        return pointsAddRules;
    }
    /**
     * Returns one fixed entry, so the exchange grid always has exactly one cell.
     */
    public List<String> getPointExChangeRulesData(){
        List<String> list=new ArrayList<>();
        list.add("aaa");
        return list;
    }

    /**
     * Pairs the level and description arrays by index, so `descArray` needs at least as many
     * entries as `levelArray`.
     */
    private List<PointsRule> getPointRulesData(){
        List<PointsRule> pointsRules=new ArrayList<>();
        String[] levelArray=getResources().getStringArray(R.array.point_rule_level);
        String[] descArray=getResources().getStringArray(R.array.point_rule_desc);
        for (int i = 0; i < levelArray.length; i++) {
            PointsRule pointsRule=new PointsRule(levelArray[i],descArray[i]);
            pointsRules.add(pointsRule);
        }
        return pointsRules;
    }

    private void initHeader() {
        // The back action closes this activity with `finish`.
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ntb.setTitleText(getString(R.string.my_points));
    }
}
