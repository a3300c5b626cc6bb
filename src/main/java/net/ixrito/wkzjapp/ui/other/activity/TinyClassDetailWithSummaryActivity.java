/*
 * Shows the playback and detail screen for one course video: a fullscreen window with a
 * NiceVideoPlayer on top and two tab pages (summary and evaluate) in a ViewPager. initView reads
 * the launch extras into fields and hands them to both fragments as a Bundle. playVideo posts the
 * resid to the video-detail endpoint, and the response is stored in videoDetail. That response
 * sets the favorite, QR, follow and buy widgets and the summary fragment, and it builds a
 * controller whose callbacks report playback progress to VideoPlayRecordManager. The fragment
 * helpers index the fragments list, with 0 as summary and 1 as evaluate, so initFrg must run
 * before any of them.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AdDetail;
import net.ixrito.wkzjapp.bean.AdImg;
import net.ixrito.wkzjapp.bean.SharePrice;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.TinyClassShareBean;
import net.ixrito.wkzjapp.bean.VideoDetail;
import net.ixrito.wkzjapp.bean.event.CommentEven;
import net.ixrito.wkzjapp.bean.event.PayEven;
import net.ixrito.wkzjapp.bean.interf.ITinyClass;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.manager.download.TaskManager;
import net.ixrito.wkzjapp.manager.palyrecord.VideoPlayRecordManager;
import net.ixrito.wkzjapp.ui.other.fragment.TinyClassEvaluateFragment;
import net.ixrito.wkzjapp.ui.other.fragment.TinyClassSummaryFragment;
import net.ixrito.wkzjapp.utils.AdvertisingUtils;
import net.ixrito.wkzjapp.utils.MathUtils;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.buybotton.BuyButton;
import net.ixrito.wkzjapp.widegt.media.NiceController;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class TinyClassDetailWithSummaryActivity extends BaseActivity {
    @Bind(R.id.video_player)
    NiceVideoPlayer video_player;
    @Bind(R.id.tv_state)
    AppCompatTextView tv_state;
    @Bind(R.id.tab)
    CommonTabLayout tabLayout;
    @Bind(R.id.vp)
    ViewPager vp;
    /**
     * Id from the tag_resid extra, 0 when absent; it is only forwarded in the fragments' Bundle,
     * while every request uses iTinyClass.getResid() instead.
     */
    private int resid;
    /**
     * Current item, first read from the tag_bean extra and replaced by playVideo; it supplies
     * resid, title, thumbnail, owner id and user name to requests, records and shares.
     */
    private ITinyClass iTinyClass;
    /**
     * Null until the detail request succeeds; click and download handlers test it so they do
     * nothing, or show a toast, while the detail is still loading.
     */
    private VideoDetail videoDetail;

    /**
     * Order is fixed by initFrg: index 0 is TinyClassSummaryFragment and index 1 is
     * TinyClassEvaluateFragment, and the casts in the helpers at the end rely on it.
     */
    private List<Fragment> fragments;

    private static final String TAG="TinyClassDetailWithSummaryActivity";
    /**
     * Read from the clsid extra (0 when absent) and passed to the play-start records.
     */
    private int clsid;

    /**
     * Builds the launch intent; each key written here must match the key read in getIntentData,
     * and the Parcelables are put as given, so they may be null.
     */
    public static Intent getLaunchIntent(Context context, String from_where, Parcelable iTinyClass,
                                         Parcelable extra, int resid,  int clsid, int sourcetype){
        Intent intent = new Intent(context, TinyClassDetailWithSummaryActivity.class);
        intent.putExtra("from_where", from_where);
        intent.putExtra("tag_bean", iTinyClass);
        intent.putExtra("extra", extra);
        intent.putExtra("tag_resid", resid);
        intent.putExtra("clsid", clsid);
        intent.putExtra("tag_source_type", sourcetype);
        return intent;
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_tiny_class_detail_with_summary;
    }

    /**
     * Applies the fullscreen flag before the layout is set, so the first window is already without
     * a status bar.
     */
    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        full();
    }

    /**
     * FLAG_FULLSCREEN is passed as both value and mask, so only that one window flag is changed.
     */
    private void full() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Order matters: the size is fitted before anything plays, the bus listeners are registered,
     * and then getIntentData builds the fragments list that initVp's adapter and the fragment
     * helpers read.
     */
    @Override
    public void initView() {
        //make translucent statusBar
        SetTranslanteBar();
        MyUtils.suitVideoSize(this,video_player);
        onMsg();
        getIntentData();
        initTab();
        initVp();
    }

    /**
     * Sets the fullscreen flag again after each configuration change that this activity handles
     * itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        full();
    }

    /**
     * Subscribes to two bus events: a successful payment reloads the detail for the current item,
     * so the new uri and buy state appear, and a new comment refreshes the evaluate page.
     */
    private void onMsg() {
        mRxManager.on("pay_success", new Action1<PayEven>() {
            @Override
            public void call(PayEven payEven) {
                playVideo(iTinyClass);
            }
        });

        mRxManager.on("write_comment_success", new Action1<CommentEven>() {
            @Override
            public void call(CommentEven commentEven) {
                refreshComment();
            }
        });
    }


    /**
     * Within this class only the pay_success event calls this. It updates the item on this screen
     * and in the evaluate fragment, then fetches the detail that configures the player.
     */
    public void playVideo(ITinyClass tinyClass){
        this.iTinyClass=tinyClass;
        setITinyClass(tinyClass);
        getUrl(tinyClass);
    }

    /**
     * Posts {"resid": id} as a JSON body; on success the result is stored, shown and used to set
     * up the player.
     */
    private void getUrl(final ITinyClass iTinyClass){
        Map<String,Object> params=new HashMap<>();
        //精品微课id
        params.put("resid", iTinyClass.getResid());

        Gson gson=new Gson();
        String postInfoStr=gson.toJson(params);
        RequestBody body=RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).getvideodetail(body)
                .compose(RxSchedulers.<BaseRespose<VideoDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<VideoDetail>>(mContext,false) {

                    @Override
                    protected void _onNext(BaseRespose<VideoDetail> baseRespose) {
                        // Stored before showInfo and ensureVideoUrl run, because ensureVideoUrl
                        // reads the field's uri and onEmptyPlay reads its message.
                        videoDetail = baseRespose.getData();
                        showInfo(baseRespose);
                        ensureVideoUrl(baseRespose.getData(),iTinyClass);
                    }

                    // Errors are ignored, so videoDetail keeps its earlier value (null at first)
                    // and no new controller is attached.
                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    /**
     * Writes the view's bitmap as a PNG named by the current time in milliseconds, for example
     * 1700000000000.png, under DCIM/Camera on external storage. It also inserts the file into
     * MediaStore and broadcasts a scan so gallery apps list it. Exceptions inside the try are only
     * printed.
     */
    private void saveImage(ImageView imageView){
        BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
        String dir = Environment.
                getExternalStorageDirectory()+ "/DCIM/Camera/" + System.currentTimeMillis() + ".png"   ;
        File file = new File(dir);
        try {
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmapDrawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            MediaStore.Images.Media.insertImage(MobSDK.getContext().getContentResolver(),
                    dir, file.getName(), null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            MobSDK.getContext().sendBroadcast(intent);
            ToastUitl.showShort("图片保存成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a fresh controller for each loaded detail, connects its callbacks to the play-record
     * calls, and then gives the player the uri, or an empty state when there is none.
     */
    private void ensureVideoUrl(final VideoDetail data, final ITinyClass iTinyClass){
        final NiceController controller = new NiceController(this);
        controller.setTitle(iTinyClass.getTitle());
        // The controller's first mode follows whether the player is already fullscreen when the
        // detail arrives.
        controller.onPlayModeChanged(video_player.isFullScreen()? 11:10);
        AdDetail advertising = data.getAdvertising();
        // Shows the start advertising cover only when the response carries advertising data.
        if (advertising != null) {
            AdImg start = advertising.getStart();
            controller.setAddCover(start);
        }

        controller.setmOnPlayStateChangeListener(new NiceController.OnPlayStateChangeListener() {
            @Override
            public void onPrepared() {
                KLog.i(TAG,"onPrepared");
                // Resumes from the saved playtimes value in seconds: for example, 75 becomes
                // seekTo(75000) milliseconds, and 0 starts from the beginning.
                if (data!=null){
                    int playtimes = data.getPlaytimes();
                    video_player.seekTo(playtimes*1000);
                }
                // Records a normal start with the launch sourcetype and clsid.
                VideoPlayRecordManager.getInstance().recordNormalStart(TinyClassDetailWithSummaryActivity.this,
                        iTinyClass.getResid(),0,
                        sourcetype,clsid,0);
            }

            @Override
            public void onPlaying() {
                KLog.i(TAG,"onPlaying");
                VideoPlayRecordManager.getInstance().recordResume();
            }

            @Override
            public void onStartTrackingTouch() {
                VideoPlayRecordManager.getInstance().recordStartTouch();
            }

            @Override
            public void onAddClick(View view,AdImg adImg) {//在这里获取到广告的点击数据
                adClick(adImg);
            }

            // A long press asks for storage permission each time; the image is saved only if every
            // requested permission is granted.
            @Override
            public void onLongClick(final ImageView view) {
                RxPermissions rxPermissions = new RxPermissions(TinyClassDetailWithSummaryActivity.this);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean){
                                    saveImage(view);
                                }else {
                                    ToastUitl.showShort(mContext.getString(R.string.permission_storage_refuse));
                                }
                            }
                        });
            }

            @Override
            public void onPause() {
                KLog.i(TAG,"onPause");
                VideoPlayRecordManager.getInstance().recordPause();
            }

            // Records a completed play and resets playtimes to 0, so the next onPrepared starts
            // from the beginning, then swaps in the end advertising cover.
            @Override
            public void onComplete() {
                KLog.i(TAG,"onComplete");
                VideoPlayRecordManager.getInstance().recordNormalComplete(TinyClassDetailWithSummaryActivity.this,iTinyClass.getResid(),
                        true,0,0);
                data.setPlaytimes(0);
                AdDetail advertising = data.getAdvertising();
                if (advertising != null) {
                    AdImg end = advertising.getEnd();
                    controller.setAddCover(end);
                }
            }

            // If playback fails after it has started, it records an incomplete play at the
            // converted position and saves it as playtimes, so the next prepare resumes there. A
            // failure at position 0 records nothing.
            @Override
            public void onError() {
                if (iTinyClass!=null){
                    long currentPosition = video_player.getCurrentPosition();
                    Log.i("fengL","onError"+"+currentPosition="+currentPosition);
                    if (currentPosition!=0){
                        int realTime = NiceUtil.getRealTime(currentPosition);
                        VideoPlayRecordManager.getInstance().recordNormalComplete(TinyClassDetailWithSummaryActivity.this,iTinyClass.getResid(),
                                false,0,realTime);
                        data.setPlaytimes(realTime);
                    }
                }
            }

            @Override
            public void onDownLoad() {
                ensureDownload(iTinyClass);
            }

            // Shown when the empty-uri state is tapped; the message comes from the stored detail.
            @Override
            public void onEmptyPlay() {
                ToastUitl.showShort(videoDetail.getMsg());
            }

            // Records an incomplete play at the current position unless playback has completed,
            // then closes the screen.
            @Override
            public void onBack() {
                if (iTinyClass!=null&&!video_player.isCompleted()){
                    long currentPosition = video_player.getCurrentPosition();
                    int realTime = NiceUtil.getRealTime(currentPosition);
                    VideoPlayRecordManager.getInstance().recordNormalComplete(TinyClassDetailWithSummaryActivity.this,iTinyClass.getResid(),
                            false,0,realTime);
                }
                finish();
            }
        });
        Glide.with(this)
                .load(iTinyClass.getThumbsmall())
                .into(controller.imageView());
        video_player.setController(controller);
        video_player.setPlayerType(111);
        // An empty uri means the item can't be played yet, for example a paid item not bought, so
        // the controller shows its empty state instead of setting up the player.
        if (!TextUtils.isEmpty(videoDetail.getUri())){//uri不空就是可以播放的，否则显示empty图片,uri=数据包的uri
            video_player.setUp(videoDetail.getUri(), getHeaderMap());
        }else {
            controller.showEmptyUrl();
        }

    }

    private void encriptDownloaded() {
    }

    /**
     * The two steps are independent: a jumptype of "20" uploads a click log, and any non-empty
     * jumpurl is then opened through JumpManager, with the fixed "10" passed in both calls.
     */
    private void adClick(AdImg adImg) {
        String jumpurl = adImg.getJumpurl();
        String adid = adImg.getAdid();
        String jumptype = adImg.getJumptype();
        if ("20".equals(jumptype)){
            //上传点击日志
            AdvertisingUtils instance = AdvertisingUtils.getInstance();
            instance.CilckAdvertising(this,adid, iTinyClass.getResid()+"","10");
        }
        if (!TextUtils.isEmpty(jumpurl)) {
            JumpManager.getInstance().handleScheme(this, jumpurl,adid, iTinyClass.getResid()+"","10");
        }
    }

    /**
     * Pairs the key and value string arrays by index, so the value array must be at least as long
     * as the key array. It returns null when there are no keys, and that null is what setUp
     * receives.
     */
    private Map<String,String> getHeaderMap(){
        Map<String,String> headerMap=null;
        String[] headerKeys = ResArrayUtils.getStringArray(this,R.array.video_play_header_key);
        String[] headerValues = ResArrayUtils.getStringArray(this,R.array.video_play_header_value);

        if (headerKeys!=null&&headerKeys.length>0){
            headerMap=new HashMap<>();
            for (int i = 0; i <headerKeys.length; i++) {
                headerMap.put(headerKeys[i],headerValues[i]);
            }
        }

        return headerMap;
    }

    /**
     * Storage permission is requested at runtime only from Android M on; older versions get it at
     * install time, so they queue the download directly.
     */
    private void ensureDownload(final ITinyClass iTinyClass) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean){
                                toDownLoad(iTinyClass);
                            }else {
                                ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                            }
                        }
                    });
        } else {
            toDownLoad(iTinyClass);
        }
    }

    /**
     * Decision order: no detail yet shows a loading toast; an empty uri means the item can't be
     * cached; a uri already known to TaskManager (isTaskAdded not null) shows a duplicate toast;
     * otherwise a task is added. The last argument of addTinyClassTask is the result of
     * checkVideoCanPlay.
     */
    private void toDownLoad(ITinyClass iTinyClass) {
        if (videoDetail != null) {
            if (TextUtils.isEmpty(videoDetail.getUri())){//没uri,就是不可使用的微课，无需加入队列
                ToastUitl.showShort(getString(R.string.this_video_can_not_cache));
            }else {
                if (TaskManager.getInstance().isTaskAdded(videoDetail.getUri()) == null) {
                    if (!MyUtils.checkVideoCanPlay(this)){
                        TaskManager.getInstance().addTinyClassTask(videoDetail.getUri(),iTinyClass.getTitle(),videoDetail.getMd5(),iTinyClass.getResid()+"",false);
                    }else {
                        TaskManager.getInstance().addTinyClassTask(videoDetail.getUri(),iTinyClass.getTitle(),videoDetail.getMd5(),iTinyClass.getResid()+"",true);
                    }
                    ToastUitl.showShort(getString(R.string.has_add_to_download_tasks));
                } else {
                    ToastUitl.showShort(getString(R.string.task_has_been_in_list));
                }
            }
        } else {
            ToastUitl.showShort(getString(R.string.is_getting_tiny_class_url));
        }
    }

    /**
     * Unlike onPrepared, this passes the literal 30 in place of the launch sourcetype.
     */
    private void recordStart(ITinyClass iTinyClass) {
        VideoPlayRecordManager.getInstance().recordNormalStart(this,iTinyClass.getResid(),0,30,clsid,0);
    }

    private void recordResum() {
        VideoPlayRecordManager.getInstance().recordResume();
    }



    /**
     * Fills the header widgets and the summary page from the response. For the buy button, a price
     * of 0 shows free. A priced item with no uri shows buy. A priced item with a uri shows bought,
     * unless the current user owns it, in which case buy is still shown and toBuy then refuses the
     * purchase.
     */
    private void showInfo(BaseRespose<VideoDetail> baseRespose){
        VideoDetail videoDetail = baseRespose.getData();
        String favstate = videoDetail.getFavstate();
        String qrcode = videoDetail.getQrcode();

        // The favstate string is kept in the view's tag, because videoFavouriteRequest reads it to
        // decide whether to add or remove the favorite.
        iv_favorite.setTag(favstate);
        if ("1".equals(favstate)){
            iv_favorite.setImageResource(R.drawable.icon_favorite_active);
        }else {
            iv_favorite.setImageResource(R.drawable.icon_favorite);
        }

        iv_qrcode.setTag(qrcode);
        // Any value other than "0" or "1" leaves the follow display as it was.
        switch (videoDetail.getConcernstate()){//关注状态0未关注1已关注
            case "0":
                showUnFollow();
                break;
            case "1":
                showFollow();
                break;
        }
        if (videoDetail.getPrice()>0){//收费
            if (TextUtils.isEmpty(videoDetail.getUri())){//没有uri，需要购买
                buy_button.showBuy();
            }else {//有uri
                if (MyUtils.isCurrentUser(iTinyClass.getUserid())){//自己
                    buy_button.showBuy();
                }else {//别人
                    buy_button.showBrought();
                }
            }
        }else {
            buy_button.showFree();
        }
        updatePrice(videoDetail);

        updateTipNum(videoDetail.getTipnum());
        updateDescUrl(videoDetail.getResdesc());
    }

    /**
     * True only when the buy button is in state 2 or 3; state 1 is the purchasable state that
     * toBuy checks.
     */
    public boolean canComment(){
        return buy_button.getState()==3||buy_button.getState()==2;
    }

    public VideoDetail getVideoDetail() {
        return videoDetail;
    }

    /**
     * Read from the tag_source_type extra (0 when absent) and passed to the play-start record in
     * onPrepared.
     */
    private int sourcetype;
    @Bind(R.id.iv_favorite)
    ImageView iv_favorite;
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;

    @Bind(R.id.buy_button)
    BuyButton buy_button;

    /**
     * Copies the extras into fields and into a Bundle for both fragments; the intent's data Uri
     * goes in as tag_uri. Calling initFrg here means fragments exists before initVp runs.
     */
    private void getIntentData(){
        String from_where = getIntent().getStringExtra("from_where");
        iTinyClass = (ITinyClass) getIntent().getParcelableExtra("tag_bean");
        Parcelable extra = getIntent().getParcelableExtra("extra");

        resid = getIntent().getIntExtra("tag_resid", 0);
        clsid=getIntent().getIntExtra("clsid",0);
        sourcetype = getIntent().getIntExtra("tag_source_type",0);

        Bundle bundle=new Bundle();
        bundle.putString("from_where",from_where);
        bundle.putParcelable("tag_bean",iTinyClass);
        bundle.putParcelable("extra",extra);
        bundle.putParcelable("tag_uri", getIntent().getData());
        bundle.putInt("tag_resid", resid);

        initFrg(bundle);
    }

    /**
     * One tab per entry of the string array, with no icons; tab positions map directly to pager
     * pages, so the array must not have more entries than there are fragments.
     */
    private void initTab() {
        String[] arrTab = getResources().getStringArray(R.array.tiny_class_detail_wiyh_summary_tab);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

        for (int i = 0; i < arrTab.length; i++) {
            tabEntities.add(new TabEntity(arrTab[i],0,0));
        }

        tabLayout.setTabData(tabEntities);
        // Only a tab selection moves the pager; reselecting the current tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initFrg(Bundle bundle) {
        fragments=new ArrayList<>();
        fragments.clear();
        fragments.add(TinyClassSummaryFragment.newInstance(bundle));
        fragments.add(TinyClassEvaluateFragment.newInstance(bundle));
    }

    /**
     * The adapter serves the prebuilt fragments list. Together with the tab listener it keeps both
     * sides in sync: a swipe selects the tab, and a tab moves the pager.
     */
    private void initVp() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A logged-in user first records the share through recordShare with type 201, which maps to
     * "10". A guest instead shares the item's web page through ShareManager, with the title, a
     * text built from the title and teacher name, and the small thumbnail.
     */
    private void showShare() {
        if (AppApplication.getLoginUserBean().isLogin()){//直接去分享，分享前先记录分享
            recordShare(iTinyClass.getResid(),201);
        }else {
            String weburl= "https://www.microlessons.example/shared/videos/detailvideo/"+iTinyClass.getResid();
            String title=iTinyClass.getTitle();
            String text="【精品微课“"+iTinyClass.getTitle()+"”，制作老师“"+iTinyClass.getUsername()+"”，欢迎访问学习】";
            String imgurl=iTinyClass.getThumbsmall();
            String site_url="赞！";
            String sitename="学习小站";
            ShareManager.getInstance().commonShare(this,weburl,title,text,imgurl,site_url,sitename);
        }
    }

    /**
     * Builds the share card from the item and from videoDetail, which the click guard ensures is
     * loaded. shareType maps 201 to "10", 204 to "20" and 205 to "30"; any other value sends an
     * empty type. The share screen opens either way: with the returned fee on success, or with "0"
     * on error.
     */
    private void recordShare(final int itemid, int shareType) {
        final TinyClassShareBean tcsb=new TinyClassShareBean();
        tcsb.setItemid(iTinyClass.getResid());
        tcsb.setCoverurl(iTinyClass.getThumbsmall());
        tcsb.setPortrait(iTinyClass.getUseravatar());
        tcsb.setQrcodeurl(videoDetail.getQrcode());
        tcsb.setTitle(iTinyClass.getTitle());
        tcsb.setUsername(iTinyClass.getUsername());
        tcsb.setShareqrcode(videoDetail.getShareqrcode());
        tcsb.setShareqrcodeurl(videoDetail.getShareqrcodeurl());

        Map<String,Object> params=new HashMap<>();
        params.put("itemid",itemid);
        String type="";
        switch (shareType){
            case 201:
                type="10";
                break;
            case 204:
                type="20";
                break;
            case 205:
                type="30";
                break;
        }
        params.put("type",type);
        //分享用户id，非分享赚钱，传0
        params.put("shareuserid","0");

        Gson gson=new Gson();
        String postInfoStr=gson.toJson(params);
        RequestBody body=RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).shareLogRelation(body)
                .compose(RxSchedulers.<BaseRespose<SharePrice>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<SharePrice>>(this,false) {

                    @Override
                    protected void _onNext(BaseRespose<SharePrice> baseRespose) {
                        JumpManager.getInstance().toShare(TinyClassDetailWithSummaryActivity.this,tcsb, MathUtils.getNoEndZeroNum(baseRespose.getData().getFee()));
                    }

                    @Override
                    protected void _onError(String message) {
                        JumpManager.getInstance().toShare(TinyClassDetailWithSummaryActivity.this,tcsb, "0");
                    }
                });
    }

    /**
     * Opens the QR page only when a QR value has been loaded; otherwise it shows a still-loading
     * toast.
     */
    private void seeQRCode() {
        if (videoDetail != null&&!TextUtils.isEmpty(videoDetail.getQrcode())) {
            QrcodeDetailActivity.startAction(mContext, videoDetail.getQrcode());
        } else {
            showShortToast(getString(R.string.getting_msg));
        }
    }

    /**
     * Guests are sent to account input instead of toggling the favorite.
     */
    private void favoriteVideo(View view) {
        if (AppApplication.getLoginUserBean().isLogin()){//已登录
            videoFavouriteRequest((ImageView) view);
        }else {
            JumpManager.getInstance().toAccountInput(this, "");
        }
    }

    /**
     * The tag holds the current state: "1" sends optype "2" (remove), and anything else sends "1"
     * (add). The icon and tag flip only after the server succeeds, so a failed request leaves the
     * display unchanged.
     */
    private void videoFavouriteRequest(final ImageView view) {
        final String strFlag = (String) view.getTag();

        Map<String,Object> params=new HashMap<>();
        params.put("resid",iTinyClass.getResid());
        params.put("optype",  "1".equals(strFlag)?"2":"1");

        Gson gson=new Gson();
        String postInfoStr=gson.toJson(params);
        RequestBody body=RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).videofavourite(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {

                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        if ("1".equals(strFlag)){//原来是已收藏
                            view.setTag("0");
                            view.setImageResource(R.drawable.icon_favorite);
                        }else {//原来是未收藏
                            view.setTag("1");
                            view.setImageResource(R.drawable.icon_favorite_active);
                        }
                    }
                });
    }

    /**
     * Remembers whether playback was actually running when the screen paused, so onResume restarts
     * only a video that the pause stopped.
     */
    private boolean preIsPlaying=false;
    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    /**
     * Reset on each pause; set to true only when a video that was playing gets paused, so a video
     * the user had already paused stays paused after resume.
     */
    private void pauseVideo() {
        preIsPlaying=false;
        if (video_player!=null&&!video_player.isPaused()&&!video_player.isError()&&!video_player.isCompleted()){
            if (video_player.isPlaying()){
                preIsPlaying=true;
            }else {
                preIsPlaying=false;
            }
            video_player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    /**
     * Skips restart after an error or completion, and whenever pauseVideo did not find the video
     * playing.
     */
    private void resumeVideo() {
        if (video_player!=null&&!video_player.isError()&&!video_player.isCompleted()&&preIsPlaying){
            video_player.restart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player when the screen is destroyed.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }



    /**
     * The player manager gets the back press first; if it does not consume it, the current
     * position is recorded as an incomplete play, even after completion, unlike the controller's
     * onBack.
     */
    @Override
    public void onBackPressed() {
        if (!NiceVideoPlayerManager.instance().onBackPressd()){
            if (iTinyClass!=null){
                long currentPosition = video_player.getCurrentPosition();
                int realTime = NiceUtil.getRealTime(currentPosition);
                VideoPlayRecordManager.getInstance().recordNormalComplete(this,iTinyClass.getResid(),
                        false,0,realTime);
            }
            super.onBackPressed();
        }
    }

    /**
     * All four buttons are ignored until videoDetail has loaded; setConcurrenceView runs before
     * that check on every click.
     */
    @OnClick({R.id.buy_button,R.id.iv_share,R.id.iv_qrcode,R.id.iv_favorite})
    public void click(View view){
        setConcurrenceView(view);
        if (videoDetail!=null){
            switch (view.getId()){
                case R.id.iv_favorite://收藏
                    favoriteVideo(view);
                    break;
                case R.id.iv_share://分享
                    showShare();
                    break;
                case R.id.iv_qrcode://二维码
                    seeQRCode();
                    break;
                case R.id.buy_button://购买
                    toBuy();
                    break;
            }
        }
    }

    /**
     * Acts only in state 1: guests go to login, owners get a toast because they cannot buy their
     * own item, and other users go to order confirmation.
     */
    private void toBuy() {
        if (buy_button.getState()==1){//可购买
            if (!AppApplication.getLoginUserBean().isLogin()){
                JumpManager.getInstance().toLogin(this);
            }else {
                if (MyUtils.isCurrentUser(iTinyClass.getUserid())){
                    ToastUitl.showShort(getString(R.string.can_not_buy_mine_tiny_class));
                }else {
                    JumpManager.getInstance().toTinyClassOrderEnsure(this,iTinyClass);
                }
            }
        }
    }

    /**
     * Casts index 1, so it depends on the order set in initFrg.
     */
    private void setITinyClass(ITinyClass iTinyClass) {
        TinyClassEvaluateFragment frg = (TinyClassEvaluateFragment) fragments.get(1);
        frg.setITinyClass(iTinyClass);
    }

    /**
     * This helper and the next four cast index 0 to the summary fragment and forward one value
     * from the detail response.
     */
    private void showFollow(){
        TinyClassSummaryFragment frg = (TinyClassSummaryFragment) fragments.get(0);
        frg.showFollow();
    }

    private void showUnFollow(){
        TinyClassSummaryFragment frg = (TinyClassSummaryFragment) fragments.get(0);
        frg.showUnFollow();
    }

    private void updatePrice(VideoDetail tipnum){
        TinyClassSummaryFragment frg = (TinyClassSummaryFragment) fragments.get(0);
        frg.setPrice(tipnum.getPrice());
    }

    private void updateTipNum(int tipnum){
        TinyClassSummaryFragment frg = (TinyClassSummaryFragment) fragments.get(0);
        frg.setTipNum(tipnum);
    }

    private void updateDescUrl(String descUrl){
        TinyClassSummaryFragment frg = (TinyClassSummaryFragment) fragments.get(0);
        frg.showDescUrl(descUrl);
    }

    /**
     * Called on the write_comment_success event to reload the evaluate page.
     */
    private void refreshComment() {
        TinyClassEvaluateFragment frg = (TinyClassEvaluateFragment) fragments.get(1);
        frg.refresh();
    }

}
