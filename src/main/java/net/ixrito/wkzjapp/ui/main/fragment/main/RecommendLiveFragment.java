/*
 * Shows recommended live courses in a RecyclerView and opens a course's detail page when a row is
 * tapped. The rows come either from the arguments that newInstance stores or from a later refresh
 * call. The lives field keeps whichever arrived last, so initView and refresh work from the same
 * list. onCreateView builds and binds the view and then calls initView, which creates the adapter.
 * showLive fills each row, including a discount countdown driven by the price resume time and the
 * day helpers at the end.
 */
package net.ixrito.wkzjapp.ui.main.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.binaryfork.spanny.Spanny;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.baserx.RxManager;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.file.Live;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.base.classiccourse.interf.IRecommendPart;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

public class RecommendLiveFragment extends BaseFragment implements IRecommendPart {

    private static final String TAG = "RecommendLiveFragment";
    @Bind(R.id.rv)
    RecyclerView rv;
    /**
     * Created only in initRecyclerView, so it stays null until the view exists; refresh checks for
     * that.
     */
    private CommonRecycleViewAdapter<IMyFile> adapter;
    /**
     * Rows shared by initView and refresh; it may be replaced before or after the adapter exists.
     */
    private List<IMyFile> lives;

    /**
     * Stores the list under "tag_list", the key initView reads back; the cast is needed because
     * the local variable is typed as IRecommendPart.
     */
    public static IRecommendPart newInstance(ArrayList<IMyFile> list) {
        IRecommendPart fragment = new RecommendLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("tag_list", list);
        ((RecommendLiveFragment) fragment).setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResource(), container, false);
        // Clears the RxManager of any earlier view of this fragment before a new one replaces it.
        if (mRxManager != null) {
            mRxManager.clear();
        }
        mRxManager = new RxManager();
        // Binding has to happen before initView, because initRecyclerView uses rv right away.
        ButterKnife.bind(this, rootView);
        // Any presenter from an earlier view gets onDestroy before TUtil.getT replaces it.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            // Gives the presenter the host activity as its context before initPresenter and
            // initView run.
            mPresenter.mContext = this.getActivity();
        }
        initPresenter();
        initView();
        return rootView;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_recommend_live;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // Reads the list from the arguments that newInstance stored, unless refresh already supplied
        // one, so getArguments() must not be null in that case.
        if (lives == null) {
            lives = getArguments().getParcelableArrayList("tag_list");
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<IMyFile>(getActivity(), R.layout.classiccourse_item_home_recommend_live) {


            @Override
            public void convert(ViewHolderHelper helper, IMyFile iMyFile) {
                //根据类型显示数据
                switch (iMyFile.getFileType()) {
                    // Only file type 205 is drawn; convert does nothing for any other type.
                    case 205:
                        showLive(helper, iMyFile);
                        break;
                }
            }
        };
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new LinearItemDecoration(getActivity()));
        rv.setFocusable(false);
        rv.setFocusableInTouchMode(false);
        // Fills the adapter from lives, which initView has already set from the arguments when
        // refresh had not supplied a list.
        adapter.replaceAll(lives);
    }

    private void showLive(ViewHolderHelper helper, IMyFile iMyFile) {
        // The cast assumes every type-205 item is a Live; any other IMyFile class with that type
        // would throw ClassCastException here.
        final Live live = (Live) iMyFile;
        // Livetype codes other than the three handled below leave the type label empty.
        String livetype = "";
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageLoaderUtils.display(getActivity(), iv_cover, live.getThumbnail());
        // A string switch on a null livetype throws NullPointerException.
        switch (live.getLivetype()) {
            case "10":
                livetype = getString(R.string.live_system);
                break;
            case "20":
                livetype = getString(R.string.live_topic);
                break;
            case "30":
                livetype = getString(R.string.live_lecture);
                break;
        }
        helper.setText(R.id.tv_type, livetype);
        helper.setText(R.id.tv_title, live.getTitle());
        helper.setText(R.id.tv_subject, "[ " + live.getSubjectdesc() + " ]");
        StringBuilder stringBuilder = new StringBuilder();
        // Puts a space after each grade, e.g. grades g1 and g2 give "g1 g2 ", and an empty list
        // gives an empty label.
        for (int i = 0; i < live.getGradedesc().size(); i++) {
            stringBuilder.append(live.getGradedesc().get(i));
            stringBuilder.append(" ");
        }
        helper.setText(R.id.tv_desc, stringBuilder.toString());
        // Formats the same start time twice, first as month and day and then as hour and minute,
        // joined by two spaces.
        helper.setText(R.id.tv_start_time, TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatMDofChinese) + "  " + TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatHM) + " 开课");
        int maxregist = live.getMaxregist();
        // A zero maxregist drops the limit prefix, e.g. maxregist 50 with 12 registered gives
        // "限报50人  12人报名", while 0 gives "12人报名".
        helper.setText(R.id.tv_num, (maxregist == 0 ? "" : "限报" + maxregist + "人  ") + live.getRegistnum() + "人报名");
        AppCompatTextView tv_price = helper.getView(R.id.tv_price);
        // With no original price or no resume time there is no countdown, and the price is
        // formatted from both the current and the original price.
        if (live.getOriginalprice() == 0 || TextUtils.isEmpty(live.getPriceresumetime())) {
            helper.getView(R.id.ll_count_down).setVisibility(View.GONE);
            tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(getActivity(), live.getPrice(), live.getOriginalprice()));
        } else {
            CountdownView countdownView = (CountdownView) helper.getView(R.id.countdownView);
            String priceresumetime = live.getPriceresumetime();
            // The resume time is parsed to epoch milliseconds and compared with the device clock.
            Date date = TimeUtil.toDate(priceresumetime);
            long endtime = date.getTime();
            long curTime = System.currentTimeMillis();
            if (endtime > curTime) {
                // Milliseconds left in the discount, e.g. a resume time 2.5 days ahead gives
                // 216,000,000.
                long gapTime = endtime - curTime;
                // The day label is set here only when more than a full day remains; otherwise the
                // first interval tick decides its visibility.
                if (isOverOnDay(gapTime)) {
                    //显示 xx天
                    AppCompatTextView tv_day = helper.getView(R.id.tv_day);
                    showRemainDay(gapTime, tv_day);
                }
                tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(getActivity(), live.getPrice(), live.getOriginalprice()));
                countdownView.start(gapTime);
                // Every 1000 ms the remaining time is checked again: more than a day shows the day
                // count, otherwise the day label is hidden, and a negative remainder stops the
                // countdown and hides its row.
                countdownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
                    @Override
                    public void onInterval(CountdownView cv, long remainTime) {
                        AppCompatTextView tv_day = helper.getView(R.id.tv_day);
                        if (isOverOnDay(remainTime)) {
                            //显示 xx天
                            showRemainDay(remainTime, tv_day);
                        } else {
                            tv_day.setVisibility(View.INVISIBLE);
                            if (remainTime < 0) {
                                countdownView.stop();
                                helper.getView(R.id.ll_count_down).setVisibility(View.GONE);
                            }
                        }
                    }
                });
                // Only this branch shows the countdown row; the other two branches hide it.
                helper.getView(R.id.ll_count_down).setVisibility(View.VISIBLE);
            } else {
                // Once the discount has ended, the original price is shown as the price, with 0
                // passed as the original price.
                tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(getActivity(), live.getOriginalprice(), 0));
                countdownView.stop();
                helper.getView(R.id.ll_count_down).setVisibility(View.GONE);
            }
        }
        helper.setText(R.id.tv_tea_name, live.getUsername());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Captured as final, live makes each row's listener open the course bound in that
                // call.
                JumpManager.getInstance().toLiveDetail(getActivity(), live.getLiveid(), 0);
            }
        });
    }

    private void showRemainDay(long remainTime, AppCompatTextView tv_day) {
        // Builds "剩 N 天", with the number and its trailing space drawn in the reward_red color.
        SpannableStringBuilder builder = new Spanny("剩 ").append(getRemainDay(remainTime) + " ", new ForegroundColorSpan(getResources().getColor(R.color.reward_red))).append("天");
        tv_day.setText(builder);
        tv_day.setVisibility(View.VISIBLE);
    }

    private int getRemainDay(long remainTime) {
        // 86,400,000 ms per day fits in an int; the long division truncates, so 216,000,000 ms
        // gives 2.
        final int dayTime = 1000 * 60 * 60 * 24;
        return (int) (remainTime / dayTime);
    }

    private boolean isOverOnDay(long gapTime) {
        final int dayTime = 1000 * 60 * 60 * 24;
        // The comparison is strict, so exactly 86,400,000 ms does not count as over a day, and the
        // tick hides the day label.
        return gapTime > dayTime;
    }

    @Override
    public int getRecommendType() {
        return 0;
    }

    @Override
    public void refresh(List<IMyFile> recommend) {
        // Storing the list first lets a later initView use it instead of the arguments when
        // refresh comes before the view exists.
        this.lives = recommend;
        if (adapter != null) {
            adapter.replaceAll(lives);
        }
    }
}
