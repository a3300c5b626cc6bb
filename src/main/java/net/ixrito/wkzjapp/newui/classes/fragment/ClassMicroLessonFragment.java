/*
 * Shows one class's micro-lessons in a lazily loaded pull-to-refresh list that pages by item
 * offset. notify stores the class context and starts a refresh. onRefresh resets the offset, and
 * getData asks the presenter for the page at that offset. The presenter answers through
 * showMicroLessonList, which replaces or appends rows depending on the adapter page bean's refresh
 * flag, then sets the load-more footer. showItem binds each row and finds the row's class in the
 * application's class list so the detail screen can be opened. On the first row it may also
 * schedule a one-time guide over the submit count.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.file.MicroLesson;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.base.BaseListRefreshLazyFragment;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesExtra;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesFrgChild;
import net.ixrito.wkzjapp.newui.classes.contract.ClassMicroLessonContract;
import net.ixrito.wkzjapp.newui.classes.model.ClassMicroLessonModel;
import net.ixrito.wkzjapp.newui.classes.presenter.ClassMicroLessonPresenter;
import net.ixrito.wkzjapp.newui.main.component.MicroComponent;
import net.ixrito.wkzjapp.widegt.HorizontalRangImageView;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

/**
 * 描述:班级详情 --微讲
 *
 */
