/*
 * Shows a paged, pull-to-refresh list of question-and-answer entries for the class supplied
 * through IClassesExtra, and lets the poster of an unresolved entry delete or edit it from a swipe
 * menu. A refresh resets the offset `start` to 0 and flags the page as a refresh; getData asks the
 * presenter for rows from that offset; showQuestionList replaces or appends them, advances `start`
 * by the batch size and sets the footer from presenter.hasMore. Nothing is requested until notify
 * supplies the class extra, and while it is null getData only cancels the refresh. Bus events from
 * the create, edit, delete and resolve flows, plus a successful delete here, each call
 * autoRefresh.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.bilibili.annotation.annotation.Explain;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.event.CreateAnsToQuesEven;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.base.BaseListRefreshLazyFragment;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesExtra;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesFrgChild;
import net.ixrito.wkzjapp.ui.classes.contract.ClassQuestionAnswerContract;
import net.ixrito.wkzjapp.ui.classes.model.ClassQuestionAnswerModel;
import net.ixrito.wkzjapp.ui.classes.presenter.ClassQuestionAnswerPresenter;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.widegt.HorizontalRangImageView;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import rx.functions.Action1;

@Explain(createtime = "18/8/15", creator = "DevAuthor", desc = "首页班级内tab问答")
public class ClassQuestionAnswerFragment extends BaseListRefreshLazyFragment<ClassQuestionAnswerPresenter, ClassQuestionAnswerModel, QuestionAnswerBean> implements ClassQuestionAnswerContract.View, IClassesFrgChild {

    /**
     * Takes no arguments; the class context arrives later through notify or update.
     */
    public static ClassQuestionAnswerFragment newInstance() {
        ClassQuestionAnswerFragment fragment = new ClassQuestionAnswerFragment();
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // onMsg is called before super.lazyLoad, so the bus listeners are registered before the
        // base class starts its lazy load.
        onMsg();
        super.lazyLoad();
    }


    /**
     * Subscribes to four event keys on mRxManager; every handler ignores its payload and calls
     * autoRefresh, so a change made on another screen reloads the list from offset 0.
     */
    private void onMsg() {
        /***创建问答关系到问题成功  刷新*/
        mRxManager.on("create_ans_to_ques_success", new Action1<CreateAnsToQuesEven>() {
            @Override
            public void call(CreateAnsToQuesEven createAnsToQuesEven) {
                autoRefresh();
            }
        });
        /***修改问答关系到问题成功回调  刷新*/
        mRxManager.on("modiy_ans_to_ques_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                autoRefresh();
            }
        });
        /**** 删除问答到提问关系成功，刷新*/
        mRxManager.on("delete_to_ques_success", new Action1<String>() {
            @Override
            public void call(String o) {
                autoRefresh();
            }
        });
        /**** （点亮）标记问题解决成功   刷新*/
        mRxManager.on("tag_qa_resolved_success", new Action1<String>() {
            @Override
            public void call(String o) {
                autoRefresh();
            }
        });
    }

    /**
     * Offset of the next page: the number of rows received since the last refresh. After two
     * batches of 10 it is 20; onRefresh sets it back to 0.
     */
    private int start = 0;


    @Override
    protected String getEmptyTip() {
        return getString(R.string.no_question_answer_to_publish);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.class_frg_question_answer;
    }


    @Override
    protected void showItem(ViewHolderHelper helper, final QuestionAnswerBean questionAnswerBean) {
        helper.setText(R.id.tv_name, questionAnswerBean.getUsername());
        helper.setText(R.id.tv_end_time, TimeUtil.getStringByFormat(questionAnswerBean.getCreatetime(), TimeUtil.dateFormatMDHM_n));
        // The answer count is shown with a fixed text suffix appended.
        helper.setText(R.id.tv_submit_num, questionAnswerBean.getAnswernum() + "个回复");
        helper.setText(R.id.tv_class_name, questionAnswerBean.getClassname());


        String description = questionAnswerBean.getDescription();
        // Visibility is set in both branches because a reused row can still carry the previous
        // item's state; a null or empty description hides the row.
        if (!TextUtils.isEmpty(description)) {
            helper.setVisible(R.id.tv_desc, true);
            helper.setText(R.id.tv_desc, description);

        } else {
            helper.setVisible(R.id.tv_desc, false);
        }

        HorizontalRangImageView hri = helper.getView(R.id.hri);
        List<MediaPic> images = questionAnswerBean.getImages();
        // The MediaPic list is copied into a List<IMedia> for setImages; the image strip is GONE
        // when the list is null or empty.
        if (images != null && images.size() != 0) {
            hri.setVisibility(View.VISIBLE);
            List<IMedia> list = new ArrayList<>();
            list.addAll(images);
            hri.setImages(list, null);
        } else {
            hri.setVisibility(View.GONE);
        }


        TextView tv_subjectdesc_name = helper.getView(R.id.tv_subject);
        tv_subjectdesc_name.setText(questionAnswerBean.getSubjectdesc());
        helper.setVisible(R.id.tv_subjectdesc_name, !TextUtils.isEmpty(questionAnswerBean.getSubjectdesc()));
        // The resolved marker shows only when the resolved field equals "1".
        helper.setVisible(R.id.tv_end, "1".equals(questionAnswerBean.getResolved()));

        checkSwipeOption(helper, questionAnswerBean);
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setConcurrenceView runs first, then the detail screen opens with the question id
                // and class id.
                setConcurrenceView(v);
                JumpManager.getInstance().toNewQuestionAnswerDetail(getActivity(), questionAnswerBean.getQuestionid(), questionAnswerBean.getClsid());
            }
        });

    }

    /**
     * Resolved entries and entries not posted by the logged-in user get swiping disabled and
     * return early, so no button listeners are attached. Only the poster of an unresolved entry
     * gets both buttons visible, left swipe enabled and the delete and edit handlers.
     */
    private void checkSwipeOption(ViewHolderHelper helper, final QuestionAnswerBean questionAnswerBean) {
        View bt_delete = helper.getView(R.id.bt_delete);
        View bt_option = helper.getView(R.id.bt_option);
        SwipeMenuView swipeMenuView = (SwipeMenuView) helper.itemView;

        if (isQuesResolved(questionAnswerBean)) {       //问答已解决
            swipeMenuView.setSwipeEnable(false);
            return;
        }

        if (isLoginAndIsMyself(questionAnswerBean)) {   //登录了并且question问答列表的发布者是自己
            bt_delete.setVisibility(View.VISIBLE);
            bt_option.setVisibility(View.VISIBLE);
            swipeMenuView.setSwipeEnable(true);
            swipeMenuView.setLeftSwipe(true);
        } else {
            swipeMenuView.setSwipeEnable(false);
            return;
        }

        bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion happens only after the warning dialog is confirmed; the presenter's
                // result comes back through deleteQuestionSuccess.
                MaterialDialogUtils.warn(getActivity(), getString(R.string.delete), getString(R.string.question_to_delete_this), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mPresenter.deleteQuestion(questionAnswerBean.getQuestionid());
                        dialog.dismiss();
                    }
                });

            }
        });

        bt_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen receives the whole bean; a successful edit returns as the modify
                // event handled in onMsg.
                JumpManager.getInstance().toModifyAnsToQues(getActivity(), questionAnswerBean);
            }
        });
    }

    private boolean isQuesResolved(QuestionAnswerBean questionAnswerBean) {
        // Any value other than "1", including null, counts as unresolved.
        return "1".equals(questionAnswerBean.getResolved());
    }

    private boolean isLoginAndIsMyself(QuestionAnswerBean questionAnswerBean) {
        // Both checks are needed: the user must be logged in and the logged-in user id must equal
        // the entry's user id.
        return AppApplication.getLoginUserBean().isLogin() && AppApplication.getLoginUserBean().getUserid() == questionAnswerBean.getUserid();
    }

    @Override
    protected boolean needAutoFresh() {
        return true;
    }


    @Override
    public void initPresenter() {
        // Connects the presenter to this view and the model before any request is made.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onLoadMore(final View loadMoreView) {
        // Pages only when the footer allows it; the status becomes LOADING before getData requests
        // rows from the current `start`, right after the rows already shown.
        if(classicLoadMoreFooter.canLoadMore()){
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the offset and setting the refresh flag makes showQuestionList replace the
        // list instead of appending.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }


    private void getData() {
        // With no class extra there is no class id to query, so the refresh spinner is cancelled
        // instead.
        if(iClassesExtra==null){
            cancelRefresh();
        }else{
            mPresenter.getQuestionList(iClassesExtra.getClsId(), start);
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed load-more hides the footer so paging can resume.
        if (classicLoadMoreFooter != null && adapter != null && !adapter.getPageBean().isRefresh()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
        }
        // The refresh indicator is stopped after any error, whether it came from a refresh or a
        // load-more.
        stopRefresh();
    }

    private IClassesExtra iClassesExtra;

    @Override
    public void notify(IClassesExtra iClassesExtra) {
        // Stores the class context and reloads it from the server.
        this.iClassesExtra = iClassesExtra;
        autoRefresh();
    }

    @Override
    public void update(IClassesExtra iClassesExtra) {
        // Stores the context but only redraws the rows already bound; no request is made.
        this.iClassesExtra = iClassesExtra;
        if(null != adapter){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRefresh(boolean enable) {
        setRefreshEnable(enable);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void stopRefresh() {
        stopRefreshing();
    }

    @Override
    public void showQuestionList(List<QuestionAnswerBean> questionAnswer) {
        if (null != questionAnswer && questionAnswer.size() > 0) {
            removeEmptyFooter();
            // The offset grows by the batch size, for example 0 + 10 = 10, and this new value is
            // what hasMore checks.
            start += questionAnswer.size();

            // A refresh batch stops the spinner and replaces every row; a load-more batch is
            // appended.
            if (adapter.getPageBean().isRefresh()) {
                stopRefreshing();
                adapter.replaceAll(questionAnswer);
            } else {
                adapter.addAll(questionAnswer);
            }

            // GONE leaves the footer free for onLoadMore to fetch again; THE_END stops further
            // paging.
            if(mPresenter.hasMore(start)){
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
            } else{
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
    public void deleteQuestionSuccess() {
        // Posts delete_all_message with an empty payload, then reloads the list from the start.
        mRxManager.post("delete_all_message","");
        autoRefresh();
    }
}
