/*
 * Shows the wrong questions passed in through the intent in a pager, lets the user answer and
 * delete them, and on leaving submits which answered questions were right. The pager opens at the
 * passed index, and reaching the last loaded question asks the presenter for the next batch from
 * offset start, which showQuestions appends. Each page change grades the question just left into
 * isTrueAnswerMap, keyed by wrong id, while the adapter keeps the chosen answers. The back key and
 * the title bar's back button both grade the current page, build the request off the main thread,
 * and submit it or just finish. A delete goes through the presenter and adjusts counts, offset and
 * position when it succeeds.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.LoadingDialog;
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

public class SeeWrongQuestionActivity extends BaseActivity<WrongQuestionPresenter, WrongQuestionModel> implements WrongQuestionContract.View {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.vp)
    ViewPager vp;

    /**
     * Loaded questions in pager order; it grows as batches arrive and shrinks on deletion, so
     * pager positions index straight into it.
     */
    private ArrayList<WrongQuestion > wrongquestion;
    private String subjectdesc;
    private int index;
    /**
     * Server offset for the next fetch, advanced by each batch size and lowered by one per
     * deletion so that no question is skipped.
     */
    private int start;
    private SeeWrongQuestionAdapter adapter;
    /**
     * Becomes true once start reaches the server's item count and stops further fetches.
     */
    private boolean islastpage;
    private String type;
    private String code;
    private String taskid;
    private String clogid;
    /**
     * Graded result per wrong id, filled only for questions with at least one chosen answer.
     */
    private SparseArrayCompat<Boolean> isTrueAnswerMap = new SparseArrayCompat<>();
    /**
     * Server total; preAllCount keeps the starting value so onDestroy can report how many were
     * deleted, e.g. 10 at start and 7 now reports 3.
     */
    private int allCount;
    /**
     * Set when the only loaded question is deleted, so its removal waits until the next batch has
     * arrived.
     */
    private boolean isLastQuestion = false;
    private int preAllCount;
    private boolean isDelete =false;
    /**
     * Page shown now and the page before the last change; prePosition is the one graded on each
     * change.
     */
    private int curPosition = 0;
    private int prePosition = 0;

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
        wrongquestion = intent.getParcelableArrayListExtra("wrongquestion");
        index = intent.getIntExtra("index", 0);
        start = intent.getIntExtra("start", 0);
        subjectdesc = intent.getStringExtra("subjectdesc");
        allCount = intent.getIntExtra("allcount", 0);
        preAllCount = allCount;
        islastpage = intent.getBooleanExtra("islastpage", false);
        type = intent.getStringExtra("type");
        code = intent.getStringExtra("code");
        taskid = intent.getStringExtra("taskid");
        clogid = intent.getStringExtra("clogid");
        // All extras are read first because initViewPager uses the list, index and query values.
        initHeader();
        initViewPager();
    }

    private void initViewPager() {
        adapter = new SeeWrongQuestionAdapter(wrongquestion, mContext);
        // The total is given again after each deletion.
        adapter.setAllCount(allCount);
        adapter.setOnDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> list=new ArrayList<>();
                // Deletes the question on the current page by its wrong id; the outcome arrives in
                // deleteWrongQuestionSuccess.
                list.add(wrongquestion.get(curPosition).getWrongid());
                mPresenter.deleteWrongQuestion(list);
            }
        });
        vp.setAdapter(adapter);
        vp.setCurrentItem(index);
        // The listener is added only below, so this first setCurrentItem does not reach
        // onPageSelected and curPosition is set by hand.
        curPosition = index;
        // Opening on the last loaded question fetches the next batch at once, as isLastPage does
        // on a swipe.
        if(index == wrongquestion.size() - 1&&!islastpage) {
            startProgressDialog();
            mPresenter.getWrongQuestions(start, subjectdesc, type, code, taskid, clogid);
        }
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Positions shift before grading so that recordeRight grades the page just left.
                prePosition = curPosition;
                curPosition = position;
                Log.i("eee","prePosition"+prePosition+":curPosition"+curPosition);
                // The page left is graded only while it is still within the list.
                if(prePosition <= wrongquestion.size() -1) {
                    recordeRight();
                }
                isLastPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Stores whether the question at prePosition was answered right; with no choice (null or
     * empty) the map is left as it was, so any earlier grade stays.
     */
    private void recordeRight() {
        if(wrongquestion.get(prePosition).getChooseAnswer()!=null&&wrongquestion.get(prePosition).getChooseAnswer().size() > 0) {
            if(isTrueAnswer(wrongquestion.get(prePosition))) {
                isTrueAnswerMap.put(wrongquestion.get(prePosition).getWrongid(),true);
            }else{
                isTrueAnswerMap.put(wrongquestion.get(prePosition).getWrongid(),false);
            }
        }
    }

    /**
     * On the last loaded question, fetches the next batch from start, or, when none remain, shows
     * a toast that this is the last question.
     */
    private void isLastPage(int position) {
        if(position==wrongquestion.size()-1){
            if(!islastpage) {
                startProgressDialog();
                mPresenter.getWrongQuestions(start, subjectdesc, type, code, taskid, clogid);
            }else{
                ToastUitl.showShort("当前为最后一题");
            }
        }
    }

    /**
     * Right only when both lists have the same size and every chosen option is among the correct
     * ones; e.g. correct [A, C] with chosen [C, A] is right, while chosen [A] or [A, B] is wrong.
     */
    private boolean isTrueAnswer(WrongQuestion wrongQuestion) {
        boolean isTrue = false;
        if(wrongQuestion.getChooseAnswer().size() == wrongQuestion.getCorrect().size()) {
            for(int i = 0; i < wrongQuestion.getChooseAnswer().size(); i++) {
                if(!wrongQuestion.getCorrect().contains(wrongQuestion.getChooseAnswer().get(i))) {
                    return false;
                }
            }
            isTrue = true;
        }
        return isTrue;
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        // The title joins the wrong-list label with the subject, or with a fixed question-details
        // label when no subject was passed.
        ntb.setTitleText(getString(R.string.my_wrong_list) + "-" + (TextUtils.isEmpty(subjectdesc)?"题目详情":subjectdesc));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same save path as the system back key.
                requestSave();
            }
        });
    }

    /**
     * The current page is graded first because it was never left through a page change, which is
     * what normally grades a page.
     */
    private void requestSave() {
        recordeCurrent(curPosition);
        final SparseArrayCompat<List<String>> answerMap = adapter.getAnswerMap();
        Observable.create(new Observable.OnSubscribe<PostWrongRequest>() {
            @Override
            public void call(Subscriber<? super PostWrongRequest> subscriber) {
                List<WrongQuestionRequest> listRequest = new ArrayList<>();
                // One entry per question with a non-empty answer in the adapter, marked 1 for
                // right and 0 for wrong.
                for(int i = 0; i < answerMap.size(); i++) {
                    WrongQuestionRequest wrongQuestionRequest = new WrongQuestionRequest();
                    int key = answerMap.keyAt(i);
                    List<String> value = answerMap.get(key);
                    if(value.size()!=0) {
                        wrongQuestionRequest.setWrongid(key);
                        wrongQuestionRequest.setResult(isTrueAnswerMap.get(key) ? 1 : 0);
                        listRequest.add(wrongQuestionRequest);
                    }
                }
                PostWrongRequest postWrongRequest=new PostWrongRequest();
                postWrongRequest.setData(listRequest);
                // Emits a single value without onCompleted; all handling happens in onNext.
                subscriber.onNext(postWrongRequest);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PostWrongRequest>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUitl.showShort("提交出错");
                        // The activity closes even when building the request fails.
                        finish();
                    }

                    @Override
                    public void onNext(PostWrongRequest postWrongRequest) {
                        // Nothing answered, so the activity closes without a network call.
                        if(postWrongRequest.getData().size()==0){
                            finish();
                        }else {
                            submitWrongQuestion(postWrongRequest);
                        }
                    }
                });
    }

    /**
     * Serializes the request with Gson into a JSON body and posts it; success broadcasts
     * submit_wrong_question_success through mRxManager before closing, and an error closes after
     * the base class's error handling.
     */
    private void submitWrongQuestion(PostWrongRequest postWrongRequest) {
        startProgressDialog("正在提交错题");
        Gson gson=new Gson();
        String s = gson.toJson(postWrongRequest);
        Log.i("eee",s);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000)
                .submitWrongQuestion(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        stopProgressDialog();
                        Log.i("eee","提交错题成功");
                        mRxManager.post("submit_wrong_question_success","");
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        finish();
                    }
                });
    }

    /**
     * Same grading as recordeRight, but for the given position; used for the page visible when
     * leaving.
     */
    private void recordeCurrent(int position) {
        if(wrongquestion.get(position).getChooseAnswer()!=null&&wrongquestion.get(position).getChooseAnswer().size() > 0) {
            if(isTrueAnswer(wrongquestion.get(position))) {
                isTrueAnswerMap.put(wrongquestion.get(position).getWrongid(),true);
            }else{
                isTrueAnswerMap.put(wrongquestion.get(position).getWrongid(),false);
            }
        }
    }

    /**
     * Left empty; loading is shown through the progress dialog calls instead.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void onBackPressed() {
        // requestSave runs asynchronously and finishes the activity itself once the save request
        // is built or submitted.
        requestSave();
    }

    /**
     * Appends a fetched batch, e.g. start 20 plus 10 fetched against 30 items gives start 30 and
     * sets islastpage.
     */
    @Override
    public void showQuestions(BaseRespose<List<WrongQuestion>> wrongQuestions) {
        stopProgressDialog();
        start += wrongQuestions.getData().size();
        if(start >= wrongQuestions.getItemCount()){
            islastpage = true;
        }
        wrongquestion.addAll(wrongQuestions.getData());
        adapter.notifyDataSetChanged();
        if(isLastQuestion) {
            // the deleted question was kept until new ones arrived
            isLastQuestion = false;
            // The deleted question is still at curPosition, which is 0 because it was the only one
            // loaded, ahead of the new batch.
            wrongquestion.remove(curPosition);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        LoadingDialog.cancelDialogForLoading();
        // The deleted count is only reported while questions remain; when all are gone
        // wrong_question_all_delete was posted already.
        if(isDelete && allCount != 0) {
            mRxManager.post("see_delete_wrong_question_success",""+(preAllCount - allCount));
        }
        super.onDestroy();
    }

    /**
     * Applies a confirmed deletion of the current question: lowers the total and the offset, drops
     * its answer, looked-at and grade entries, then removes it from the list or, if it is the only
     * one loaded, fetches more first.
     */
    @Override
    public void deleteWrongQuestionSuccess(BaseRespose baseRespose) {
        isDelete = true;
        allCount--;
        // With every question deleted, listeners are told here and the activity closes below.
        if(allCount == 0) {
            mRxManager.post("wrong_question_all_delete","");
        }
        // The server list moved up by one, so the offset for the next fetch moves back too.
        start--;
        adapter.setAllCount(allCount);
        adapter.getAnswerMap().remove(wrongquestion.get(curPosition).getWrongid());
        adapter.getIsLookAnswerMap().remove(wrongquestion.get(curPosition).getWrongid());
        if(isTrueAnswerMap.get(wrongquestion.get(curPosition).getWrongid())!= null){
            isTrueAnswerMap.remove(wrongquestion.get(curPosition).getWrongid());
        }
        if(allCount > 0) {
            // Removing the only loaded question would leave the pager empty, so the next batch is
            // fetched and showQuestions removes it afterwards.
            if(wrongquestion.size() == 1) {
                mPresenter.getWrongQuestions(start, subjectdesc, type, code, taskid, clogid);
                isLastQuestion = true;
            }else {
                wrongquestion.remove(curPosition);
                adapter.notifyDataSetChanged();
                // When the removed item was the last, curPosition now points one past the end;
                // moving it back to the new last item keeps the pager consistent.
                if(curPosition > wrongquestion.size()-1) {
                    curPosition = wrongquestion.size()-1;
                    vp.setCurrentItem(curPosition);
                }
            }
        }else{
            finish();
        }
    }
}