public class ClassMicroLessonFragment extends
        BaseListRefreshLazyFragment<ClassMicroLessonPresenter, ClassMicroLessonModel, MicroLesson>
        implements ClassMicroLessonContract.View, IClassesFrgChild {
    /**
     * Class context set by notify and update; while it is null, getData cancels the refresh
     * instead of requesting data.
     */
    private IClassesExtra iClassesExtra;
    /**
     * Offset of the next page to request: reset to 0 on refresh and advanced by the size of each
     * non-empty page received.
     */
    private int start = 0;
    /**
     * Held so the guide component's click listener can dismiss the guide that showGuideView
     * created.
     */
    private Guide guide;
    /**
     * Incremented when the guide is shown; once it is non-zero, showItem schedules no further
     * guide in this fragment instance.
     */
    private int showTimes = 0;
    /**
     * Overwritten by every bound row whose class is found, so it holds the class of the most
     * recently bound matching row.
     */
    private SimpleClassInfo cruuSimpleClassList;

    public static IClassesFrgChild newInstance() {
        IClassesFrgChild f = new ClassMicroLessonFragment();
        return f;
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.no_content);
    }

    @Override
    protected String getDescribeOne() {
        return getString(R.string.no_micro_lesson);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.classes_item_micro_lesson;
    }

    /**
     * Called for each visible row; it also installs that row's click listeners and can schedule
     * the guide.
     */
    @Override
    protected void showItem(ViewHolderHelper helper, final MicroLesson microLesson) {
        helper.setText(R.id.tv_title, microLesson.getTitle());
        helper.setText(R.id.tv_name, microLesson.getUsername());
        helper.setText(R.id.tv_end_time, TimeUtil.getStringByFormat(microLesson.getCreatetime(), TimeUtil.dateFormatMDHM_n));
        helper.setText(R.id.tv_submit_num, microLesson.getCommitnum() + getString(R.string.micro_lesson_commit_num));
        helper.setText(R.id.tv_class_name, microLesson.getClassname());
        helper.setText(R.id.tv_subject, microLesson.getSubjectdesc());
        //描述/描述下是否有图片
        helper.setText(R.id.tv_desc, microLesson.getDescription());
        // TextUtils.isEmpty treats null as empty, so a missing description hides the text view as
        // well.
        helper.setVisible(R.id.tv_desc, !TextUtils.isEmpty(microLesson.getDescription()));
        HorizontalRangImageView hri = helper.getView(R.id.hri);
        List<MediaPic> images = microLesson.getImages();
        // The image strip shows only when there is at least one image; the MediaPic list is copied
        // into a List<IMedia> because setImages takes that element type.
        if (images != null && images.size() != 0) {
            hri.setVisibility(View.VISIBLE);
            List<IMedia> list = new ArrayList<>();
            list.addAll(images);
            hri.setImages(list, null);
        } else {
            hri.setVisibility(View.GONE);
        }
        final AppCompatTextView tv_submit_num = helper.getView(R.id.tv_submit_num);
        // The stored guide flag defaults to 0 and is set to 1 by the guide's onShown, so the guide
        // is offered until it has actually appeared once.
        int showNum = AppApplication.get("guide.view.four", 0);
        // indexOf relies on equals and returns the first match, so only the row at adapter index 0
        // can trigger the guide.
        int mPosition = adapter.getAll().indexOf(microLesson);
        if (mPosition == 0 && showTimes == 0 && showNum == 0) {
            // The 500 ms delay gives the row time to be laid out, because showGuideView reads the
            // view's measured height.
            helper.getView(R.id.tv_submit_num).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuideView(tv_submit_num);
                }
            }, 500);
        }

        // Scans the application's class list and stops at the first class whose id equals the
        // lesson's class id; with no list or no match, itemClassInfo stays null.
        List<SimpleClassInfo> simpleClassList = ((AppApplication) getActivity().getApplication()).
                getSimpleClassHolder().getSimpleClassList();
        SimpleClassInfo itemClassInfo = null;
        if (simpleClassList != null && simpleClassList.size() > 0) {
            for (SimpleClassInfo classInfo : simpleClassList) {
                if (microLesson.getClsid() == classInfo.getClsid()) {
                    cruuSimpleClassList = classInfo;
                    itemClassInfo = classInfo;
                    break;
                }
            }
        }
        // class info of this item, kept for its own click listener
        final SimpleClassInfo clickClassInfo = itemClassInfo;

        // With no matching class the click only calls setConcurrenceView, because opening the
        // detail screen needs the class's create flag.
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                if (clickClassInfo != null) {
                    JumpManager.getInstance().toMicroLessonDetail(getActivity(),
                            microLesson.getTaskid(), microLesson.getClsid(), clickClassInfo.getCreateflag(), microLesson.getClassname());
                }
            }
        });
        //若是被结束了 则直接加蒙版显示 已结束
        helper.setVisible(R.id.tv_end, "80".equals(microLesson.getStatus()));
        // The submit count opens statistics for the lesson whether or not its class was found.
        helper.getView(R.id.tv_submit_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toSubmitStatistics(getActivity(), microLesson.getTitle(),
                        microLesson.getTaskid());
            }
        });
    }

    /**
     * Example: measured height 60 and line height 40 give top = 10; with a status bar of 50, the
     * highlight paddings become -60 at the top and 60 at the bottom.
     */
    public void showGuideView(AppCompatTextView tv_submit_num) {
        showTimes++;
        GuideBuilder builder = new GuideBuilder();
        int top = (tv_submit_num.getMeasuredHeight() - tv_submit_num.getLineHeight()) / 2;
        builder.setTargetView(tv_submit_num)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPaddingTop(-DisplayUtil.getStatusBarHeight(getActivity()) - top)
                .setHighTargetPaddingBottom(DisplayUtil.getStatusBarHeight(getActivity()) + top)
                .setHighTargetPaddingLeft(-getResources().getDimensionPixelOffset(R.dimen.px25))
                .setOverlayTarget(false)
                .setOutsideTouchable(true);
        // onShown records the stored flag, which stops showItem from scheduling the guide again.
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                AppApplication.set("guide.view.four", 1);
            }

            @Override
            public void onDismiss() {

            }
        });
        // The click uses the guide field, which is assigned below before show, so it is set by the
        // time the component can be tapped.
        builder.addComponent(new MicroComponent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guide.dismiss();
            }
        }));
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());
    }

    @Override
    protected boolean needAutoFresh() {
        return true;
    }

    /**
     * Connects the base class's presenter to this view and the model.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

    }

    /**
     * Replaces the class context and reloads the list for it through an automatic refresh.
     */
    @Override
    public void notify(IClassesExtra iClassesExtra) {
        this.iClassesExtra = iClassesExtra;
        autoRefresh();
    }

    /**
     * Only redraws the current rows with the new context and requests no data.
     */
    @Override
    public void update(IClassesExtra iClassesExtra) {
        this.iClassesExtra = iClassesExtra;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRefresh(boolean enable) {
        setRefreshEnable(enable);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void stopRefresh() {
        stopRefreshing();
    }

    /**
     * The footer is set to LOADING before the request, and getData keeps the current offset so the
     * next page is appended.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    private void getData() {
        if (iClassesExtra == null) {
            cancelRefresh();
        } else {
            mPresenter.getMicroLessonList(iClassesExtra.getClsId(), start);
        }
    }

    /**
     * The refresh flag is set before the request so that showMicroLessonList replaces the rows
     * instead of appending to them.
     */
    @Override
    public void onRefresh() {
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData();
    }

    /**
     * Example: a refresh returns 10 items, so start becomes 10 and the rows are replaced; a
     * following load-more returns 5, so start becomes 15 and they are appended. hasMore(start)
     * then picks a hidden footer or THE_END.
     */
    @Override
    public void showMicroLessonList(List<MicroLesson> microLessons) {
        if (microLessons != null && microLessons.size() > 0) {
            removeEmptyFooter();
            start += microLessons.size();
            if (adapter.getPageBean().isRefresh()) {
                stopRefreshing();
                adapter.replaceAll(microLessons);
            } else {
                adapter.addAll(microLessons);
            }
            if (mPresenter.hasMore(start)) {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
            } else {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            }
        } else if (adapter.getPageBean().isRefresh()) {
            // An empty refresh clears the list and shows the empty footer.
            adapter.clear();
            stopRefreshing();
            addEmptyFooter();
        } else {
            // An empty load-more keeps the list and marks the end.
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
        }
    }

    @Override
    public void showLoading(String title) {
    }


    @Override
    public void stopLoading() {
    }

    /**
     * A failed refresh only stops the refresh indicator.
     */
    @Override
    public void showErrorTip(String msg) {
        // A failed load-more hides the footer so paging can resume.
        if (classicLoadMoreFooter != null && adapter != null && !adapter.getPageBean().isRefresh()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
        }
        stopRefresh();
    }
}
