/*
 * Shows one student's homework items for a task as a five-column grid of numbered cells. Each
 * cell's background and badges come from the item's type, status, question type, result and audit
 * status. initView reads taskid, status and name from the launching intent, builds the title bar
 * and adapter, then asks the presenter to load the task, and the presenter's showHomeWorkDetail
 * callback replaces the adapter's contents. Tapping a cell copies the loaded items into the shared
 * HomeworkHelper and opens OldReSeeHomeWorkActivity at that cell's index. onDestroy calls destroy
 * on that helper.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.HomeWorkDetailResponse;
import net.ixrito.wkzjapp.ui.classes.contract.StuHomeWorkDetailContract;
import net.ixrito.wkzjapp.ui.classes.helper.HomeworkHelper;
import net.ixrito.wkzjapp.ui.classes.model.StuHomeWorkDetailModel;
import net.ixrito.wkzjapp.ui.classes.presenter.StuHomeWorkDetailPresenter;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class OtherStuHomeWorkDetailActivity extends BaseActivity<StuHomeWorkDetailPresenter, StuHomeWorkDetailModel> implements StuHomeWorkDetailContract.View {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;

    /**
     * Backing list handed to the adapter; it starts empty, and only showHomeWorkDetail fills it
     * through the adapter.
     */
    private List<BaseHomeWork> baseHomeWorkList = new ArrayList<>();
    private CommonRecycleViewAdapter<BaseHomeWork> adapter;

    /**
     * Task id from the intent, 0 when the extra is absent; it is sent to the presenter and passed
     * on when a cell is opened.
     */
    private int taskid;
    /**
     * Status string from the intent; it picks the look of type "01" items and is used in a switch,
     * so convert expects it to be set.
     */
    private String status;

    @Override
    public int getLayoutId() {
        return R.layout.act_homework_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    private String name;
    /**
     * Extras are read first because initHeader needs name and convert needs status.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        taskid = intent.getIntExtra("taskid", 0);
        status = intent.getStringExtra("status");
        name = intent.getStringExtra("name");
        // The adapter must exist before connectVM, because the presenter's callback writes into
        // it.
        initHeader();
        initRecycler();
        mPresenter.connectVM(taskid);
    }

    private void initRecycler() {
        adapter = new CommonRecycleViewAdapter<BaseHomeWork>(mContext, R.layout.item_homework_detail_assigned, baseHomeWorkList) {
            @Override
            public void convert(final ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
                // The label is the adapter position minus 1, and the click handler uses minus 2.
                // For example, the cell at adapter position 2 reads "1" and opens index 0.
                helper.setText(R.id.tv_index, "" + (helper.getAdapterPosition() - 1));
                RelativeLayout.LayoutParams params;
                // Square cells one fifth of the screen width left after 100 dp. On a 1080 px
                // screen where 100 dp is 300 px, that is (1080 - 300) / 5 = 156 px per side.
                params = new RelativeLayout.LayoutParams(
                        (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(100)) / 5,
                        (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(100)) / 5
                );
                params.setMargins(DisplayUtil.dip2px(10), DisplayUtil.dip2px(10), DisplayUtil.dip2px(10), DisplayUtil.dip2px(10));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                helper.getView(R.id.rl_index).setLayoutParams(params);

                // Reset on every bind because holders are reused. Only the branches that want the
                // right/wrong badge make it visible again.
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                // Type "01" items use the intent status; types "02" and "03" use the item's own
                // status. Any other type keeps the reset state above.
                switch (baseHomeWork.getType()) {
                    case "01":
                        // The homework's status (as the completion list passed it) picks the
                        // look; the lesson's own status picks the seen mark.
                        switch (status) {
                            case "01":
                                if ("05".equals(baseHomeWork.getStatus())) {
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_half);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.class_background_default);
                                } else if ("10".equals(baseHomeWork.getStatus())) {
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_full);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.class_background_default);
                                } else {
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_zero);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.class_background_no_ring);
                                }
                                break;
                            // For these intent statuses the background is always the no-ring one,
                            // and the seen badge stays visible, including the zero icon.
                            case "06":
                            case "10":
                                if ("05".equals(baseHomeWork.getStatus())) {
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_half);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.class_background_no_ring);
                                } else if ("10".equals(baseHomeWork.getStatus())) {
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_full);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.class_background_no_ring);
                                } else {
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_zero);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.class_background_no_ring);
                                }
                                break;
                        }
                        break;
                    // Item status "06" shows the redo badge, "01" the unassigned look and "10" the
                    // checked look. Any other status leaves the view as reset above.
                    case "02":
                    case "03":
                        switch (baseHomeWork.getStatus()) {
                            case "06":
                                reDo(helper, baseHomeWork);
                                break;
                            case "01":
                                notAssign(helper, baseHomeWork);
                                break;
                            case "10":
                                assigned(helper, baseHomeWork);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                // The position is read when the cell is tapped, not when it is bound, so the index
                // follows the holder's current place.
                helper.getView(R.id.rl_index).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpToSingleTask(helper.getAdapterPosition() - 2);
                    }
                });
            }
        };


        // Five columns match the fifth-of-width cell size computed in convert.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        ir.setLayoutManager(gridLayoutManager);
        // Loading more and pull-to-refresh are both off, since the whole list arrives in one
        // presenter callback.
        ir.setLoadMoreEnabled(false);
        ir.setRefreshEnabled(false);
        ir.setAdapter(adapter);
    }


    /**
     * Hides the seen badge and shows the redo icon on a plain answer background.
     */
    private void reDo(final ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
        helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
        helper.setImageResource(R.id.tv_is_right, R.drawable.icon_redo);
    }

    /**
     * Copies the adapter's items, skipping nulls, into a new list. The list travels through the
     * HomeworkHelper singleton rather than the intent, and only taskid, index and name go as
     * extras. With no items nothing is opened.
     */
    private void JumpToSingleTask(final int index) {
        final ArrayList<BaseHomeWork> seeList = new ArrayList<>();
        // Without a scheduler, Observable.from emits on the calling thread, so the list is
        // complete when onCompleted runs inside this call.
        Observable.from(adapter.getAll()).map(new Func1<BaseHomeWork, BaseHomeWork>() {
            @Override
            public BaseHomeWork call(BaseHomeWork baseHomeWork) {
                return baseHomeWork;
            }
        }).subscribe(new Subscriber<BaseHomeWork>() {
            @Override
            public void onCompleted() {
                if (seeList == null || seeList.size() == 0)
                    return;
                // The helper must hold the list before the next screen starts.
                HomeworkHelper.instance().setHomeworList(seeList);
                Intent intent = new Intent(OtherStuHomeWorkDetailActivity.this, OldReSeeHomeWorkActivity.class);
                intent.putExtra("taskid", taskid);
                intent.putExtra("index", index);
                // The answers are shown under the student's name.
                intent.putExtra("name", name);

                startActivity(intent);
            }

            @Override
            public void onError(Throwable e) {

            }

            // Null entries are dropped here, before the list reaches the helper.
            @Override
            public void onNext(BaseHomeWork baseHomeWork) {
                if (baseHomeWork != null)
                    seeList.add(baseHomeWork);
            }
        });
    }

    /**
     * Questions of type "01", "02" and "10" get a right or wrong badge from the result. Type "03"
     * gets a corrected or not-corrected badge from the audit status. Other audit statuses or
     * question types leave the view as convert reset it.
     */
    private void assigned(final ViewHolderHelper helper, final BaseHomeWork baseHomeWork) {
        switch (baseHomeWork.getQuesttype()) {
            case "01":
            case "02":
            case "10":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.question_background_no_ring);

                // Only result "01" counts as right; any other value, including null, shows the
                // wrong icon.
                if ("01".equals(baseHomeWork.getResult()))
                    helper.setImageResource(R.id.tv_is_right, R.drawable.icon_right);
                else
                    helper.setImageResource(R.id.tv_is_right, R.drawable.icon_wrong);
                break;
            case "03":
                switch (baseHomeWork.getAuditstatus()) {
                    case "10":
                        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                        helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                        helper.setImageResource(R.id.tv_is_right, R.drawable.question_corrected);
                        break;
                    case "01":
                        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                        helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                        helper.setImageResource(R.id.tv_is_right, R.drawable.question_not_correct);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Hides both badges and shows through the background whether the student answered. A null or
     * empty answer list, or empty text for type "03", gets the no-ring background; otherwise it
     * gets the default one.
     */
    private void notAssign(final ViewHolderHelper helper, final BaseHomeWork baseHomeWork) {
        switch (baseHomeWork.getQuesttype()) {
            case "01":
            case "02":
            case "10":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                if (baseHomeWork.getAnswer() == null || baseHomeWork.getAnswer().size() <= 0)
                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.question_background_no_ring);
                else
                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.question_background_default);
                break;
            case "03":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                if (TextUtils.isEmpty(baseHomeWork.getText())) {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                } else {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_default);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back finishes this screen without any extra work.
     */
    private void initHeader() {

        ntb.setBackVisibility(true);
        // The title is the student name from the intent plus a fixed suffix. With no name extra,
        // string concatenation makes it start with "null".
        ntb.setTitleText(name+"的作业情况");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Loading and error callbacks do nothing, so a failed load leaves the grid empty and silent.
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

    /**
     * Replaces all items at once; the adapter already exists because initView builds it before
     * calling connectVM.
     */
    @Override
    public void showHomeWorkDetail(HomeWorkDetailResponse<List<BaseHomeWork>> homeWorkDetailResponse) {
         adapter.replaceAll(homeWorkDetailResponse.getData());
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ties the helper that JumpToSingleTask fills to the lifetime of this screen.
        HomeworkHelper.instance().destroy();

    }

}
