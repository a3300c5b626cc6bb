/*
 * Connects AddBankCardActivity to its layout through ButterKnife. bind looks up each view by id in
 * the source and casts it into the matching activity field. It also sends taps on the bank-name
 * row and on the add button to the activity's click method. unbind clears the same fields
 * afterwards, so bind has to run before any of them is used.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class AddBankCardActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.AddBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is missing
    // from the layout, so a missing view stops binding instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ci_card_num, "field 'ci_card_num'");
    target.ci_card_num = finder.castView(view, R.id.ci_card_num, "field 'ci_card_num'");
    view = finder.findRequiredView(source, R.id.ci_bank_name, "field 'ci_bank_name' and method 'click'");
    target.ci_bank_name = finder.castView(view, R.id.ci_bank_name, "field 'ci_bank_name'");
    // Both listeners call the same click method, which tells the two views apart by id. The
    // debouncing base class filters out rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.ci_id_card, "field 'ci_id_card'");
    target.ci_id_card = finder.castView(view, R.id.ci_id_card, "field 'ci_id_card'");
    view = finder.findRequiredView(source, R.id.ci_telephone_num, "field 'ci_telephone_num'");
    target.ci_telephone_num = finder.castView(view, R.id.ci_telephone_num, "field 'ci_telephone_num'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'click'");
    target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the seven view references are cleared; the click listeners set in bind stay on the
    // views.
    target.ntb = null;
    target.ci_card_num = null;
    target.ci_bank_name = null;
    target.et_name = null;
    target.ci_id_card = null;
    target.ci_telephone_num = null;
    target.tv_add = null;
  }
}
