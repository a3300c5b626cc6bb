/*
 * Edits an existing question: the form is filled from a QuestionAnswerBean taken from the launch
 * intent, but only the description and the images can change. Every other control reverts and
 * shows a toast. initView builds a list with a header (type and text) and a footer (subject,
 * anonymity and reward), fills it, and loads the point balance before showing content. On
 * complete, images without a uri are uploaded one at a time, driven by uploadIndex. Each finished
 * upload writes server data back into mediaList. After the last image, publish sends the question
 * id, the description and the images as JSON and closes the screen on success.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperTextView;
import com.aspsine.irecyclerview.XRecyclerView;
import com.bilibili.annotation.annotation.Explain;
import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.anstoques.Point;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.MediaLocalPic;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.upload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.AnsToQuesImgUpload;
import net.ixrito.wkzjapp.newui.base.choosemedia.adapter.MediaChooseAdapter;
import net.ixrito.wkzjapp.utils.ChooseMediaUtils;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

@Explain(createtime = "18/8/16",
        creator = "Rowan",
        desc = "编辑问答"
)
public class ModifyAnsToQuesActivity extends BaseActivity {
    /**
     * These are bound by the generated view binder. tb holds the cancel and complete actions, xr
     * is the image grid carrying the header and footer, and pl switches between loading and
     * content.
     */
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    /**
     * The handler is tied to the main looper, and progress callbacks post their dialog updates
     * through it so those updates run on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The adapter, the upload loop and publish all share this one list. The adapter displays it,
     * uploads fill in each item's uri, size and file id, and publish sends it as the images field.
     */
    private ArrayList<IMedia> mediaList;//图片列表
    private MediaChooseAdapter mediaChooseAdapter;
    private LinearLayout ll_help;
    private LinearLayout ll_challenge;
    private CheckBox cb_help;
    private CheckBox cb_challenge;
    private AppCompatEditText et_content;
    private SuperTextView sp_choose_subject;
    private SuperTextView sp_no_name_quest;
    private SuperTextView sp_integral_reward;
    private AppCompatTextView tv_point_desc;
    private SeekBar seekbar_point;
    private AppCompatTextView tv_max_point;
    private View ll_point;
    /**
     * Holds the balance string as returned by the server. getPoint parses it, and updatePonitDesc
     * shows it unchanged.
     */
    private String allPoint;
    private AnsToQuesImgUpload ansToQuesImgUpload;
    private UpLoadProgressDialog upLoadProgressDialog;
    /**
     * Index into mediaList of the image currently being handled. ifUploadFinishedToCreate advances
     * it, and it goes back to 0 whenever the progress dialog is dismissed.
     */
    private int uploadIndex = 0;

    /**
     * Cap on the seek bar maximum, applied in getPoint.
     */
    private int MAX_USE_POINT = 50;
    private GridLayoutManager gridLayoutManager;
    /**
     * The question being edited. showData fills the form from it, and publish sends its
     * questionid.
     */
    private QuestionAnswerBean questionAnswerBean;

    /**
     * The activity reads the bean back from the tag_bean extra, and showData uses it without a
     * null check, so launches must carry it under this key.
     */
    public static Intent getLaunchIntent(Context context, QuestionAnswerBean questionAnswerBean){
        Intent intent = new Intent(context,ModifyAnsToQuesActivity.class);
        intent.putExtra("tag_bean",questionAnswerBean);
        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.anstoques_act_modify_ans_to_ques;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The order of these calls matters. The bean must be read before showData, and
     * initRecyclerView must inflate the header and footer before showData and getPoint touch their
     * views. The loading state stays until the point request succeeds.
     */
    @Override
    public void initView() {
        pl.showLoading();
        onMsg();
        getIntentData();
        initHeader();
        initRecyclerView();
        showData();
        getPoint();
    }

    /**
     * Writes the subject text delivered by the choose_subject_success broadcast into the footer
     * row. The row exists by the time the message can arrive.
     */
    private void onMsg() {
        mRxManager.on("choose_subject_success", new Action1<String>() {
            @Override
            public void call(String s) {
                sp_choose_subject.setRightString(s);
            }
        });
    }

    private void getIntentData() {
        questionAnswerBean = getIntent().getParcelableExtra("tag_bean");
    }

    /**
     * Fetches the point balance and sets the seek bar maximum, then refreshes the description and
     * only then switches pl to content. The balance must be a decimal integer string for parseInt.
     */
    private void getPoint() {
        Api.getDefault(1000).getPoint()
                .compose(RxSchedulers.<BaseRespose<Point>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<Point>>(this,false) {
                    @Override
                    protected void _onNext(BaseRespose<Point> pointBaseRespose) {
                        allPoint = pointBaseRespose.getData().getPoint();
                        int maxPoint = Integer.parseInt(allPoint);
                        // The maximum is the balance clamped to MAX_USE_POINT: a balance of 30
                        // gives a max of 30, and a balance of 120 gives 50.
                        if (maxPoint<=MAX_USE_POINT){
                            seekbar_point.setMax(maxPoint);
                            tv_max_point.setText(maxPoint+"");
                        }else {
                            seekbar_point.setMax(MAX_USE_POINT);
                            tv_max_point.setText(MAX_USE_POINT+"");
                        }
                        // The current progress is the bean's points, set earlier by showData, or 0
                        // when the question has no reward.
                        updatePonitDesc(seekbar_point.getProgress()+"");
                        pl.showContent();
                    }
                });
    }

    /**
     * Builds the available-points label, then the balance, a comma and the now-using label, with
     * only the used amount coloured. For example, a balance of 80 while using 20 shows 80 plain
     * and 20 in the app colour.
     */
    private void updatePonitDesc(String nowUsePoint){
        Spanny spanny = new Spanny(getString(R.string.canuse_point)+allPoint+","+getString(R.string.now_use_point));
        spanny.append(nowUsePoint+"", new ForegroundColorSpan(getResources().getColor(R.color.app_base_color)));
        tv_point_desc.setText(spanny);
    }

    /**
     * The two check boxes behave as an exclusive pair: each helper checks one box and clears the
     * other.
     */
    private void checkHelp(){
        cb_help.setChecked(true);
        cb_challenge.setChecked(false);
    }

    private void checkChallenge(){
        cb_challenge.setChecked(true);
        cb_help.setChecked(false);
    }

    /**
     * The adapter wraps mediaList itself, so every change to that list is followed by
     * notifyDataSetChanged. View type 0 opens the media viewer over all items at the tapped
     * position. Type 1 makes the root focusable and starts the image selector, and
     * onActivityResult handles the result.
     */
    private void initRecyclerView() {
        mediaList = new ArrayList<>();
        mediaChooseAdapter = new MediaChooseAdapter(mediaList,this,5);
        mediaChooseAdapter.setOnItemClickListener(new MediaChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int type = mediaChooseAdapter.getItemViewType(position);
                switch (type){
                    case 0:
                        JumpManager.getInstance().toSeeMedia(ModifyAnsToQuesActivity.this,
                                (ArrayList<IMedia>) mediaChooseAdapter.getAll(),position);
                        break;
                    case 1:
                        rootRequestFocus();
                        ChooseMediaUtils.startNormalImgSelector(ModifyAnsToQuesActivity.this);
                        break;
                }
            }

            @Override
            public void onItemDelete(View view, int position) {
                // A deleted image leaves the shared list, so it is neither uploaded nor sent in
                // images.
                mediaList.remove(position);
                mediaChooseAdapter.notifyDataSetChanged();
            }
        });
        gridLayoutManager = new GridLayoutManager(this,3);
        xr.setLayoutManager(gridLayoutManager);
        xr.setIAdapter(mediaChooseAdapter);
        initRvHeader();
        initRvFooter();
    }

    /**
     * Lets the root layout accept focus, including in touch mode, before the selector opens.
     */
    private void rootRequestFocus(){
        pl.setFocusable(true);
        pl.setFocusableInTouchMode(true);
    }

    /**
     * Inflates the footer and keeps its controls in fields. Listeners are attached later by
     * initFooterClick, so showData writes the initial values before any listener exists.
     */
    private void initRvFooter(){
        View footer = View.inflate(this,R.layout.anstoques_footer_create_ans_to_ques,null);
        sp_choose_subject = (SuperTextView)footer.findViewById(R.id.sp_choose_subject);
        sp_no_name_quest = (SuperTextView)footer.findViewById(R.id.sp_no_name_quest);
        sp_integral_reward = (SuperTextView)footer.findViewById(R.id.sp_integral_reward);
        tv_point_desc = (AppCompatTextView) footer.findViewById(R.id.tv_point_desc);
        seekbar_point = (SeekBar) footer.findViewById(R.id.seekbar_point);
        tv_max_point = (AppCompatTextView) footer.findViewById(R.id.tv_max_point);
        ll_point = footer.findViewById(R.id.ll_point);
        xr.addFooterView(footer);
    }

    /**
     * Subject, anonymity and reward are read-only while editing. Each switch listener sets its
     * switch back to the opposite of the new state and shows the cannot-modify toast.
     */
    private void initFooterClick(){
        sp_choose_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCantModify();
            }
        });
        sp_no_name_quest.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sp_no_name_quest.setSwitchIsChecked(!isChecked);
                showCantModify();
            }
        });
        sp_integral_reward.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sp_integral_reward.setSwitchIsChecked(!isChecked);
                showCantModify();
            }
        });
        disableSeekBar();
    }

    /**
     * Turns off clicking, enabling, selection and focus on the seek bar so the shown reward stays
     * fixed.
     */
    private void disableSeekBar(){
        seekbar_point.setClickable(false);
        seekbar_point.setEnabled(false);
        seekbar_point.setSelected(false);
        seekbar_point.setFocusable(false);
    }

    private void showCantModify(){
        ToastUitl.showShort(getString(R.string.this_cant_be_modify));
    }

    /**
     * Inflates the header holding the help/challenge choice and the description field, and adds it
     * above the image grid.
     */
    private void initRvHeader(){
        View header = View.inflate(this,R.layout.anstoques_header_create_ans_to_ques,null);
        ll_help = (LinearLayout) header.findViewById(R.id.ll_help);
        ll_challenge = (LinearLayout) header.findViewById(R.id.ll_challenge);
        cb_help = (CheckBox)header.findViewById(R.id.cb_help);
        cb_challenge = (CheckBox)header.findViewById(R.id.cb_challenge);
        et_content = (AppCompatEditText) header.findViewById(R.id.et_content);
        xr.addHeaderView(header);
    }

    /**
     * While a finger is down on the description field, the parents are asked not to intercept
     * touches, so the field can scroll its own text instead of the list moving. ACTION_UP lifts
     * that request, and returning false keeps normal editing.
     */
    private void initHeaderClick() {
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_content) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        ll_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCantModify();
            }
        });
        ll_challenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCantModify();
            }
        });
    }

    /**
     * Type "10" selects help, and any other value, including null, selects challenge. Images are
     * added only when the bean has at least one.
     */
    private void showData(){
        if ("10".equals(questionAnswerBean.getType())){
            checkHelp();
        }else{
            checkChallenge();
        }
        et_content.setText(questionAnswerBean.getDescription());
        if (questionAnswerBean.getImages() != null && questionAnswerBean.getImages().size() > 0){
            mediaList.addAll(questionAnswerBean.getImages());
            mediaChooseAdapter.notifyDataSetChanged();
        }
        sp_choose_subject.setRightString(questionAnswerBean.getSubjectdesc());
        // An isanonymous value of "1" turns the switch on, and anything else leaves it off.
        sp_no_name_quest.setSwitchIsChecked("1".equals(questionAnswerBean.getIsanonymous())?true:false);
        // Zero points turn the reward switch off and hide the point row. Any other value turns the
        // switch on and becomes the seek bar progress, which getPoint later reads.
        boolean noIntegral = questionAnswerBean.getPoints() == 0?true:false;
        sp_integral_reward.setSwitchIsChecked(noIntegral?false:true);
        if(!noIntegral){
            seekbar_point.setProgress(questionAnswerBean.getPoints());
        }else{
            ll_point.setVisibility(View.GONE);
        }
        initHeaderClick();
        initFooterClick();
    }

    /**
     * Replaces the back arrow with a cancel text that asks for confirmation, and adds a coloured
     * complete action that starts the save.
     */
    private void initHeader(){
        tb.setLeftText(getString(R.string.cancel));
        tb.setLeftTextVisibility(true);
        tb.setTitleText(getString(R.string.edit_quest));
        tb.setBackVisibility(false);
        tb.setRightTitleVisibility(true);
        tb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        tb.setRightTitle(getString(R.string.complete));
        tb.setOnLeftTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                modifyQuestion();
            }
        });
    }

    /**
     * Shows a warning dialog. The activity finishes only from its confirm callback, and the back
     * button also comes here.
     */
    private void close(){
        MaterialDialogUtils.warn(this, getString(R.string.cancel_edit),
                getString(R.string.ensure_to_exit_modify),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
    }

    /**
     * Needs either a trimmed description or at least one image. With no images it publishes at
     * once; otherwise it opens the progress dialog and works through mediaList from uploadIndex.
     */
    private void modifyQuestion() {
        String content = et_content.getText().toString().trim();

        if (TextUtils.isEmpty(content) && (mediaList == null || mediaList.size() == 0)) {
            ToastUitl.showShort(getString(R.string.create_anstoques_tips));
            return;
        }

        if (mediaList == null || mediaList.size() == 0) {
            publish();
        }else{
            initUploadProgress();
            upLoadProgressDialog.show();
            uploadImage();
        }
    }

    /**
     * Creates the dialog once and reuses it, resetting its progress each time. Dismissing it for
     * any reason cancels the uploader and sets uploadIndex to 0.
     */
    private UpLoadProgressDialog initUploadProgress() {
        if (upLoadProgressDialog != null) {
            resetUploadProgress();
            return upLoadProgressDialog;
        }
        upLoadProgressDialog = new UpLoadProgressDialog(this);
        upLoadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cacelUpload();
            }
        });
        resetUploadProgress();
        return upLoadProgressDialog;
    }

    /**
     * Starts the next item, then clears the progress left over from the previous file.
     */
    private void uploadNext(){
        uploadImage();
        resetUploadProgress();
    }

    private void resetUploadProgress() {
        upLoadProgressDialog.reset();
    }

    private void cacelUpload() {
        uploadIndex = 0;
        getOkUpload().cancel();
    }


    /**
     * Creates the uploader and its listener once and returns the same instance afterwards. The
     * phase callbacks change only the dialog's tip text.
     */
    private IOkUpload getOkUpload() {
        if (ansToQuesImgUpload != null) {
            return ansToQuesImgUpload;
        }

        ansToQuesImgUpload = new AnsToQuesImgUpload();
        ansToQuesImgUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {
            @Override
            public void onGetSignature() {
                setUploadProgressTips(getString(R.string.upload_get_signature));
            }

            @Override
            public void onUploading() {
                setUploadProgressTips(getString(R.string.upload_uploading));
            }

            @Override
            public void onProgress(final long downloadLength, final long totalLength, final float progress, long networkSpeed) {
                final String downloadLengthStr = Formatter.formatFileSize(getApplicationContext(), downloadLength);
                final String totalLengthStr = Formatter.formatFileSize(getApplicationContext(), totalLength);
                final String networkSpeedStr = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        upLoadProgressDialog.setUpLoadProgress(downloadLengthStr + "/" + totalLengthStr, networkSpeedStr + "/S"
                                , Math.round(progress * 10000) * 1.0f / 100 + "%", (int) (Math.round(progress * 10000) * 1.0f / 100));
                    }
                });
            }

            @Override
            public void onSaveFile() {
                setUploadProgressTips(getString(R.string.upload_save_file));
            }

            @Override
            public void onSingleFinished(FileType fileType, ISaveSuccessCallback isuccess) {
                SaveImg saveImg = (SaveImg) isuccess;
                IMedia iMedia = mediaList.get(uploadIndex);
                iMedia.setUri(saveImg.getUri());
                iMedia.setHeight(saveImg.getHeight());
                iMedia.setWidth(saveImg.getWidth());
                iMedia.setFileid(saveImg.getFileid());
                ifUploadFinishedToCreate();
            }

            @Override
            public void onUploaFail(Exception e) {
                ToastUitl.showShort(getString(R.string.upload_fail) + e.getMessage());
            }
        });
        return ansToQuesImgUpload;
    }

    /**
     * Moves to the next item and publishes once the index passes the last position. With three
     * images, finishing index 2 makes it 3, and 3 > 2 triggers publish.
     */
    private void ifUploadFinishedToCreate(){
        uploadIndex++;
        if (uploadIndex>(mediaList.size()-1)){//上传结束掉用接口
            publish();
        }else{//继续上传请下一个
            uploadNext();
        }
    }

    private void setUploadProgressTips(String tips) {
        if (upLoadProgressDialog != null) {
            upLoadProgressDialog.setTips(tips);
        }
    }

    /**
     * An item with an empty uri is uploaded from its cover path. An item that already has a uri,
     * such as an image from the bean or one finished earlier, skips straight to the next index.
     */
    private void uploadImage(){
        upLoadProgressDialog.setTips("正在上传第"+uploadIndex+"个文件...");
        if (TextUtils.isEmpty(mediaList.get(uploadIndex).getUri())){
            getOkUpload().upload(this, new File(mediaList.get(uploadIndex).getCoverUrl()), FileType.ANS_TO_QUES_IMG);
        }else{
            ifUploadFinishedToCreate();
        }
    }

    private void publish() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        Map<String, Object> map = new HashMap<>();
        map.put("questionid", questionAnswerBean.getQuestionid());
        map.put("description", et_content.getText().toString().trim());
        map.put("images", mediaList);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(map));
        Api.getDefault(1000).editAnsToQues(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        if (upLoadProgressDialog != null){
                            upLoadProgressDialog.dismiss();
                        }
                        ToastUitl.showShort(getString(R.string.modify_success));
                        mRxManager.post("modiy_ans_to_ques_success","");
                        ModifyAnsToQuesActivity.this.finish();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (data != null) {
                        List<LocalMedia> ps = PictureSelector.obtainMultipleResult(data);
                        LocalMedia localMedia = ps.get(0);
                        MediaLocalPic mediaLocalPic = new MediaLocalPic();
                        if (localMedia.isCompressed()) {
                            mediaLocalPic.setPath(localMedia.getCompressPath());
                        } else {
                            mediaLocalPic.setPath(localMedia.getCutPath());
                        }
                        mediaLocalPic.setType("01");
                        mediaList.add(mediaLocalPic);
                        mediaChooseAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

}
