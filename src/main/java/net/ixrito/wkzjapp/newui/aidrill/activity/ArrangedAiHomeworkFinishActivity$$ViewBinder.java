/*
 * Binds ten views of the homework finish screen to the activity's fields by id. Taps on the
 * wrong-count text and on the close icon go to the activity's click method. Every lookup uses
 * findRequiredView, so a layout missing one of these ids fails during binding with a message
 * naming the field or method. unbind sets the ten fields back to null.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vlonjatg.progressactivity.ProgressRelativeLayout;

import net.ixrito.wkzjapp.R;

public class ArrangedAiHomeworkFinishActivity$$ViewBinder<T extends ArrangedAiHomeworkFinishActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fetches the view, and castView converts it to the field's type, reporting a
    // mismatch by field name.
    target.rv = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv, "field 'rv'"), R.id.rv, "field 'rv'"));
    target.tv_title = ((AppCompatTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'"));
    target.progress = ((ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'"));
    target.tv_progress = ((AppCompatTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'"), R.id.tv_progress, "field 'tv_progress'"));
    target.tv_do_num = ((AppCompatTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_do_num, "field 'tv_do_num'"), R.id.tv_do_num, "field 'tv_do_num'"));
    // This view is looked up once and used twice, as a field and as a click target, so its error
    // text names both uses.
    View wrongNumView = (View)finder.findRequiredView(source, R.id.tv_wrong_drill_num, "field 'tv_wrong_drill_num' and method 'click'");
    target.tv_wrong_drill_num = ((AppCompatTextView)finder.castView(wrongNumView, R.id.tv_wrong_drill_num, "field 'tv_wrong_drill_num'"));
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts to the main
    // thread has run, so a quick double tap calls click only once.
    wrongNumView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.click(view);
      }
    });
    target.tv_learned_video_num = ((AppCompatTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_learned_video_num, "field 'tv_learned_video_num'"), R.id.tv_learned_video_num, "field 'tv_learned_video_num'"));
    target.pr = ((ProgressRelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.pr, "field 'pr'"), R.id.pr, "field 'pr'"));
    target.tv_score = ((AppCompatTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'"), R.id.tv_score, "field 'tv_score'"));
    target.iv_score = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_score, "field 'iv_score'"), R.id.iv_score, "field 'iv_score'"));
    ((View)finder.findRequiredView(source, R.id.iv_close, "method 'click'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.click(view);
      }
    });
  }

  @Override
  public void unbind(T target)
  {
    target.rv = null;
    target.tv_title = null;
    target.progress = null;
    target.tv_progress = null;
    target.tv_do_num = null;
    target.tv_wrong_drill_num = null;
    target.tv_learned_video_num = null;
    target.pr = null;
    target.tv_score = null;
    target.iv_score = null;
  }
}
