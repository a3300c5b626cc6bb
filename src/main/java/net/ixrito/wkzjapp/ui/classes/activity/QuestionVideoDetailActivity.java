/*
 * Shows a full-screen pager of question media, opened through startAction. startAction packs a
 * title, a start index and a list of media into the intent, and initView reads them back. Each
 * image or video entry becomes a page fragment, and media of any other type get no page. Because
 * of that, the requested index is shifted down by the number of skipped entries before the pager
 * is positioned. mPosition then follows the selected page, so a back press can go to the video
 * page on screen first.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.base.BaseFragmentAdapter;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.common.commonwidget.StatusBarCompat;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.ui.classes.fragment.ImageDetailFragment;
import net.ixrito.wkzjapp.ui.classes.fragment.VideoDetailFragment;
import net.ixrito.wkzjapp.widegt.viewpager.PullFixedViewPager;
import net.ixrito.wkzjapp.widegt.viewpager.PullViewPager;

public class QuestionVideoDetailActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.pvp)
    PullFixedViewPager pvp;
    private String title;
    /**
     * Holds one fragment per displayable media, in media order, and is also the list the pager
     * adapter shows.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private List<IMedia> medias;
    /**
     * Index into fragments, not into medias: first the shifted start page, then whatever page is
     * selected.
     */
    private int mPosition;
    /**
     * Start position as counted in the full media list, including entries that get no page.
     */
    private int index;
    /**
     * Number of page-less media at or before index; only grows, so it assumes initFragments runs
     * once.
     */
    private int count =0;
    @Override
    public int getLayoutId() {
        return R.layout.act_question_video_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // Android requires window features to be requested before a content view is installed; the
        // fullscreen flag also hides the system status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        medias = intent.getParcelableArrayListExtra("medias");
        index = intent.getIntExtra("index",0);
        Log.i("fengL","medias="+medias.toString()+"mediassize="+medias.size()+"index="+index);
        initHeader();
        initFragments();
    }

    /**
     * Type "01" builds an image page; "02", "03" and "05" build a video page with its url and
     * small thumbnail.
     */
    private void initFragments() {
        for (int i = 0; i < medias.size(); i++) {
            switch (medias.get(i).getType()){
                case "01":
                    ImageDetailFragment imf=new ImageDetailFragment();
                    Bundle bundle=new Bundle();
                    bundle.putString("qstn_image_path",medias.get(i).getUri());
                    imf.setArguments(bundle);
                    fragments.add(imf);
                    break;
                case "03":
                case "02":
                case "05":
                    VideoDetailFragment videoDetailFragment=new VideoDetailFragment();
                    Bundle bundle1=new Bundle();
                    bundle1.putString("video_url",medias.get(i).getUri());
                    bundle1.putString("video_thumbsmall",medias.get(i).getThumbsmall());
                    videoDetailFragment.setArguments(bundle1);
                    fragments.add(videoDetailFragment);
                    break;
                default:
                    // skipped media up to the start index shift the initial page
                    if (i<=index)count++;
                    break;
            }
        }
        // Example: types ["04","01","02"] with index 2 skip entry 0, so count is 1 and mPosition
        // becomes 1, the video page for entry 2. If every entry up to index is skipped, count is
        // index+1 and mPosition stays 0.
        if (index>=count){
            mPosition = index - count;
        }
        initPvp();
    }

    private void initPvp() {
        BaseFragmentAdapter photoPagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        pvp.setAdapter(photoPagerAdapter);
        // Set after the adapter so the page exists; the listener added next keeps mPosition in
        // step with later swipes.
        pvp.setCurrentItem(mPosition);
        pvp.addOnPageChangeListener(new PullViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The size check keeps the lookup in range when no pages exist. If the current page is a video
     * fragment and its hbackress() returns true, the press is consumed and the activity stays
     * open.
     */
    @Override
    public void onBackPressed() {
        if (fragments.size() > mPosition){
            Fragment fragment = fragments.get(mPosition);
            if (fragment != null && fragment instanceof VideoDetailFragment){
                VideoDetailFragment vf = (VideoDetailFragment)fragment;
                if (vf.hbackress()){
                    return;
                }

            }
        }

        super.onBackPressed();
    }

    private void initHeader() {
        // The bar is hidden but still set up, so making it visible needs no further code.
        ntb.setVisibility(View.GONE);
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(title);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops all JZVideoPlayer playback before the activity closes.
                JZVideoPlayer.releaseAllVideos();
                finish();
            }
        });
    }

    /**
     * The extra keys must match the ones initView reads.
     */
    public static void startAction(Context context, String title, int index, ArrayList<IMedia> medias) {
        Intent intent = new Intent(context, QuestionVideoDetailActivity.class);
        intent.putExtra("title", title);
        intent.putParcelableArrayListExtra("medias", medias);
        intent.putExtra("index",index);
        context.startActivity(intent);
    }


}
