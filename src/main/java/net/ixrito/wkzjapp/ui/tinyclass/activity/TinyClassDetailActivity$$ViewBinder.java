/*
 * Binds the detail screen's views into the target activity's fields and sends clicks on five of
 * them to the activity's doClick method. bind looks up each view by resource id in the source,
 * casts it to the field's type and assigns it. A missing view makes findRequiredView throw, and
 * its message names the field. unbind nulls the same thirteen fields. bind has to run before the
 * activity reads any of these fields.
 */
package net.ixrito.wkzjapp.ui.tinyclass.activity;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import net.ixrito.wkzjapp.R;

public class TinyClassDetailActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.tinyclass.activity.TinyClassDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below is attached to the view found
    // just before it.
    View view;
    view = finder.findRequiredView(source, R.id.videoplayer, "field 'mVideoPlayer'");
    target.mVideoPlayer = finder.castView(view, R.id.videoplayer, "field 'mVideoPlayer'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'rv_comment'");
    target.rv_comment = finder.castView(view, R.id.rv_comment, "field 'rv_comment'");
    view = finder.findRequiredView(source, R.id.et_write_comment, "field 'et_write_comment'");
    target.et_write_comment = finder.castView(view, R.id.et_write_comment, "field 'et_write_comment'");
    // The message names both the field and the click method, so a missing view reports both uses
    // of this id.
    view = finder.findRequiredView(source, R.id.tv_comment_add, "field 'tv_comment_add' and method 'doClick'");
    target.tv_comment_add = finder.castView(view, R.id.tv_comment_add, "field 'tv_comment_add'");
    // Every clickable view forwards to the same doClick, so the activity has to tell them apart
    // from the View it receives. ButterKnife's debouncing listener drops a click that arrives
    // while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_upload_time, "field 'tv_upload_time'");
    target.tv_upload_time = finder.castView(view, R.id.tv_upload_time, "field 'tv_upload_time'");
    view = finder.findRequiredView(source, R.id.tv_scan_num, "field 'tv_scan_num'");
    target.tv_scan_num = finder.castView(view, R.id.tv_scan_num, "field 'tv_scan_num'");
    view = finder.findRequiredView(source, R.id.iv_favorite, "field 'iv_favorite' and method 'doClick'");
    target.iv_favorite = finder.castView(view, R.id.iv_favorite, "field 'iv_favorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode' and method 'doClick'");
    target.iv_qrcode = finder.castView(view, R.id.iv_qrcode, "field 'iv_qrcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment_zan, "field 'tv_comment_zan' and method 'doClick'");
    target.tv_comment_zan = finder.castView(view, R.id.tv_comment_zan, "field 'tv_comment_zan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'doClick'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reward_num, "field 'tv_reward_num'");
    target.tv_reward_num = finder.castView(view, R.id.tv_reward_num, "field 'tv_reward_num'");
    view = finder.findRequiredView(source, R.id.iv_ad, "field 'iv_ad'");
    target.iv_ad = finder.castView(view, R.id.iv_ad, "field 'iv_ad'");
  }

  @Override
  public void unbind(T target) {
    // Fields are nulled in the same order bind filled them. The click listeners set in bind are
    // not removed here.
    target.mVideoPlayer = null;
    target.ir = null;
    target.rv_comment = null;
    target.et_write_comment = null;
    target.tv_comment_add = null;
    target.tv_upload_time = null;
    target.tv_scan_num = null;
    target.iv_favorite = null;
    target.iv_qrcode = null;
    target.tv_comment_zan = null;
    target.iv_share = null;
    target.tv_reward_num = null;
    target.iv_ad = null;
  }
}
