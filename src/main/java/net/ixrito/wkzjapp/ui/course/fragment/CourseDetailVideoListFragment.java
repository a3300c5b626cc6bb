/*
 * Shows the course's videos as an expandable list whose data comes from the hosting activity
 * through ICourseDetailParent. initRecyclerView builds the adapter over the parent's video
 * provider, wraps it with the expandable item manager, puts it on rv and opens every group. Clicks
 * on playable rows go back to the parent's play method. The parent calls updateUI after changing
 * the provider's data.
 */
package net.ixrito.wkzjapp.ui.course.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.course.activity.CourseDetailActivity;
import net.ixrito.wkzjapp.ui.course.adapter.CourseDetailVideoListAdapter;
import net.ixrito.wkzjapp.ui.course.interf.ICourseDetailChild;
import net.ixrito.wkzjapp.ui.course.interf.ICourseDetailParent;
import net.ixrito.wkzjapp.ui.course.provider.CourseDetailVideoListProvider;
import net.ixrito.wkzjapp.ui.course.provider.interf.AbstractExpandableDataProvider;

public class CourseDetailVideoListFragment extends BaseFragment implements ICourseDetailChild,RecyclerViewExpandableItemManager.OnGroupCollapseListener
        ,RecyclerViewExpandableItemManager.OnGroupExpandListener {
    @Bind(R.id.rv)
    RecyclerView rv;

    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Null until initRecyclerView runs; updateUI uses this to tell whether the list exists yet.
     */
    private CourseDetailVideoListAdapter courseDetailVideoListAdapter;

    public static ICourseDetailChild newInstance(){
        return new CourseDetailVideoListFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_course_detail_video_list;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    protected void initView() {
        initRecyclerView();
    }


    @Override
    public ICourseDetailParent getParent() {
        // The cast requires the host to be CourseDetailActivity. Before the fragment is attached,
        // getActivity gives null, so this returns null.
        return (CourseDetailActivity)getActivity();
    }

    @Override
    public void updateUI() {
        // Before the pager has attached this page there is no list yet; initRecyclerView() shows
        // the filled outline.
        if (courseDetailVideoListAdapter == null) {
            return;
        }
        notifyDataChange();
        if (mRecyclerViewExpandableItemManager!=null){
            mRecyclerViewExpandableItemManager.expandAll();
        }
    }

    private void initRecyclerView() {

        mLayoutManager = new LinearLayoutManager(getActivity());
        // No saved state is passed, so no earlier expand state is restored; expandAll at the end
        // of this method opens every group.
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

        // get the base data
        final AbstractExpandableDataProvider dataProvider = getParent().getVideoListProvider();

        courseDetailVideoListAdapter = new CourseDetailVideoListAdapter(dataProvider,getActivity());
        courseDetailVideoListAdapter.setOnItemClickListener(new CourseDetailVideoListAdapter.OnItemClickListener() {
            @Override
            public void onGroupClick(View view, int groupPosition, int itemType) {
                // Only group rows of view type 3 start playback, the type the provider gives "10"
                // groups; the child position passed is 0.
                if (itemType== 3){
                    getParent().play(itemType,groupPosition,0,true);
                }
            }

            @Override
            public void onChilClick(View view, int groupPosition, int childPosition, int itemType) {
                // Type 1 is the view type the provider gives every child. The parent starts
                // playback first, then the provider moves its play mark here; the cast needs the
                // parent's provider to be a CourseDetailVideoListProvider.
                if (itemType==1){//播放
                    getParent().play(itemType,groupPosition,childPosition,true);
                    ((CourseDetailVideoListProvider)getParent().getVideoListProvider()).setPlay(groupPosition,childPosition,itemType);
                }
            }

            @Override
            public void onResHeaderClick(View view) {
                // Does nothing without a parent or a loaded course detail. The cast needs the
                // resource list to be an ArrayList at runtime.
                if (getParent()!=null && getParent().getCourseDetail()!=null){
                    JumpManager.getInstance().toCourseRes(getActivity(), (ArrayList) getParent().getCourseDetail().getResource()
                            , getParent().getCourseDetail().getCourseid(), 0);
                }
            }
        });
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(courseDetailVideoListAdapter);       // wrap for expanding
        final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
        // With change animations off, rows re-bound after notifyDataSetChanged are redrawn in
        // place instead of cross-faded.
        animator.setSupportsChangeAnimations(false);

        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        rv.setItemAnimator(animator);
        rv.setHasFixedSize(false);
        rv.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider_h), true));
        mRecyclerViewExpandableItemManager.attachRecyclerView(rv);

        // Every group starts open so all videos are listed; updateUI repeats this after each data
        // change.
        mRecyclerViewExpandableItemManager.expandAll();
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }


    private void notifyDataChange() {
        // Notifies the unwrapped adapter; the expandable wrapper created from it passes the change
        // on to rv.
        courseDetailVideoListAdapter.notifyDataSetChanged();
    }
}
