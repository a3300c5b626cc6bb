/*
 * Connects VerifyCodeDialog's nine package-private view fields to the views with the matching ids
 * in source, and clears those fields again in unbind. ButterKnife.bind(this) in the dialog reaches
 * this binder with the dialog as both target and source. That call must come after setContentView
 * so the ids can be found.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class VerifyCodeDialog$$ViewBinder<T extends VerifyCodeDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from the
   * layout; castView then casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.count_down_view, "field 'count_down_view'");
    target.count_down_view = finder.castView(view, R.id.count_down_view, "field 'count_down_view'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view = finder.findRequiredView(source, R.id.tv_deposit_num, "field 'tv_deposit_num'");
    target.tv_deposit_num = finder.castView(view, R.id.tv_deposit_num, "field 'tv_deposit_num'");
    view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tv_telephone'");
    target.tv_telephone = finder.castView(view, R.id.tv_telephone, "field 'tv_telephone'");
    view = finder.findRequiredView(source, R.id.tv_code_tip, "field 'tv_code_tip'");
    target.tv_code_tip = finder.castView(view, R.id.tv_code_tip, "field 'tv_code_tip'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
    view = finder.findRequiredView(source, R.id.ll_get_code, "field 'll_get_code'");
    target.ll_get_code = finder.castView(view, R.id.ll_get_code, "field 'll_get_code'");
    view = finder.findRequiredView(source, R.id.ll_input_code, "field 'll_input_code'");
    target.ll_input_code = finder.castView(view, R.id.ll_input_code, "field 'll_input_code'");
  }

  /**
   * Nulls every bound reference so the dialog no longer holds the views; the fields are unusable
   * after this call.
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
