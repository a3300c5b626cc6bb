/*
 * Connects the three view fields of PayByParentFragment to the views with matching ids in a layout
 * source, and drops them again on unbind.
 */
package net.ixrito.wkzjapp.ui.other.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class PayByParentFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.other.fragment.PayByParentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up as a required view and cast to the field's type; the quoted field name
   * is what the failure reports when a view is missing or has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'");
    target.iv_qrcode = finder.castView(view, R.id.iv_qrcode, "field 'iv_qrcode'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
  }

  /**
   * Clearing the fields keeps the fragment from holding views after its layout is gone.
   */
  @Override public void unbind(T target) {
    target.tv_price = null;
    target.iv_qrcode = null;
    target.tv_type = null;
  }
}
