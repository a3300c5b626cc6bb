/*
 * Shows the images of a parcelable IImage full screen, one ImageDetailFragment per page.
 * startAction packs the image source and a start index into the intent. initView unpacks them,
 * builds one fragment per MediaPic, then attaches the pager and jumps to the start index.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.base.BaseFragmentAdapter;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.common.commonwidget.StatusBarCompat;
import net.ixrito.common.commonwidget.ViewPagerFixed;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.interf.IImage;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.ui.classes.fragment.ImageDetailFragment;

public class QuestionImageDetailActivity extends BaseActivity {

    @Bind(R.id.question_detail_image_titlebar)
    NormalTitleBar mTitleBar;
    @Bind(R.id.viewpager)
    ViewPagerFixed viewpager;

    private IImage iImage;

    private int index;
    private List<Fragment> mImageDetailFragmentList = new ArrayList<>();

    /**
     * The IImage is passed as a Parcelable extra under "bean", and initView reads it back under
     * the same key.
     */
    public static void startAction(Context context, int index, IImage iImage) {
        Intent intent = new Intent(context, QuestionImageDetailActivity.class);
        intent.putExtra("bean", iImage);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Both window settings have to happen before the content view is set, because Android rejects
     * requestWindowFeature after that.
     */
    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_question_image_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        iImage = (IImage) getIntent().getParcelableExtra("bean");
        // A missing index extra opens the first page.
        index = getIntent().getIntExtra("index", 0);

        // The fragments must be built before initViewPager, because the pager adapter is created
        // from this list.
        createFragment(iImage);
        initViewPager();


        // The title bar is hidden, so its title and back handler have no visible effect.
        mTitleBar.setVisibility(View.GONE);
        mTitleBar.setTitleText("作业详情");
        mTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Clearing first keeps a second call from adding duplicate pages. Each fragment gets its
     * image's URI under "qstn_image_path".
     */
    private void createFragment(IImage iImage) {
        mImageDetailFragmentList.clear();
        for (MediaPic v : iImage.getImages()) {
            ImageDetailFragment fragment = new ImageDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("qstn_image_path", v.getUri());
            fragment.setArguments(bundle);
            mImageDetailFragmentList.add(fragment);
        }
    }

    private void initViewPager() {
        BaseFragmentAdapter photoPagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), mImageDetailFragmentList);
        viewpager.setAdapter(photoPagerAdapter);
        // Set after the adapter is attached so the pager has pages to move to.
        viewpager.setCurrentItem(index);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
