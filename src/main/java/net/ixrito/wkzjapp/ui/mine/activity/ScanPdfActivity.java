/*
 * Shows a local file in a PDF viewer and lets the user toggle a favorite mark on the resource it
 * belongs to. initView reads the path, resource and favorite state from the intent, sets up the
 * title bar, renames the file to a .pdf name in the same folder and loads that. onDestroy renames
 * the .pdf back to the original path, so the file carries the .pdf name only while the screen is
 * open.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.baserx.RxSubscriber;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.file.Resource;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ScanPdfActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.pdfView)
    PDFView pdfView;
    /**
     * Original path from the intent; both the load and the restore in onDestroy derive the .pdf
     * name from it.
     */
    private String file_path;
    private Resource resource;
    /**
     * Favorite state as a string; collectResource flips it after each successful request.
     */
    private String is_collected;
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
        resource   = intent.getParcelableExtra("resource");
        is_collected = getIntent().getStringExtra("is_collected");
        initHeader();

        // When the file is missing a toast is shown and nothing is loaded, but the header is
        // already set up.
        File file = ensureFilePath(file_path);
        if(file != null){
            loadpdf(file);
        }
    }

    private void initHeader() {
        ntb.setRightTitleVisibility(true);
        switch (is_collected){//收藏状态 0未收藏 1已收藏
            case "0":
                ntb.setRightTitle(getString(R.string.favorite));
                break;
            case "1":
                ntb.setRightTitle(getString(R.string.favorited));
                break;
            // Any value other than "0" or "1" hides the right title, so the toggle cannot be
            // tapped.
            default:
                ntb.setRightTitleVisibility(false);
                break;
        }
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectResource();
            }
        });

        ntb.setTitleText(resource.getTitle());
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void collectResource() {
        Map<String, Object> map = new HashMap<>();
        map.put("resid",resource.getResid());//资源ID
        // optype is "1" when the state is "0" and "2" for any other state; for example "0" sends
        // 1, and once the call succeeds the state becomes "1" and the title shows favorited.
        map.put("optype",is_collected.equals("0")?"1":"2");
        String json = new Gson().toJson(map);
        RequestBody body =
                RequestBody.create(
                        MediaType
                                .parse("application/json;charset=utf-8"), json);
        Api.getDefault(9)
                .collectResource(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        // The state is flipped only on success, so a failed request leaves both
                        // the stored value and the title as they were.
                        is_collected = "0".equals(is_collected)?"1":"0";
                        ntb.setRightTitle("0".equals(is_collected)?getString(R.string.favorite):getString(R.string.favorited));
                        // Subscribers of mRxManager receive the resource_collect_success event
                        // with an empty payload.
                        mRxManager.post("resource_collect_success","");
                    }
                });
    }


    private void loadpdf(File file) {
        pdfView.fromFile(file)
                .onRender(new OnRenderListener() {
                    @Override
                    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                        pdfView.fitToWidth();
                    }
                })
                .scrollHandle(new DefaultScrollHandle(this))
                .load();
    }

    private File ensureFilePath(String file_path) {
        File file = new File(file_path);
        if(file.exists()){
            // Only the part before the first dot is kept: report.v2.dat becomes report.pdf, and a
            // name without a dot, such as notes, becomes notes.pdf.
            String[] split = file.getName().split("\\.");
            String newFileName = split[0]+".pdf";
            // The file is renamed within its own folder, and the renamed file is the one loaded.
            File renamed = new File(file.getParentFile(), newFileName);
            file.renameTo(renamed);
            file = renamed;
        }else{
            ToastUitl.showShort(getString(R.string.file_not_exist));
            file = null;
        }
        return file;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The file is put back under its original name when the screen is destroyed.
        reNameFileToTemp();
    }

    private void reNameFileToTemp(){
        // The file opened as <name>.pdf beside the original goes back to the original path.
        File temp = new File(file_path);
        // The .pdf name is rebuilt the same way as in ensureFilePath, so both methods agree on
        // which file to move back.
        File file = new File(temp.getParentFile(), temp.getName().split("\\.")[0] + ".pdf");
        if(file.exists()){
            file.renameTo(temp);
        }else{
            ToastUitl.showShort(getString(R.string.file_not_exist));
        }
    }


}
