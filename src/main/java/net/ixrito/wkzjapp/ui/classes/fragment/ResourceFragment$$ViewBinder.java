/*
 * Connects ResourceFragment's views from its layout. bind looks up ir and tv_keyword by id, casts
 * them to their widget types and stores them in the fragment's fields. It then forwards clicks on
 * rl_search to the fragment's click method through a debouncing listener. findRequiredView fails
 * when an id is absent, and the quoted names label that failure. unbind nulls the two fields and
 * leaves the click listener on the view.
 */
package net.ixrito.wkzjapp.ui.classes.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;

public class ResourceFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.fragment.ResourceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, final Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ir, "field 'ir'");
        target.ir = (IRecyclerView) finder.castView(view, R.id.ir, "field 'ir'");

        view = (View) finder.findRequiredView(source, R.id.tv_keyword, "field 'tv_keyword'");
        target.tv_keyword = (AppCompatTextView) finder.castView(view, R.id.tv_keyword, "field 'tv_keyword'");

        view = (View) finder.findRequiredView(source, R.id.rl_search, "method 'click'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.click(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.ir = null;
        target.tv_keyword = null;
    }
}
