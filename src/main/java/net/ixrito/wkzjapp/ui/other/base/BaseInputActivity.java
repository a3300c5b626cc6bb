/*
 * Abstract single-field input screen. Subclasses supply the title, hint, starting text and
 * empty-input message, and receive the trimmed text through post. initView sets up the title bar
 * first, then the field, which starts with the original text and the cursor at its end, and it
 * opens the keyboard after a 200 ms delay. Both the keyboard's search action and the title bar's
 * confirm text run ensure, which rejects blank input with a toast.
 */
package net.ixrito.wkzjapp.ui.other.base;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.etittext.ClearEditText;

public abstract class BaseInputActivity extends BaseActivity {
    @Bind(R.id.et_search)
    ClearEditText et_search;

    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    @Override
    public int getLayoutId() {
        return R.layout.act_base_input;
    }

    @Override
    public void initView() {
        initHeader();
        initInput();
    }

    protected abstract void post(String content);

    protected abstract String getOrginalText();

    protected abstract String getInputHint();

    protected abstract String getTitleText();

    protected abstract String getToastText();

    private void initInput() {
        et_search.setText(getOrginalText());
        // getOrginalText is called twice and must not return null, because its length is used to
        // place the cursor.
        et_search.setSelection(getOrginalText().length());
        et_search.setHint(getInputHint());
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        ensure();
                        break;
                }
                // Returning false leaves the editor's default handling of every action in place,
                // search included.
                return false;
            }
        });

        et_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBordUtil.showSoftKeyboard(et_search);
            }
        }, 200);
    }

    /**
     * Trims before checking, so "  hi  " posts "hi", while "   " shows the toast and posts
     * nothing.
     */
    private void ensure() {
        String content = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUitl.showShort(getToastText());
        } else {
            post(content);
        }
    }

    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBordUtil.hideSoftKeyboard(et_search);
                finish();
            }
        });


        ntb.setTitleText(getTitleText());
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.ensure));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // Hides the keyboard before validating, so it closes even when the input is
                // rejected.
                KeyBordUtil.hideSoftKeyboard(et_search);
                ensure();
            }
        });
    }
}
