/*
 * Base screen for writing a comment with a star rating. The title bar's back action closes the
 * screen, and its right-hand publish text triggers validation. submitComment(), which subclasses
 * implement, runs only when a rating has been given and the text is not empty.
 */
package net.ixrito.wkzjapp.ui.other.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;

import com.willy.ratingbar.ScaleRatingBar;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public abstract class BaseWriteCommentActivity extends BaseActivity {

    /**
     * Left package-private rather than protected, yet still reachable by the binder in the same
     * package.
     */
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_content)
    protected EditText et_content;
    @Bind(R.id.scaleRatingBar)
    protected ScaleRatingBar rate;
    @Bind(R.id.cb)
    protected CheckBox cb;

    @Override
    public int getLayoutId() {
        return R.layout.act_write_comment;
    }

    @Override
    public void initView() {
        initHeader();
    }

    @Override
    public void initPresenter() {

    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.write_comment));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.publish));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                submit();
            }
        });
    }

    private void submit() {
        // The rating is checked before the text, so with both missing only the rating prompt
        // appears. The text check treats null or zero-length content as empty; whitespace-only
        // content passes.
        if (rate.getRating() == 0) {
            showLongToast(getString(R.string.please_rate_this_video));
        }else if(TextUtils.isEmpty(et_content.getText())){
            showLongToast(getString(R.string.please_input_comment));
        }else {
            submitComment();
        }
    }

    protected abstract void submitComment();

}
