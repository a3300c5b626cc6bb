/*
 * A lazily initialised fragment that shows a list of HelpInfo entries in an IRecyclerView. Setup
 * runs only when two conditions hold: finishInflate has marked the view as prepared, and the
 * fragment is visible. Clearing the prepared flag stops repeat lazyLoad calls from rebuilding the
 * list. Each row shows an article title, and a tap opens WebDetailActivity with the entry's uri.
 * The refresh and load-more callbacks are registered here but not defined in this class.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.LazyFragment;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.HelpInfo;
import net.ixrito.wkzjapp.ui.other.activity.WebDetailActivity;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationThinLineProvider;

public abstract class BaseHelpFragment<T extends BasePresenter,E extends BaseModel>  extends LazyFragment<T,E> implements OnRefreshListener, OnLoadMoreListener {


    /**
     * Created in initRecyclerView, so it stays null until the fragment has first been shown. It is
     * protected so that subclasses can fill it with data.
     */
    protected CommonRecycleViewAdapter<HelpInfo> adapter;

    @Override
    protected void lazyLoad() {
        // If the view inflates while the fragment is hidden, this does nothing, and the list is
        // built on a later lazyLoad call once the fragment becomes visible.
        if (isPrepared && isVisible) {
            initRecyclerView();
            // Reset after setup so the adapter and item decoration are not added a second time for
            // the same view.
            isPrepared = false;
        }
    }

    @Override
    protected void finishInflate() {
        // Marks the view as ready before lazyLoad checks it, so setup can happen immediately when
        // the fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_base_list;
    }

    /**
     * Assigned by the generated ViewBinder from the inflated layout. It is null before binding and
     * after unbind.
     */
    @Bind(R.id.ir)
    IRecyclerView ir;

    private void initRecyclerView() {

        adapter = new CommonRecycleViewAdapter<HelpInfo>(getActivity(), R.layout.item_help) {
            @Override
            public void convert(ViewHolderHelper helper, final HelpInfo helpInfo) {

                helper.setText(R.id.tv_help_name, helpInfo.getArttitle());
                // Set on every bind and tied to the final helpInfo, so a recycled row always opens
                // the item it currently shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), WebDetailActivity.class);
                        // WebDetailActivity reads the page address from the "tag_url" extra.
                        intent.putExtra("tag_url",helpInfo.getUri());
                        startActivity(intent);
                    }
                });
            }
        };

        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));

        // One provider instance supplies the paint, the visibility and the margins of the divider.
        ItemDecorationThinLineProvider instance = ItemDecorationThinLineProvider.getInstance(getActivity());
        ir.addItemDecoration(
                new HorizontalDividerItemDecoration
                        .Builder(getActivity())
                        .paintProvider(instance)
                        .visibilityProvider(instance)
                        .marginProvider(instance)
                        .build());


        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);

        // Called last, after the adapter, layout manager and both listeners are in place.
        ir.setRefreshing(true);


    }

}
