/*
 * Shows a paged list of other students' answers to one item, each with an avatar, a name, optional
 * text, a praise count and a grid of media thumbnails. initView reads the item id from the intent,
 * sets up the title bar and the list, and asks the presenter for the first page; the presenter
 * delivers pages through showOtherStuAnswer. The start field is the paging offset shared by
 * refresh, load-more and that handler: refresh resets it to 0, each delivered page advances it by
 * the page size, and reaching the reported item count ends load-more. Tapping a thumbnail opens a
 * detail screen over all media of that answer.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.abslistview.CommonAblistViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.OtherStuAnswer;
import net.ixrito.wkzjapp.bean.ResultData;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.ui.classes.contract.OtherStuAnswerContract;
import net.ixrito.wkzjapp.ui.classes.model.OtherStuAnswerModel;
import net.ixrito.wkzjapp.ui.classes.presenter.OtherStuAnswerPresenter;
import net.ixrito.wkzjapp.widegt.MeasuredGridView;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 小题其他同学解答
 */
public class OtherStuAnswerActivity extends BaseActivity<OtherStuAnswerPresenter,OtherStuAnswerModel> implements OnRefreshListener, OnLoadMoreListener, OtherStuAnswerContract.View {


    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;

    /**
     * Holds the ResultData rows. Its page bean's refresh flag tells showOtherStuAnswer whether an
     * incoming page replaces the list or extends it.
     */
    private CommonRecycleViewAdapter<ResultData> adapter;
    /**
     * Count label inside the list header. It is written only when a page arrives with the refresh
     * flag set.
     */
    private AppCompatTextView tv_num;
    /**
     * Offset of the next page to request, equal to the number of rows received since the last
     * reset to 0.
     */
    private int start = 0;
    /**
     * Item whose answers are listed. It is 0 when the intent has no itemid extra, and that 0 is
     * still sent to the presenter.
     */
    private int itemid;

    @Override
    public int getLayoutId() {
        return R.layout.act_other_stu_answer;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        itemid = getIntent().getIntExtra("itemid", 0);
        initHeader();
        initRecyclerView();
        // First request starts at offset 0.
        mPresenter.connectVM(start, itemid);
    }


