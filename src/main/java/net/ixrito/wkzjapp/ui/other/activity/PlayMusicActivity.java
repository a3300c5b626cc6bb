/*
 * Shows and plays an audio resource passed in through the intent: "file_path" is the play URL, the
 * parcelable "resource" supplies the details shown, and "is_collected" holds "0" or "1". initView
 * reads these extras, fills the header and detail views, and then starts playback by clicking the
 * player's start button. Tapping the favorite icon sends a collect or uncollect request; on
 * success the activity flips its local flag and icon and posts a "resource_collect_success" event.
 * Leaving through the title bar or the system back key releases all JZ players.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayer;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.interf.IResource;
import net.ixrito.wkzjapp.manager.LoadResourceManager;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.media.WkzjMusicPlayer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 播放音频
 */
public class PlayMusicActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.player)
    WkzjMusicPlayer player;
    @Bind(R.id.tv_music_title)
    AppCompatTextView tv_music_title;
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


    private String url;
    private IResource resource;
    /**
     * Holds "0" (not collected) or "1" (collected). It must be non-null because showDetail
     * switches on it, and switching on a null String throws.
     */
    private String is_collected;

    @Override
    public int getLayoutId() {
        return R.layout.act_play_music;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("file_path");
        // Must be non-null, because initHeader, showDetail and playMusic all dereference it
        // straight away.
        resource = intent.getParcelableExtra("resource");
        is_collected = getIntent().getStringExtra("is_collected");

        initHeader();
        showDetail();
        playMusic();
    }

    private void showDetail() {
        tv_music_title.setText(resource.getTitle());
        int subjectBackgroundRes = MyUtils.getSubjectBackgroundRes(resource.getSubjectdesc());
        tv_subject.setBackgroundResource(subjectBackgroundRes);
        tv_subject.setText(resource.getSubjectdesc());
        // A grade of "G" and a booklet of "B" show as "G B".
        tv_desc.setText(resource.getGradedesc() + " " + resource.getBookletdesc());

        //时间
        if (TextUtils.isEmpty(resource.getCreatetime())) {
            tv_time.setVisibility(View.INVISIBLE);
        } else {
            // Builds a two-colour text: a grey label followed by the upload time in black.
            tv_time.setText(SpannableStringUtils.getBuilder("上传时间 :")
                    .with(this)
                    .setForegroundColor(getResources().getColor(R.color.common_gray))
                    .append(resource.getCreatetime())
                    .setForegroundColor(getResources().getColor(R.color.common_black))
                    .create());
        }
        // A visit count of 12 shows as "12次".
        tv_scan.setText(resource.getVisitnum() + "次");
        tv_name.setText(resource.getUsername());
        ImageLoaderUtils.display(this, iv_logo, resource.getUseravatar());

        // Any value other than "0" or "1" leaves whatever icon the layout set.
        switch (is_collected) {
            case "0"://未收藏
                iv_favorite.setImageResource(R.drawable.icon_favorite);
                break;
            case "1"://收藏
                iv_favorite.setImageResource(R.drawable.icon_collected);
                break;
        }

        iv_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectResource();
            }
        });
    }

    private void playMusic() {
        player.setName(resource.getTitle());
        player.setUp(url, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        // Clicking the start button programmatically makes playback begin as soon as the screen
        // opens.
        player.startButton.performClick();
    }

    private void initHeader() {
        ntb.setTitleText(resource.getTitle());
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases all JZ players before finishing so the audio stops with the screen.
                JZVideoPlayer.releaseAllVideos();
                finish();
            }
        });
    }

    /*
     收藏或者取消收藏
      */
    private void collectResource() {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resource.getResid());
        // "1" asks to collect and "2" asks to uncollect. For example, is_collected "1" gives
        // optype "2", and any value other than "0" also gives "2".
        map.put("optype", is_collected.equals("0") ? "1" : "2");
        String s = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), s);
        // Only _onNext is overridden, so failures fall to RxSubscriber's own handling and the flag
        // and icon stay unchanged.
        Api.getDefault(1000)
                .collectResource(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        // "0" becomes "1" and anything else becomes "0". The icon is then chosen
                        // from the new value using the same mapping as showDetail.
                        is_collected = "0".equals(is_collected) ? "1" : "0";
                        iv_favorite.setImageResource("0".equals(is_collected) ? R.drawable.icon_favorite : R.drawable.icon_collected);
                        // Other screens subscribed to this event through the Rx manager are told
                        // that a collection changed; the payload is empty.
                        mRxManager.post("resource_collect_success", "");
                    }

                });
    }

    @Override
    public void onBackPressed() {
        // Unlike the title-bar back button, this path also pauses LoadResourceManager before
        // leaving.
        JZVideoPlayer.releaseAllVideos();
        LoadResourceManager.getInstance().pause();
        super.onBackPressed();
    }
}
