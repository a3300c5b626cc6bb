/*
 * Connects an OldDoHomeWorkActivity to its layout through ButterKnife's Finder. bind finds each
 * view by resource id with findRequiredView, which fails when the id is missing from the source.
 * castView then turns the view into the field's type, and the quoted strings name the field in any
 * error. The ll_pre and ll_next containers both send taps to the same target.click, which receives
 * the tapped view and so can tell them apart. unbind mirrors bind by clearing every field that
 * bind set.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class OldDoHomeWorkActivity$$ViewBinder<T extends OldDoHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ntb = finder.castView((View) finder.findRequiredView(source, R.id.ntb, "field 'ntb'"), R.id.ntb, "field 'ntb'");
        target.ll_question = finder.castView((View) finder.findRequiredView(source, R.id.ll_question, "field 'll_question'"), R.id.ll_question, "field 'll_question'");
        target.ll_tiny_class = finder.castView((View) finder.findRequiredView(source, R.id.ll_tiny_class, "field 'll_tiny_class'"), R.id.ll_tiny_class, "field 'll_tiny_class'");
        // Some field names differ from their ids, as here with mQstnTitle and qstn_detail_title.
        // Error messages use the field name, not the id.
        target.mQstnTitle = finder.castView((View) finder.findRequiredView(source, R.id.qstn_detail_title, "field 'mQstnTitle'"), R.id.qstn_detail_title, "field 'mQstnTitle'");
        target.mQstnDesc = finder.castView((View) finder.findRequiredView(source, R.id.qstn_detail_desc, "field 'mQstnDesc'"), R.id.qstn_detail_desc, "field 'mQstnDesc'");
        target.mImages = finder.castView((View) finder.findRequiredView(source, R.id.qstn_detail_images, "field 'mImages'"), R.id.qstn_detail_images, "field 'mImages'");
        target.tv_pre = finder.castView((View) finder.findRequiredView(source, R.id.tv_pre, "field 'tv_pre'"), R.id.tv_pre, "field 'tv_pre'");
        target.tv_next = finder.castView((View) finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'"), R.id.tv_next, "field 'tv_next'");
        target.tv_num = finder.castView((View) finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'"), R.id.tv_num, "field 'tv_num'");
        target.iv_next = finder.castView((View) finder.findRequiredView(source, R.id.iv_next, "field 'iv_next'"), R.id.iv_next, "field 'iv_next'");
        // The view is held in a local so one lookup both fills ll_pre and gets the click listener.
        // The message names the field and click together, so a missing id reports both uses.
        View view = (View) finder.findRequiredView(source, R.id.ll_pre, "field 'll_pre' and method 'click'");
        target.ll_pre = finder.castView(view, R.id.ll_pre, "field 'll_pre'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View view) {
                target.click(view);
            }
        });
        // ll_next follows the same pattern with its own local. Because doClick passes the tapped
        // view on, click gets ll_next here and ll_pre from the listener above.
        View view2 = (View) finder.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'click'");
        target.ll_next = finder.castView(view2, R.id.ll_next, "field 'll_next'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View view) {
                target.click(view);
            }
        });
        // mAnswer is bound to the ll_choose id, so a layout change to ll_choose affects this field
        // even though the names differ.
        target.mAnswer = finder.castView((View) finder.findRequiredView(source, R.id.ll_choose, "field 'mAnswer'"), R.id.ll_choose, "field 'mAnswer'");
        target.et_answer_desc = finder.castView((View) finder.findRequiredView(source, R.id.et_answer_desc, "field 'et_answer_desc'"), R.id.et_answer_desc, "field 'et_answer_desc'");
        target.rv = finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'rv'"), R.id.rv, "field 'rv'");
        target.mNiceVideoPlayer = finder.castView((View) finder.findRequiredView(source, R.id.video_nice_player, "field 'mNiceVideoPlayer'"), R.id.video_nice_player, "field 'mNiceVideoPlayer'");
        target.quest_webview = finder.castView((View) finder.findRequiredView(source, R.id.quest_webview, "field 'quest_webview'"), R.id.quest_webview, "field 'quest_webview'");
    }

    @Override
    public void unbind(T target) {
        // Seventeen fields are cleared here, the same seventeen that bind sets. A field added to
        // or removed from bind needs the matching change here, or the target keeps a view after
        // unbinding.
        target.ntb = null;
        target.ll_question = null;
        target.ll_tiny_class = null;
        target.mQstnTitle = null;
        target.mQstnDesc = null;
        target.mImages = null;
        target.tv_pre = null;
        target.tv_next = null;
        target.tv_num = null;
        target.iv_next = null;
        target.ll_pre = null;
        target.ll_next = null;
        target.mAnswer = null;
        target.et_answer_desc = null;
        target.rv = null;
        target.mNiceVideoPlayer = null;
        target.quest_webview = null;
    }
}
