/*
 * Binds the activity's title bar, list and delete text to its fields by view id, throwing if any
 * of them is missing. Clicks on the delete text are debounced and forwarded to the activity's
 * delete method. unbind nulls the same three fields.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class LiveChapterPonitsActivity$$ViewBinder<T extends LiveChapterPonitsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    // The description names both the field and the click method, so a missing view reports both.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'delete'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
    // The debouncing listener drops a click that follows another too quickly, so one tap cannot
    // start two bulk deletes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete(p0);
      }
    });
  }

  /**
   * Nulling the fields releases the activity's view references; after this, any use of them fails
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.ir = null;
    target.tv_delete = null;
  }
}
