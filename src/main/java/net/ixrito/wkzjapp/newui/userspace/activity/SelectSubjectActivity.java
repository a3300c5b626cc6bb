/*
 * Shows all subjects in a multiple-choice list, checks the ones named in the incoming
 * comma-separated extra, and when the right title text is tapped joins the checked ones back into
 * a comma-separated result. initView sets subjects and lv, and complete reads both. complete is
 * reached only through the right-text listener, which initView itself registers.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

/**
 * 选择学科（可多选）：extra "textSubject"为当前学科，逗号分隔；点“完成”后以"content"返回，同样逗号分隔
 */
public class SelectSubjectActivity extends BaseActivity {
    private List<String> subjects;
    private ListView lv;

    @Override
    public int getLayoutId() {
        return R.layout.act_select_subject;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setBackVisibility(true);
        ntb.setTitleText("选择学科");
        ntb.setRightTitle("完成");
        ntb.setRightTitleVisibility(true);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        // Arrays.asList gives a fixed-size list backed by the resource array; it is only read from
        // here on.
        subjects = Arrays.asList(getResources().getStringArray(R.array.all_subject));
        lv = (ListView) findViewById(R.id.lv);
        lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, subjects));
        String textSubject = getIntent().getStringExtra("textSubject");
        if (!TextUtils.isEmpty(textSubject)) {
            // Each part is trimmed before the lookup, so "A, B" checks the same entries as "A,B";
            // parts not in the list are skipped.
            for (String subject : textSubject.split(",")) {
                int index = subjects.indexOf(subject.trim());
                if (index >= 0) {
                    lv.setItemChecked(index, true);
                }
            }
        }
    }

    private void complete() {
        StringBuilder builder = new StringBuilder();
        // A position that was never checked is absent from this array, and get returns false for
        // it.
        SparseBooleanArray checked = lv.getCheckedItemPositions();
        // Walking by index keeps the result in list order, not in the order the boxes were
        // checked: checking entry 2 and then entry 0 gives entry 0, then entry 2.
        for (int i = 0; i < subjects.size(); i++) {
            if (checked.get(i)) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(subjects.get(i));
            }
        }
        // With nothing checked the screen stays open with a toast instead of returning an empty
        // result.
        if (builder.length() == 0) {
            showShortToast("请选择学科");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("content", builder.toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
