/*
 * Shows a share screen for one IShare item passed in the launching Intent. The user picks a
 * background theme for a CourseDivisionShareView preview, then shares a link, copies it, saves the
 * preview as an image, or sends that image to a Wechat or WechatMoments target. initView reads the
 * Intent extras first, because the preview, the price line and the share handlers all read iShare
 * and price. The chosen theme is tracked in curShareThemeBean and in each bean's choose flag, and
 * its index is pushed into cds so that saved and shared images use it.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.ShareBean;
import net.ixrito.wkzjapp.bean.ShareThemeBean;
import net.ixrito.wkzjapp.bean.interf.IShare;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.widegt.CourseDivisionShareView;

public class ShareActivity extends BaseActivity {


    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.cds)
    CourseDivisionShareView cds;
    @Bind(R.id.rv_background)
    RecyclerView rv_background;
    @Bind(R.id.rv_share)
    RecyclerView rv_share;
    @Bind(R.id.tv_share_price)
    AppCompatTextView tv_share_price;
    /**
     * Item being shared, read from the tag_bean extra; the preview, the link shares and copy_link
     * all read it, so the launching Intent must carry it.
     */
    private IShare iShare;
    /**
     * Currently chosen theme bean. It is set to the first theme when the list is built and
     * replaced on each tap, so at most one bean has its choose flag set.
     */
    private ShareThemeBean curShareThemeBean;
    /**
     * Reward amount as text from the tag_text extra; it is shown only when it is non-empty and not
     * exactly "0".
     */
    private String price;


    @Override
    public int getLayoutId() {
        return R.layout.act_share;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        getIntentData();
        initHeader();
        // Building the theme list here also sets curShareThemeBean to the first theme, before any
        // tap can happen.
        initRvBackground();
        initRvShare();
        initCds();
        initPriceDesc();
    }

    private void initPriceDesc() {
        // Example: price "5" gives the reward sentence with 5 in it, while null, "" or "0" gives
        // the short fallback label. "0.0" is not equal to "0", so it still gets the reward
        // sentence.
        if(!TextUtils.isEmpty(price)&&!"0".equals(price)){
            tv_share_price.setText("成功分享链接让好友加入到学习,可赚"+price+"元学费");
        }else{
            tv_share_price.setText("分享链接到");
        }

    }

    private void initCds() {
        cds.setDetail(iShare);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Read as a Parcelable, so the object passed to getLaunchIntent must be Parcelable and
        // stored under the same key.
        iShare = intent.getParcelableExtra("tag_bean");
        price = intent.getStringExtra("tag_text");
    }

 

    private void initRvShare() {

        // Each share way is one cell whose label and icon come from its ShareBean; a tap either
        // copies the item's link or posts a link share for the tapped platform type.
        final CommonRecycleViewAdapter<ShareBean> shareBeanAdapter = new CommonRecycleViewAdapter<ShareBean>(ShareActivity.this,
                R.layout.item_share_way,
                getShareWayBean()) {
            @Override
            public void convert(ViewHolderHelper helper, final ShareBean shareBean) {
                helper.setText(R.id.tv_name, shareBean.getDesc());
                ImageView iv_type = helper.getView(R.id.iv_type);
                ImageLoaderUtils.display(ShareActivity.this, iv_type, shareBean.getImgres());
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                // Each cell takes a third of the screen width, so three columns fit across; on a
                // screen 1080 pixels wide each cell is 360 pixels.
                layoutParams.width = DisplayUtil.getScreenWidth(ShareActivity.this) / 3;
                helper.itemView.setLayoutParams(layoutParams);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The copy_link type string from the share_icon_type array is handled
                        // locally; every other type string is passed through to shareToPlatForm as
                        // the platform name.
                        if("copy_link".equals(shareBean.getType())){
                            ShareManager.getInstance().copyLink(ShareActivity.this,iShare.getShareUrl());
                        }else {
                            String url="";
                            String txt="";
                            String comment="";
                            String sitename="";
                            // Only types 201, 204 and 205 fill in the four values; for any other
                            // type all four stay empty strings and are passed as they are. Type
                            // 201 builds its URL from a fixed base plus the item id, while 204 and
                            // 205 use the item's own share URL.
                            switch (iShare.getType()){
                                case 204:
                                    url=iShare.getShareUrl();
                                    txt="【精品课程“"+iShare.getTitle()+"”，制作老师“"+iShare.getUserName()+"”，欢迎访问学习】";
                                    comment="赞！";
                                    sitename="示例学堂";
                                    break;
                                case 201:
                                    url="https://www.share-site.example/shared/videos/detailvideo/"+iShare.getItemId();
                                    txt="【精品微课“"+iShare.getTitle()+"”，制作老师“"+iShare.getUserName()+"”，欢迎访问学习】";
                                    comment="赞！";
                                    sitename="示例学堂";
                                    break;
                                case 205:
                                    url=iShare.getShareUrl();
                                    txt="【精品直播“"+iShare.getTitle()+"”，制作老师“"+iShare.getUserName()+"”，欢迎访问学习】";
                                    comment="赞！";
                                    sitename="示例学堂";
                                    break;
                            }
                            ShareManager.getInstance()
                                    .shareToPlatForm(ShareActivity.this, url,
                                            iShare.getTitle(), txt, iShare.getPortrait(), comment, sitename,shareBean.getType());
                        }

                    }
                });

            }


        };
        rv_share.setAdapter(shareBeanAdapter);
        // Two rows are laid out horizontally, so items fill columns top to bottom: with six share
        // ways, items 0 and 1 form the first column.
        rv_share.setLayoutManager(new
                GridLayoutManager(ShareActivity.this, 2, GridLayoutManager.HORIZONTAL, false));

    }


    /**
     * Combines three parallel resource arrays by index. The loop runs over the label array, so the
     * icon and type arrays need at least as many entries or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private List<ShareBean> getShareWayBean() {
        List<ShareBean> data = new ArrayList<>();
        String[] desc = getResources().getStringArray(R.array.share_icon_desc);
        int[] resId = getResIdArray(R.array.share_icon_id);
        String[] type = getResources().getStringArray(R.array.share_icon_type);
        for (int i = 0; i < desc.length; i++) {
            ShareBean shareBean = new ShareBean();
            shareBean.setDesc(desc[i]);
            shareBean.setImgres(resId[i]);
            shareBean.setType(type[i]);
            data.add(shareBean);
        }
        return data;
    }

    private void initRvBackground() {

        final CommonRecycleViewAdapter<ShareThemeBean> backgroundAdapter = new CommonRecycleViewAdapter<ShareThemeBean>(ShareActivity.this,
                R.layout.item_share_theme,
                getShareThemeBean()) {
            @Override
            public void convert(ViewHolderHelper helper, final ShareThemeBean shareThemeBean) {
                // The check mark follows the bean's choose flag on every bind, so recycled rows
                // never keep a stale mark.
                helper.setImageResource(R.id.iv_theme, shareThemeBean.getImgres());
                if (shareThemeBean.isChoose()) {
                    helper.getView(R.id.iv_check).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_check).setVisibility(View.GONE);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the old choice before marking the new one; tapping the theme that
                        // is already chosen clears and then resets the same bean, which leaves it
                        // chosen.
                        if (curShareThemeBean != null) {
                            curShareThemeBean.setChoose(false);
                        }
                        curShareThemeBean = shareThemeBean;
                        shareThemeBean.setChoose(true);
                        // The preview gets the tapped bean's position in the adapter list, found
                        // with indexOf; tapping the third theme sends 2.
                        cds.setCurrentTheme(getAll().indexOf(shareThemeBean));
                        // A full refresh rebinds every row, so both the old and the new check
                        // marks update.
                        notifyDataSetChanged();
                    }
                });

            }


        };
        rv_background.setAdapter(backgroundAdapter);
        rv_background.setLayoutManager(new
                LinearLayoutManager(ShareActivity.this, LinearLayoutManager.HORIZONTAL, false));
    }

    private List<ShareThemeBean> getShareThemeBean() {
        List<ShareThemeBean> data = new ArrayList<>();

        // Makes one bean per background resource. The first is pre-chosen and becomes
        // curShareThemeBean, so an empty array leaves no theme chosen and curShareThemeBean
        // unchanged.
        int[] resId = getResIdArray(R.array.share_background_id);
        for (int i = 0; i < resId.length; i++) {
            ShareThemeBean shareThemeBean = new ShareThemeBean();
            shareThemeBean.setImgres(resId[i]);
            if (i == 0) {
                shareThemeBean.setChoose(true);
                curShareThemeBean = shareThemeBean;
            }
            data.add(shareThemeBean);
        }
        return data;
    }

    /**
     * Resolves each entry of an array resource to its resource id; an entry that is not a resource
     * reference yields 0.
     */
    private int[] getResIdArray(int array) {
        TypedArray typedArray = getResources().obtainTypedArray(array);
        int[] resId = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            resId[i] = typedArray.getResourceId(i, 0);
        }
        return resId;
    }

    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setTitleText(getString(R.string.share));
    }



    /**
     * Each of the three buttons first requests read and write storage permission, then acts in
     * onNext. Save writes the preview image and toasts the outcome, and the other two send that
     * image to WechatMoments or Wechat.
     */
    @OnClick({R.id.tv_share_to_friends, R.id.tv_share_to_friends_zone, R.id.tv_save_qrcode})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_save_qrcode:
                RxPermissions rxPermissionsSave = new RxPermissions(this);
                rxPermissionsSave.request( Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        String path = cds.saveImg();
                        // saveImg reports failure as an empty or null path, which selects the
                        // failure toast.
                        if(TextUtils.isEmpty(path)) {
                            ToastUitl.showShort(getString(R.string.save_qrcode_fail));
                        }else{
                            ToastUitl.showShort(getString(R.string.save_qrcode_success));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            case R.id.tv_share_to_friends_zone:
                RxPermissions rxPermissionsFz = new RxPermissions(this);
                rxPermissionsFz.request( Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        shareToWxFriends(WechatMoments.NAME);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            case R.id.tv_share_to_friends:
                RxPermissions rxPermissionsF = new RxPermissions(this);
                rxPermissionsF.request( Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        shareToWxFriends(Wechat.NAME);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
        }
    }

    /**
     * Renders the preview to an image with saveImg and hands the returned path, together with the
     * platform name, to shareImgToPlatForm.
     */
    private void shareToWxFriends(String name) {

        //截取所有view生成一张图片，
        ShareManager.getInstance().shareImgToPlatForm(ShareActivity.this, cds.saveImg(), name);

    }

    /**
     * Builds the Intent this screen expects; the keys must stay in step with getIntentData. The
     * price travels as text and is shown by initPriceDesc.
     */
    public static Intent getLaunchIntent(Context context, IShare iShare, String price) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("tag_bean", iShare);
        intent.putExtra("tag_text", price);
        return intent;
    }
}
