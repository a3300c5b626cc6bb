/*
 * Shows a fixed list of live-session recordings handed over in the launch intent, one numbered row
 * per item with its start and end time. Callers build the intent with getLaunchIntent, which
 * stores the list under the same key that getIntentData later reads. During initView the title bar
 * is set up first, then the list is read from the intent, and only then is the adapter built
 * around that list reference.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LiveReSee;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationThinLineProvider;

public class LiveChapterListActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;

    private List<LiveReSee> liveReSees;
    private CommonRecycleViewAdapter<LiveReSee> adapter;

    /**
     * The list travels as a parcelable extra under "tag_list"; renaming the key here without
     * changing getIntentData would leave the screen with a null list.
     */
    public static Intent getLaunchIntent(Context context, ArrayList<LiveReSee> liveReSees) {
        Intent intent = new Intent(context, LiveChapterListActivity.class);
        intent.putExtra("tag_list", liveReSees);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_live_chapter_list;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        // This must run before initRecyclerView, because the adapter captures whatever liveReSees
        // holds at construction time.
        getIntentData();
        initRecyclerView();
    }

    private void getIntentData() {
        liveReSees = getIntent().getParcelableArrayListExtra("tag_list");
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<LiveReSee>(this, R.layout.item_live_chapter_list,liveReSees) {
            @Override
            public void convert(ViewHolderHelper helper, final LiveReSee realItem) {
                // The section number comes from the item's index in the list plus one, so the
                // third entry reads "第3节:" followed by its title; indexOf matches by equals, so
                // equal items share the first match's number.
                helper.setText(R.id.tv_title, "第"+(liveReSees.indexOf(realItem)+1)+"节:" + realItem.getTitle());
                // Start and end times use the same month-day-hour-minute format and are joined
                // with " - ".
                helper.setText(R.id.tv_desc,
                        TimeUtil.getStringByFormat(realItem.getStarttime(),TimeUtil.dateFormatMDHM1)+" - "
                        +TimeUtil.getStringByFormat(realItem.getEndtime(),TimeUtil.dateFormatMDHM1));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<IVideoPlay> videoPlays = new ArrayList<>();
                        videoPlays.add(realItem);
                    }
                });
            }
        };

        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(this));
        ItemDecorationThinLineProvider thinLineProvider = ItemDecorationThinLineProvider.getInstance(this);
        // One provider supplies both the rule for which rows get a divider and the paint used to
        // draw it.
        ir.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).visibilityProvider(thinLineProvider).paintProvider(thinLineProvider).build());

        // The whole list arrives with the intent, so pull-to-refresh and load-more are switched
        // off.
        ir.setRefreshEnabled(false);
        ir.setLoadMoreEnabled(false);
    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.live_chapter_list));
        // The title bar's back button simply closes this screen.
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
