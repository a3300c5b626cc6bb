/*
 * Edits a delivery address and saves it to the server. initView subscribes to input events first,
 * then sets up the title bar, reads the intent extras and prefills the form, which needs the
 * extras already read. Name and phone are edited on another screen whose result comes back as an
 * InputEven on input_ensure_order_address; the region comes from a three-level picker whose names
 * are kept in addrp, addrc and addrr. Save checks the four fields, sends them with the optional
 * live id as JSON, and on success posts the new address as modify_live_address_success and closes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.CityBean;
import net.ixrito.wkzjapp.bean.LiveDataAddress;
import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.manager.AddressManager;
import net.ixrito.wkzjapp.manager.JumpManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class AddressModifyActivity extends BaseActivity {


    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.sp_tv_mail_personl)
    SuperTextView sp_tv_mail_personl;
    @Bind(R.id.sp_tv_contract_num)
    SuperTextView sp_tv_contract_num;
    @Bind(R.id.sp_tv_mail_address)
    SuperTextView sp_tv_mail_address;
    @Bind(R.id.et_address_detail)
    EditText et_address_detail;
    private LiveDataAddress liveDataAddress;
    /**
     * Zero means no id was passed; saveAddress then leaves liveid out of the request.
     */
    private int liveid;
    /**
     * Type codes sent along when opening the input screen and matched again in onMsg to decide
     * which row the returned text fills.
     */
    private static final String TYPE_MAIL_PERSON = "01";//收件人
    private static final String TYPE_MAIL_CONTRACT_NUM = "02";//收件人电话号码
    /**
     * The picked province, city and region are kept apart because the row only shows them joined;
     * they start empty so a save without any picked region sends empty strings.
     */
    private String addrp = "", addrc = "", addrr = "";

    public static Intent getLaunchIntent(Context context, LiveDataAddress liveDataAddress,int liveid) {
        Intent intent = new Intent(context, AddressModifyActivity.class);
        intent.putExtra("tag_bean", liveDataAddress);
        intent.putExtra("tag_live_id", liveid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my_live_order_address_modify;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        onMsg();
        initHeader();
        getIntenetData();
        showLastAddressDetail();
    }

    private void onMsg() {
        mRxManager.on("input_ensure_order_address", new Action1<InputEven>() {
            @Override
            public void call(InputEven inputEven) {
                // Other type codes are ignored. The null checks cover events arriving after unbind
                // has cleared the fields.
                switch (inputEven.getType()) {
                    case TYPE_MAIL_PERSON:
                        if(sp_tv_mail_personl != null){
                            sp_tv_mail_personl.setCenterString(inputEven.getInputText());
                        }
                        break;
                    case TYPE_MAIL_CONTRACT_NUM:
                        if(sp_tv_contract_num != null){
                            sp_tv_contract_num.setCenterString(inputEven.getInputText());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


    private void showLastAddressDetail() {
        // With no address in the extras the form stays blank. Missing province, city or region
        // parts become empty strings, so Guangdong, null and Nanshan show as GuangdongNanshan with
        // no separators. The parts are also copied into addrp, addrc and addrr so an unchanged
        // region saves as it was.
        if (liveDataAddress != null) {
            sp_tv_mail_personl.setCenterString(liveDataAddress.getName());
            sp_tv_contract_num.setCenterString(liveDataAddress.getMobile());
            String p = TextUtils.isEmpty(liveDataAddress.getProvince())?"":liveDataAddress.getProvince();
            String c = TextUtils.isEmpty(liveDataAddress.getCity())?"":liveDataAddress.getCity();
            String r = TextUtils.isEmpty(liveDataAddress.getRegion())?"":liveDataAddress.getRegion();
            addrp = p;
            addrc = c;
            addrr = r;
            sp_tv_mail_address.setCenterString(p+c+r);
            et_address_detail.setText(liveDataAddress.getAddress());
            // Places the cursor after the last character, for example at 12 for a 12-character
            // address, or at 0 when the field is empty.
            et_address_detail.setSelection(TextUtils.isEmpty(et_address_detail.getText().toString())?0:et_address_detail.getText().toString().length());

        }
    }

    private void getIntenetData() {
        Intent intent = getIntent();
        liveDataAddress = intent.getParcelableExtra("tag_bean");
        liveid = intent.getIntExtra("tag_live_id",0);
    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.modify_address));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setRightTitle(getString(R.string.save));
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                saveAddress();
            }
        });
    }

    private void saveAddress() {
        // Fields are checked in screen order and only the first empty one gets a toast; nothing is
        // sent until all four hold non-blank text.
        if (TextUtils.isEmpty(sp_tv_mail_personl.getCenterString().toString().trim())) {
            ToastUitl.showShort(getString(R.string.mail_personl_cant_be_null));
        } else if (TextUtils.isEmpty(sp_tv_contract_num.getCenterString().toString().trim())) {
            ToastUitl.showShort(getString(R.string.mail_contract_num_cant_be_null));
        } else if (TextUtils.isEmpty(sp_tv_mail_address.getCenterString().toString().trim())) {
            ToastUitl.showShort(getString(R.string.mail_address_cant_be_null));
        } else if (TextUtils.isEmpty(et_address_detail.getText().toString().trim())) {
            ToastUitl.showShort(getString(R.string.address_detail_cant_be_null));
        } else {
            Map<String, Object> map = new HashMap<>();
            // With id 7 the body holds liveid 7 plus a receiver object built from the trimmed form
            // values and the stored region parts; with id 0 only receiver is sent.
            if(liveid != 0) {
                map.put("liveid", liveid);
            }
            // A fresh object is built rather than editing the one from the intent, and this one is
            // what listeners of the success event receive.
            final LiveDataAddress liveDataAddress = new LiveDataAddress();
            liveDataAddress.setProvince(addrp);
            liveDataAddress.setCity(addrc);
            liveDataAddress.setRegion(addrr);
            liveDataAddress.setName(sp_tv_mail_personl.getCenterString().trim());
            liveDataAddress.setMobile(sp_tv_contract_num.getCenterString().trim());
            liveDataAddress.setAddress(et_address_detail.getText().toString().trim());
            map.put("receiver", liveDataAddress);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            // io_main runs the request off the main thread and delivers the result back on it, so
            // the toast and finish in _onNext run on the UI thread.
            Api.getDefault(1000).editLiveDataAddress(body)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(this) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            ToastUitl.showShort(getString(R.string.modify_success));
                            mRxManager.post("modify_live_address_success", liveDataAddress);
                            finish();
                        }
                    });
        }
    }


    @OnClick({R.id.sp_tv_mail_personl, R.id.sp_tv_contract_num, R.id.sp_tv_mail_address})
    public void click(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.sp_tv_mail_personl:
                // Opens the shared input screen with the row's current value, hint and type code;
                // the edited value comes back through onMsg.
                JumpManager.getInstance().toEnsureOrderAddress(this, getString(R.string.modify_mail_person),
                        sp_tv_mail_personl.getCenterString(), getString(R.string.please_input_mail_person), TYPE_MAIL_PERSON,
                        getString(R.string.please_input_mail_person));
                break;
            case R.id.sp_tv_contract_num:
                JumpManager.getInstance().toEnsureOrderAddress(this, getString(R.string.modify_mail_num),
                        sp_tv_contract_num.getCenterString(), getString(R.string.please_input_mail_contract_num), TYPE_MAIL_CONTRACT_NUM,
                        getString(R.string.please_input_mail_contract_num));
                break;
            case R.id.sp_tv_mail_address:
                chooseAddress();
                break;
        }
    }

    private void chooseAddress() {
        // The progress dialog stays up while the address data is parsed and is closed at the start
        // of the success callback.
        startProgressDialog();
        AddressManager.getInstance().parseAddress(this, new AddressManager.OnParseAddressSuccess() {
            @Override
            public void onParseSuccess(final List<CityBean> options1Items, final List<List<CityBean>> options2Items, final List<List<List<CityBean>>> options3Items) {
                stopProgressDialog();
                OptionsPickerView<CityBean> pvOptions1 = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The three indices walk the nested lists: options1 picks the province,
                        // option2 a city in that province's list, and options3 a region in that
                        // city's list. For indices 2, 0 and 5 the names come from
                        // options1Items[2], options2Items[2][0] and options3Items[2][0][5].
                        sp_tv_mail_address.setCenterString(options1Items.get(options1).getName()
                                + options2Items.get(options1).get(option2).getName()
                                + options3Items.get(options1).get(option2).get(options3).getName());
                        addrp = options1Items.get(options1).getName();
                        addrc = options2Items.get(options1).get(option2).getName();
                        addrr = options3Items.get(options1).get(option2).get(options3).getName();
                    }
                })

                        .build();
                // A new picker is built and fed the lists on each tap of the region row.
                pvOptions1.setPicker(options1Items, options2Items, options3Items);//三级选择器
                pvOptions1.show();
            }
        });
    }
}
