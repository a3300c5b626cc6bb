/*
 * Shows wrong questions one per page in a ViewPager, loads further blocks from the presenter when
 * the user drags past either end, and grades each answered question as its page is left.
 * Reflection reads the pager's edge effects, and an edge that is still animating signals an
 * over-scroll that starts loading the previous or next block. The offsets preStart and nextStart
 * and the flags pre and next tell showQuestions whether a response is prepended or appended. Back,
 * from the title bar or the system, gathers graded answers, posts them as JSON and finishes the
 * activity. Deletions adjust the counts and are broadcast when the activity is destroyed.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.google.gson.Gson;
import com.socks.library.KLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.PostWrongRequest;
import net.ixrito.wkzjapp.bean.WrongQuestion;
import net.ixrito.wkzjapp.bean.WrongQuestionRequest;
import net.ixrito.wkzjapp.ui.mine.adapter.SeeWrongQuestionAdapter;
import net.ixrito.wkzjapp.ui.mine.contract.WrongQuestionContract;
import net.ixrito.wkzjapp.ui.mine.model.WrongQuestionModel;
import net.ixrito.wkzjapp.ui.mine.presenter.WrongQuestionPresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReSeeWrongQuestionActivity extends BaseActivity<WrongQuestionPresenter, WrongQuestionModel> implements WrongQuestionContract.View {
    /**
     * Step used to move preStart backwards; the forward offset instead grows by the number of
     * items each response actually returns.
     */
    private static final int PAGE_SIZE = 4;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.vp)
    ViewPager vp;
    private List<WrongQuestion> wrongquestion = new ArrayList<>();
    private SeeWrongQuestionAdapter adapter;
    /**
     * Keyed by wrongid, it holds the grade of each question whose chosen answers were checked when
     * its page was left or when saving began.
     */
    private SparseArrayCompat<Boolean> isTrueAnswerMap = new SparseArrayCompat<>();//用于存放答错的题目答案是否正确
    /**
     * Set when a delete removed the only loaded question, so showQuestions removes that item after
     * appending the replacement block.
     */
    private boolean isLastQuestion = false;//是否删除了当前列表中仅剩的一道题
    private boolean isFirstPage;//是否是第一页
    private EdgeEffectCompat leftEdge;//用于检测是否是第一页的拖动边界
    private EdgeEffectCompat rightEdge;//用于检测是否是最后一页的拖动边界
    private boolean islastpage;//是否是最后一页
    private int start;//开始页码
    /**
     * Offset of the earliest loaded block; it moves back by PAGE_SIZE on each prepend and is
     * floored at 0.
     */
    private int preStart;//上一页的开始页码
    /**
     * Offset of the first question not yet loaded; it grows by each appended block's size and
     * drops by one on each delete.
     */
    private int nextStart;//下一页的开始页码
    private String subjectdesc;
    private String type;
    private String code;
    private String taskid;
    private int allCount;//错题总数
    private String clogid;
    private boolean isDelete = false;//是否删除数据
    private int curPosition = 0;//当前页面位置
    private int prePosition = 0;//上一个页面位置
    /**
     * next starts true so that the first response, requested in initView, is appended; pre marks a
     * pending prepend.
     */
    private boolean next = true;
    private boolean pre = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_see_wrong_question;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // A start of 0 means the first loaded block is already the first page, so no earlier block
        // can be fetched.
        start = intent.getIntExtra("start", 0);
        subjectdesc = intent.getStringExtra("subjectdesc");
        allCount = intent.getIntExtra("allcount", 0);
        islastpage = intent.getBooleanExtra("islastpage", false);
        type = intent.getStringExtra("type");
        code = intent.getStringExtra("code");
        taskid = intent.getStringExtra("taskid");
        clogid = intent.getStringExtra("clogid");
        // Both ends begin at start; the first fetch below is appended through next and advances
        // nextStart.
        preStart = start;
        nextStart = start;
        if (start == 0) {
            isFirstPage = true;
        }
        initHeader();
        initViewPager();
        mPresenter.getWrongQuestions(start, subjectdesc, type, code, taskid, clogid);
    }

    private void initViewPager() {
        adapter = new SeeWrongQuestionAdapter(wrongquestion, mContext);
        adapter.setAllCount(allCount);
        adapter.setOnDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Integer> list = new ArrayList<Integer>();
                // Deletes the question on the current page; onPageSelected keeps curPosition in
                // step with the pager.
                list.add(wrongquestion.get(curPosition).getWrongid());
                mPresenter.deleteWrongQuestion(list);
            }
        });
        vp.setAdapter(adapter);
        //通过反射机制,得到源码的两个值,得到物体的左右边缘，然后通过onPageScrollStateChanged判断是否到了很熟页面
        try {
            // Reads ViewPager's private edge-effect fields; if they cannot be read, the exception
            // is printed and both stay null, so over-scroll never triggers a fetch.
            Field leftEdgeField = vp.getClass().getDeclaredField("mLeftEdge");
            Field rightEdgeField = vp.getClass().getDeclaredField("mRightEdge");
            if (leftEdgeField != null && rightEdgeField != null) {
                leftEdgeField.setAccessible(true);
                rightEdgeField.setAccessible(true);
                leftEdge = (EdgeEffectCompat) leftEdgeField.get(vp);
                rightEdge = (EdgeEffectCompat) rightEdgeField.get(vp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions shift before grading so that recordeRight grades the page just left,
                // not the one now shown.
                prePosition = curPosition;
                curPosition = position;
                Log.i("eee", "prePosition" + prePosition + ":curPosition" + curPosition);
                recordeRight();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // An edge effect that is still running when the scroll state changes means the
                // user dragged past that end.
                if (rightEdge != null && !rightEdge.isFinished()) {
                    KLog.d("到了最后一张并且还继续拖动");
                    isLastPage(vp.getCurrentItem());
                }
                if (leftEdge != null && !leftEdge.isFinished()) {
                    KLog.d("到了第一张并且还继续拖动");
                    isFirstPage(vp.getCurrentItem());
                }

            }
        });
    }

    /**
     * Requests the block before preStart, clamped at 0: with preStart 8 it fetches from 4, with
     * preStart 2 from 0; preStart itself only changes in showQuestions.
     */
    private void isFirstPage(int currentItem) {
        if (!isFirstPage) {
            pre = true;
            if (preStart - PAGE_SIZE >= 0) {
                mPresenter.getWrongQuestions(preStart - PAGE_SIZE, subjectdesc, type, code, taskid, clogid);
            } else {
                mPresenter.getWrongQuestions(0, subjectdesc, type, code, taskid, clogid);
            }

        } else {
            pre = false;
            ToastUitl.showShort("当前为第一页");
        }
    }

    //在上一页确定是否存储答案
    private void recordeRight() {
        // Grades only when an answer was chosen, so unanswered pages leave any earlier entry for
        // that wrongid unchanged.
        if (wrongquestion.get(prePosition).getChooseAnswer() != null && wrongquestion.get(prePosition).getChooseAnswer().size() > 0) {
            if (isTrueAnswer(wrongquestion.get(prePosition))) {
                isTrueAnswerMap.put(wrongquestion.get(prePosition).getWrongid(), true);
            } else {
                isTrueAnswerMap.put(wrongquestion.get(prePosition).getWrongid(), false);
            }
        }
    }

    private void isLastPage(int position) {
        // Fetches from nextStart behind a progress dialog, which showQuestions stops when the
        // block arrives.
        if (!islastpage) {
            next = true;
            startProgressDialog();
            mPresenter.getWrongQuestions(nextStart, subjectdesc, type, code, taskid, clogid);

        } else {
            next = false;
            ToastUitl.showShort("当前为最后一题");

        }
    }


    //传入一个对象，判断选项对不对
    private boolean isTrueAnswer(WrongQuestion wrongQuestion) {
        // Comparison ignores order, requiring equal sizes and every chosen item to be in correct;
        // chosen [B, A] against correct [A, B] is true, while [A] against [A, B] is false.
        if (wrongQuestion.getChooseAnswer().size() == wrongQuestion.getCorrect().size()) {
            for (int i = 0; i < wrongQuestion.getChooseAnswer().size(); i++) {
                if (!(wrongQuestion.getCorrect().contains(wrongQuestion.getChooseAnswer().get(i)))) {
                    return false;
                }
            }


        } else {
            return false;
        }
        return true;
    }


    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.my_wrong_list) + "-" + subjectdesc);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestSave();
            }
        });
    }

    /**
     * The current page is graded first because onPageSelected only grades the page being left.
     */
    private void requestSave() {
        recordeCurrent(curPosition);
        // answerMap comes from the adapter, keyed by wrongid, with the options the user chose.
        final SparseArrayCompat<List<String>> answerMap = adapter.getAnswerMap();
        Observable.create(new Observable.OnSubscribe<PostWrongRequest>() {
            @Override
            public void call(Subscriber<? super PostWrongRequest> subscriber) {
                List<WrongQuestionRequest> listRequest = new ArrayList<>();
                // Runs on a new thread and builds one request entry per question that has a chosen
                // answer.
                for (int i = 0; i < answerMap.size(); i++) {
                    WrongQuestionRequest wrongQuestionRequest = new WrongQuestionRequest();
                    int wrongid = answerMap.keyAt(i);
                    List<String> list = answerMap.get(wrongid);
                    if (list.size() == 0) {//用户未选答案
                        continue;
                    }
                    wrongQuestionRequest.setWrongid(wrongid);
                    // Result is 1 when the grade stored in isTrueAnswerMap for that wrongid is
                    // true, otherwise 0.
                    wrongQuestionRequest.setResult(isTrueAnswerMap.get(wrongid) ? 1 : 0);
                    listRequest.add(wrongQuestionRequest);
                }
                // With nothing answered the activity finishes without posting, and onNext never
                // runs.
                if (listRequest.size() > 0) {
                    PostWrongRequest postWrongRequest = new PostWrongRequest();
                    postWrongRequest.setData(listRequest);
                    subscriber.onNext(postWrongRequest);
                } else {
                    finish();
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PostWrongRequest>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure while building the request still stops the dialog and closes
                        // the activity.
                        stopProgressDialog();
                        ToastUitl.showShort("提交出错");
                        finish();
                    }

                    @Override
                    public void onNext(PostWrongRequest postWrongRequest) {
                        submitWrongQuestion(postWrongRequest);
                    }
                });
    }

    private void submitWrongQuestion(PostWrongRequest postWrongRequest) {
        // Serializes the request with Gson and posts it as a UTF-8 JSON body.
        startProgressDialog("正在提交错题记录");
        Gson gson = new Gson();
        String json = gson.toJson(postWrongRequest);
        Log.i("eee", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // Success and error both stop the dialog and finish; only success posts
        // submit_wrong_question_success through mRxManager for other listeners.
        Api.getDefault(1000).submitWrongQuestion(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        stopProgressDialog();
                        Log.i("eee", "提交错题成功");
                        mRxManager.post("submit_wrong_question_success", "");
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        super._onError(message);
                        finish();
                    }
                });
    }

    private void recordeCurrent(int curPosition) {
        // Returns without grading when curPosition is past the loaded list, for example before any
        // block has loaded.
        if (curPosition >= wrongquestion.size()) {
            return;
        }
        if (wrongquestion.get(curPosition).getChooseAnswer() != null && wrongquestion.get(curPosition).getChooseAnswer().size() > 0) {
            if (isTrueAnswer(wrongquestion.get(curPosition))) {
                isTrueAnswerMap.put(wrongquestion.get(curPosition).getWrongid(), true);
            } else {
                isTrueAnswerMap.put(wrongquestion.get(curPosition).getWrongid(), false);
            }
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

    }

    /**
     * The press is not passed to the superclass, so leaving the screen depends on requestSave
     * reaching one of its finish calls.
     */
    @Override
    public void onBackPressed() {
        // requestSave finishes the activity once saving ends.
        requestSave();
    }

    @Override
    public void showQuestions(BaseRespose<List<WrongQuestion>> wrongQuestions) {
        stopProgressDialog();
        // Append case: with nextStart 4 and 4 items received, nextStart becomes 8, and an item
        // count of 8 then marks the last page.
        if (next) {
            nextStart = nextStart + wrongQuestions.getData().size();
            if (nextStart >= wrongQuestions.getItemCount()) {
                islastpage = true;
            }
            wrongquestion.addAll(wrongQuestions.getData());
            adapter.notifyDataSetChanged();
            next = false;
        }

        if (pre) {
            // The new block is inserted at index 0 first, curPosition shifts with it, and the page
            // then moves to the question just before the previously first one.
            wrongquestion.addAll(0, wrongQuestions.getData());
            adapter.notifyDataSetChanged();
            curPosition = curPosition + wrongQuestions.getData().size();
            // Math.min(preStart, PAGE_SIZE) - 1 selects item 3 when preStart is 8 and item 1 when
            // preStart is 2.
            vp.setCurrentItem(Math.min(preStart, PAGE_SIZE) - 1);
            // preStart moves back one block, and reaching 0 marks the first page so no further
            // prepend is requested.
            if (preStart - PAGE_SIZE >= 0) {
                preStart = preStart - PAGE_SIZE;
            } else {
                preStart = 0;
                isFirstPage = true;
            }
            pre = false;
        }

        // Finishes deleting the only loaded question: the replacement block was appended above,
        // and the deleted item at curPosition is removed now.
        if (isLastQuestion) {
            wrongquestion.remove(curPosition);
            adapter.notifyDataSetChanged();
            isLastQuestion = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Sends the delete broadcast only if something was deleted and questions remain; when all
        // were deleted, wrong_question_all_delete was posted at that moment instead.
        if (isDelete) {
            if (allCount != 0) {
                mRxManager.post("see_delete_wrong_question_success", "");
            }
        }
        super.onDestroy();
    }

    @Override
    public void deleteWrongQuestionSuccess(BaseRespose baseRespose) {
        isDelete = true;
        // allCount is also the total the adapter displays, so it is pushed to the adapter below.
        allCount--;
        if (allCount == 0) {
            mRxManager.post("wrong_question_all_delete", "");
        }
        // The server now holds one fewer question before nextStart, so the next fetch offset drops
        // by one to avoid skipping an item.
        nextStart--;
        adapter.setAllCount(allCount);
        if (allCount > 0) {
            if (wrongquestion.size() == 1) {//如果当前页面只剩下一道题，删除完后需要拉取新的数据
                next = true;
                mPresenter.getWrongQuestions(nextStart, subjectdesc, type, code, taskid, clogid);
                isLastQuestion = true;
            } else {
                // Removes the deleted question locally without refetching, since other loaded
                // questions remain.
                wrongquestion.remove(curPosition);
                adapter.notifyDataSetChanged();
                if (wrongquestion.size() - 1 == curPosition) {//划到最后一个，返回前一个
                    vp.setCurrentItem(curPosition - 1);
                }

            }

        } else {
            // No questions remain, so the screen closes, and onDestroy skips its broadcast because
            // allCount is 0.
            finish();
        }
    }
}
