/*
 * Shows and edits the logged-in user's profile. On start it fetches the user detail and fills each
 * row, and the title bar's submit action turns the rows and the stored address codes into a JSON
 * body for saveUserInfo. A row tap does one of three things: it opens an editor screen whose
 * result comes back through onActivityResult, it opens a sex picker in place, or it parses a
 * bundled province file on a worker thread whose message makes the handler show a three-level
 * address picker. The address codes, the grade list and the lazily built uploader are fields
 * shared across these paths. Picking an avatar image flows through onActivityResult to
 * uploadThumb, and the uploader's onSingleFinished then saves the path and updates the app-wide
 * "user.useravatar" value that showUserDetail also reads.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.CityBean;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.UserDetail;
import net.ixrito.wkzjapp.manager.upload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.UploadManager;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.UserProtraitUpload;
import net.ixrito.wkzjapp.newui.userspace.activity.SelectGradeActivity;
import net.ixrito.wkzjapp.newui.userspace.activity.SelectSubjectActivity;
import net.ixrito.wkzjapp.utils.CacheCleanUtils;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.PersonalDataItemView;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

import rx.functions.Func1;

/**
 * Extends the project's base activity and fills in its getLayoutId and initView hooks. mContext,
 * mRxManager, setConcurrenceView and the progress-dialog helpers used below are inherited from it.
 */
public class PersonalDataActivity extends BaseActivity {

