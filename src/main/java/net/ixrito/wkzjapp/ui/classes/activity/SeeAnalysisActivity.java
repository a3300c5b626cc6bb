/*
 * Shows the analysis of one question as a list of numbered steps, each with optional text and a
 * grid of media thumbnails. initView reads the question id, sets up the header and list, shows the
 * loading state and asks the presenter to fetch. The presenter answers through showAnalysis, which
 * either fills the list or shows the empty layout. Tapping a thumbnail gathers that row's whole
 * media list and opens a detail screen at the tapped item's position.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.abslistview.CommonAblistViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.thinkcool.circletextimageview.CircleTextImageView;
import com.vlonjatg.progressactivity.ProgressRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.StandardAnalysis;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.ui.main.contract.QuestionDetailContract;
import net.ixrito.wkzjapp.ui.main.model.QuestionDetailModel;
import net.ixrito.wkzjapp.ui.main.presenter.QuestionDetailPresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SeeAnalysisActivity extends BaseActivity<QuestionDetailPresenter,QuestionDetailModel> implements QuestionDetailContract.View{

    @Bind(R.id.ir)
    IRecyclerView ir;
    private CommonRecycleViewAdapter<StandardAnalysis> adapter1;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.pr)
    ProgressRelativeLayout pr;

    @Override
    public int getLayoutId() {
        return R.layout.act_see_analysis;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter that initView then drives through
        // connectVM.
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        // A missing extra gives question id 0, which is still passed to the presenter.
        int questid = getIntent().getIntExtra("questid",0);
        initHeader();
        initRecyclerView();
        // The progress layout stays in its loading state until showAnalysis switches it to
        // content, whether or not any data arrived.
        pr.showLoading();
        mPresenter.connectVM(questid);
    }

    private void initHeader() {
        ntb.setTitleText("题目解析");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initRecyclerView() {
        adapter1 = new CommonRecycleViewAdapter<StandardAnalysis>(mContext, R.layout.item_analysis) {
            @Override
            public void convert(ViewHolderHelper helper, final StandardAnalysis standardAnalysis) {
                CircleTextImageView cti_num = helper.getView(R.id.cti_num);
                // The number shown is the adapter position minus one, so a row at adapter position
                // 2 is labelled "1".
                cti_num.setText(""+(helper.getAdapterPosition()-1));
                // Visibility is set in both branches because a recycled row may still carry the
                // previous row's state.
                if (TextUtils.isEmpty(standardAnalysis.getText())){
                    helper.getView(R.id.tv_desc).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_desc, standardAnalysis.getText());
                }

                // Rows with null media skip showGird and clear the grid's adapter.
                if (standardAnalysis.getData() != null){
                    showGird(helper,standardAnalysis);
                }else {
                    GridView gv = helper.getView(R.id.gv);
                    gv.setAdapter(null);
                }
                // The change icon from the shared row layout is hidden for every row on this
                // screen.
                helper.getView(R.id.iv_change).setVisibility(View.GONE);

            }
        };
        ir.setLayoutManager(new LinearLayoutManager(mContext));
        ir.addItemDecoration(new DividerGridItemDecoration(mContext));
        ir.setAdapter(adapter1);

    }

    /**
     * Builds a fresh grid adapter over this row's media list each time the row is bound.
     */
    private void showGird(ViewHolderHelper helper,final StandardAnalysis standardAnalysis) {
        GridView gv = helper.getView(R.id.gv);
        //设置适配器
        CommonAblistViewAdapter<Media> mediaAdapter = new CommonAblistViewAdapter<Media>(mContext, R.layout.item_media, standardAnalysis.getData()) {
            @Override
            public void convert(final ViewHolderHelper holder,final Media iMedia) {
                ImageView iv_photo = holder.getView(R.id.iv_photo);
                // The cast requires the image's parent in item_media to be a RelativeLayout. Each
                // thumbnail fills its cell's width and is a fifth of the screen width tall, less
                // 5dp in pixels; on a 1080px-wide screen that is 216px minus the margin.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_photo.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = DisplayUtil.getScreenWidth(mContext)/5 - DisplayUtil.dip2px((float) 5);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP);
                iv_photo.setLayoutParams(layoutParams);
                // Type "01" is shown from its own uri with the play icon hidden; "02" and "03" use
                // the small thumbnail with the play icon shown; any other type loads the empty
                // url.
                String imgUrl = "";
                switch (iMedia.getType()) {
                    case "01": //图片
                        holder.getView(R.id.iv_play).setVisibility(View.GONE);
                        imgUrl = iMedia.getUri();
                        break;
                    case "02":
                        holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                        imgUrl = iMedia.getThumbsmall();
                        break;
                    case "03":
                        holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                        imgUrl = iMedia.getThumbsmall();
                        break;
                }
                ImageLoaderUtils.display(mContext, iv_photo, imgUrl);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the row's media into a list typed as IMedia on a new thread, then
                        // opens the detail screen on the main thread once the copy is finished.
                        final ArrayList<IMedia> list = new ArrayList<>();
                        Observable.from(standardAnalysis.getData())
                                .map(new Func1<Media, IMedia>() {
                                    @Override
                                    public IMedia call(Media  mediaAll) {
                                        return mediaAll;
                                    }
                                })
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<IMedia>() {
                                    @Override
                                    public void onCompleted() {
                                        // onCompleted follows every onNext, so the list is full
                                        // when it is handed over; indexOf looks up the tapped
                                        // media in the grid adapter's own data, which was built
                                        // from the same list.
                                        QuestionVideoDetailActivity.startAction(mContext,"老师批改详情",getAll().indexOf(iMedia),list);
                                    }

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
        };
        gv.setAdapter(mediaAdapter);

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

    @Override
    public void showAnalysis(BaseRespose<List<StandardAnalysis>> baseRespose) {
       // Leaves the loading state first. A null or empty list shows the empty layout and hides the
       // list; otherwise the list's rows are replaced with the response.
       pr.showContent();
        if (baseRespose.getData()!=null && baseRespose.getData().size()>0){
            ll_empty.setVisibility(View.GONE);
            ir.setVisibility(View.VISIBLE);
            adapter1.replaceAll(baseRespose.getData());
        }else {
            ll_empty.setVisibility(View.VISIBLE);
            ir.setVisibility(View.GONE);
        }
    }


}
