/*
 * Shows the refund details of a live course order and lets the user request that refund.
 * getLaunchIntent packs a LiveInfo, a trade number and a live id, and initView reads them back,
 * fills the title bar and course card from the LiveInfo, then posts liveid and tradeno as JSON to
 * fetch the refund figures. A successful fetch swaps the loading state for content, while a failed
 * one closes the screen. Tapping refund asks for confirmation, then posts the same body to
 * liveReBack, and on success shows a toast, posts a "tag_re_back_success" event and finishes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.LiveInfo;
import net.ixrito.wkzjapp.bean.ReBackInfo;
import net.ixrito.wkzjapp.bean.event.ReBackEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.dialog.NormalWarnDialogManager;
import net.ixrito.wkzjapp.manager.dialog.OnWarnClickListener;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyLiveOrderReBackActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_type)
    AppCompatTextView tv_type;
    @Bind(R.id.tv_live_title)
    AppCompatTextView tv_live_title;
    @Bind(R.id.tv_subject)
    AppCompatTextView tv_subject;
    @Bind(R.id.tv_desc)
    AppCompatTextView tv_desc;
    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.tv_name)
    AppCompatTextView tv_name;
    @Bind(R.id.tv_price)
    AppCompatTextView tv_price;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    @Bind(R.id.sp_tv_live_state)
    SuperTextView sp_tv_live_state;
    @Bind(R.id.sp_tv_pay)
    SuperTextView sp_tv_pay;
    @Bind(R.id.sp_tv_reback_money)
    SuperTextView sp_tv_reback_money;
    @Bind(R.id.sp_tv_material_pay)
    SuperTextView sp_tv_material_pay;
    /**
     * These three fields are filled by getIntentData and read by showInfo, getReBackInfo and
     * reBack; a liveid of 0 means no id was supplied.
     */
    private LiveInfo liveInfo;
    private String tradeno;
    private int liveid;

    public MyLiveOrderReBackActivity() {
    }

    /**
     * The extra keys written here must match the ones getIntentData reads back.
     */
    public static final Intent getLaunchIntent(Context context, LiveInfo liveInfo, String tradeno, int liveId) {

        Intent intent = new Intent(context, MyLiveOrderReBackActivity.class);
        intent.putExtra("tag_bean", liveInfo);
        intent.putExtra("tag_string", tradeno);
        intent.putExtra("tag_live_id", liveId);
        return intent;
    }

    public int getLayoutId() {
        return R.layout.act_my_live_order_reback;
    }

    public void initPresenter() {
    }

    /**
     * Order matters: loading shows until the fetch succeeds, and getIntentData must run before
     * showInfo and getReBackInfo because both read the fields it sets.
     */
    public void initView() {
        this.pl.showLoading();
        this.initHeader();
        this.getIntentData();
        this.showInfo();
        this.getReBackInfo();
    }

    /**
     * Only a nonzero liveid and a non-empty tradeno go into the body, so liveid 12 with tradeno
     * "T1" sends both keys, while liveid 0 with a null tradeno sends an empty JSON object.
     */
    private void getReBackInfo() {
        HashMap map = new HashMap();
        if(0 != this.liveid) {
            map.put("liveid", Integer.valueOf(this.liveid));
        }

        if(!TextUtils.isEmpty(this.tradeno)) {
            map.put("tradeno", this.tradeno);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), (new Gson()).toJson(map));
        // The response is passed through the shared io_main transformer, and the subscriber is
        // given this activity.
        Api.getDefault(1000).getReBackInfo(body).compose(RxSchedulers.<BaseRespose<ReBackInfo>>io_main()).subscribe(new RxSubscriber<BaseRespose<ReBackInfo>>(this) {
            protected void _onNext(BaseRespose<ReBackInfo> reBackInfoBaseRespose) {
                MyLiveOrderReBackActivity.this.pl.showContent();
                ReBackInfo data = reBackInfoBaseRespose.getData();
                String status;
                // Status "01" shows the not-started text; any other status shows the started text
                // followed by the count of finished lessons.
                switch (data.getStatus()) {
                    case "01":
                        status = MyLiveOrderReBackActivity.this.getString(R.string.live_not_start);
                        break;
                    default:
                        status = MyLiveOrderReBackActivity.this.getString(R.string.live_start) + "(已开" + data.getFinishednum() + "节课";
                }
                MyLiveOrderReBackActivity.this.sp_tv_live_state.setCenterString(status);
                // For price 30, finishednum 2 and chapternum 10 this reads "30*2", then the
                // started label, then "/10" and the total-lessons suffix.
                MyLiveOrderReBackActivity.this.sp_tv_pay.setCenterString(data.getPrice() + "*" + data.getFinishednum() + MyLiveOrderReBackActivity.this.getString(R.string.live_start) + "/" + data.getChapternum() + "总课数");
                MyLiveOrderReBackActivity.this.sp_tv_reback_money.setCenterString(data.getRemain());
                MyLiveOrderReBackActivity.this.tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(MyLiveOrderReBackActivity.this, data.getPrice(), 0.0f));
                // A materials value of exactly "0" hides the materials row; any other value shows
                // it with a "¥" prefix.
                boolean hasMaterials = !"0".equals(data.getMaterials());
                MyLiveOrderReBackActivity.this.sp_tv_material_pay.setVisibility(hasMaterials ? View.VISIBLE : View.GONE);
                if (hasMaterials){
                    MyLiveOrderReBackActivity.this.sp_tv_material_pay.setCenterString("¥" + data.getMaterials());
                }
            }

            // super.onError runs first so the shared error handling happens before the screen
            // closes.
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                MyLiveOrderReBackActivity.this.finish();
            }
        });
    }

    private void getIntentData() {
        Intent intent = this.getIntent();
        this.liveInfo = (LiveInfo) intent.getParcelableExtra("tag_bean");
        this.tradeno = intent.getStringExtra("tag_string");
        // A missing id falls back to 0, which both request builders treat as absent.
        this.liveid = intent.getIntExtra("tag_live_id", 0);
    }

    private void initHeader() {
        this.ntb.setTitleText(this.getString(R.string.reback_detail));
        this.ntb.setOnBackListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyLiveOrderReBackActivity.this.finish();
            }
        });
    }

    private void showInfo() {
        String livetype = "";
        // Codes "10", "20" and "30" map to type labels; any other code leaves the label empty,
        // though the background is still picked from the raw code.
        switch (this.liveInfo.getLivetype()) {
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
        this.tv_type.setText(livetype);
        this.tv_type.setBackgroundResource(MyUtils.getLiveTypeBackgroundRes(this.liveInfo.getLivetype()));
        this.tv_live_title.setText(this.liveInfo.getTitle());
        this.tv_subject.setText("[ " + this.liveInfo.getSubjectdesc() + " ]");
        StringBuilder builder = new StringBuilder();

        // Each grade is followed by a space, so ["G1","G2"] yields "G1 G2 " before the extra
        // separator and the dates.
        for(int i = 0; i < this.liveInfo.getGradedesc().size(); ++i) {
            builder.append(this.liveInfo.getGradedesc().get(i));
            builder.append(" ");
        }

        // The same start time is formatted twice, once as month and day and once as hour and
        // minute.
        this.tv_desc.setText(builder.toString() + " " + TimeUtil.getStringByFormat(this.liveInfo.getStarttime(), TimeUtil.dateFormatMDofChinese) + "  " + TimeUtil.getStringByFormat(this.liveInfo.getStarttime(), TimeUtil.dateFormatHM));
        ImageLoaderUtils.display(this, this.iv_logo, this.liveInfo.getUseravatar());
        this.iv_logo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // userid is stored as a string and parsed to int for the personal-space jump.
                JumpManager.getInstance().toPersonalSpace(MyLiveOrderReBackActivity.this, Integer.parseInt(MyLiveOrderReBackActivity.this.liveInfo.getUserid()));
            }
        });
        this.tv_name.setText(this.liveInfo.getUsername());
    }

    @OnClick({R.id.tv_re_back_should_konw, R.id.tv_reback})
    public void click(View view) {
        // Every tap goes through setConcurrenceView before the id is dispatched.
        this.setConcurrenceView(view);
        switch(view.getId()) {
        case R.id.tv_re_back_should_konw:
            // Opens the refund-notice web page, titled with the reback_should_know string.
            JumpManager.getInstance().toWebDetail(this, "https://www.learnhub.example/shared/index/refundnotice", this.getString(R.string.reback_should_know), null);
            break;
        case R.id.tv_reback:
            // The refund request is only sent from the confirm callback; both callbacks dismiss
            // the dialog.
            NormalWarnDialogManager.getInstance().showNormalWarn(this, this.getString(R.string.ensure_to_reback_live), new OnWarnClickListener() {
                public void onConfirm(Dialog dialog) {
                    // reBack starts an asynchronous request, so dismissing right after it does not
                    // wait for the result.
                    MyLiveOrderReBackActivity.this.reBack();
                    dialog.dismiss();
                }

                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * Builds the same body as getReBackInfo; without an onError override here, failures go to
     * RxSubscriber's default handling and the screen stays open.
     */
    private void reBack() {
        HashMap map = new HashMap();
        if(0 != this.liveid) {
            map.put("liveid", Integer.valueOf(this.liveid));
        }

        if(!TextUtils.isEmpty(this.tradeno)) {
            map.put("tradeno", this.tradeno);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), (new Gson()).toJson(map));
        Api.getDefault(1000).liveReBack(body).compose(RxSchedulers.<BaseRespose>io_main()).subscribe(new RxSubscriber<BaseRespose>(this) {
            protected void _onNext(BaseRespose baseRespose) {
                ToastUitl.showShort(MyLiveOrderReBackActivity.this.getString(R.string.reback_success));
                // The event is posted under "tag_re_back_success" before finishing, so subscribers
                // elsewhere learn of the refund.
                MyLiveOrderReBackActivity.this.mRxManager.post("tag_re_back_success", new ReBackEven());
                MyLiveOrderReBackActivity.this.finish();
            }
        });
    }
}
