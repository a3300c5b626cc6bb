/*
 * Connects SearchActivity to its layout. It puts the et_search edit field and the RecyclerView
 * with id ir into the activity's fields, and sends clicks on tv_cancel and iv_search to the
 * activity's click method. unbind clears the two view fields again.
 */
package net.ixrito.wkzjapp.ui.upload.activity;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so
    // act_search must contain all four ids used here.
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.sectionList = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'click'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a double tap on cancel or search calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared; the click listeners stay attached to their views.
    target.et_search = null;
    target.sectionList = null;
  }
}