    /**
     * Rows bound by view id. Each PersonalDataItemView's middle text holds the current value, and
     * commitChange reads those texts back, so the rows are also the form's state.
     */
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.pd_name)
    PersonalDataItemView pd_name;
    @Bind(R.id.pd_sex)
    PersonalDataItemView pd_sex;
    @Bind(R.id.pd_mail)
    PersonalDataItemView pd_mail;
    @Bind(R.id.pd_telephone_num)
    PersonalDataItemView pd_tele_num;
    @Bind(R.id.pd_sch)
    PersonalDataItemView pd_sch;
    @Bind(R.id.pd_desc)
    PersonalDataItemView pd_desc;
    @Bind(R.id.pd_addr)
    PersonalDataItemView pd_addr;
    @Bind(R.id.pd_phase)
    PersonalDataItemView pd_phase;
    @Bind(R.id.pd_subject)
    PersonalDataItemView pd_subject;
    private UpLoadProgressDialog upLoadProgressDialog;
    /**
     * Three index-aligned lists for the address picker. options2Items.get(i) holds the cities of
     * province i, and options3Items.get(i).get(j) holds the districts of city j in that province.
     * gsonParseRunnable fills them and the handler's selection callback reads them.
     */
    private List<CityBean> options1Items = new ArrayList<>();
    private List<List<CityBean>> options2Items = new ArrayList<>();
    private List<List<List<CityBean>>> options3Items = new ArrayList<>();
    private UserProtraitUpload userProtraitUpload;
    /**
     * Grades sent under "grades" on submit. commitChange adds the shown phase text to it, and a
     * new result for request code 5 empties it.
     */
    private List<String> gradeList = new ArrayList<>();
    /**
     * Province, city and district codes sent as addrp, addrc and addrs. They are seeded from the
     * fetched user detail and replaced when an address is picked.
     */
    private String addrp = "";
    private String addrc = "";
    private String addrs = "";
    /**
     * Built with the no-argument constructor during activity construction, so it delivers on the
     * thread that created the activity. That lets the picker be built here after the background
     * parse posts its message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are told apart by arg1; 999 is the value gsonParseRunnable sets before
            // sending.
            switch (msg.arg1) {
                case 999:
                    //三级联动效果 非编辑
                    //条件选择器
                    OptionsPickerView<CityBean> pvOptions1 = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                        // Shows the three names joined with no separator, so province A, city B
                        // and district C display as "ABC". The matching codes go into the fields
                        // that commitChange submits.
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            pd_addr.setMidText(options1Items.get(options1).getName() + options2Items.get(options1).get(option2).getName() + options3Items.get(options1).get(option2).get(options3).getName());
                            addrp = options1Items.get(options1).getCode();
                            addrc = options2Items.get(options1).get(option2).getCode();
                            addrs = options3Items.get(options1).get(option2).get(options3).getCode();

                        }
                    }).build();
                    // Passing all three lists links the columns, so the second and third columns
                    // follow the chosen province and city.
                    pvOptions1.setPicker(options1Items, options2Items, options3Items);
                    pvOptions1.show();
                    break;
            }
        }
    };
    private Runnable gsonParseRunnable = new Runnable() {
        @Override
        public void run() {

            // Reads the bundled province.json through MyUtils and turns it into the top-level
            // province list. A parse failure gives an empty list and so a picker with no rows.
            String JsonData = MyUtils.getJson(mContext, "province.json");//获取province.json文件数据

            ArrayList<CityBean> jsonBean = parseData(JsonData);//用Gson 转成实体

            /**
             * 添加省份数据
             */
            options1Items = jsonBean;

            // Builds one city list and one district list-of-lists per province, appended in the
            // same order as options1Items so the indexes line up.
            for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
                List<CityBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
                List<List<CityBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）


                if (jsonBean.get(i).getItems() != null) {
                    for (int c = 0; c < jsonBean.get(i).getItems().size(); c++) {//遍历该省份的所有城市

                        CityBean cityBean = jsonBean.get(i).getItems().get(c);
                        CityList.add(cityBean);//添加城市


                        List<CityBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                        // A city with no districts gets one blank placeholder, so the third column
                        // always has an entry at index 0. The selection callback indexes straight
                        // into this list and would throw on an empty one.
                        if (jsonBean.get(i).getItems().get(c).getItems() == null || jsonBean.get(i).getItems().get(c).getItems().size() == 0) {
                            City_AreaList.add(new CityBean("", "", null));
                        } else {


                            for (int d = 0; d < jsonBean.get(i).getItems().get(c).getItems().size(); d++) {//该城市对应地区所有数据
                                CityBean areaBean = jsonBean.get(i).getItems().get(c).getItems().get(d);
                                City_AreaList.add(areaBean);//添加该城市所有地区数据
                            }
                        }
                        Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                    }
                } else {
                    // A province with no cities gets one blank city, and that same one-element
                    // list is reused as its only district list, so both lower columns still have
                    // an index 0.
                    CityList.add(new CityBean("", "", null));
                    Province_AreaList.add(CityList);
                }

                /**
                 * 添加城市数据
                 */
                options2Items.add(CityList);

                /**
                 * 添加地区数据
                 */
                options3Items.add(Province_AreaList);
            }
            // Control returns through the handler rather than touching views from this worker
            // thread.
            Message m1 = Message.obtain();
            m1.arg1 = 999;
            handler.sendMessage(m1);
        }
    };

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, PersonalDataActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_personal_data;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The header is set up first, so the submit and back listeners exist before the detail
        // request runs. The rows stay empty until that request's result arrives.
        initHeader();
        requestUserDetail();
    }

    private void requestUserDetail() {
        // Fetches the current user's detail, unwraps the data part of the response and fills the
        // rows in _onNext. Errors are left to RxSubscriber's own handling.
        Api.getDefault(1000)
                .getUserDetail()
                .compose(RxSchedulers.<BaseRespose<UserDetail>>io_main())
                .map(new Func1<BaseRespose<UserDetail>, UserDetail>() {
                    @Override
                    public UserDetail call(BaseRespose<UserDetail> userDetailBaseRespose) {
                        return userDetailBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<UserDetail>(mContext) {
                    @Override
                    protected void _onNext(UserDetail userDetail) {
                        showUserDetail(userDetail);
                    }
                });
    }

    private void showUserDetail(UserDetail userDetail) {
        pd_addr.setMidText(userDetail.getAddr());
        pd_desc.setMidText(userDetail.getIntroduce());
        pd_mail.setMidText(userDetail.getEmail());
        pd_sch.setMidText(userDetail.getSchname());
        // Any sex value other than "1" shows as female. commitChange maps it back the other way,
        // so "男" becomes "1" and anything else becomes "2".
        pd_sex.setMidText("1".equals(userDetail.getSex()) ? "男" : "女");
        pd_tele_num.setMidText(userDetail.getMobile());
        pd_name.setMidText(userDetail.getUsername());
        // The school row is locked when MyUtils.isUserInSchool() returns true. Otherwise a tap
        // opens the editor under request code 1.
        if (MyUtils.isUserInSchool()) {
            pd_sch.setRightArrowShow(false);
            pd_sch.setClickable(false);
        } else {
            pd_sch.setRightArrowShow(true);
            pd_sch.setClickable(true);
        }
        // Seeding the codes keeps the stored address if the user submits without picking a new
        // one.
        addrp = userDetail.getAddrp();
        addrc = userDetail.getAddrc();
        addrs = userDetail.getAddrs();
        List<String> subjects = userDetail.getSubjects();
        List<String> grades = userDetail.getGrades();
        // Only the first grade is shown, and commitChange later sends only the shown one.
        if (grades != null && grades.size() > 0) {
            String gradesStr = grades.get(0);
            pd_phase.setMidText(gradesStr);
        }
        if (subjects != null && subjects.size() > 0) {
            String strContent = listToString(subjects);
            if (!TextUtils.isEmpty(strContent)) {
                pd_subject.setMidText(strContent);
            }
        }
        // Loads the avatar from the app-wide "user.useravatar" value, which the avatar save
        // callbacks overwrite after a successful save. The same default drawable is passed for
        // both fallback arguments.
        MyUtils.displayWithSignature(mContext, iv_logo, AppApplication.get("user.useravatar", ""), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo, "user_portrait");
    }

    /**
     * Joins the items with commas and drops the trailing one: ["math", "physics"] builds
     * "math,physics," and returns "math,physics". Null or empty input returns null.
     */
    private String listToString(List<String> subjects) {
        String s = null;
        if (subjects != null && subjects.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String subject : subjects) {
                sb.append(subject + ",");
            }
            String ss = sb.toString();
            if (!TextUtils.isEmpty(ss)) {
                s = ss.substring(0, ss.length() - 1);
            }
        }
        return s;
    }


    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.personal_data));
        // The right-hand title text is the submit action. It calls setConcurrenceView on the
        // tapped view and then runs commitChange.
        ntb.setRightTitle("提交");
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                commitChange();
            }
        });
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Submits only when a grade is shown. Otherwise it shows a toast and sends nothing.
     */
    private void commitChange() {
        String midText = pd_phase.getMidText();
        if (!TextUtils.isEmpty(midText)) {
            gradeList.add(midText);
            // Subjects are sent as a list split from the comma-joined row text, so "math,physics"
            // becomes ["math", "physics"].
            String[] split = pd_subject.getMidText().split(",");
            List<String> resultList = Arrays.asList(split);
            Map<String, Object> map = new HashMap<>();
            map.put("username", pd_name.getMidText());
            map.put("sex", "男".equals(pd_sex.getMidText()) ? "1" : "2");
            map.put("email", pd_mail.getMidText());
            map.put("mobile", pd_tele_num.getMidText());
            map.put("schname", pd_sch.getMidText());
            map.put("introduce", pd_desc.getMidText());
            map.put("addrp", addrp);
            map.put("addrc", addrc);
            map.put("addrs", addrs);
            map.put("addr", pd_addr.getMidText());
            map.put("grades", gradeList);
            map.put("subjects", resultList);
            Gson gson = new Gson();
            // The map becomes one JSON object posted as the request body, with grades and subjects
            // serialized as arrays.
            String s = gson.toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
            Api.getDefault(1000)
                    .saveUserInfo(body)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            showShortToast("信息修改成功");
                            // Only a changed name updates the stored username and is broadcast as
                            // "modify_name_success" with the new name. The screen closes after any
                            // successful save.
                            if (!AppApplication.get("user.username", "").equals(pd_name.getMidText())) {
                                AppApplication.set("user.username", pd_name.getMidText());
                                mRxManager.post("modify_name_success", pd_name.getMidText());
                            }
                            finish();
                        }
                    });
        } else {
            ToastUitl.showShort("请选择你的年级！");
        }
    }

    /**
     * All row taps and the avatar go through this one handler. Each request code passed to
     * startActivityForResult here must match a case in onActivityResult.
     */
    @OnClick({R.id.iv_logo, R.id.pd_mail, R.id.pd_sch,
            R.id.pd_name, R.id.pd_sex, R.id.pd_desc, R.id.pd_addr, R.id.pd_phase, R.id.pd_subject})
    public void click(View view) {
        setConcurrenceView(view);
        // One CommonEditActivity intent is prepared on every tap but launched only by the text
        // rows. Each passes the current value as "content" and an "inputType" for the editor.
        Intent intent = new Intent(this, CommonEditActivity.class);
        switch (view.getId()) {
            // The image choice comes back under PictureConfig.CHOOSE_REQUEST, where it starts the
            // avatar upload.
            case R.id.iv_logo:
                //跳转头像上传
                MyUtils.startProtraitImgSelector(this);
                break;
            case R.id.pd_name:
                //姓名修改
                intent.putExtra("content", pd_name.getMidText());
                intent.putExtra("inputType", "chinese");
                startActivityForResult(intent, 0);
                break;
            case R.id.pd_sex:
                //性别修改
                modifySex();
                break;
            // Each tap parses on a new thread, and the picker appears once the handler gets the
            // finished message.
            case R.id.pd_addr:
                //地址 先解析
                new Thread(gsonParseRunnable).start();
                break;
            case R.id.pd_sch:
                //学校修改
                intent.putExtra("content", pd_sch.getMidText());
                intent.putExtra("inputType", "chinese");
                startActivityForResult(intent, 1);
                break;
            case R.id.pd_mail:
                //邮箱修改
                intent.putExtra("content", pd_mail.getMidText());
                intent.putExtra("inputType", "email");
                startActivityForResult(intent, 3);
                break;
            case R.id.pd_desc:
                //简介修改
                intent.putExtra("content", pd_desc.getMidText());
                intent.putExtra("inputType", "text");
                startActivityForResult(intent, 4);
                break;
            case R.id.pd_phase:
                //教学阶段修改
                Intent intent1 = new Intent(this, SelectGradeActivity.class);
                String midText = pd_phase.getMidText();
                if (!TextUtils.isEmpty(midText)) {
                    // The current value is passed so the grade and subject screens can start from
                    // it. The extra is left out when the row is empty.
                    intent1.putExtra("gradesStr", midText);
                }
                startActivityForResult(intent1, 5);
                break;
            case R.id.pd_subject:
                //擅长学科修改
                Intent intent2 = new Intent(this, SelectSubjectActivity.class);
                String midText1 = pd_subject.getMidText();
                if (!TextUtils.isEmpty(midText1)) {
                    intent2.putExtra("textSubject", midText1);
                }
                startActivityForResult(intent2, 6);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. Each accepted result reads the edited text
        // from the "content" extra.
        if (resultCode == Activity.RESULT_OK) {
            String content = data.getStringExtra("content");

            switch (requestCode) {
                case 0:
                    pd_name.setMidText(content);
                    break;
                case 1:
                    pd_sch.setMidText(content);
                    break;
                case 2:
                    pd_tele_num.setMidText(content);
                    break;
                case 3:
                    pd_mail.setMidText(content);
                    break;
                case 4:
                    pd_desc.setMidText(content);
                    break;
                case 5:
                    // A new grade replaces what commitChange will send instead of adding to it.
                    gradeList.clear();
                    pd_phase.setMidText(content);
                    break;
                case 6:
                    pd_subject.setMidText(content);
                    break;

                case PictureConfig.CHOOSE_REQUEST://图片选择后的结果回调
                    if (data != null) {
                        List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                        // Only the first selected item is used. Its compressed path is taken when
                        // compression was applied, and its cropped path otherwise.
                        if (localMedias.get(0).isCompressed()) { //压缩过则用压缩图，否则用裁剪图
                            String path = localMedias.get(0).getCompressPath();
                            uploadThumb(path);
                        } else {
                            String path = localMedias.get(0).getCutPath();
                            uploadThumb(path);
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The loading dialog opened here is closed when the save-avatar request finishes or when the
     * upload fails.
     */
    private void uploadThumb(String path) {
        startProgressDialog(getResources().getString(R.string.loading));
        // Goes through the single cached uploader, so the save step runs in that uploader's
        // onSingleFinished callback.
        getOkUpload().upload(PersonalDataActivity.this, new File(path), FileType.PORTRAIT_IMG);
    }

    /**
     * Builds the uploader once, for the logged-in user's id, and reuses it afterwards, so the
     * listener is attached only once.
     */
    private IOkUpload getOkUpload() {
        if (userProtraitUpload != null) {
            return userProtraitUpload;
        }
        userProtraitUpload = new UserProtraitUpload(AppApplication.getLoginUserBean().getUserid());
        userProtraitUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {
            @Override
            public void onUploading() {

            }

            @Override
            public void onProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {

            }

            @Override
            public void onGetSignature() {

            }

            @Override
            public void onSaveFile() {

            }

            @Override
            public void onSingleFinished(FileType fileType, final ISaveSuccessCallback iSaveSuccessCallback) {
                // The callback is cast to SaveImg, and its uri is posted as "path" to saveAvatar
                // to record the uploaded image.
                SaveImg saveImg = (SaveImg) iSaveSuccessCallback;
                Map<String, Object> params = new HashMap<>();
                final String url = saveImg.getUri();
                params.put("path", url);
                String postInfoStr = new Gson().toJson(params);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
                Api.getDefault(1000)
                        .saveAvatar(body)
                        .compose(RxSchedulers.<BaseRespose>io_main())
                        .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                            @Override
                            protected void _onNext(BaseRespose baseRespose) {
                                // After a successful save it clears the caches and shows the image
                                // without cache, so a cached copy of the old avatar is not shown.
                                // It then stores the URL and posts "modify_user_avatar_success" so
                                // other screens can follow.
                                CacheCleanUtils.clearAllCache(PersonalDataActivity.this);
                                AppApplication.set("user.useravatar", url);
                                ImageLoaderUtils.displayNoCache(PersonalDataActivity.this, iv_logo, url);
                                mRxManager.post("modify_user_avatar_success", "");
                                stopProgressDialog();
                            }

                            @Override
                            protected void _onError(String message) {
                                // Both failure paths close the loading dialog that uploadThumb
                                // opened.
                                stopProgressDialog();
                                super._onError(message);
                            }
                        });
            }

            @Override
            public void onUploaFail(Exception e) {
                stopProgressDialog();
                ToastUitl.showShort(getString(R.string.upload_fail) + e.getMessage());
            }
        });
        return userProtraitUpload;
    }

    /**
     * Creates and shows the upload progress dialog. Dismissing it for any reason cancels the
     * current upload through the UploadManager singleton.
     */
    private void initDialog() {
        upLoadProgressDialog = new UpLoadProgressDialog(mContext);
        upLoadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                UploadManager.getInstance().cancelUpLoad();
            }
        });
        upLoadProgressDialog.show();

    }

    /**
     * Byte counts and speed are formatted with Formatter.formatFileSize, and the percentage keeps
     * two decimals. For example, progress 0.25 gives round(2500) / 100 = 25.0, shown as "25.0%"
     * with 25 as the bar value.
     */
    private void updateProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
        String downloadLength = Formatter.formatFileSize(getApplicationContext(), bytesWritten);
        String totalLength = Formatter.formatFileSize(getApplicationContext(), contentLength);
        String netSpeed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
        upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength,
                netSpeed + "/S",
                Math.round(progress * 10000) * 1.0f / 100 + "%",
                (int) (Math.round(progress * 10000) * 1.0f / 100));
    }

    /**
     * First changes the dialog's tip through UploadManager's delivery, then posts the path to
     * saveAvatar, so upLoadProgressDialog must already exist from initDialog. On success it stores
     * and shows the path and dismisses the dialog, which also triggers the cancel listener set in
     * initDialog.
     */
    private void saveProtrait(final String p) {
        //保存头像地址到服务器
        UploadManager.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                upLoadProgressDialog.setTips(getString(R.string.is_saving));
            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("path", p);
        String postInfoStr = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        Api.getDefault(1000)
                .saveAvatar(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        AppApplication.set("user.useravatar", p);
                        ImageLoaderUtils.display(PersonalDataActivity.this, iv_logo, p);
                        mRxManager.post("modify_user_avatar_success", "");
                        upLoadProgressDialog.dismiss();

                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.show(message, 1000);
                    }
                });
    }

    /**
     * Shows a picker over a fixed two-item list. The chosen index selects the text written to the
     * sex row, which commitChange maps to "1" or "2".
     */
    private void modifySex() {
        final List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(PersonalDataActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                pd_sex.setMidText(list.get(options1));
            }
        }).build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    /**
     * Parses the text as a JSON array and converts each element to a CityBean with Gson. On any
     * exception it prints the trace and returns the entries parsed so far, so bad input gives a
     * partial or empty list.
     */
    public ArrayList<CityBean> parseData(String result) {//Gson 解析
        ArrayList<CityBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
