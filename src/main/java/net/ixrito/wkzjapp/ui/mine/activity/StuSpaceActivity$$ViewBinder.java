/*
 * Wires StuSpaceActivity's ButterKnife-bound views and click handlers from a layout root. bind
 * looks up each view by id, casts it to its field's type and assigns it to the target, then
 * attaches one debounced click listener each to four views, all forwarding to target.click. unbind
 * drops the field references so the activity no longer holds those views; it leaves the click
 * listeners on the views. bind must run before the activity touches any of these fields, which is
 * why StuSpaceActivity reads them only from initView onward.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;

import net.ixrito.wkzjapp.R;

public class StuSpaceActivity$$ViewBinder<T extends StuSpaceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is missing from the layout,
        // and the quoted description names the field in that failure; castView likewise reports a
        // wrong view type against the same description.
        view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
        target.vp = (ViewPager) finder.castView(view, R.id.vp, "field 'vp'");
        view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
        target.tl = (CommonTabLayout) finder.castView(view, R.id.tl, "field 'tl'");
        view = finder.findRequiredView(source, R.id.ctl, "field 'ctl'");
        target.ctl = (CollapsingToolbarLayout) finder.castView(view, R.id.ctl, "field 'ctl'");
        view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
        target.appbar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appbar'");
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'tool_bar'");
        target.tool_bar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'tool_bar'");
        view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
        target.tv_follow = (AppCompatTextView) finder.castView(view, R.id.tv_follow, "field 'tv_follow'");
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
        target.iv_logo = (ImageView) finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = (AppCompatTextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = (AppCompatTextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (AppCompatTextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        // The four click targets are not stored in fields. Each gets a DebouncingOnClickListener,
        // which drops clicks that arrive while an earlier click is still being dispatched, so a
        // double tap on share or chat opens one screen, not two.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_share, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_chat, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_qrcode, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the ten view fields are cleared; the four listeners set in bind still reference the
        // target through their closures until the views themselves are released.
        target.vp = null;
        target.tl = null;
        target.ctl = null;
        target.appbar = null;
        target.tool_bar = null;
        target.tv_follow = null;
        target.iv_logo = null;
        target.tv_name = null;
        target.tv_address = null;
        target.tv_title = null;
    }
}
