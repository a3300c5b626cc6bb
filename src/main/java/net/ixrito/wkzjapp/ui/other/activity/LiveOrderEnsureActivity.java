/*
 * Shows a confirmation screen for buying a live course: it reads the course and optional purchase
 * details from the launching intent, builds a header with the course card and, when purchase
 * details exist, a mailing address block, then starts payment. Payment either fetches a QR code
 * for a separate pay screen or goes through PayManager, whose callbacks post pay_success or
 * pay_error on mRxManager; the listeners registered in onMsg then open the pay result screen. The
 * address parts addrp, addrc and addrr are kept in step with the shown address by the header
 * setup, the modify-address event and the picker.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.CityBean;
import net.ixrito.wkzjapp.bean.LiveBuyDetail;
import net.ixrito.wkzjapp.bean.LiveDataAddress;
import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.bean.PayQrCode;
import net.ixrito.wkzjapp.bean.Reward;
import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.bean.event.PayEven;
import net.ixrito.wkzjapp.manager.AddressManager;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.pay.OnPayListener;
import net.ixrito.wkzjapp.manager.pay.PayManager;
import net.ixrito.wkzjapp.ui.other.base.BaseOrderEnsureActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.dialog.DialogConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class LiveOrderEnsureActivity extends BaseOrderEnsureActivity {
    /**
     * Read from the intent in getIntentData; getHeader, payByType and getRightPrice use it without
     * a null check, so it must always be passed.
     */
    LiveDetail liveDetail;
    private SuperTextView sp_tv_mail_address;
    private SuperTextView sp_tv_contract_num;
    private SuperTextView sp_tv_mail_personl;
    private AppCompatEditText et_address_detail;
    /**
     * Province, city and region kept as separate parts because the shown address is only their
     * concatenation; they stay empty when no purchase details were passed.
     */
    private String addrp = "";
    private String addrc = "";
    private String addrr = "";

    /**
     * Non-null only when the launching intent carried purchase details; it decides whether the
     * address block is shown and whether payByType checks and fills the address.
     */
    private LiveBuyDetail liveBuyDetail;
    /**
     * Type codes carried by InputEven on input_ensure_order_address, selecting which field the
     * typed text goes into.
     */
    private final static String TYPE_MAIL_PERSON = "01";
    private final static String TYPE_MAIL_CONTRACT_NUM = "02";

    /**
     * Pairs with getIntentData, which reads the same two keys back with getParcelableExtra;
     * liveBuyDetail may be null.
     */
    public static Intent getLaunchIntent(Context context, LiveDetail liveDetail, LiveBuyDetail liveBuyDetail) {
        Intent intent = new Intent(context, LiveOrderEnsureActivity.class);
        intent.putExtra("tag_bean", liveDetail);
        intent.putExtra("tag_buy_detail", liveBuyDetail);
        return intent;
    }

    @Override
    public void initView() {
        // Listeners and intent beans are set up before super.initView runs, so any override of
        // this class that the base setup calls already finds liveDetail and liveBuyDetail set.
        onMsg();
        getIntentData();
        super.initView();
    }

    @Override
    protected List<net.ixrito.wkzjapp.bean.Reward> getPayType() {
        List<net.ixrito.wkzjapp.bean.Reward> list = new ArrayList<>();

        for (int i = 0; i < DialogConstant.LIVE_PAY_ICON.length; i++) {
            net.ixrito.wkzjapp.bean.Reward reward = new net.ixrito.wkzjapp.bean.Reward(
                    DialogConstant.LIVE_PAY_ICON[i], DialogConstant.LIVE_PAY_DESC[i], "", DialogConstant.LIVE_PAY_TYPE[i]);
            if ("20".equals(DialogConstant.LIVE_PAY_TYPE[i])) {
                reward.setChoose(true);
                currentReward = reward;
            }
            list.add(reward);
        }

        return list;
    }

    /**
     * Registers four listeners on mRxManager. The pay events are posted by the listener set in
     * payByType; the address events carry typed text or a whole edited address. The null checks
     * cover the case where getHeader left the address views unset because liveBuyDetail was null.
     */
    private void onMsg() {
        mRxManager.on("pay_error", new Action1<PayEven>() {
            @Override
            public void call(PayEven even) {
                toBuyFailed();

            }
        });
        mRxManager.on("pay_success", new Action1<PayEven>() {
            @Override
            public void call(PayEven payEven) {
                toBuySuccess();
            }
        });
        mRxManager.on("input_ensure_order_address", new Action1<InputEven>() {
            @Override
            public void call(InputEven inputEven) {
                String type = inputEven.getType();
                // A String switch throws NullPointerException on a null type; any type other than
                // the two codes is ignored.
                switch (type) {
                    case TYPE_MAIL_PERSON:
                        if (sp_tv_mail_personl != null) {
                            sp_tv_mail_personl.setCenterString(inputEven.getInputText());
                        }
                        break;
                    case TYPE_MAIL_CONTRACT_NUM:
                        if (sp_tv_contract_num != null) {
                            sp_tv_contract_num.setCenterString(inputEven.getInputText());
                        }
                        break;

                }
            }
        });
        mRxManager.on("modify_live_address_success", new Action1<LiveDataAddress>() {
            @Override
            public void call(LiveDataAddress liveDataAddress) {
                // Storing the parts here makes payByType send the edited address rather than the
                // receiver loaded in getHeader.
                addrp = liveDataAddress.getProvince();
                addrc = liveDataAddress.getCity();
                addrr = liveDataAddress.getRegion();
                if (sp_tv_mail_personl != null) {
                    sp_tv_mail_personl.setCenterString(liveDataAddress.getName());
                }
                if (sp_tv_contract_num != null) {
                    sp_tv_contract_num.setCenterString(liveDataAddress.getMobile());
                }
                if (sp_tv_mail_address != null) {
                    // The parts are joined without separators, so province A, city B and region C
                    // show as ABC.
                    sp_tv_mail_address.setCenterString(liveDataAddress.getProvince() + liveDataAddress.getCity() + liveDataAddress.getRegion());
                }
                if (et_address_detail != null) {
                    et_address_detail.setText(liveDataAddress.getAddress());
                }
            }
        });
    }

    @Override
    public View getHeader() {
        View header = View.inflate(this, R.layout.header_live_order_ensure, null);
        ImageView iv_cover = (ImageView) header.findViewById(R.id.iv_cover);
        AppCompatTextView tv_tiny_cls_name = (AppCompatTextView) header.findViewById(R.id.tv_tiny_cls_name);
        AppCompatTextView tv_subject = (AppCompatTextView) header.findViewById(R.id.tv_subject);
        AppCompatTextView tv_other_desc = (AppCompatTextView) header.findViewById(R.id.tv_other_desc);
        AppCompatTextView tv_user_name = (AppCompatTextView) header.findViewById(R.id.tv_user_name);
        ImageView iv_portrait = (ImageView) header.findViewById(R.id.iv_portrait);
        AppCompatTextView tv_price = (AppCompatTextView) header.findViewById(R.id.tv_price);
        View ll_address = header.findViewById(R.id.ll_address);
        // Without purchase details nothing is mailed, so the block is hidden and the address view
        // fields stay null.
        if (liveBuyDetail == null) {
            ll_address.setVisibility(View.GONE);
        } else {
            ll_address.setVisibility(View.VISIBLE);
            sp_tv_mail_address = (SuperTextView) header.findViewById(R.id.sp_tv_mail_address);
            sp_tv_contract_num = (SuperTextView) header.findViewById(R.id.sp_tv_contract_num);
            sp_tv_mail_personl = (SuperTextView) header.findViewById(R.id.sp_tv_mail_personl);
            et_address_detail = (AppCompatEditText) header.findViewById(R.id.et_address_detail);
            AppCompatTextView tv_modify_address = (AppCompatTextView) header.findViewById(R.id.tv_modify_address);
            // receiver is used without a null check, so purchase details must always carry one.
            LiveDataAddress receiver = liveBuyDetail.getReceiver();
            sp_tv_mail_personl.setCenterString(TextUtils.isEmpty(receiver.getName()) ? "" : receiver.getName());
            sp_tv_contract_num.setCenterString(TextUtils.isEmpty(receiver.getMobile()) ? "" : receiver.getMobile());

            String p = TextUtils.isEmpty(receiver.getProvince())?"":receiver.getProvince();
            String c = TextUtils.isEmpty(receiver.getCity())?"":receiver.getCity();
            String r = TextUtils.isEmpty(receiver.getRegion())?"":receiver.getRegion();

            // Seeding the parts from the receiver lets an unchanged address still be sent part by
            // part.
            addrp = p;
            addrc = c;
            addrr = r;
            sp_tv_mail_address.setCenterString(p + c + r);

            et_address_detail.setText(TextUtils.isEmpty(receiver.getAddress())?"":receiver.getAddress());
            // Puts the cursor at the end, then makes the field non-focusable and non-clickable, so
            // the detail address is changed only through the modify screen.
            et_address_detail.setSelection(et_address_detail.getText().length());
            et_address_detail.setFocusable(false);
            et_address_detail.setFocusableInTouchMode(false);
            et_address_detail.setClickable(false);
            tv_modify_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (liveBuyDetail != null) {
                        // The listener for modify_live_address_success in onMsg applies an address
                        // edited there.
                        JumpManager.getInstance().toMyLiveOrderAddressModify(LiveOrderEnsureActivity.this, liveBuyDetail.getReceiver(), 0);
                    }
                }
            });
        }


        int screenWidth = DisplayUtil.getScreenWidth(this);
        //封面宽为(屏宽-40)的三分之一，高按 16:9 计算
        int height = (screenWidth - 40) / 3 * 9 / 16;
        // Example for a 1080 px wide screen: width 1040 / 3 = 346, height 346 * 9 / 16 = 194, both
        // rounded down by integer division.
        ViewGroup.LayoutParams layoutParams = iv_cover.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = (screenWidth - 40) / 3;
        ImageLoaderUtils.display(this, iv_cover, liveDetail.getThumbnail());
        tv_tiny_cls_name.setText(liveDetail.getTitle());
        tv_subject.setText(liveDetail.getSubjectdesc());
        tv_subject.setBackgroundResource(MyUtils.getSubjectBackgroundRes(liveDetail.getSubjectdesc()));
        // Concatenating with an empty string hands setText text, whatever type getGradedesc
        // returns.
        tv_other_desc.setText("" + liveDetail.getGradedesc());
        // Uses getRightPrice, the same price shown in the pay bar and passed to the pay screens.
        tv_price.setText(TextViewFormatUtils.getFormatPrice(this, getRightPrice()));
        tv_user_name.setText(liveDetail.getUsername());

        MyUtils.displayWithSignature(this, iv_portrait, liveDetail.getUseravatar(),
                R.drawable.class_default_tea_logo,
                R.drawable.class_default_tea_logo, "user_portrait");

        return header;
    }

    /**
     * Shows progress while AddressManager parses the region data, then opens a three-level picker;
     * the chosen names update both the shown address and addrp, addrc and addrr.
     */
    private void chooseAddress() {
        startProgressDialog();
        AddressManager.getInstance().parseAddress(this, new AddressManager.OnParseAddressSuccess() {
            @Override
            public void onParseSuccess(final List<CityBean> options1Items, final List<List<CityBean>> options2Items, final List<List<List<CityBean>>> options3Items) {
                stopProgressDialog();
                OptionsPickerView<CityBean> pvOptions1 = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The lists are indexed by the parent choices: options2Items.get(p) holds
                        // the cities of province p and options3Items.get(p).get(c) the regions of
                        // city c.
                        sp_tv_mail_address.setCenterString(options1Items.get(options1).getName() + options2Items.get(options1).get(option2).getName() + options3Items.get(options1).get(option2).get(options3).getName());
                        addrp = options1Items.get(options1).getName();
                        addrc = options2Items.get(options1).get(option2).getName();
                        addrr = options3Items.get(options1).get(option2).get(options3).getName();
                    }
                }).build();

                pvOptions1.setPicker(options1Items, options2Items, options3Items);
                pvOptions1.show();
            }
        });
    }

    @Override
    protected View getFooter() {
        View footer = View.inflate(this, R.layout.footer_notes_to_buy, null);
        View tv_notes_to_buy = footer.findViewById(R.id.tv_notes_to_buy);
        tv_notes_to_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toWebDetail(LiveOrderEnsureActivity.this, "https://www.edu-platform.example/shared/index/purchasenotice", getString(R.string.buy_show_konw), null);
            }
        });


        return footer;
    }

    @Override
    public void pay() {
        if ("40".equals(currentReward.getType())) {
            Map<String, Object> map = new HashMap<>();
            map.put("liveid", liveDetail.getLiveid());
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            Api.getDefault(1000)
                    .getPayQrCode(body)
                    .compose(RxSchedulers.<BaseRespose<PayQrCode>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<PayQrCode>>(LiveOrderEnsureActivity.this) {
                        @Override
                        protected void _onNext(BaseRespose<PayQrCode> payQrCodeBaseRespose) {
                            PayQrCode data = payQrCodeBaseRespose.getData();
                            // The price is passed as text, so 9.9 becomes "9.9".
                            JumpManager.getInstance().toPayByParent(LiveOrderEnsureActivity.this, "" + getRightPrice(), data.getWxqrcode(), data.getAliqrcode(), data.getTradeno());
                        }

                    });

        } else if ("20".equals(currentReward.getType()) && !wxapi.isWXAppInstalled()) {
            ToastUitl.showShort(getString(R.string.wx_not_install));
            toBuyFailed();
        } else {
            payByType();
        }

    }

    /**
     * When purchase details exist, the name, number, region and detail address must each be
     * non-blank after trimming, or a toast is shown and no payment starts; without them an empty
     * LiveDataAddress is sent.
     */
    private void payByType() {

        LiveDataAddress liveDataAddress = new LiveDataAddress();
        if (liveBuyDetail != null) {
            if (TextUtils.isEmpty(sp_tv_mail_personl.getCenterString().toString().trim())) {
                ToastUitl.showShort(getString(R.string.mail_personl_cant_be_null));
                return;
            }
            if (TextUtils.isEmpty(sp_tv_contract_num.getCenterString().toString().trim())) {
                ToastUitl.showShort(getString(R.string.mail_contract_num_cant_be_null));
                return;
            }
            if (TextUtils.isEmpty(sp_tv_mail_address.getCenterString().toString().trim())) {
                ToastUitl.showShort(getString(R.string.mail_address_cant_be_null));
                return;
            }
            if (TextUtils.isEmpty(et_address_detail.getText().toString().trim())) {
                ToastUitl.showShort(getString(R.string.address_detail_cant_be_null));
                return;
            }
            liveDataAddress.setName(sp_tv_mail_personl.getCenterString().toString().trim());
            liveDataAddress.setMobile(sp_tv_contract_num.getCenterString().toString().trim());
            liveDataAddress.setProvince(addrp);
            liveDataAddress.setCity(addrc);
            liveDataAddress.setRegion(addrr);
            liveDataAddress.setAddress(TextUtils.isEmpty(et_address_detail.getText().toString().trim())?"":et_address_detail.getText().toString().trim());


        }

        // Results come back through this listener, which turns them into pay_success or pay_error
        // events so the onMsg handlers open the result screen.
        PayManager instance = PayManager.getInstance(this);
        instance.setOnPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String returnCode) {
                PayEven content = new PayEven();
                content.setLiveid(liveDetail.getLiveid());
                content.setType(205);
                mRxManager.post("pay_success", content);
            }

            @Override
            public void onPayFail(String errCode) {
                PayEven content = new PayEven();
                mRxManager.post("pay_error", content);
            }
        });
        // Sends the chosen pay type, the live id and the address, filled or empty.
        instance.livePay(currentReward.getType(), liveDetail.getLiveid(), liveDataAddress);
    }

    @Override
    protected void initPayPrice(TextView tv_price) {
        // Same price rule as the header, so both show one amount.
        tv_price.setText(TextViewFormatUtils.getFormatPrice(this, getRightPrice()));
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Keys match getLaunchIntent; liveBuyDetail is null when the caller passed none.
        liveDetail = intent.getParcelableExtra("tag_bean");
        liveBuyDetail = intent.getParcelableExtra("tag_buy_detail");
    }

    private void toBuyFailed() {
        // Failure leaves this screen open so another pay attempt can follow.
        JumpManager.getInstance().toPayResult(this, "failed", getRightPrice());
    }

    private void toBuySuccess() {
        // Success opens the result screen and then closes this one.
        JumpManager.getInstance().toPayResult(this, "success", getRightPrice());
        finish();
    }

    /**
     * Returns the original price once priceresumetime has passed, otherwise the current price.
     * Example: price 9.9, original 19.9 and a resume time an hour ago give 19.9; an empty resume
     * time gives 9.9.
     */
    private float getRightPrice() {
        float price;
        if (!TextUtils.isEmpty(liveDetail.getPriceresumetime()) && TimeUtil.toDate(liveDetail.getPriceresumetime()).getTime() <= System.currentTimeMillis()) {
            price = liveDetail.getOriginalprice();
        } else {
            price = liveDetail.getPrice();
        }
        return price;
    }
}