    private void initRecyclerView() {
        // Inflating with a null parent means the layout params on the header's root are not
        // resolved against a parent.
        View header = LayoutInflater.from(mContext).inflate(R.layout.header_other_stu_answer, null);
        tv_num = (AppCompatTextView) header.findViewById(R.id.tv_num);
        ir.addHeaderView(header);
        adapter = new CommonRecycleViewAdapter<ResultData>(mContext, R.layout.item_other_stu_answer) {
            @Override
            public void convert(ViewHolderHelper helper, ResultData resultData) {
                ImageView iv_portrait = (ImageView) helper.getView(R.id.iv_portrait);
                ImageLoaderUtils.display(mContext, iv_portrait, resultData.getUseravatar());
                helper.setText(R.id.tv_name, resultData.getUsername());
                // The row may be recycled from one that hid its text, so it is shown again
                // explicitly whenever the text is non-empty.
                if (TextUtils.isEmpty(resultData.getAnswertext())) {
                    helper.getView(R.id.tv_desc).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.tv_desc, resultData.getAnswertext());
                helper.setText(R.id.tv_good_num, "" + resultData.getPraise());

                MeasuredGridView gv = helper.getView(R.id.gv);
                // Answers without attachments clear the adapter the recycled grid may already have.
                if (resultData.getAnswerdata() != null) {
                    gv.setAdapter(new CommonAblistViewAdapter<Media>(mContext,
                            R.layout.item_media, resultData.getAnswerdata()) {
                        @Override
                        public void convert(ViewHolderHelper holder, final Media media) {
                            ImageView iv_photo = holder.getView(R.id.iv_photo);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_photo.getLayoutParams();
                            int screenWidth = DisplayUtil.getScreenWidth(mContext);
                            // -1 is MATCH_PARENT, so the photo fills the cell width. Its height is
                            // a fifth of the screen width minus dip2px(5); for example, a 1080 px
                            // wide screen gives 216 minus that amount.
                            layoutParams.width = -1;
                            layoutParams.height = screenWidth / 5 - DisplayUtil.dip2px(5);
                            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);
                            layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
                            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
                            layoutParams.addRule(RelativeLayout.ALIGN_TOP);
                            iv_photo.setLayoutParams(layoutParams);
                            String imgUrl = "";
                            // Type "01" loads the full uri with no play icon, while "02" and "03"
                            // load the small thumbnail with the icon. Any other type hides the
                            // icon and loads an empty url. A String switch needs getType to be
                            // non-null.
                            switch (media.getType()) {
                                case "01":
                                    holder.getView(R.id.iv_play).setVisibility(View.GONE);
                                    imgUrl = media.getUri();
                                    break;
                                case "02":
                                    holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                                    imgUrl = media.getThumbsmall();
                                    break;
                                case "03":
                                    holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                                    imgUrl = media.getThumbsmall();
                                    break;
                                default:
                                    holder.getView(R.id.iv_play).setVisibility(View.GONE);
                                    break;
                            }
                            ImageLoaderUtils.display(mContext, iv_photo, imgUrl);
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Copies every media item of this grid into an IMedia list off
                                    // the main thread. Once all are collected, on the main thread,
                                    // it opens the detail screen.
                                    final ArrayList<IMedia> list = new ArrayList<IMedia>();
                                    Observable.from(getAll())
                                            .map(new Func1<Media, IMedia>() {
                                                @Override
                                                public IMedia call(Media media) {
                                                    return media;
                                                }
                                            })
                                            .subscribeOn(Schedulers.newThread())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber<IMedia>() {
                                                @Override
                                                public void onCompleted() {
                                                    // indexOf returns the first equal entry, so the
                                                    // screen opens at the first copy of a duplicated
                                                    // media item.
                                                    QuestionVideoDetailActivity.startAction(mContext, "老师批改详情", getAll().indexOf(media), list);
                                                }

                                                // If the copy fails, no screen is opened.
                                                @Override
                                                public void onError(Throwable e) {

                                                }

                                                @Override
                                                public void onNext(IMedia iQuestionVideo) {
                                                    list.add(iQuestionVideo);
                                                }
                                            });
                                }
                            });
                        }
                    });
                } else {
                    gv.setAdapter(null);
                }

            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        ir.setLayoutManager(linearLayoutManager);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // Pull-to-refresh and load-more both call back into this activity.
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.addItemDecoration(new DividerGridItemDecoration(mContext));
        ir.setAdapter(adapter);
    }

    private void initHeader() {
        ntb.setTitleText("其他同学的解答");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Marks the next result as a refresh so it replaces the rows and rewrites the count label,
        // and restarts paging at offset 0.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        mPresenter.connectVM(start, itemid);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The next page is requested from the current start only while ir.canLoadMore() allows it.
        if (ir.canLoadMore()) {
            mPresenter.connectVM(start, itemid);
        }
    }

    /**
     * The loading and error callbacks are empty, so nothing on screen reacts to them.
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
    public void showOtherStuAnswer(BaseRespose<OtherStuAnswer> baseRespose) {
        // A page whose resultdata is null changes nothing: start, the rows and the footer all stay
        // as they were.
        List<ResultData> resultdata = baseRespose.getData().getResultdata();
        if (null != resultdata) {
            start+=resultdata.size();
            // On a refresh, the header count is rewritten, the spinner is stopped and the rows are
            // replaced; otherwise the page is appended.
            if (adapter.getPageBean().isRefresh()) {
                tv_num.setText(baseRespose.getItemCount()+" 解答");
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(resultdata);
            } else {
                adapter.addAll(resultdata);
            }

            // Example: with an itemCount of 25, pages of 10 and 10 take start to 10 and then 20,
            // leaving the footer GONE. A third page of 5 reaches 25 and sets THE_END.
            if(start >=baseRespose.getItemCount()){
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }else{
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        }

    }

}
