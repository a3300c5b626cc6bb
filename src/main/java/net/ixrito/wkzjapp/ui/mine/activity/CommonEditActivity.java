/*
 * Single-field editor that is started for a result. initView reads the intent extras to pick the
 * keyboard and prefill the text, then wires the title bar. The right title trims the text, checks
 * it only in email mode, and hands it back. The back button finishes without setting a result, so
 * the caller sees RESULT_CANCELED.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.etittext.ClearEditText;

/**
 * Edits one text field of the personal data. The extra "content" is the current text and
 * "inputType" ("chinese", "email" or "text") the kind of text; "完成" returns the edited text as
 * "content" with RESULT_OK.
 */
public class CommonEditActivity extends BaseActivity {
    NormalTitleBar ntb;
    ClearEditText et;

    private String inputType;

    @Override
    public int getLayoutId() {
        return R.layout.act_common_edit;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb = (NormalTitleBar) findViewById(R.id.ntb);
        et = (ClearEditText) findViewById(R.id.et);
        // Any other value, null included, falls through to plain single-line text.
        inputType = getIntent().getStringExtra("inputType");
        if ("email".equals(inputType)) {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if ("text".equals(inputType)) {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        } else {
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            et.setText(content);
            // Puts the cursor at the end, so typing continues the existing text.
            et.setSelection(content.length());
        }

        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setRightTitle("完成");
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // The trimmed text is both what is validated and what is returned, so leading or
                // trailing spaces never fail the email check and never reach the caller.
                String text = et.getText().toString().trim();
                // Empty text skips the check, so in email mode too a cleared field is accepted and
                // returns an empty string.
                if ("email".equals(inputType) && !TextUtils.isEmpty(text)
                        && !Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                    ToastUitl.showShort("邮箱格式不正确");
                    // Returning here keeps the screen open with no result, so the user can correct
                    // the address.
                    return;
                }
                Intent data = new Intent();
                data.putExtra("content", text);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonEditActivity.this.finish();
            }
        });
    }
}
