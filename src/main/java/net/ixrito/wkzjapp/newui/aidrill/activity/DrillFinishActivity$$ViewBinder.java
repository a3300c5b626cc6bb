/*
 * Connects the DrillFinishActivity result layout to its ButterKnife fields and sends clicks from
 * four views to the target's click method. bind finds each id as a required view, stores eleven of
 * them in fields, and attaches a DebouncingOnClickListener to tv_wrong_drill_num, tv_next_drill,
 * iv_close and tv_continue_drill. unbind sets those eleven fields back to null. The ids must match
 * both the layout and the @OnClick list on DrillFinishActivity.click, which switches on
 * view.getId().
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class DrillFinishActivity$$ViewBinder<T extends DrillFinishActivity> implements ButterKnife.ViewBinder<T> {
    @SuppressWarnings("ResourceType")
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'");
        target.tv_progress = finder.castView(view, R.id.tv_progress, "field 'tv_progress'");
        view = finder.findRequiredView(source, R.id.tv_do_num, "field 'tv_do_num'");
        target.tv_do_num = finder.castView(view, R.id.tv_do_num, "field 'tv_do_num'");
        // This view is both a field, whose text the activity rewrites when wrong questions are
        // deleted, and a click target that opens the wrong-question list.
        view = finder.findRequiredView(source, R.id.tv_wrong_drill_num, "field 'tv_wrong_drill_num' and method 'click'");
        target.tv_wrong_drill_num = finder.castView(view, R.id.tv_wrong_drill_num, "field 'tv_wrong_drill_num'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_learned_video_num, "field 'tv_learned_video_num'");
        target.tv_learned_video_num = finder.castView(view, R.id.tv_learned_video_num, "field 'tv_learned_video_num'");
        view = finder.findRequiredView(source, R.id.pr, "field 'pr'");
        target.pr = finder.castView(view, R.id.pr, "field 'pr'");
        // tv_next_drill is kept as a field because the activity toggles its visibility. Its clicks
        // go through the same debounced click method as the others.
        view = finder.findRequiredView(source, R.id.tv_next_drill, "field 'tv_next_drill' and method 'click'");
        target.tv_next_drill = finder.castView(view, R.id.tv_next_drill, "field 'tv_next_drill'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
        target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
        view = finder.findRequiredView(source, R.id.iv_score, "field 'iv_score'");
        target.iv_score = finder.castView(view, R.id.iv_score, "field 'iv_score'");
        // iv_close has no field and is only a click source, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.iv_close, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // tv_continue_drill is still looked up as required, so a layout without it makes bind
        // throw, even though the activity never reads it as a field.
        view = (View) finder.findRequiredView(source, R.id.tv_continue_drill, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing these fields lets the activity's null checks on tv_wrong_drill_num skip
        // RxManager events that arrive after unbind. The listeners stay on the views.
        target.rv = null;
        target.tv_title = null;
        target.progress = null;
        target.tv_progress = null;
        target.tv_do_num = null;
        target.tv_wrong_drill_num = null;
        target.tv_learned_video_num = null;
        target.pr = null;
        target.tv_next_drill = null;
        target.tv_score = null;
        target.iv_score = null;
    }
}
