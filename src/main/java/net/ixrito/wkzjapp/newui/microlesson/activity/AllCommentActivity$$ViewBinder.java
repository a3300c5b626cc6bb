/*
 * Wires AllCommentActivity's views for ButterKnife. bind looks up each view by id in source, casts
 * it to the type of the matching field and stores it on target. It also attaches debounced click
 * listeners that forward taps on tv_reply and tv_send to target.click. unbind later nulls every
 * field that bind filled, so bind has to run before the activity touches those fields.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class AllCommentActivity$$ViewBinder<T extends AllCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id looked up here has to exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
    target.pfl = finder.castView(view, R.id.pfl, "field 'pfl'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    // tv_reply is both a field and a click source, so its description names both for the failure
    // message.
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tv_reply' and method 'click'");
    target.tv_reply = finder.castView(view, R.id.tv_reply, "field 'tv_reply'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_comment_content, "field 'tv_comment_content'");
    target.tv_comment_content = finder.castView(view, R.id.tv_comment_content, "field 'tv_comment_content'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
    view = finder.findRequiredView(source, R.id.reply_body, "field 'reply_body'");
    // reply_body is declared as a plain View, so the found view is stored without a cast.
    target.reply_body = view;
    view = finder.findRequiredView(source, R.id.et_reply, "field 'et_reply'");
    target.et_reply = finder.castView(view, R.id.et_reply, "field 'et_reply'");
    // tv_send has no field of its own; it is looked up only to receive the click listener, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_send, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears the same fields bind set, so the activity holds no view references after unbinding; the
   * click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tb = null;
    target.xr = null;
    target.pfl = null;
    target.iv_logo = null;
    target.tv_name = null;
    target.tv_reply = null;
    target.tv_time = null;
    target.tv_comment_content = null;
    target.tv_score = null;
    target.reply_body = null;
    target.et_reply = null;
  }
}
