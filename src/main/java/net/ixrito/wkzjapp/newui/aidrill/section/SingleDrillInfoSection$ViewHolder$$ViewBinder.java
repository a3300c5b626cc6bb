/*
 * Looks up the three views a drill row needs in the given source and stores them in the holder's
 * fields. unbind clears those references so the holder no longer points at the views.
 */
package net.ixrito.wkzjapp.newui.aidrill.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class SingleDrillInfoSection$ViewHolder$$ViewBinder<T extends SingleDrillInfoSection.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id, so the row layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.iv_rank, "field 'iv_rank'");
    target.iv_rank = finder.castView(view, R.id.iv_rank, "field 'iv_rank'");
  }

  @Override
  public void unbind(T target) {
    target.tv_desc = null;
    target.progress = null;
    target.iv_rank = null;
  }
}
