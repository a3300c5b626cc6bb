/*
 * Connects a HomeWorkDetailActivity to its layout through ButterKnife's Finder. bind looks up
 * three views by resource id, stores them in the target's fields and sends taps on the continue
 * view to target.click. unbind clears those same three fields.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class HomeWorkDetailActivity$$ViewBinder<T extends HomeWorkDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ntb = finder.castView((View) finder.findRequiredView(source, R.id.ntb, "field 'ntb'"), R.id.ntb, "field 'ntb'");
        target.ir = finder.castView((View) finder.findRequiredView(source, R.id.ir, "field 'ir'"), R.id.ir, "field 'ir'");
        // The lookup is kept in a local so the same View both fills tv_continue and gets the
        // listener. The message names both the field and click, so a missing id reports both.
        View view = (View) finder.findRequiredView(source, R.id.tv_continue, "field 'tv_continue' and method 'click'");
        target.tv_continue = finder.castView(view, R.id.tv_continue, "field 'tv_continue'");
        // DebouncingOnClickListener ignores further taps until the pending one has run, so a fast
        // double tap calls click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View view) {
                target.click(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // These fields must match the ones set in bind, so any field added there needs a null
        // here.
        target.ntb = null;
        target.ir = null;
        target.tv_continue = null;
    }
}
