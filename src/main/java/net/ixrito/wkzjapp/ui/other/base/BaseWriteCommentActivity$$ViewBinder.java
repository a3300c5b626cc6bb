/*
 * Binds the write-comment screen's four required views using ButterKnife: the title bar, the text
 * field, the rating bar and the checkbox. Each view is found by id and cast into the matching
 * field of BaseWriteCommentActivity. No listeners are set here, because that screen attaches its
 * own in initHeader.
 */
package net.ixrito.wkzjapp.ui.other.base;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.willy.ratingbar.ScaleRatingBar;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class BaseWriteCommentActivity$$ViewBinder<T extends BaseWriteCommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = finder.<NormalTitleBar>castView(view, R.id.ntb, "field 'ntb'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = finder.<EditText>castView(view, R.id.et_content, "field 'et_content'");
        view = finder.findRequiredView(source, R.id.scaleRatingBar, "field 'rate'");
        target.rate = finder.<ScaleRatingBar>castView(view, R.id.scaleRatingBar, "field 'rate'");
        view = finder.findRequiredView(source, R.id.cb, "field 'cb'");
        target.cb = finder.<CheckBox>castView(view, R.id.cb, "field 'cb'");
    }

    /**
     * Clears every bound field so the activity no longer holds its views once unbound.
     */
    @Override
    public void unbind(T target) {
        target.ntb = null;
        target.et_content = null;
        target.rate = null;
        target.cb = null;
    }
}
