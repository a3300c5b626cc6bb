/*
 * Binds MicroLessonVideoDetailActivity to its layout. bind looks up twenty views by id and stores
 * them on the activity's fields: the video player, the title, student and teacher info, score and
 * comment text, the praise, favorite and comment check boxes and counts, the reply area, the reply
 * input and the banner. It sends taps on the praise, comment, favorite, share and send views to
 * the activity's single click method, which must tell them apart by view id. unbind nulls the same
 * twenty fields and does not touch the click listeners.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.youth.banner.Banner;

import net.ixrito.wkzjapp.R;

public class MicroLessonVideoDetailActivity$$ViewBinder<T extends MicroLessonVideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field uses the same two steps: findRequiredView fails with the quoted description when
    // the id is missing, and castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.video_player, "field 'video_player'");
    target.video_player = finder.castView(view, R.id.video_player, "field 'video_player'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_stu_logo, "field 'iv_stu_logo'");
    target.iv_stu_logo = finder.castView(view, R.id.iv_stu_logo, "field 'iv_stu_logo'");
    view = finder.findRequiredView(source, R.id.tv_stu_name, "field 'tv_stu_name'");
    target.tv_stu_name = finder.castView(view, R.id.tv_stu_name, "field 'tv_stu_name'");
    view = finder.findRequiredView(source, R.id.tv_publish_time, "field 'tv_publish_time'");
    target.tv_publish_time = finder.castView(view, R.id.tv_publish_time, "field 'tv_publish_time'");
    view = finder.findRequiredView(source, R.id.iv_tea_logo, "field 'iv_tea_logo'");
    target.iv_tea_logo = finder.castView(view, R.id.iv_tea_logo, "field 'iv_tea_logo'");
    view = finder.findRequiredView(source, R.id.tv_tea_name, "field 'tv_tea_name'");
    target.tv_tea_name = finder.castView(view, R.id.tv_tea_name, "field 'tv_tea_name'");
    view = finder.findRequiredView(source, R.id.tv_tea_score, "field 'tv_tea_score'");
    target.tv_tea_score = finder.castView(view, R.id.tv_tea_score, "field 'tv_tea_score'");
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tv_comment_time'");
    target.tv_comment_time = finder.castView(view, R.id.tv_comment_time, "field 'tv_comment_time'");
    view = finder.findRequiredView(source, R.id.tv_tea_comment, "field 'tv_tea_comment'");
    target.tv_tea_comment = finder.castView(view, R.id.tv_tea_comment, "field 'tv_tea_comment'");
    view = finder.findRequiredView(source, R.id.ll_tea_comment, "field 'll_tea_comment'");
    target.ll_tea_comment = finder.castView(view, R.id.ll_tea_comment, "field 'll_tea_comment'");
    view = finder.findRequiredView(source, R.id.tv_class_score, "field 'tv_class_score'");
    target.tv_class_score = finder.castView(view, R.id.tv_class_score, "field 'tv_class_score'");
    view = finder.findRequiredView(source, R.id.cb_praise, "field 'cb_praise'");
    target.cb_praise = finder.castView(view, R.id.cb_praise, "field 'cb_praise'");
    view = finder.findRequiredView(source, R.id.cb_favorite, "field 'cb_favorite'");
    target.cb_favorite = finder.castView(view, R.id.cb_favorite, "field 'cb_favorite'");
    view = finder.findRequiredView(source, R.id.cb_comment, "field 'cb_comment'");
    target.cb_comment = finder.castView(view, R.id.cb_comment, "field 'cb_comment'");
    view = finder.findRequiredView(source, R.id.tv_praise_num, "field 'tv_praise_num'");
    target.tv_praise_num = finder.castView(view, R.id.tv_praise_num, "field 'tv_praise_num'");
    view = finder.findRequiredView(source, R.id.tv_favorite_num, "field 'tv_favorite_num'");
    target.tv_favorite_num = finder.castView(view, R.id.tv_favorite_num, "field 'tv_favorite_num'");
    view = finder.findRequiredView(source, R.id.reply_body, "field 'reply_body'");
    // reply_body is stored without castView, so its field is used as a plain View.
    target.reply_body = view;
    view = finder.findRequiredView(source, R.id.et_reply, "field 'et_reply'");
    target.et_reply = finder.castView(view, R.id.et_reply, "field 'et_reply'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    // These views are found only to attach listeners and are not stored on the activity. Each
    // listener is a DebouncingOnClickListener, so a fast double tap calls click only once.
    view = finder.findRequiredView(source, R.id.ll_praise, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_comment, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_favorite, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send, "method 'click'");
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
    target.video_player = null;
    target.tv_title = null;
    target.iv_stu_logo = null;
    target.tv_stu_name = null;
    target.tv_publish_time = null;
    target.iv_tea_logo = null;
    target.tv_tea_name = null;
    target.tv_tea_score = null;
    target.tv_comment_time = null;
    target.tv_tea_comment = null;
    target.ll_tea_comment = null;
    target.tv_class_score = null;
    target.cb_praise = null;
    target.cb_favorite = null;
    target.cb_comment = null;
    target.tv_praise_num = null;
    target.tv_favorite_num = null;
    target.reply_body = null;
    target.et_reply = null;
    target.banner = null;
  }
}
