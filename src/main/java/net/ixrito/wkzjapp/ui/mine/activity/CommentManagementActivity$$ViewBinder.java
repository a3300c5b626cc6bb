/*
 * Binds CommentManagementActivity's title bar, tab layout and view pager by id into the target's
 * fields. Binding fails with the field name if a required view is missing. unbind nulls all three
 * fields so the activity drops its view references.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class CommentManagementActivity$$ViewBinder<T extends CommentManagementActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
        view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
        target.tab = (TabLayout) finder.castView(view, R.id.tab, "field 'tab'");
        view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
        target.vp = (ViewPager) finder.castView(view, R.id.vp, "field 'vp'");
    }

    /**
     * After this runs, the activity must not touch ntb, tab or vp until they are bound again.
     */
    @Override public void unbind(T target) {
        target.ntb = null;
        target.tab = null;
        target.vp = null;
    }
}
