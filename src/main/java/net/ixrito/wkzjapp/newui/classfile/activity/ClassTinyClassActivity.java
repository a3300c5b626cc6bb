/*
 * Screen for a class's tiny-class folder. It reads the class, folder, level, title and flag from
 * its launch intent, sets the title bar, and hosts ClassTinyClassFragment in fl_frg. Search goes
 * through SearchActivity tagged 522, and keywords return over the shared "on_search" channel,
 * filtered by that tag. Clearing the bar posts an empty event with the tag, so the bar and any
 * other subscriber reset together.
 */
package net.ixrito.wkzjapp.newui.classfile.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.Bind;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.SearchView;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.newui.classfile.fragment.ClassTinyClassFragment;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;

import rx.functions.Action1;

public class ClassTinyClassActivity extends BaseActivity {

    /**
     * Filled by the matching ViewBinder, which assigns the field directly, so it must not be
     * private.
     */
    @Bind(R.id.ntb)
    TitleBar ntb;
    @Bind(R.id.search_view)
    SearchView search_view;

    private int clsid;
    private int folderid;
    private int preLevel;
    private String title;
    private String createFlag;

    /**
     * The extra keys here must match those read in getIntentData. filedName is stored under
     * "tag_title" and becomes the header text.
     */
    public static Intent getLaunchIntent(Context context, int clsid, int folderid, int preLevel, String filedName, String createFlag) {
        Intent intent = new Intent(context, ClassTinyClassActivity.class);
        intent.putExtra("clsid", clsid);
        intent.putExtra("folderid", folderid);
        intent.putExtra("tag_level", preLevel);
        intent.putExtra("tag_title", filedName);
        intent.putExtra("tag_string", createFlag);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.classtinyclass_act_class_tinyclass;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initView() {
        // The subscription comes first so events are caught from the start, and intent data is
        // read before initHeader and initFragment use it.
        onMsg();
        getIntentData();
        initHeader();
        initSearchView();
        initFragment();
    }

    private void onMsg() {
        mRxManager.on("on_search", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven searchEven) {
                // Only events tagged 522 update this bar. The resource screen's 521 events on the
                // same channel are skipped.
                if (522 == searchEven.getType()) {
                    search_view.setKeyWord(searchEven.getKeyword());
                }
            }
        });
    }

    private void initSearchView() {
        search_view.setHint(getString(R.string.tinycalss_search_tips));
        search_view.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event goes to every on_search subscriber, including this activity's
                // listener, which sets the keyword to empty.
                mRxManager.post("on_search", new SearchEven("", "", 522));
            }
        });

        search_view.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                Intent intent = new Intent(ClassTinyClassActivity.this, SearchActivity.class);
                // Passes the tag that onMsg filters on, so keywords chosen there reach this bar.
                intent.putExtra("type", 522);
                startActivity(intent);
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Missing int extras default to 0. Absent string extras leave title and createFlag null.
        clsid = intent.getIntExtra("clsid", 0);
        folderid = intent.getIntExtra("folderid", 0);
        preLevel = intent.getIntExtra("tag_level", 0);
        title = intent.getStringExtra("tag_title");
        createFlag = intent.getStringExtra("tag_string");
    }

    private void initFragment() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_frg) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added only when R.id.fl_frg does not already hold one restored on
        // recreation.
        fragmentTransaction.add(R.id.fl_frg, ClassTinyClassFragment.newInstance(clsid, folderid, preLevel, createFlag));
        fragmentTransaction.commit();
    }

    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title comes from "tag_title" and may be null when the extra is missing.
        ntb.setTitleText(title);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
