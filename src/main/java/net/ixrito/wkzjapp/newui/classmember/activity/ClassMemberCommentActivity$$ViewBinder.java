/*
 * Binds six views of ClassMemberCommentActivity by id: the title, the back view, three tabs
 * (tv_all, tv_expression and tv_day) and the dd drop-down menu, and nulls all six on unbind. Each
 * tab also gets a click listener that forwards the clicked view to the activity's onViewClicked,
 * so that single method receives clicks from all three tabs.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yyydjk.library.DropDownMenu;

import net.ixrito.wkzjapp.R;

public class ClassMemberCommentActivity$$ViewBinder<T extends ClassMemberCommentActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        // The description names both the field and the method, so an error for a missing view says
        // that both depend on it.
        view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
        // DebouncingOnClickListener ignores clicks until its reset is posted back to the main
        // thread, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_expression, "field 'tvExpression' and method 'onViewClicked'");
        target.tvExpression = finder.castView(view, R.id.tv_expression, "field 'tvExpression'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onViewClicked'");
        target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The drop-down menu is bound only as a field and gets no click forwarding here.
        view = finder.findRequiredView(source, R.id.dd, "field 'dd'");
        target.dd = finder.castView(view, R.id.dd, "field 'dd'");
    }

    @Override
    public void unbind(T target) {
        // unbind only clears the references; the click listeners set in bind stay attached to the
        // tab views.
        target.tv_title = null;
        target.iv_back = null;
        target.tvAll = null;
        target.tvExpression = null;
        target.tvDay = null;
        target.dd = null;
    }
}
