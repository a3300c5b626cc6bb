/*
 * Binds the views of TeaSpaceActivity's layout to its fields and connects four clickable views to
 * its click method, then clears those fields again on unbind. bind looks up each view by id
 * through the Finder and casts it to the type of the field it is assigned to. The string passed
 * with each id names the field or method it serves, and ButterKnife puts that string in the error
 * it raises when a required view is missing from the layout. unbind nulls the eleven view fields
 * but does not remove the click listeners.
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

/**
 * The class is generic over T, so a subclass of TeaSpaceActivity can be bound with the same code.
 * Fields are assigned directly, which works because the target's fields are package-private and
 * this class is in the same package.
 */
public class TeaSpaceActivity$$ViewBinder<T extends TeaSpaceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The single view variable is reused for every lookup. castView returns the type that the
        // assignment target expects, so a layout view of the wrong class fails here rather than
        // later.
        View view;
        view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
        target.vp = finder.castView(view, R.id.vp, "field 'vp'");
        view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
        target.tl = finder.castView(view, R.id.tl, "field 'tl'");
        view = finder.findRequiredView(source, R.id.ctl, "field 'ctl'");
        target.ctl = finder.castView(view, R.id.ctl, "field 'ctl'");
        view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
        target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'tool_bar'");
        target.tool_bar = finder.castView(view, R.id.tool_bar, "field 'tool_bar'");
        view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
        target.tv_follow = finder.castView(view, R.id.tv_follow, "field 'tv_follow'");
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
        target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
        // The four click views are required as well, so each must exist in the layout. Each
        // listener passes the tapped view to target.click, which switches on its id.
        // DebouncingOnClickListener ignores further clicks that come in quick succession.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_share, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_chat, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_qrcode, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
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
        target.tv_type = null;
    }
}
