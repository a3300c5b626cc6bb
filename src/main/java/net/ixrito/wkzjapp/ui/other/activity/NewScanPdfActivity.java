/*
 * Shows a PDF given by a remote path and title, keeping a local copy so the file is downloaded
 * only once. initView reads the two extras, sets up the title bar, then calls downAndLoad. If the
 * cached file exists, downAndLoad hides the loading panel and renders it at once. Otherwise it
 * starts a download through LoadResourceManager. The download listener moves the tips text and
 * progress bar through the states of setState and renders the file on completion. Pressing back
 * pauses the download manager before closing the screen.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.vector.update_app.view.NumberProgressBar;

import java.io.File;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.common.security.Md5Security;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.LoadResourceManager;
import net.ixrito.wkzjapp.utils.StoragePathUtils;

public class NewScanPdfActivity extends BaseActivity {

    @Bind(R.id.pdfView)
    PDFView pdfView;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.progress)
    NumberProgressBar progress;
    @Bind(R.id.tv_tips)
    AppCompatTextView tv_tips;
    @Bind(R.id.ll_loading)
    LinearLayout ll_loading;


    private String file_path;
    private String title;

    /**
     * The extra keys here must match the ones initView reads back, "file_path" and "tag_title".
     */
    public static Intent getLaunchIntent(Context context, String file_path, String title) {

        Intent intent = new Intent(context, NewScanPdfActivity.class);
        intent.putExtra("file_path", file_path);
        intent.putExtra("tag_title", title);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_scan_pdf;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        file_path = intent.getStringExtra("file_path");
        title = intent.getStringExtra("tag_title");
        initHeader();
        downAndLoad();
    }

    private void downAndLoad() {
        // The cache name is the MD5 of the remote path, so the same path always maps to the same
        // local file and different paths get different files.
        final String path = StoragePathUtils.getResourceCachePath(this) + "/" + Md5Security.getMD5(file_path) + ".temp";
        File file = new File(path);
        // Any existing file at that name is taken as a finished download and rendered directly,
        // with no size or content check.
        if (file.exists()) {
            ll_loading.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);
            loadpdf(file);
        } else {
            LoadResourceManager.getInstance().loadResource(path, file_path, this, null, new FileDownloadListener() {
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {//等待
                    setState(0);
                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {//正在下载
                    setState(1);
                    // A total of zero or less would mean dividing by zero, so the bar is left as
                    // is until a size is known. The 100L makes the multiply a long. For example,
                    // 25,000,000 of 50,000,000 bytes gives 2,500,000,000 / 50,000,000 = 50, where
                    // an int multiply would overflow first.
                    if (totalBytes > 0) {
                        setDownLoadProgress((int) (soFarBytes * 100L / totalBytes));
                    }
                }

                @Override
                protected void completed(BaseDownloadTask task) {//完成
                    setState(2);
                    // The callback can arrive after the activity's views were unbound and nulled,
                    // so each view is checked before use.
                    if (ll_loading != null) {
                        ll_loading.setVisibility(View.GONE);

                    }
                    if (pdfView != null) {
                        pdfView.setVisibility(View.VISIBLE);
                        // A fresh File is built from the same path that downAndLoad checked, so a
                        // later open of the same path finds this file and skips the download.
                        loadpdf(new File(path));
                    }


                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {//暂停

                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {//错误
                    setState(3);
                }

                @Override
                protected void warn(BaseDownloadTask task) {

                }
            });
        }
    }

    /**
     * The bar works in percent, so the maximum is reset to 100 on every call. Callers pass 0 to
     * 100.
     */
    public void setDownLoadProgress(int pbProgress) {
        if (progress != null) {
            progress.setMax(100);
            progress.setProgress(pbProgress);
        }

    }

    /**
     * States are 0 waiting, 1 downloading, 2 done and 3 failed. Any other value changes nothing,
     * and nothing happens while either view is null.
     */
    public void setState(int state) {
        if (progress != null && tv_tips != null) {
            switch (state) {
                case 0:
                    tv_tips.setText("正在初始化...");
                    // INVISIBLE rather than GONE keeps the bar's space, so the tips text does not
                    // shift between states.
                    progress.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    tv_tips.setText("正在加载...");
                    progress.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Forces the bar to full, since the last progress callback may have reported
                    // less than 100.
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
        ntb.setTitleText(title);
        ntb.setOnBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The download is paused before finishing so it does not keep running for a screen
                // that is gone.
                LoadResourceManager.getInstance().pause();
                NewScanPdfActivity.this.finish();
            }
        });
    }


    /**
     * fitToWidth runs only after the first render, once the page sizes passed to the callback are
     * known.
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
