/*
 * Shows a QR code image from the URL in the qrcode extra and lets the user save it to storage or
 * share it. Saving downloads the bitmap on a new thread, keeps it in saveBitmap, then asks for
 * external storage write access under request code 5. onRequestPermissionsResult hands the answer
 * to MPermissions, which calls requestCameraSuccess or requestCameraFailed. Sharing opens a
 * one-key share panel whose content is reshaped per platform so each one sends the image.
 */
package net.ixrito.wkzjapp.ui.tinyclass.activity;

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
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.FileUtils;
import net.ixrito.wkzjapp.utils.StoragePathUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QrcodeDetailActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;

    /**
     * Image URL from the intent; it is the source for display, download and every share field that
     * carries a link or image.
     */
    private String mQrcode;
    /**
     * Bitmap from the last successful download, read when write permission is granted; it must be
     * set before the permission request.
     */
    private Bitmap saveBitmap;



    public static void startAction(Context context,String qrcode){
        Intent intent = new Intent(context,QrcodeDetailActivity.class);
        intent.putExtra("qrcode",qrcode);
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
        // Loads the image as an ARGB_8888 bitmap, caches on disk, and sizes it to a square 30
        // smaller than the screen width, so a width of 1080 gives 1050 by 1050.
        Glide.with(mContext).load(mQrcode).asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_image_loading)
                .error(R.drawable.ic_empty_picture)
                .override(DisplayUtil.getScreenWidth(mContext) - 30, DisplayUtil.getScreenWidth(mContext) - 30)
                .into(iv_qrcode);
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
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                saveQRCode();
                break;
            case R.id.tv_share_qrcode:
                shareQRCode();
                break;
            default:
                break;
        }
    }

    private void saveQRCode() {
        // The dialog opened here is closed in both onError and onNext.
        startProgressDialog();
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                Bitmap imageBitmap = FileUtils.getImageBitmap(mQrcode);
                // A null bitmap ends the stream with an error, which shows the save-failed toast
                // instead of asking for permission.
                if(imageBitmap == null){
                    subscriber.onError(new RuntimeException("图片下载失败"));
                }else{
                    subscriber.onNext(imageBitmap);
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Bitmap>() {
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
                // The bitmap is stored before the request because the grant callback takes no
                // arguments and reads it from this field.
                saveBitmap = bitmap;

                MPermissions.requestPermissions(QrcodeDetailActivity.this, 5, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        });

    }
    @PermissionGrant(5)
    public void requestCameraSuccess() {
        // An empty image path is treated as storage not being mounted and only shows a toast.
        if(TextUtils.isEmpty(StoragePathUtils.getImgPath(mContext))){
            showShortToast("外置存储未挂载");
        }else{
            // The file name is the current time formatted with TimeUtil.dateFormatYMDHMS_f, so
            // each save gets a new name down to that pattern's precision.
            FileUtils.savePhotoToSDCard(mContext,saveBitmap,StoragePathUtils.getImgPath(mContext), TimeUtil.formatData(TimeUtil.dateFormatYMDHMS_f,System.currentTimeMillis()));
        }
    };
    @PermissionDenied(5)
    public void requestCameraFailed() {
      showShortToast("权限被禁止");
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwarding to MPermissions is what makes the annotated grant and denied methods run;
        // without it neither is called.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void shareQRCode() {
        String url = mQrcode;
        String title = "分享二维码";
        String titleurl =url;
        String text = "分享二维码";

        String comment = "";
        String sitename = "示例学堂";


        // Platforms not matched in the callback below send the defaults set here: fixed title and
        // text, with the QR code URL as title URL, image, URL and site URL.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(titleurl);
        oks.setText(text);
        oks.setImageUrl(mQrcode);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams paramsToShare) {
                // QQ and QZone get image-only content: text, title and title URL are cleared so
                // only the image URL remains.
                if(platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImageUrl(mQrcode);
                } else if(platform.getName().equalsIgnoreCase(QZone.NAME)) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImageUrl(mQrcode);
                } else if(platform.getName().equalsIgnoreCase(Wechat.NAME)
                        || platform.getName().equalsIgnoreCase(WechatMoments.NAME)
                        || platform.getName().equalsIgnoreCase(WechatFavorite.NAME)) {
                    // The WeChat platforms are switched to image sharing, so the image URL is sent
                    // as a picture.
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setImageUrl(mQrcode);
                }
            }
        });
        oks.setUrl(url);
        oks.setComment(comment);
        oks.setSite(sitename);
        oks.setSiteUrl(titleurl);
        oks.show(this);
    }
}
