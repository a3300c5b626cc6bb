/*
 * Shows one resource as a PDF: it downloads the file unless a cached copy exists, renders it in a
 * PDFView, and fills a header and detail panel from an IResource. initView reads three intent
 * extras first, because initHeader, downAndLoad and showResourceDetail all depend on them. During
 * a download, FileDownloadListener callbacks drive setState and setDownLoadProgress, which switch
 * the loading tip text and the progress bar. On completion the loading panel is hidden and loadpdf
 * renders the file. The cache path is derived from file_path alone, so the same source always maps
 * to the same local file.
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
import net.ixrito.wkzjapp.bean.interf.IResource;
import net.ixrito.wkzjapp.manager.LoadResourceManager;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.utils.StoragePathUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ResourceScanPdfActivity extends BaseActivity {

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
    @Bind(R.id.tv_resource_title)
    AppCompatTextView tv_title;
    @Bind(R.id.tv_subject)
    AppCompatTextView tv_subject;
    @Bind(R.id.tv_desc)
    AppCompatTextView tv_desc;
    @Bind(R.id.iv_logo)
    CircleImageView iv_logo;
    @Bind(R.id.tv_time)
    AppCompatTextView tv_time;
    @Bind(R.id.tv_name)
    AppCompatTextView tv_name;
    @Bind(R.id.tv_scan)
    AppCompatTextView tv_scan;
    @Bind(R.id.iv_favorite)
    ImageView iv_favorite;

    /**
     * Source location from the "file_path" extra; it is passed to the download call and hashed
     * into the cache-file name.
     */
    private String file_path;
    private IResource resource;
    /**
     * Collection flag kept as a string; showResourceDetail treats "0" as not collected and "1" as
     * collected.
     */
    private String is_collected;

    @Override
    public int getLayoutId() {
        return R.layout.act_scan_pdf;
    }

    /**
     * No presenter is set up; this screen does its work directly from initView.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Extras are read before the helpers run, since initHeader and showResourceDetail
        // dereference resource and downAndLoad hashes file_path.
        Intent intent = getIntent();
        file_path = intent.getStringExtra("file_path");
        resource = intent.getParcelableExtra("resource");
        is_collected = getIntent().getStringExtra("is_collected");
        initHeader();
        downAndLoad();
        showResourceDetail();
    }

    /**
     * 下载和加载文档
     */
    private void downAndLoad(){
        // The cache file is the resource cache directory plus the MD5 of file_path plus ".temp",
        // so opening the same source again finds the file at the same path.
        final String ipath = StoragePathUtils.getResourceCachePath(this)+"/"+Md5Security.getMD5(file_path)+".temp";
        final File f = new File(ipath);
        // Cache hit: the download is skipped, the loading panel is hidden and the viewer is shown
        // at once.
        if(f.exists()){
            ll_loading.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);
            loadpdf(f);
        }else{
            // Otherwise the file is fetched to ipath and the listener updates the loading panel;
            // paused and warn are empty, so in those cases the panel keeps its last state.
            LoadResourceManager.getInstance().loadResource(ipath, file_path, this, null, new FileDownloadListener() {
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    setState(0);
                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    setState(1);
                    // The percentage uses integer division and truncates: 512 of 2048 bytes gives
                    // 51200 / 2048 = 25.
                    setDownLoadProgress(soFarBytes * 100/ totalBytes);
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    setState(2);
                    // The fields may already be null if the view binder unbound them before the
                    // download finished, so each one is checked before use.
                    if(ll_loading !=null){
                        ll_loading.setVisibility(View.GONE);
                    }
                    if(pdfView !=null){
                        pdfView.setVisibility(View.VISIBLE);
                        loadpdf(new File(ipath));
                    }
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    setState(3);
                }

                @Override
                protected void warn(BaseDownloadTask task) {

                }
            });
        }
    }

    /**
     * Resets the range to 0–100 on every call, matching the percentage computed in the progress
     * callback.
     */
    public void setDownLoadProgress(int pbProgress) {
        if(progress !=null) {
            progress.setMax(100);
            progress.setProgress(pbProgress);
        }
    }

    /**
     * Maps listener stages to tip text and bar visibility: 0 pending (bar hidden), 1 downloading
     * (bar shown), 2 completed (bar forced to 100), 3 error (bar hidden). Any other value changes
     * nothing, and so does a call after the views are unbound.
     */
    public void setState(int loadState) {
        if(progress !=null && tv_tips !=null) {
            switch (loadState) {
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
        // Back calls pause on the shared LoadResourceManager and then closes the screen.
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadResourceManager.getInstance().pause();
                finish();
            }
        });
    }

    private void showResourceDetail() {
        tv_title.setText(resource.getTitle());
        // The subject text selects the tag's background resource through MyUtils, and the same
        // text is then shown on the tag.
        int subjectBackgroundRes = MyUtils.getSubjectBackgroundRes(resource.getSubjectdesc());
        tv_subject.setBackgroundResource(subjectBackgroundRes);
        tv_subject.setText(resource.getSubjectdesc());

        // Grade and booklet descriptions are joined with one space.
        tv_desc.setText(resource.getGradedesc()+" "+resource.getBookletdesc());
        // Without a creation time the row is hidden with INVISIBLE, which keeps its space in the
        // layout. Otherwise a gray label is followed by the time in black.
        if (TextUtils.isEmpty(resource.getCreatetime())) {
            tv_time.setVisibility(View.INVISIBLE);
        } else {
            tv_time.setText(SpannableStringUtils.getBuilder("上传时间 :").with(this).setForegroundColor(getResources().getColor(R.color.common_gray)).append(resource.getCreatetime()).setForegroundColor(getResources().getColor(R.color.common_black)).create());
        }
        // Visit count followed by a unit character.
        tv_scan.setText(resource.getVisitnum() + "次");
        tv_name.setText(resource.getUsername());
        ImageLoaderUtils.display(this, iv_logo, resource.getUseravatar());

        // Because these are prefix tests, "docx" shows the Word icon and "pptx" the PPT icon. Any
        // other non-empty extension gets the PDF icon, and an empty one leaves the title without
        // an icon.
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

        //收藏
        iv_favorite.setVisibility(View.GONE);
        // The icon is chosen from is_collected: "0" gives the favorite icon and "1" the collected
        // icon. Other values leave the image unchanged, and the view itself stays hidden either
        // way.
        switch (is_collected) {
            case "0":
                iv_favorite.setImageResource(R.drawable.icon_favorite);
                break;
            case "1":
                iv_favorite.setImageResource(R.drawable.icon_collected);
                break;
        }
    }

    private void collectResource(final ImageView view) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resource.getResid());
        map.put("optype", is_collected.equals("0") ? "1" : "2");
        String jsonString = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString);
        Api.getDefault(1000).collectResource(body).compose(RxSchedulers.<BaseRespose>io_main()).subscribe(new RxSubscriber<BaseRespose>(this) {
            @Override
            protected void _onNext(BaseRespose respose) {
                ToastUitl.showShort(respose.getMsg());
                is_collected = "0".equals(is_collected) ? "1" : "0";
                view.setImageResource("0".equals(is_collected) ? R.drawable.icon_favorite : R.drawable.icon_collected);
                mRxManager.post("resource_collect_success","");
            }
        });
    }


    /**
     * fitToWidth is called from onInitiallyRendered, when the page count and first page size have
     * been reported.
     */
    private void loadpdf(File file) {
        pdfView.fromFile(file)
                .onRender(new OnRenderListener() {
                    @Override
                    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                        pdfView.fitToWidth();
                    }
                })
                .load();


    }

    private File ensureFilePath(String file_path) {
        File file = new File(file_path);
        if (file.exists()) {
            String[] arr = file.getName().split("\\.");
            String newName = arr[0] + ".pdf";
            file.renameTo(new File(newName));
        } else {
            ToastUitl.showShort(getString(R.string.file_not_exist));
            file = null;
        }
        return file;
    }
}
