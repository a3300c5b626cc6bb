/*
 * Shows a QR code loaded from the "qrcode" extra, which is used as an image address, and lets the
 * user save or share it. initView reads the extra, sets up the header and loads the image. Saving
 * fetches the bitmap on a new thread, then asks for storage permissions on the main thread, and
 * writes the file into the image directory under a time-based name. Sharing goes through
 * OnekeyShare. A callback changes the content for each platform: QQ and QZone send only the image,
 * and the WeChat platforms share it as an image.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.FileUtils;
import net.ixrito.wkzjapp.utils.StoragePathUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//二维码详情页面。
public class QrcodeDetailActivity extends BaseActivity {
    private String mQrcode;
    /**
     * Carries the fetched bitmap from onNext into the later permission callback.
     */
    private Bitmap saveBitmap;//存储用

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;

    public static void startAction(Context context, String qrcode) {
        Intent intent = new Intent(context, QrcodeDetailActivity.class);
        intent.putExtra("qrcode", qrcode);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_qrcode_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mQrcode = getIntent().getStringExtra("qrcode");

        initHeader();
        disPlayImg();
    }

    private void disPlayImg() {
        ImageLoaderUtils.displayQrCode(mContext, iv_qrcode, mQrcode);
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.qr_code));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_save, R.id.tv_share_qrcode})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_save://保存二维码
                saveQRCode();
                break;
            case R.id.tv_share_qrcode: //分享二维码
                shareQRCode();
                break;
        }
    }

    private void shareQRCode() {
        // The same QR address is used as the title URL, link, site URL and image URL.
        final String url = mQrcode;
        final String title = "分享二维码";
        final String txt = "分享二维码";
        final String comment = "";
        final String sitename = "示例站点";
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(txt);
        oks.setImageUrl(mQrcode);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImageUrl(mQrcode);

                } else if (platform.getName().equalsIgnoreCase(QZone.NAME)) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImageUrl(mQrcode);

                } else if (platform.getName().equalsIgnoreCase(Wechat.NAME)
                        || platform.getName().equalsIgnoreCase(
                        WechatMoments.NAME)
                        || platform.getName().equalsIgnoreCase(
                        WechatFavorite.NAME)) {
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setImageUrl(mQrcode);
                }
            }
        });
        oks.setUrl(url);
        oks.setComment(comment);
        oks.setSite(sitename);
        oks.setSiteUrl(url);
        oks.show(this);
    }

    private void saveQRCode() {
        // The dialog is closed in both onNext and onError. onCompleted never fires, because the
        // source only ever emits one item or an error.
        startProgressDialog();
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // Runs on a new thread because of subscribeOn below; a null bitmap counts as a
                // failed download and goes to onError.
                Bitmap bitmap = FileUtils.getImageBitmap(mQrcode);
                if (bitmap == null) {
                    subscriber.onError(new RuntimeException("图片下载失败"));
                } else {
                    subscriber.onNext(bitmap);
                }
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        stopProgressDialog();
                        showShortToast("二维码保存失败");
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        stopProgressDialog();
                        saveBitmap = bitmap;
                        // Permissions are requested only after the bitmap is fetched. The Boolean
                        // is true only when both the write and read permissions are granted.
                        RxPermissions rxPermissions = new RxPermissions(QrcodeDetailActivity.this);
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            // An empty image path means external storage is
                                            // unavailable, so nothing is written.
                                            if (TextUtils.isEmpty(StoragePathUtils.getImgPath(mContext))) {
                                                showShortToast("外置存储未挂载");
                                            } else {
                                                // The file name is the current time formatted by
                                                // TimeUtil, so successive saves get different names
                                                // whenever that time string differs.
                                                FileUtils.savePhotoToSDCard(mContext, saveBitmap, StoragePathUtils.getImgPath(mContext), TimeUtil.formatData(TimeUtil.dateFormatYMDHMS_f, System.currentTimeMillis()));
                                            }
                                        } else {
                                            // On refusal only a toast is shown; the bitmap stays
                                            // in saveBitmap until the next save replaces it.
                                            ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                                        }
                                    }
                                });
                    }
                });
    }
}
