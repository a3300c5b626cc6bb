/*
 * Lets the user write a question with text and picked images and choose a subject and class. The
 * user marks the question as help or challenge and can stake reward points before publishing.
 * initView builds the title bar and an image grid, with a header for the text and type and a
 * footer for the subject, class list, anonymity and reward slider, then loads the user's points.
 * Publishing checks the input and works out the class id. If images are attached, it uploads them
 * one at a time through a shared uploader and writes each returned URI back into mediaList before
 * sending the JSON request. uploadIndex is the cursor shared by uploadImage, onSingleFinished and
 * ifUploadFinishedToCreate, and dismissing the progress dialog cancels the upload and rewinds it
 * to 0.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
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
import net.ixrito.wkzjapp.bean.ClassInfo;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.anstoques.Point;
import net.ixrito.wkzjapp.bean.anstoques.SubjectBean;
import net.ixrito.wkzjapp.bean.event.CreateAnsToQuesEven;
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
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

@Explain(createtime = "18/8/15", creator = "DevUser", desc = "创建问答")
public class CreateAnsToQuesActivity extends BaseActivity {

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    private CheckBox cb_help;
    private CheckBox cb_challenge;
    private LinearLayout ll_help;
    private LinearLayout ll_challenge;
    private AppCompatEditText et_content;

    private GridLayoutManager gridLayoutManager;
    /**
     * Holds the picked images in display order; it is the adapter's backing list, the upload queue
     * walked by uploadIndex and the "images" array of the request.
     */
    private ArrayList<IMedia> mediaList;
    private MediaChooseAdapter mediaChooseAdapter;
    private SuperTextView sp_choose_subject, sp_no_name_quest, sp_integral_reward;
    private SeekBar seekbar_point;
    private AppCompatTextView tv_point_desc;
    private AppCompatTextView tv_max_point;

    private RecyclerView rcy;
    private CommonRecycleViewAdapter<ClassInfo> rcyAdapter;
    /**
     * Point balance as a string from the server; getPoint parses it to size the slider, and
     * updatePonitDesc shows it as is.
     */
    private String allPoint;
    /**
     * Cap on points that can be staked; the slider maximum is the smaller of this and the balance.
     */
    private int MAX_USE_POINT = 50;
    /**
     * Bound to the main looper so upload progress can update the dialog whatever thread reports
     * it.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpLoadProgressDialog upLoadProgressDialog;
    private AnsToQuesImgUpload ansToQuesImgUpload;
    /**
     * Starts as the intent extra (0 if absent) and is overwritten in createQuestion when the class
     * list has entries.
     */
    private int clsid;
    /**
     * Index into mediaList of the image being uploaded; it advances after each finished or skipped
     * image and goes back to 0 when the upload is cancelled.
     */
    private int uploadIndex = 0;
    /**
     * Mirrors the anonymous switch; sent as "1" or "0".
     */
    private boolean anonymous;
    /**
     * Mirrors the reward switch; when false, publish sends 0 points whatever the slider shows.
     */
    private boolean reward;

    /**
     * Stores the class id under "clsid", the key getIntentData reads back.
     */
    public static Intent getLaunchIntent(Context context,int clsid) {
        Intent intent = new Intent(context, CreateAnsToQuesActivity.class);
        intent.putExtra("clsid",clsid);
        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.anstoques_act_create_ans_to_ques;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Order matters: the views used by the subscription and by getPoint are created in initHeader
     * and initRecyclerView. getPoint runs last because its result writes to the footer's slider
     * and labels.
     */
    @Override
    public void initView() {
        onMsg();
        getIntentData();
        initHeader();
        initRecyclerView();
        getPoint();
    }

    /**
     * When a subject is chosen elsewhere, its name is shown here. The class picker appears only
     * when the subject has more than one class; otherwise it is hidden and holds only that class.
     */
    private void onMsg() {
        mRxManager.on("choose_subject_success", new Action1<SubjectBean>() {
            @Override
            public void call(SubjectBean subjectBean) {
                if (subjectBean!=null){
                    sp_choose_subject.setRightString(subjectBean.getSubject());
                    List<ClassInfo> classes = subjectBean.getClasses();
                    // With two or more classes the user must pick one in the list; with zero or
                    // one, createQuestion needs no pick.
                    if (classes!=null&&classes.size()>1){
                        rcy.setVisibility(View.VISIBLE);
                        rcyAdapter.replaceAll(classes);
                    }else{
                        rcy.setVisibility(View.GONE);
                        // A null class list becomes an empty one so the adapter never holds null.
                        rcyAdapter.replaceAll(classes!=null?classes:new ArrayList<ClassInfo>());
                    }

                }
            }
        });
    }

    private void getIntentData() {
        clsid = getIntent().getIntExtra("clsid",0);
    }

    /**
     * Fetches the balance and sizes the slider from it: a balance of "80" gives a maximum of 50,
     * and "30" gives 30.
     */
    private void getPoint() {
        Api.getDefault(1000)
                .getPoint()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<Point>>(this,false) {
                    @Override
                    protected void _onNext(BaseRespose<Point> pointBaseRespose) {
                        allPoint = pointBaseRespose.getData().getPoint();
                        int i = Integer.parseInt(allPoint);
                        if (i<=MAX_USE_POINT){
                            seekbar_point.setMax(i);
                            tv_max_point.setText(i + "");
                        }else{
                            seekbar_point.setMax(MAX_USE_POINT);
                            tv_max_point.setText(MAX_USE_POINT + "");
                        }
                        // Refreshes the description with the current slider value so it shows a
                        // number before the user moves the slider.
                        updatePonitDesc(seekbar_point.getProgress() + "");
                        // The form is shown only once the points have loaded.
                        pl.showContent();
                    }
                });
    }

    /**
     * Builds the available-points text followed by the chosen amount, and colours only that
     * amount.
     */
    private void updatePonitDesc(String nowUsePoint) {
        Spanny spanny = new Spanny(getString(R.string.canuse_point) + allPoint + "," +
                getString(R.string.now_use_point));
        spanny.append(nowUsePoint+"", new ForegroundColorSpan(getResources().getColor(R.color.app_base_color)));
        tv_point_desc.setText(spanny);
    }

    /**
     * checkHelp and checkChallenge always set the two boxes opposite, so exactly one type is
     * selected.
     */
    private void checkHelp() {
        cb_help.setChecked(true);
        cb_challenge.setChecked(false);
    }

    private void checkChallenge() {
        cb_challenge.setChecked(true);
        cb_help.setChecked(false);
    }

    /**
     * Builds the three-column image grid. Item type 1 opens the image picker, and type 0 opens a
     * viewer over all items at the tapped position.
     */
    private void initRecyclerView() {
        mediaList = new ArrayList<>();
        mediaChooseAdapter = new MediaChooseAdapter(mediaList, this, 5);
        mediaChooseAdapter.setOnItemClickListener(new MediaChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (mediaChooseAdapter.getItemViewType(position)) {
                    case 1:
                        rootRequestFocus();
                        ChooseMediaUtils.startNormalImgSelector(CreateAnsToQuesActivity.this);
                        break;
                    case 0:
                        JumpManager.getInstance().toSeeMedia(CreateAnsToQuesActivity.this,
                                (ArrayList<IMedia>) mediaChooseAdapter.getAll(), position);
                        break;
                }
            }

            @Override
            public void onItemDelete(View view, int position) {
                // The item is removed from mediaList itself, so later uploads and the request no
                // longer include it.
                mediaList.remove(position);
                mediaChooseAdapter.notifyDataSetChanged();
            }
        });
        gridLayoutManager = new GridLayoutManager(this, 3);
        xr.setLayoutManager(gridLayoutManager);
        xr.setIAdapter(mediaChooseAdapter);
        initRvHeader();
        initRvFooter();
    }

    /**
     * Makes the root layout able to take focus, so focus can leave the text field before another
     * screen opens.
     */
    private void rootRequestFocus() {
        pl.setFocusable(true);
        pl.setFocusableInTouchMode(true);
    }

    /**
     * Builds the footer under the image grid and wires its controls to the fields that publish
     * reads.
     */
    private void initRvFooter() {
        View footer = View.inflate(this, R.layout.anstoques_footer_create_ans_to_ques, null);
        sp_choose_subject = (SuperTextView) footer.findViewById(R.id.sp_choose_subject);
        sp_no_name_quest = (SuperTextView) footer.findViewById(R.id.sp_no_name_quest);
        sp_integral_reward = (SuperTextView) footer.findViewById(R.id.sp_integral_reward);
        tv_point_desc = (AppCompatTextView) footer.findViewById(R.id.tv_point_desc);
        seekbar_point = (SeekBar) footer.findViewById(R.id.seekbar_point);
        tv_max_point = (AppCompatTextView) footer.findViewById(R.id.tv_max_point);
        final LinearLayout ll_point = (LinearLayout) footer.findViewById(R.id.ll_point);
        rcy = (RecyclerView)footer.findViewById(R.id.rcy);
        initRcy();
        sp_choose_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootRequestFocus();
                // Passes the current subject name so the picker can use it; the choice comes back
                // through the "choose_subject_success" event set up in onMsg.
                String subject = sp_choose_subject.getRightString();
                JumpManager.getInstance().toChooseSubject(CreateAnsToQuesActivity.this,subject);
            }
        });
        sp_no_name_quest.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                anonymous = b;
            }
        });
        sp_integral_reward.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                reward = b;
                // The points row is shown only while reward is on.
                ll_point.setVisibility(b?View.VISIBLE:View.GONE);
            }
        });
        seekbar_point.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                updatePonitDesc(progress + "");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        xr.addFooterView(footer);
    }

    /**
     * Single-choice class list: tapping an unchecked row clears every row, marks that one and
     * rebinds all rows. Tapping the checked row does nothing, so a choice cannot be cleared. The
     * inner click area and the whole row run the same logic.
     */
    private void initRcy() {
        rcyAdapter = new CommonRecycleViewAdapter<ClassInfo>(this,R.layout.class_name_item_layout) {
            @Override
            public void convert(ViewHolderHelper helper, final ClassInfo classInfo) {
                helper.setText(R.id.tv_class_name,classInfo.getClassname());
                final CheckBox cb = helper.getView(R.id.cb);
                cb.setChecked(classInfo.isChoose());
                helper.getView(R.id.click_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!cb.isChecked()){
                            unChooseAll();
                            classInfo.setChoose(true);
                            notifyDataSetChanged();
                        }
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!cb.isChecked()){
                            unChooseAll();
                            classInfo.setChoose(true);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.addItemDecoration(XDividerItemDecoration.create(this,0,0,getResources().getDimensionPixelOffset(R.dimen.px1),getResources().getColor(R.color.app_line_color)));
        rcy.setAdapter(rcyAdapter);
    }
    private void unChooseAll() {
        List<ClassInfo> all = rcyAdapter.getAll();
        for (int i = 0; i < all.size(); i++) {
            ClassInfo classInfo = all.get(i);
            if (classInfo.isChoose()){
                classInfo.setChoose(false);
            }
        }
    }

    /**
     * Returns the first class marked chosen, or null if none is; with the single-choice list there
     * is at most one.
     */
    private ClassInfo getChooseSubject() {
        List<ClassInfo> all = rcyAdapter.getAll();
        ClassInfo classInfo = null;
        for (int i = 0; i < all.size(); i++) {
            classInfo = all.get(i);
            if (classInfo.isChoose()){
                return classInfo;
            }
        }
        return null;
    }
    /**
     * Returns the adapter's whole class list, chosen or not; createQuestion decides by its size.
     */
    private List<ClassInfo> getChooseClassList() {
        List<ClassInfo> all = rcyAdapter.getAll();
        return all;
    }

    /**
     * Header holds the type choice and the text field; help is checked by default.
     */
    private void initRvHeader() {
        View header = View.inflate(this,R.layout.anstoques_header_create_ans_to_ques,null);
        ll_help = (LinearLayout)header.findViewById(R.id.ll_help);
        ll_challenge = (LinearLayout)header.findViewById(R.id.ll_challenge);
        cb_help = (CheckBox)header.findViewById(R.id.cb_help);
        cb_challenge = (CheckBox)header.findViewById(R.id.cb_challenge);
        et_content = (AppCompatEditText) header.findViewById(R.id.et_content);
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down on the text field, its parent may not intercept the
                // touch, so the field can scroll its own text instead of the list scrolling. On
                // ACTION_UP interception is allowed again. Returning false lets the field still
                // handle the event.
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
                checkHelp();
            }
        });
        ll_challenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkChallenge();
            }
        });
        checkHelp();
        xr.addHeaderView(header);
    }

    private void initHeader() {
        tb.setLeftText(getString(R.string.cancel));
        tb.setLeftTextVisibility(true);
        tb.setTitleText(getString(R.string.i_quest));
        tb.setBackVisibility(false);
        tb.setRightTitleVisibility(true);
        tb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        tb.setRightTitle(getString(R.string.publish));
        tb.setOnLeftTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view goes to setConcurrenceView before createQuestion starts.
                setConcurrenceView(v);
                createQuestion();
            }
        });
    }

    /**
     * Asks for confirmation first; only the dialog's callback finishes the activity.
     */
    private void close() {
        MaterialDialogUtils.warn(this, getString(R.string.cancel_create),
                getString(R.string.ensure_to_exit),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        finish();
                    }
                });
    }

    /**
     * Validates, then publishes directly or uploads first. Text or at least one image is required,
     * and a subject name must be set. The class id comes from the only class when there is one, or
     * from the chosen class when there are several; an empty list keeps the intent's id.
     */
    private void createQuestion() {
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)&&(mediaList==null||mediaList.size()==0)){
            ToastUitl.showShort(getString(R.string.create_anstoques_tips));
            return;
        }
        String subject = sp_choose_subject.getRightString();
        if (TextUtils.isEmpty(subject)){
            ToastUitl.showShort(getString(R.string.please_choose_subject));
            return;
        }
        List<ClassInfo> classInfos = getChooseClassList();
        if (classInfos!=null&&classInfos.size()>0) {
            if (classInfos.size()==1){
                ClassInfo classInfo = classInfos.get(0);
                clsid = classInfo.getClsid();
            }else if(classInfos.size()>1){

                ClassInfo chooseSubject = getChooseSubject();
                if (chooseSubject==null){
                    ToastUitl.showShort("请选择班级");
                    return;
                }
                clsid = chooseSubject.getClsid();
            }
        }
        if (mediaList==null||mediaList.size()==0){
            publish();
        }else{
            // Reuses or creates the progress dialog and clears its progress before the first image
            // starts.
            initUploadProgress();
            upLoadProgressDialog.show();
            uploadImage();

        }
    }

    /**
     * Creates the dialog once and resets it on every later call. Any dismissal, including the one
     * after a successful publish, cancels the uploader and sets uploadIndex back to 0.
     */
    private UpLoadProgressDialog initUploadProgress() {
        if (upLoadProgressDialog!=null){
            resetUploadProgress();
            return upLoadProgressDialog;
        }
        upLoadProgressDialog = new UpLoadProgressDialog(this);
        upLoadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                cacelUpload();
            }
        });
        resetUploadProgress();

        return upLoadProgressDialog;
    }

    /**
     * Starts the next image, then clears the dialog's progress for it.
     */
    private void uploadNext() {
        uploadImage();
        resetUploadProgress();
    }
    private void resetUploadProgress(){
        upLoadProgressDialog.reset();
    }

    private void cacelUpload() {
        uploadIndex = 0;
        getOkUpload().cancel();
    }
    /**
     * Creates the uploader once with a listener. Stage callbacks update the dialog text, and
     * progress is posted to the main thread. A saved file copies its URI, size and file id into
     * the current mediaList item and moves the queue on.
     */
    private IOkUpload getOkUpload() {
        if (ansToQuesImgUpload!=null){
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
            public void onProgress(final long progress, final long total, final float percent, long speed) {

                // Byte counts are turned into readable sizes before the post, so the runnable only
                // sets text.
                final String progressStr = Formatter.formatFileSize(getApplicationContext(), progress);
                final String totalStr = Formatter.formatFileSize(getApplicationContext(), total);
                final String speedStr = Formatter.formatFileSize(getApplicationContext(),speed);

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // percent is scaled to two decimals: 0.12345 becomes round(1234.5) = 1235,
                        // then 12.35, shown as "12.35%" with 12 as the integer progress.
                        upLoadProgressDialog.setUpLoadProgress(progressStr + "/" + totalStr, speedStr + "/S",
                                Math.round(percent * 10000) * 1.0f / 100+"%", (int) (Math.round(percent * 10000) * 1.0f / 100));

                    }
                });

            }

            @Override
            public void onSaveFile() {
                setUploadProgressTips(getString(R.string.upload_save_file));
            }

            @Override
            public void onSingleFinished(FileType type, ISaveSuccessCallback iSaveSuccessCallback) {
                SaveImg saveImg = (SaveImg)iSaveSuccessCallback;
                // uploadIndex still points at the item that was just uploaded, because it advances
                // only in the call below.
                IMedia iMedia = mediaList.get(uploadIndex);
                iMedia.setUri(saveImg.getUri());
                iMedia.setHeight(saveImg.getHeight());
                iMedia.setWidth(saveImg.getWidth());
                iMedia.setFileid(saveImg.getFileid());
                ifUploadFinishedToCreate();
            }

            @Override
            public void onUploaFail(Exception e) {
                // Only a message is shown here; uploadIndex stays where it was.
                ToastUitl.showShort(getString(R.string.upload_fail)+e.getMessage());
            }
        });

        return ansToQuesImgUpload;
    }

    /**
     * Advances the cursor and publishes once it passes the last item. With 3 images, indices 0, 1
     * and 2 are uploaded, and reaching 3 means 3 > 2, so publish runs.
     */
    private void ifUploadFinishedToCreate() {
        uploadIndex++;
        if (uploadIndex>mediaList.size()-1){
            publish();
        }else{
            uploadNext();
        }
    }
    private void setUploadProgressTips(String setUploadProgressTips){
        if (upLoadProgressDialog!=null) {
            upLoadProgressDialog.setTips(setUploadProgressTips);
        }
    }

    /**
     * An item whose URI is already set is skipped without uploading, so images saved by an earlier
     * attempt are not sent again. Others are uploaded from the local file path returned by
     * getCoverUrl.
     */
    private void uploadImage() {
        upLoadProgressDialog.setTips("正在上传第"+uploadIndex+"个文件...");
        IMedia iMedia = mediaList.get(uploadIndex);
        if (TextUtils.isEmpty(iMedia.getUri())){
            getOkUpload().upload(this,new File(iMedia.getCoverUrl()), FileType.ANS_TO_QUES_IMG);
        }else{
            ifUploadFinishedToCreate();
        }
    }

    private void publish() {
        // Only fields marked with Gson's Expose annotation are written, which limits what the
        // image objects add to the body.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        Map<String,Object> map = new HashMap<>();
        map.put("clsid",clsid);
        map.put("description",et_content.getText().toString().trim());
        // By now every item carries the URI and file id stored by onSingleFinished, or none were
        // uploaded.
        map.put("images",mediaList);
        map.put("subjectdesc",sp_choose_subject.getRightString());
        // Type "10" is help and "20" challenge; no reward is sent as 0 points.
        map.put("type",cb_help.isChecked()?"10":"20");
        map.put("isanonymous",anonymous?"1":"0");
        map.put("points",reward?seekbar_point.getProgress():0);
        RequestBody body
                = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(map));
        Api.getDefault(1000)
                .createAnsToQues(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // The dialog exists only if images were uploaded; dismissing it also
                        // triggers the cancel-and-rewind listener.
                        if (upLoadProgressDialog!=null) {
                            upLoadProgressDialog.dismiss();
                        }
                        ToastUitl.showShort(getString(R.string.create_success));
                        // Notifies other screens listening for "create_ans_to_ness_success" before
                        // closing.
                        mRxManager.post("create_ans_to_ques_success",new CreateAnsToQuesEven());
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed pickers change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (data == null) {
                    return;
                }
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                // Only the first selected image is used. Its compressed path is preferred, and the
                // cropped path is used otherwise.
                LocalMedia localMedia = localMedias.get(0);
                MediaLocalPic mediaLocalPic = new MediaLocalPic();
                if (localMedia.isCompressed()) {
                    mediaLocalPic.setPath(localMedia.getCompressPath());
                } else {
                    mediaLocalPic.setPath(localMedia.getCutPath());
                }
                mediaLocalPic.setType("01");
                // The new image is added to the end of mediaList, so it is uploaded after those
                // already in the list.
                mediaList.add(mediaLocalPic);
                mediaChooseAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Back goes through the same confirmation as the cancel button instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any upload still in progress so its callbacks do not touch this closed screen.
        getOkUpload().cancel();
    }
}
