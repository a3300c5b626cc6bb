/*
 * Connects the nine view fields of VerifyCodeDialog to the views in its layout by resource id, and
 * clears them again. bind must run after the dialog's content view is set, because it looks each
 * view up in source. unbind nulls the same fields so that the dialog no longer holds those views.
 */
package net.ixrito.wkzjapp.view.dialog;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.code.CountDownView;

// Generated code from Butter Knife. Do not modify!
public class VerifyCodeDialog$$ViewBinder<T extends VerifyCodeDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and then cast to the field's declared type. The quoted field name
   * labels the error raised when the id is missing or the view has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.count_down_view, "field 'count_down_view'");
    target.count_down_view = finder.<CountDownView>castView(view, R.id.count_down_view, "field 'count_down_view'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = finder.<AppCompatTextView>castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view = finder.findRequiredView(source, R.id.tv_deposit_num, "field 'tv_deposit_num'");
    target.tv_deposit_num = finder.<AppCompatTextView>castView(view, R.id.tv_deposit_num, "field 'tv_deposit_num'");
    view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tv_telephone'");
    target.tv_telephone = finder.<AppCompatTextView>castView(view, R.id.tv_telephone, "field 'tv_telephone'");
    view = finder.findRequiredView(source, R.id.tv_code_tip, "field 'tv_code_tip'");
    target.tv_code_tip = finder.<AppCompatTextView>castView(view, R.id.tv_code_tip, "field 'tv_code_tip'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.<AppCompatEditText>castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.<ImageView>castView(view, R.id.iv_close, "field 'iv_close'");
    view = finder.findRequiredView(source, R.id.ll_get_code, "field 'll_get_code'");
    // ll_get_code is bound as a RelativeLayout despite its name, so the layout must use that class
    // for this id.
    target.ll_get_code = finder.<RelativeLayout>castView(view, R.id.ll_get_code, "field 'll_get_code'");
    view = finder.findRequiredView(source, R.id.ll_input_code, "field 'll_input_code'");
    target.ll_input_code = finder.<LinearLayout>castView(view, R.id.ll_input_code, "field 'll_input_code'");
  }

  /**
   * Writes null into every field that bind set, which drops the dialog's references to those
   * views.
   */
  @Override public void unbind(T target) {
    target.count_down_view = null;
    target.tv_confirm = null;
    target.tv_deposit_num = null;
    target.tv_telephone = null;
    target.tv_code_tip = null;
    target.et_code = null;
    target.iv_close = null;
    target.ll_get_code = null;
    target.ll_input_code = null;
  }
}
