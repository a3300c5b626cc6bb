/*
 * Lists every grade from three string arrays in one single-choice list, checks the grade passed
 * in, and returns the tapped grade as the result. The grades list is filled in initView and then
 * shared by the adapter, the initial check and the click handler, so a list position and a grades
 * index name the same entry.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

/**
 * 选择年级：extra "gradesStr"为当前年级；选中后以"content"返回（RESULT_OK）
 */
public class SelectGradeActivity extends BaseActivity {
    /**
     * Final and filled once in initView; the list view's positions index into it directly.
     */
    private final List<String> grades = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_select_grade;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setBackVisibility(true);
        ntb.setTitleText("选择年级");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Primary entries come first, then middle school, then high school, so a grade's position
        // depends on the sizes of the arrays before it.
        grades.addAll(Arrays.asList(getResources().getStringArray(R.array.primary_school)));
        grades.addAll(Arrays.asList(getResources().getStringArray(R.array.middle_school)));
        grades.addAll(Arrays.asList(getResources().getStringArray(R.array.high_school)));
        ListView lv = (ListView) findViewById(R.id.lv);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, grades));
        // indexOf needs an exact string match; a null or unknown extra gives -1, and then nothing
        // is checked.
        int current = grades.indexOf(getIntent().getStringExtra("gradesStr"));
        if (current >= 0) {
            lv.setItemChecked(current, true);
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap returns at once with RESULT_OK; leaving through the back button sets no
                // result, so the caller gets RESULT_CANCELED.
                Intent intent = new Intent();
                intent.putExtra("content", grades.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
