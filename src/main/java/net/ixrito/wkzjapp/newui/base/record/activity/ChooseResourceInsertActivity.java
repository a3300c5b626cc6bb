/*
 * Lets the user pick a resource and returns a local copy of it to the caller. Three fragments
 * share one container and are shown or hidden by frame type: 107 is the top level, 4 the second
 * and 5 the third, and back steps up through them. Selections live in the application-wide
 * GlobalVariableHolder, which is cleared when the screen starts and when it is left. Tapping add
 * takes the first chosen item, asks the server for its download address, downloads a type "40"
 * resource into a cache file and finishes with RESULT_OK, carrying the file path under "tag_path".
 */
package net.ixrito.wkzjapp.newui.base.record.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.AppManager;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.security.Md5Security;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.GlobalVariableHolder;
import net.ixrito.wkzjapp.bean.ResourceDetail;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.interf.IHomeWork;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.bean.interf.IQuestion;
import net.ixrito.wkzjapp.bean.interf.IResource;
import net.ixrito.wkzjapp.bean.interf.ITinyClass;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.LoadResourceManager;
import net.ixrito.wkzjapp.newui.base.sharemyfile.fragment.ShareMyFileLevelOneFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.fragment.ShareMyFileLevelThreeFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.fragment.ShareMyFileLevelTwoFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.ShareMode;
import net.ixrito.wkzjapp.utils.StoragePathUtils;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * Implements IParent. Its methods below switch the visible level, forward data to the lower
 * levels, broadcast check changes and refresh the selected-count label.
 */
public class ChooseResourceInsertActivity extends BaseActivity implements IParent {

    @Bind(R.id.tv_num_desc)
    TextView tv_num_desc;
    @Bind(R.id.tv_assign)
    TextView tv_assign;


