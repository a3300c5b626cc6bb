/*
 * Connects AddressModifyActivity's five views to its fields and routes taps on three of them to
 * its click method. bind finds each required view by id in source, casts it into the matching
 * field and, for the name, phone and region rows, installs a listener that calls target.click with
 * the tapped view. unbind nulls all five fields but leaves the listeners in place.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allen.library.SuperTextView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class AddressModifyActivity$$ViewBinder<T extends AddressModifyActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.sp_tv_mail_personl, "field 'sp_tv_mail_personl' and method 'click'");
    target.sp_tv_mail_personl = finder.castView(view, R.id.sp_tv_mail_personl, "field 'sp_tv_mail_personl'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has moved past the
    // one it just handled, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sp_tv_contract_num, "field 'sp_tv_contract_num' and method 'click'");
    target.sp_tv_contract_num = finder.castView(view, R.id.sp_tv_contract_num, "field 'sp_tv_contract_num'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sp_tv_mail_address, "field 'sp_tv_mail_address' and method 'click'");
    target.sp_tv_mail_address = finder.castView(view, R.id.sp_tv_mail_address, "field 'sp_tv_mail_address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_address_detail, "field 'et_address_detail'");
    target.et_address_detail = finder.castView(view, R.id.et_address_detail, "field 'et_address_detail'");
  }

  /**
   * After this the target's view fields are null; code that can still run later, such as the
   * activity's input-event handler, checks for that.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.sp_tv_mail_personl = null;
    target.sp_tv_contract_num = null;
    target.sp_tv_mail_address = null;
    target.et_address_detail = null;
  }
}
