/*
 * Shows a class's invitation card with its name, number, creator, avatar and invitation QR code,
 * and offers ways to pass the invitation on. initView reads the intent and the application's
 * current class, sets the title by mode, then fills the card from simpleClassInfo. Link sharing
 * goes to QQ or WeChat through ShareManager or copies the invitation URL, while the code actions
 * ask for storage permission and then render the ll_save area into a PNG with saveImg, which both
 * saving and image sharing use. Mode 0 shows the share icons; any other mode hides them.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bilibili.annotation.annotation.Explain;
import com.luck.picture.lib.permissions.RxPermissions;
import com.socks.library.KLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.ShareBean;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.interf.IClass;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.utils.FileUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.dialog.ShareBottomSheetDialog;

@Explain(
        createtime="18/10/8",
        creator = "devuser",
        desc = "成员邀请或者二维码邀请成员页面"
)
public class ClassMemberQrCodeActivity extends BaseActivity {
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.tv_qq_icon)
    TextView tvQqIcon;
    @Bind(R.id.tv_wechat_icon)
    TextView tvWechatIcon;
    @Bind(R.id.tv_link_icon)
    TextView tvLinkIcon;
    @Bind(R.id.ll_invite_icon)
    LinearLayout llInviteIcon;
    @Bind(R.id.civ_heard)
    ImageView civHeard;
    @Bind(R.id.tv_class_name)
    TextView tvClassName;
    @Bind(R.id.tv_class_id)
    TextView tvClassId;
    @Bind(R.id.tv_class_create)
    TextView tvClassCreate;
    @Bind(R.id.iv_line)
    ImageView ivLine;
    @Bind(R.id.iv_code)
    ImageView ivCode;
    @Bind(R.id.tv_share_code)
    TextView tvShareCode;
    @Bind(R.id.tv_save_phone)
    TextView tvSavePhone;
    @Bind(R.id.rl_bag_top)
    RelativeLayout rl_bag_top;
    @Bind(R.id.rl_bag_white)
    RelativeLayout rl_bag_white;
    @Bind(R.id.ll_save)
    LinearLayout ll_save;

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    /**
     *
     * @param context
     * @param type  0邀请成员，1二维码
     * @param classPreview  班级信息
     */
    public static Intent getLaunchIntent(Context context, int type, IClass classPreview){
        // The bean is read back with getParcelableExtra, so the IClass passed in must be
        // Parcelable for it to reach the screen.
        Intent intent = new Intent(context,ClassMemberQrCodeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("tag_bean", classPreview);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_qr_code;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // getIntentData must run first: initTitle reads type and initData reads simpleClassInfo,
        // both of which it sets.
        getIntentData();
        initTitle();
        initData();
    }

    private void initData() {
        // With no class info from either source the card keeps its layout defaults and the share
        // and save actions still remain on screen.
        if (simpleClassInfo != null) {
            tvClassName.setText(simpleClassInfo.getClassname());
            tvClassId.setText("班级号："+simpleClassInfo.getClassid());
            tvClassCreate.setText("创建者："+simpleClassInfo.getUsername());

            // The same default logo serves as placeholder while loading and as the image on
            // failure or with no thumbnail URL.
            ImageLoaderUtils.display(ClassMemberQrCodeActivity.this, civHeard, simpleClassInfo.getThumbsmall()
                    ,
                    R.drawable.class_default_logo,
                    R.drawable.class_default_logo);
            ImageLoaderUtils.display(ClassMemberQrCodeActivity.this, ivCode, simpleClassInfo.getInvitationqrcode());
        }
    }

    /**
     * Any value other than 0 selects the QR code layout in initTitle.
     */
    private int type;//0邀请成员，1二维码
    /**
     * The class whose card is shown and whose invitation is shared, chosen in getIntentData.
     */
    private SimpleClassInfo simpleClassInfo;
    /**
     * The raw bean from the intent, kept as passed.
     */
    private IClass classPreview;
    /**
     * The class info held by the application is the default; the passed bean only replaces it when
     * there is no such info or it has clsid 0, and the bean is a SimpleClassInfo.
     */
    private void getIntentData() {
        AppApplication appApplication = (AppApplication) getApplication();
        simpleClassInfo = appApplication.getSimpleClassHolder().getSimpleClassInfo();
        Intent intent = getIntent();
        // A missing extra reads as 0, so a launch without type opens in invite mode.
        int type = intent.getIntExtra("type", 0);
        classPreview = (IClass) intent.getParcelableExtra("tag_bean");
        this.type = type;
        // For example, if the application holds a class with clsid 0 and the intent carries a
        // SimpleClassInfo, the intent's bean is shown; if the intent carries another IClass type,
        // the application's entry is kept even with clsid 0.
        if((simpleClassInfo == null || simpleClassInfo.getClsid() == 0) && classPreview != null
                && classPreview instanceof SimpleClassInfo){
            simpleClassInfo = (SimpleClassInfo) classPreview;
        }
    }

    private void initTitle() {
        if (type == 0) {
            tb.setTitleText(getString(R.string.class_invite));
            // Only invite mode shows the QQ, WeChat and link icons; GONE in code mode also removes
            // their space from the layout.
            llInviteIcon.setVisibility(View.VISIBLE);
        } else {
            tb.setTitleText(getString(R.string.class_invite_code));
            llInviteIcon.setVisibility(View.GONE);
        }
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_qq_icon, R.id.tv_wechat_icon, R.id.tv_link_icon, R.id.tv_share_code, R.id.tv_save_phone,R.id.civ_heard})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        // civHeard is listed in @OnClick but has no case here, so its clicks fall through with no
        // action.
        switch (view.getId()) {
            case R.id.tv_qq_icon:
                // The platform's registered name, not a display label, is passed down; share uses
                // the string to choose between copying and platform sharing.
                Platform platformQq = ShareSDK.getPlatform(QQ.NAME);
                share(platformQq.getName());
                break;
            case R.id.tv_wechat_icon:
                Platform platformWechat = ShareSDK.getPlatform(Wechat.NAME);
                share(platformWechat.getName());
                break;
            case R.id.tv_link_icon:
                share("copy_link");
                break;
            case R.id.tv_share_code:
                // Without class info there is nothing to render, so the code-sharing dialog is not
                // offered.
                if(simpleClassInfo != null){
                    sharePermissionsCode();
                }
                break;
            case R.id.tv_save_phone:
                savePhone();
                break;

        }
    }

    private void share(String shareType) {
        // "copy_link" is a local marker, not a ShareSDK platform name; any other string is handed
        // to ShareManager as the target platform.
        if ("copy_link".equals(shareType)) {
            if(simpleClassInfo != null){
                ShareManager.getInstance().copyLink(ClassMemberQrCodeActivity.this, simpleClassInfo.getInvitationurl());
            }
        } else {
            String url = simpleClassInfo.getInvitationurl();
            String title = "邀请加入班级";
            // The message embeds the creator's username, the class name and the class number, e.g.
            // class name M and number 12 give the fragment "(M - 12)".
            String txt = "小伙伴们，老师（" + simpleClassInfo.getUsername() + "）在微课之家创建了班级("
                    + simpleClassInfo.getClassname() + " - " + simpleClassInfo.getClassid()
                    + ")，学习互动有得玩儿，大家快来加入吧~";
            String imgUrl = simpleClassInfo.getThumbsmall();
            String comment = "赞！";
            String sitename = "微课之家";
            ShareManager.getInstance().shareToPlatForm(ClassMemberQrCodeActivity.this, url, title, txt, imgUrl, comment, sitename, shareType);
        }
    }

    /**
     * 权限申请
     */
    private void sharePermissionsCode(){
        RxPermissions permissions = new RxPermissions(this);
        // Only read access is requested before sharing the image, even though shareCode writes a
        // new file through saveImg.
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The emitted Boolean is not read, so shareCode runs after the request
                        // whether or not access was granted.
                        shareCode();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void savePhone() {
        RxPermissions permissions = new RxPermissions(this);
        // The subscription is not kept, so it is never disposed when the activity finishes.
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE )
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        String path = saveImg();
                        // TextUtils.isEmpty treats null and "" alike, so either result from
                        // savePngBitmap shows the failure toast.
                        if(TextUtils.isEmpty(path)){
                            ToastUitl.showShort(getString(R.string.save_qrcode_fail));
                        }else {
                            // The saved file path is appended to the success text so the user can
                            // find the image.
                            ToastUitl.showLong(getString(R.string.img_success_save_to) + path);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 展示分享二维码的方式
     */
    private void shareCode() {
        // The dialog's items come from ResArrayUtils; the variable is final so the click listener
        // can dismiss it.
        final ShareBottomSheetDialog shareBottomSheetDialog = new ShareBottomSheetDialog(this, ResArrayUtils.getClassMemberQrCodeShareWay(this));
        shareBottomSheetDialog.setOnItemClickListener(new ShareBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ShareBean shareBean) {
                // The card is rendered and saved again on each item click, and the returned path
                // goes to ShareManager with the item's type.
                ShareManager.getInstance().shareImgToPlatForm(ClassMemberQrCodeActivity.this, saveImg(), shareBean.getType());
                shareBottomSheetDialog.dismiss();
            }
        });
        shareBottomSheetDialog.show();
    }

    /**
     * 保存图片并返回路径
     */
    public String saveImg(){
        // Uses the container's current size, so it must run after layout; a zero width or height
        // makes createBitmap throw.
        Bitmap newBitmap = Bitmap.createBitmap(ll_save.getWidth(), ll_save.getHeight(), Bitmap.Config.ARGB_8888);// 创建一个相同大小的图片
        // Parts of the area that ll_save does not paint stay transparent in the saved PNG.
        newBitmap.eraseColor(Color.TRANSPARENT);// 创建一个透明图层
        Canvas canvas = new Canvas(newBitmap);// 创建一个空白的画布
        // Drawing the view renders the whole card, including the loaded avatar and QR code,
        // exactly as on screen.
        ll_save.draw(canvas);// 把布局画到画布上
        String imgPath = FileUtils.savePngBitmap(ClassMemberQrCodeActivity.this, newBitmap);// 保存成本地图片
        KLog.i("eee", imgPath);
        return imgPath;
    }
}