    private IInnerFrg iInnerLevelOneFrg;
    private IOuterFrg outerLevelTwoFrg;
    private IOuterFrg outerLevelThreeFrg;
    private UpLoadProgressDialog upLoadProgressDialog;
    /**
     * A static handler on the main looper. Download progress callbacks post their dialog updates
     * through it so the dialog is only touched on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());



    /**
     * Sets no extras, and getIntentData reads none.
     */
    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, ChooseResourceInsertActivity.class);
        return intent;
    }

    /**
     * Runs before the layout is set, which requestWindowFeature requires. It also registers the
     * activity with AppManager.
     */
    @Override
    protected void doBeforeSetcontentView() {
        initTheme();
        AppManager.getAppManager().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    @Override
    public int getLayoutId() {
        return R.layout.base_act_choose_resource_insert;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Order matters. The holder is cleared before the fragments are built, so no selection from an
     * earlier screen carries over. updateNum runs last so the label reflects the cleared holder.
     */
    @Override
    public void initView() {
        getIntentData();
        destoy();
        onMsg();
        initBottom();
        getGlobalVariableHolder();
        initAllFrgment();
        updateNum();
    }


    private void getIntentData() {
    }


    /**
     * When the release_tiny_class_success event arrives, the selection is cleared and the screen
     * closes.
     */
    private void onMsg() {
        mRxManager.on("release_tiny_class_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven s) {
                destoy();
                finish();
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    private void initBottom() {
        tv_assign.setText(getString(R.string.add));
    }

    /**
     * While the top-level fragment is hidden, back moves up one level instead of leaving. Only
     * from the top level is the selection cleared and the activity closed.
     */
    @Override
    public void onBackPressed() {
        if (isHidden((Fragment) iInnerLevelOneFrg)) {
            back();
        } else {
            destoy();
            super.onBackPressed();
        }
    }

    private void destoy() {
        getGlobalVariableHolder().destroy();
    }

    public boolean isHidden(Fragment fragment) {
        return fragment.isHidden();
    }

    /**
     * 初始化fragment  只初始化一次
     */
    private void initAllFrgment() {
        iInnerLevelOneFrg = ShareMyFileLevelOneFragment.getInstance(14, getShareTitleByType(), "40", ShareMode.MODE_SINGLE);
        outerLevelTwoFrg = new ShareMyFileLevelTwoFragment();
        outerLevelThreeFrg = new ShareMyFileLevelThreeFragment();
        FragmentTransaction fragmentTransaction = getEnterFragmentTransaction();
        // All three fragments share the fl_frg container. Showing or hiding them, rather than
        // replacing them, decides which one is visible, so each keeps its state while hidden.
        fragmentTransaction.add(R.id.fl_frg, (Fragment) iInnerLevelOneFrg);
        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelTwoFrg);
        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelThreeFrg);
        fragmentTransaction.commit();
        // Hides levels two and three right after they are added, so only the top level appears at
        // first.
        showProperFrg(107, false);
    }

    /**
     * 获取带进入动画的FragmentTransaction
     *
     * @return FragmentTransaction
     */
    private FragmentTransaction getEnterFragmentTransaction() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.act_open_enter, R.anim.act_open_exit);
        return fragmentTransaction;
    }

    /**
     * Counterpart of the enter transaction. It uses the closing animations for moves back up a
     * level.
     */
    private FragmentTransaction getExitFragmentTransaction() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.act_close_enter, R.anim.act_close_exit);
        return fragmentTransaction;
    }


    @OnClick({R.id.tv_assign})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_assign:
                shareFileByType();
                break;
        }
    }

    private void releaseResourceSuccess() {
        mRxManager.post("release_resource_success", new ReleaseEven());
        finish();
    }

    private void publishTinyClassSuccess() {
        mRxManager.post("publish_tiny_class_to_micro_lesson_success", new ReleaseEven());
        finish();
    }


    /**
     * Routes data to the fragment for the frame type: 4 goes to level two and 5 to level three.
     * Any other type is ignored.
     */
    @Override
    public void notifyChildDataChange(int bigType, int frgType, IFileData data) {
        switch (frgType) {
            case 4:
                outerLevelTwoFrg.notifyDataChange(bigType, data);
                break;
            case 5:
                outerLevelThreeFrg.notifyDataChange(bigType, data);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one transaction that shows a single fragment and hides the other two, using closing
     * animations when back is true. For example, showProperFrg(4, true) shows level two and hides
     * one and three. An unknown frgType commits a transaction with no visibility change.
     * commitAllowingStateLoss lets the switch go ahead even after the state has been saved.
     */
    @Override
    public void showProperFrg(int frgType, boolean back) {
        FragmentTransaction fragmentTransaction;
        if (back) {
            fragmentTransaction = getExitFragmentTransaction();
        } else {
            fragmentTransaction = getEnterFragmentTransaction();
        }
        switch (frgType) {
            case 4:
                fragmentTransaction.hide((Fragment) iInnerLevelOneFrg);
                fragmentTransaction.show((Fragment) outerLevelTwoFrg);
                fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                break;
            case 5:
                fragmentTransaction.hide((Fragment) iInnerLevelOneFrg);
                fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                fragmentTransaction.show((Fragment) outerLevelThreeFrg);
                break;
            case 107:
                fragmentTransaction.show((Fragment) iInnerLevelOneFrg);
                fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Moves to the level above the visible one: from three it shows two (4), and from two it shows
     * the top (107). If neither is visible, it falls through to onBackPressed.
     */
    @Override
    public void back() {
        if (!isHidden((Fragment) outerLevelThreeFrg)) {
            showProperFrg(4, true);
        } else if (!isHidden((Fragment) outerLevelTwoFrg)) {
            showProperFrg(107, true);
        } else {
            onBackPressed();
        }
    }

    /**
     * Fetches the holder from AppApplication on each call, so this screen and its fragments all
     * read and write the same selection.
     */
    @Override
    public GlobalVariableHolder getGlobalVariableHolder() {
        return ((AppApplication) getApplication()).getGlobalVariableHolder();
    }

    @Override
    public void updateNum() {
        updateNumByType();
    }

    /**
     * Passes the check change to every fragment created so far. The null checks cover calls that
     * arrive before initAllFrgment has run.
     */
    @Override
    public void notifyCheck(int bigType, int frgType) {
        if (iInnerLevelOneFrg != null) {
            iInnerLevelOneFrg.notifyCheck(bigType, frgType);
        }
        if (outerLevelTwoFrg != null) {
            outerLevelTwoFrg.notifyCheck(bigType, frgType);
        }
        if (outerLevelThreeFrg != null) {
            outerLevelThreeFrg.notifyCheck(bigType, frgType);
        }
    }

    @Override
    public void toSeeTinyClass(ITinyClass clazz) {
        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(this, clazz);
    }

    @Override
    public void toSeeResource(int frgType, IResource resource) {


    }

    @Override
    public void toSeeQuestion(int fileType, IQuestion question) {

    }

    /**
     * Needs at least one chosen resource; otherwise it shows a toast and no dialog. Only the first
     * item of getAllHomeWork is processed. downAndInsert casts it to Resource, so that item must
     * be a Resource or the cast throws.
     */
    private void shareFileByType() {
        if (getGlobalVariableHolder().getResCount() <= 0) {
            ToastUitl.showShort(getString(R.string.please_choose_insert_resource));
            return;
        }

        initUploadProgress();
        upLoadProgressDialog.show();

        IHomeWork homeWork = getGlobalVariableHolder().getAllHomeWork().get(0);


        downAndInsert(homeWork);

    }


    private void resetUploadProgress() {
        upLoadProgressDialog.reset();
    }

    private void setUploadProgressTips(String tips) {
        if (upLoadProgressDialog != null) {
            upLoadProgressDialog.setTips(tips);
        }
    }

    /**
     * Creates the dialog once and reuses it after that, and each call resets its progress.
     * Dismissing the dialog calls LoadResourceManager's pause.
     */
    private UpLoadProgressDialog initUploadProgress() {
        if (upLoadProgressDialog != null) {
            resetUploadProgress();
            return upLoadProgressDialog;
        } else {
            upLoadProgressDialog = new UpLoadProgressDialog(this);
            upLoadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    LoadResourceManager.getInstance().pause();
                }
            });
            resetUploadProgress();
            return upLoadProgressDialog;
        }
    }

    private void downAndInsert(IHomeWork homeWork) {
        Resource res = (Resource) homeWork;
        getResDownloadUrl(res);
    }

    /**
     * Posts a JSON body to the resource-detail endpoint with clsid empty, the resource's resid and
     * type 1. The reply goes through RxSchedulers.io_main before _onNext handles it.
     */
    private void getResDownloadUrl(final Resource resource) {
        setUploadProgressTips(getString(R.string.getting_download_url));

        Map<String, Object> params = new HashMap<>();

        params.put("clsid", "");
        params.put("resid", resource.getResid());
        params.put("type", 1);

        String strEntity = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strEntity);


        Api.getDefault(1000)
                .getResourceDetail(body)
                .compose(RxSchedulers.<BaseRespose<ResourceDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<ResourceDetail>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<ResourceDetail> detail) {
                        // An empty uri means no address was returned. The server's message is
                        // shown as a toast and the progress dialog stays open.
                        if (TextUtils.isEmpty(detail.getData().getUri())) {
                            ToastUitl.showShort(detail.getData().getMsg());
                            return;
                        }
                        // Type "20" is refused with a toast, and only "40" goes on to download.
                        // Any other type does nothing more and leaves the dialog showing.
                        switch (resource.getRestype()) {
                            case "20":
                                ToastUitl.showShort(getString(R.string.do_not_support_audio_insert));
                                break;
                            case "40":
                                download(detail.getData().getUri());
                                break;
                        }


                    }

                });

    }

    private void download(String downloadUri) {
        // The cache name is the MD5 of the address plus ".temp", so the same address always maps
        // to the same file. If that file already exists, it is returned at once with no download.
        final String path = StoragePathUtils.getResourceCachePath(this) + "/" + Md5Security.getMD5(downloadUri) + ".temp";
        File file = new File(path);
        if (file.exists()) {
            setResult(path);
        } else {

            LoadResourceManager.getInstance().loadResource(path, downloadUri, this, null, new FileDownloadListener() {


                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    setUploadProgressTips(getString(R.string.wait_to_connect));
                }

                @Override
                protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                    super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                    setUploadProgressTips(getString(R.string.connect_success_downloading));
                }

                // The percent is the rounded value of soFar*100/total; for example, 512 of 2048
                // bytes gives 25%. The last argument rounds the plain fraction, so it is 0 below
                // half done and 1 from half on.
                @Override
                protected void progress(BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                    // Sizes are formatted on the callback's own thread. Only the dialog update is
                    // posted to the main thread.
                    final String str1 = Formatter.formatFileSize(getApplicationContext(), soFarBytes);
                    final String str2 = Formatter.formatFileSize(getApplicationContext(), totalBytes);

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            upLoadProgressDialog.setUpLoadProgress(
                                    str1 + "/" + str2, "",
                                    Math.round(soFarBytes * 100.0f / totalBytes) + "%",
                                    Math.round(soFarBytes * 1.0f / totalBytes));
                        }
                    });
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                // Returns the finished file's path through setResult, which closes the screen.
                @Override
                protected void completed(BaseDownloadTask task) {
                    setResult(task.getPath());
                }

                // Leaves the dialog open with the error tip, and the activity keeps running
                // without a result.
                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    setUploadProgressTips(getString(R.string.download_error));
                    ToastUitl.showLong(e.getMessage());
                }

                @Override
                protected void warn(BaseDownloadTask task) {

                }
            });
        }
    }

    /**
     * Overloads Activity.setResult. It dismisses the dialog, which fires the pause listener set in
     * initUploadProgress, then returns the path under tag_path with RESULT_OK and closes. On a
     * cache hit the dialog already exists because shareFileByType created and showed it.
     */
    private void setResult(String path) {
        upLoadProgressDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("tag_path", path);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * The label shows the holder's resource count inside a fixed phrase. With three chosen files,
     * for example, the number 3 is placed between the phrase's two parts.
     */
    private void updateNumByType() {
        tv_num_desc.setText("已选" + getGlobalVariableHolder().getResCount() + "个文件");
    }

    private String getShareTitleByType() {
        return getString(R.string.insert_resource);
    }
}
