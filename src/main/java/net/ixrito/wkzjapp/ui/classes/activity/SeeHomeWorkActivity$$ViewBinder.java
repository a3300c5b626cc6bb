/*
 * Binds SeeHomeWorkActivity's view fields to its inflated layout and clears them again. bind finds
 * each view by resource id through the Finder, casts it to the field's type and stores it on the
 * target. The two navigation containers also get click listeners that forward to the target's
 * click method. unbind clears every field that bind set, so it belongs after bind, once the views
 * are no longer used.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class SeeHomeWorkActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.activity.SeeHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup, and each lookup is followed straight away by the
    // cast into its field, so a new view needs both lines kept together.
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout; the
    // description string only labels that failure.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ll_question, "field 'll_question'");
    target.ll_question = finder.castView(view, R.id.ll_question, "field 'll_question'");
    view = finder.findRequiredView(source, R.id.ll_tiny_class, "field 'll_tiny_class'");
    target.ll_tiny_class = finder.castView(view, R.id.ll_tiny_class, "field 'll_tiny_class'");
    view = finder.findRequiredView(source, R.id.qstn_detail_title, "field 'mQstnTitle'");
    target.mQstnTitle = finder.castView(view, R.id.qstn_detail_title, "field 'mQstnTitle'");
    view = finder.findRequiredView(source, R.id.qstn_detail_desc, "field 'mQstnDesc'");
    target.mQstnDesc = finder.castView(view, R.id.qstn_detail_desc, "field 'mQstnDesc'");
    view = finder.findRequiredView(source, R.id.qstn_detail_images, "field 'mImages'");
    target.mImages = finder.castView(view, R.id.qstn_detail_images, "field 'mImages'");
    view = finder.findRequiredView(source, R.id.tv_pre, "field 'tv_pre'");
    target.tv_pre = finder.castView(view, R.id.tv_pre, "field 'tv_pre'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    // This view is both a field and a click source, so one lookup result is cast into the field
    // and also given the listener.
    view = finder.findRequiredView(source, R.id.ll_pre, "field 'll_pre' and method 'click'");
    target.ll_pre = finder.castView(view, R.id.ll_pre, "field 'll_pre'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not step the question twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    // Wired the same way as the previous button; both listeners call one click method, which tells
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'click'");
    target.ll_next = finder.castView(view, R.id.ll_next, "field 'll_next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_answer, "field 'll_answer'");
    target.ll_answer = finder.castView(view, R.id.ll_answer, "field 'll_answer'");
    view = finder.findRequiredView(source, R.id.tv_right_answer, "field 'tv_right_answer'");
    target.tv_right_answer = finder.castView(view, R.id.tv_right_answer, "field 'tv_right_answer'");
    view = finder.findRequiredView(source, R.id.ll_choose, "field 'mAnswer'");
    target.mAnswer = finder.castView(view, R.id.ll_choose, "field 'mAnswer'");
    view = finder.findRequiredView(source, R.id.videoplayer, "field 'mVideoPlayer'");
    target.mVideoPlayer = finder.castView(view, R.id.videoplayer, "field 'mVideoPlayer'");
  }

  @Override
  public void unbind(T target) {
    // The list matches bind one for one, so a field added to bind needs a line here too.
    target.ntb = null;
    target.ll_question = null;
    target.ll_tiny_class = null;
    target.mQstnTitle = null;
    target.mQstnDesc = null;
    target.mImages = null;
    target.tv_pre = null;
    target.tv_next = null;
    target.tv_num = null;
    target.ll_pre = null;
    target.ll_next = null;
    target.ll_answer = null;
    target.tv_right_answer = null;
    target.mAnswer = null;
    target.mVideoPlayer = null;
  }
}
