package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LiveReSee;
import net.ixrito.wkzjapp.bean.event.RecordPlayEven;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.manager.palyrecord.VideoPlayRecordManager;

/**
 * Live replay of a live's chapters: NewLiveReSeeActivity with the chat record of the live shown
 * beside the player and playback starting at a given time.
 */
public class LiveReSeeActivity extends NewLiveReSeeActivity {

    @Bind(R.id.lv_chat)
    ListView lv_chat;
    @Bind(R.id.ll_chat)
    LinearLayout ll_chat;

    private int lcid;//chapter id
    private long playtime;//position to start playing at, ms
    private String chatRecord;

    /**
     * Starts from the parent's launch intent so its extras stay, then points it at this class; the
     * extra keys must match getIntentData.
     */
    public static Intent getLaunchIntent(Context context, ArrayList<IVideoPlay> videoPlays, int liveid, int lcid, long playtime, String chatRecord) {
        Intent intent = NewLiveReSeeActivity.getLaunchIntent(context, videoPlays, liveid);
        intent.setClass(context, LiveReSeeActivity.class);
        intent.putExtra("tag_lcid", lcid);
        intent.putExtra("tag_play_time", playtime);
        intent.putExtra("tag_chat_record", chatRecord);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_live_re_see;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // Without the extras lcid is 0 and playtime 0, so playback starts at the beginning;
        // chatRecord may be null.
        lcid = intent.getIntExtra("tag_lcid", 0);
        playtime = intent.getLongExtra("tag_play_time", 0L);
        chatRecord = intent.getStringExtra("tag_chat_record");
    }

    @Override
    protected void play() {
        super.play();
        // The chat panel is rebuilt each time play runs.
        initChat();
    }

    /**
     * The chat record is shown one line per row; the panel opens from the controller's pack
     * button and closes with iv_pack_out.
     */
    private void initChat() {
        List<String> lines = new ArrayList<>();
        if (!TextUtils.isEmpty(chatRecord)) {
            // split drops trailing empty strings: "a\nb\n" gives two rows, while "a\n\nb" gives
            // three with an empty middle row.
            lines.addAll(Arrays.asList(chatRecord.split("\n")));
        }
        lv_chat.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        ll_chat.setVisibility(View.GONE);
        // The panel starts closed, and the pack button that opens it shows only when there is a
        // chat line.
        niceLiveReSeeController.showPack(!lines.isEmpty());
    }

    @OnClick({R.id.iv_pack_out})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_pack_out:
                ll_chat.setVisibility(View.GONE);
                // Closing shows the pack button again so the panel can be reopened.
                niceLiveReSeeController.showPack(true);
                break;
        }
    }

    @Override
    protected void packIn() {
        ll_chat.setVisibility(View.VISIBLE);
        // The pack button is hidden while the panel is open.
        niceLiveReSeeController.showPack(false);
    }

    /**
     * The start time applies once, to the first video played.
     */
    @Override
    protected void onVideoPrepared() {
        // Reset after the seek so a later prepare, of this or the next video, starts at 0.
        if (playtime > 0) {
            video_player.seekTo(playtime);
            playtime = 0;
        }
    }

    @Override
    protected String getEndtime(IVideoPlay iVideoPlay) {
        // Every replay item must be a LiveReSee, or the cast throws.
        return ((LiveReSee) iVideoPlay).getEndtime();
    }

    /**
     * Leaving the replay records where the user stopped (the video's order and the position in
     * it, ms) and tells the chapter list, which shows how far the chapter was watched, the
     * position in the chapter: the lengths of the videos before this one (from their start and end
     * times, as the server counts them) and the position in this one.
     */
    @Override
    public void finish() {
        long position = video_player.getCurrentPosition();
        VideoPlayRecordManager.getInstance().playLiveReseeCompletion(this, lcid, curPlayIndex, position);
        long inChapter = position;
        for (int i = 0; i < curPlayIndex; i++) {
            // Example: earlier videos 10:00-10:30 and 10:40-11:00, now 5 min into the third: 30 +
            // 20 + 5 = 55 min; the gaps between videos do not count. The duration sent is that of
            // the video playing now.
            inChapter += TimeUtil.toDate(getEndtime(videoPlays.get(i))).getTime() - TimeUtil.toDate(videoPlays.get(i).getStarttime()).getTime();
        }
        mRxManager.post("record_live_resee_play_history", new RecordPlayEven(inChapter, lcid, video_player.getDuration()));
        super.finish();
    }
}
