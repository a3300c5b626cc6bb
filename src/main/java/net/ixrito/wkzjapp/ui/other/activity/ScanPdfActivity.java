/*
 * Shows a document resource as a PDF, along with its details, a share action and a favorite
 * toggle. initView reads the remote file path, the resource and the collected flag from the
 * launching intent, then fills the title bar, gets the file and fills the detail panel. The file
 * is cached under the resource cache directory, named by the MD5 of its remote path with a ".temp"
 * suffix. If that file exists it is opened at once. Otherwise LoadResourceManager downloads it,
 * its callbacks drive setState and the progress bar, and completion opens it. Tapping the favorite
 * icon sends a collect request and flips is_collected only when the request succeeds.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.vector.update_app.view.NumberProgressBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.common.security.Md5Security;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ShareBean;
import net.ixrito.wkzjapp.bean.interf.IResource;
import net.ixrito.wkzjapp.manager.LoadResourceManager;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.utils.StoragePathUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.dialog.ShareBottomSheetDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ScanPdfActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.pdfView)
    PDFView pdfView;
    @Bind(R.id.progress)
    NumberProgressBar progress;
    @Bind(R.id.tv_tips)
    AppCompatTextView tv_tips;
    @Bind(R.id.ll_loading)
    LinearLayout ll_loading;
    /**
     * Bound to the view with id tv_resource_title. The name differs from the id.
     */
    @Bind(R.id.tv_resource_title)
    AppCompatTextView tv_title;
    @Bind(R.id.tv_subject)
    AppCompatTextView tv_subject;
    @Bind(R.id.tv_desc)
    AppCompatTextView tv_desc;
    @Bind(R.id.iv_logo)
    CircleImageView iv_logo;//图标
    @Bind(R.id.tv_time)
    AppCompatTextView tv_time;//创建时间
    @Bind(R.id.tv_name)
    AppCompatTextView tv_name;
    @Bind(R.id.tv_scan)
    AppCompatTextView tv_scan;
    @Bind(R.id.iv_favorite)
    ImageView iv_favorite;

    /**
     * Remote address of the document. It is the download source, the cache key (through its MD5),
     * the copied link and the shared link.
     */
    private String file_path;
    private IResource resource;
    /**
     * "0" shows the favorite icon and "1" the collected icon. The intent must supply it, because a
     * null value makes the switch in showResourceDetail and the equals call in collectResource
     * throw.
     */
    private String is_collected;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_scan_pdf;
    }

    @Override
    public void initView() {
        // The extras are read before the three calls below, since initHeader and
        // showResourceDetail dereference resource and is_collected.
        Intent intent = getIntent();
        file_path = intent.getStringExtra("file_path");
        resource = intent.getParcelableExtra("resource");
        is_collected = getIntent().getStringExtra("is_collected");
        initHeader();
        downAndLoad();
        showResourceDetail();
    }

    private void downAndLoad() {
        // The cache name depends only on file_path. If getMD5 returns a digest h, the file is the
        // cache directory plus "/h.temp", so the same remote path always maps to the same local
        // file.
        final String path = StoragePathUtils.getResourceCachePath(this) + "/" + Md5Security.getMD5(file_path) + ".temp";
        final File file = new File(path);
        // Any file already at that path counts as cached. The loading panel is hidden and no
        // download starts.
        if (file.exists()) {
            ll_loading.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);
            loadpdf(file);

        } else {
            // The listener maps download events to setState codes: pending 0, progress 1,
            // completed 2, error 3. Paused and warn events change nothing.
            LoadResourceManager.getInstance().loadResource(path, file_path, this, null, new FileDownloadListener() {
                @Override
                protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                    setState(0);
                }

                @Override
                protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                    setState(1);
                    // The multiplication is done in long so that large files cannot overflow int.
                    // For example, 150,000,000 bytes done out of 300,000,000 gives 15,000,000,000
                    // / 300,000,000 = 50 percent.
                    setDownLoadProgress((int) (soFarBytes * 100L / totalBytes));
                }

                @Override
                protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                }

                @Override
                protected void completed(final BaseDownloadTask task) {
                    setState(2);
                    // Both views are checked for null because unbind clears these fields, and
                    // download callbacks can still arrive after that.
                    if (ll_loading != null) {
                        ll_loading.setVisibility(View.GONE);
                    }
                    if (pdfView != null) {
                        pdfView.setVisibility(View.VISIBLE);
                        loadpdf(new File(path));
                    }
                }

                @Override
                protected void error(final BaseDownloadTask task, final Throwable e) {
                    setState(3);
                }

                @Override
                protected void warn(final BaseDownloadTask task) {
                }
            });
        }
    }

    /**
     * The maximum is set to 100 on every call, so pbProgress is read as a percentage from 0 to
     * 100.
     */
    public void setDownLoadProgress(int pbProgress) {
        if (progress != null) {
            progress.setMax(100);
            progress.setProgress(pbProgress);
        }
    }

    /**
     * Codes 0 to 3 set the tip text and the bar's visibility. Any other code is ignored, as are
     * all calls once either view is null.
     */
    public void setState(int state) {
        if (progress != null && tv_tips != null) {
            switch (state) {
                case 0:
                    tv_tips.setText("正在初始化...");
                    progress.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    tv_tips.setText("正在加载...");
                    progress.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tv_tips.setText("加载完成!");
                    // The bar is forced to 100 so it shows full even if the last progress callback
                    // reported less.
                    progress.setProgress(100);
                    progress.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tv_tips.setText("加载失败!");
                    progress.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    private void initHeader() {
        ntb.setTitleText(resource.getTitle());
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LoadResourceManager is paused before the activity finishes.
                LoadResourceManager.getInstance().pause();
                finish();
            }
        });
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle("分享");
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                share();
            }
        });
    }

    private void share() {
        // The share options come from ResArrayUtils. Every choice dismisses the dialog after it is
        // handled.
        ShareBottomSheetDialog shareBottomSheetDialog = new ShareBottomSheetDialog(this, ResArrayUtils.getMicroLessonDetailShareWay(this));
        shareBottomSheetDialog.setOnItemClickListener(new ShareBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ShareBean shareBean) {

                // "copy_link" copies the raw file path. Other types share that path as the link.
                // With title X and user Y, the composed text is "资源X,创建人Y,欢迎下载学习】", and the user
                // avatar serves as the thumbnail.
                if ("copy_link".equals(shareBean.getType())) {
                    ShareManager.getInstance().copyLink(ScanPdfActivity.this, file_path);
                } else {
                    String linkurl = file_path;
                    String title = "资源"+resource.getTitle() + ",创建人" + resource.getUsername() + ",欢迎下载学习】";
                    String thumbData = resource.getUseravatar();
                    String text = "赞！";
                    String resname = "微课之家";
                    ShareManager.getInstance().shareToPlatForm(ScanPdfActivity.this, linkurl, resource.getTitle(), title, thumbData, text, resname, shareBean.getType());
                }
                shareBottomSheetDialog.dismiss();
            }
        });
        shareBottomSheetDialog.show();
    }

    /**
     * Builds a JSON body with resid and optype. optype is "1" when is_collected is "0" and "2"
     * otherwise, so it adds or removes the favorite depending on the current state.
     */
    private void collectResource(final ImageView view) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resource.getResid());
        map.put("optype", is_collected.equals("0") ? "1" : "2");
        String s = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000).collectResource(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        //请求成功
                        is_collected = "0".equals(is_collected) ? "1" : "0";
                        view.setImageResource("0".equals(is_collected) ? R.drawable.icon_favorite : R.drawable.icon_collected);
                        // Broadcasts "resource_collect_success" with an empty payload through
                        // mRxManager.
                        mRxManager.post("resource_collect_success", "");

                    }
                });
    }

    /**
     * Fits the page to the view's width once, on the initial render of the loaded file.
     */
    private void loadpdf(File file) {
        pdfView.fromFile(file)
                .onRender(new OnRenderListener() { // called after document is rendered for rendering

                    @Override
                    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                        pdfView.fitToWidth();

                    }
                })
                .load();
    }

    private void showResourceDetail() {
        tv_title.setText(resource.getTitle());
        int subjectBackgroundRes = MyUtils.getSubjectBackgroundRes(resource.getSubjectdesc());
        tv_subject.setBackgroundResource(subjectBackgroundRes);
        tv_subject.setText(resource.getSubjectdesc());
        // Grade and booklet descriptions are joined with one space.
        tv_desc.setText(resource.getGradedesc() + " " + resource.getBookletdesc());
        // INVISIBLE hides the time but keeps its space in the layout.
        if (TextUtils.isEmpty(resource.getCreatetime())) {
            tv_time.setVisibility(View.INVISIBLE);
        } else {
            // The builder colors the label "上传时间 :" gray and the appended creation time black.
            tv_time.setText(SpannableStringUtils.getBuilder("上传时间 :").with(this)
                    .setForegroundColor(getResources().getColor(R.color.common_gray)).append(resource.getCreatetime())
                    .setForegroundColor(getResources().getColor(R.color.common_black))
                    .create());
        }
        tv_scan.setText(resource.getVisitnum() + "次");
        tv_name.setText(resource.getUsername());
        ImageLoaderUtils.display(this, iv_logo, resource.getUseravatar());

        // The icon is picked by extension prefix, so "docx" matches "doc" and "pptx" matches
        // "ppt". Any other non-empty extension gets the PDF icon. An empty extension sets no icon.
        if (!TextUtils.isEmpty(resource.getExtension())) {
            if (resource.getExtension().startsWith("doc")) {
                tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_word), null, null, null);
            } else if (resource.getExtension().startsWith("ppt")) {
                tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ppt), null, null, null);
            } else if (resource.getExtension().startsWith("mp3")) {
                tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_music), null, null, null);
            } else {
                tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pdf), null, null, null);
            }
        }
        // Values other than "0" and "1" leave the favorite image as the layout set it.
        switch (is_collected) {
            case "0":
                iv_favorite.setImageResource(R.drawable.icon_favorite);
                break;
            case "1":
                iv_favorite.setImageResource(R.drawable.icon_collected);
                break;
        }
        iv_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectResource(iv_favorite);
            }
        });
    }

    private void reNameFileToTemp() {

    }
}
