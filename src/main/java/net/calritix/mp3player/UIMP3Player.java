/*
 * Floating, draggable MP3 player view that plays a playlist in the foreground and can briefly swap
 * in a separate background clip, then return to the suspended track. show() binds the list and
 * loads the track at index into MP3Player. MP3Player reports start, progress, end and audio data
 * back through the MP3Delegate callbacks, which post Bundle messages to UIUpdateHandler for the
 * text views and forward audio chunks to outputStreamGroup. playStateSign is the shared switch:
 * while it is PLAY_IN_BACKGROUND the handler, the listeners and the long press all ignore UI work.
 * Dragging moves the view by changing FrameLayout margins, so its parent must be a FrameLayout and
 * setParams must be called before any drag ends.
 */
package net.calritix.mp3player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import net.calritix.alertdialog.R;
import net.calritix.common.OutputStreamGroup;
import net.calritix.listener.OnLongPressListener;
import net.ixrono.utils.StringUtils;
import net.ixrono.utils.treasure.CircularByteBuffer;

/**
 * 自定义MP3播放器UI
 */

public class UIMP3Player extends LinearLayout implements MP3Delegate {
    private final int PLAY_IN_BACKGROUND = 0;//后台播放的标识
    private final int PLAY_IN_FRONT = 1;//前台播放的标识
    /**
     * Marks that nothing is loaded; set at init and when a restore finds no suspended state to
     * return to.
     */
    private final int PLAY_NOTHING = -1;
    /**
     * Bundle key that makes the handler refresh the list; the value is the key itself so that it
     * is never empty.
     */
    private static final String MSG_KEY_PLAY_NEXT = "playnext";


    /**
     * Starts as EXPAND, so expandWindow does nothing until closeWindow has run once.
     */
    private MODEL model = MODEL.EXPAND;//界面模式
    private LinearLayout mBaseView;
    private LinearLayout mExpandPanel;
    private LinearLayout mClosePanel;


    private ImageView mLoop;
    private ImageView mCloseBtn;
    private ImageView mExpandBtn;
    private ImageView mPlayBtn;
    private TextView mTitle;
    private TextView mCurtime;
    private TextView mTotalTime;
    private SeekBar mPlayProgressBar;
    private SeekBar mVolumeBar;


    /**
     * This same list object is handed to the adapter through setDatas, so drag swaps and swipe
     * removals in the list change it directly, and index points into it.
     */
    private List<MP3Info> mp3List;
    private View mList;
    private RecyclerView mRv;
    private View mListFold;
    private Mp3ListAdapter mAdapter;


    private MP3Player mp3Player;
    /**
     * Lets the inner listener classes forward touch events to this view and reach its context.
     */
    private UIMP3Player uiPlayer = this;
    private MP3PlayerParams params;
    private PopupWindow popupWindow;
    private SuperMediaListener superMediaListener;
    /**
     * Receives every audio chunk from onPlayerWriteData; it is cleared when playback starts, ends
     * or fails, and on hide.
     */
    private OutputStreamGroup outputStreamGroup;

    /**
     * Fed the raw touch stream by onTouchEvent; it opens the edit popup once a press is held past
     * its timeout.
     */
    private OnLongPressListener onLongPressListener;

    /**
     * Snapshot of what is loaded now; updatePlayProgress keeps its timeUs current, so a later
     * suspend saves the resume position.
     */
    private PlayerInfo curAdInfo;//当前播放的音频信息
    /**
     * Filled by show() when a foreground list interrupts a background clip.
     */
    private PlayerInfo hangsBgInfo;//挂起后台时存下来的当前播放信息
    /**
     * Filled by playInBackground when a clip interrupts a foreground track, and read back by
     * playRestore.
     */
    private PlayerInfo hangsInfo;//挂起前台时存下来的当前播放信息


    private int playStateSign;//音频播放器的播放状态标识
    private PlayModel playModel = PlayModel.SINGLE_CYCLE;//播放模式，默认单曲循环
    /**
     * May be past the end after a swipe removes rows; correctedIndex wraps it to 0 before use.
     */
    private int index = 0;//播放列表选中索引,默认0


    public enum PlayModel {
        SINGLE_CYCLE, PLAY_IN_ORDER
    }

    private enum MODEL {EXPAND, CLOSE}

    public UIMP3Player(Context context) {
        this(context, null);
    }

    /**
     * initView must run first because updatePlayList uses mRv; at this point mp3List is still
     * null, so the adapter starts with zero items.
     */
    public UIMP3Player(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initPlayer();
        updatePlayList();
    }

    private void initPlayer() {
        outputStreamGroup = new OutputStreamGroup();//音频流处理类初始化
        mp3Player = new MP3Player();
        mp3Player.setPlayDelegate(this);//设置代理类，由该类回调获得播放状态信息
        mp3Player.setVolume(-1);//设置系统默认音量
        playStateSign = PLAY_NOTHING;//初始标记没有播放
    }

    /**
     * Builds the adapter, layout manager, divider and drag/swipe helper only on the first call;
     * later calls only rebind the data and recheck the list height.
     */
    public void updatePlayList() {
        if (mAdapter == null) {
            mAdapter = new Mp3ListAdapter();
            mRv.setAdapter(mAdapter);
            mRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mRv.addItemDecoration(
                    new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemMoveCallback(mAdapter));
            itemTouchHelper.attachToRecyclerView(mRv);
        }
        mAdapter.setDatas(mp3List);
        setMaxHeight(true);
    }

    /**
     * With more than three tracks, limits the list to the height of three rows. This is posted so
     * it runs after layout, when the first row has a measured height; for example, 48 px rows give
     * a 144 px list. If no row exists yet it returns and leaves the height unchanged. Width -1 is
     * MATCH_PARENT.
     */
    private void setMaxHeight(boolean updateHeight) {
        if (updateHeight && mRv != null && mp3List != null && mp3List.size() > 3) {
            post(new Runnable() {
                @Override
                public void run() {
                    View childAt = mRv.getChildAt(0);
                    if (childAt == null) {
                        return;
                    }
                    ViewGroup.LayoutParams layoutParams = mRv.getLayoutParams();
                    int height = childAt.getMeasuredHeight() * 3;
                    layoutParams.height = height;
                    layoutParams.width = -1;
                    mRv.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * updateHangs(true) runs before updatePlayerInfo changes playStateSign, so a background clip
     * that is playing is still seen and saved into hangsBgInfo. The list must not be empty,
     * because updatePlayerInfo reads an element from it. The track is loaded but not started.
     */
    public void show(List<MP3Info> mp3List) {
        updateHangs(true);
        this.mp3List = mp3List;
        updatePlayList();
        updatePlayerInfo();
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Clears every playing flag, marks the track at the wrapped index and snapshots it into
     * curAdInfo with time 0. Any current playback is paused, the time texts are reset and the new
     * URL is loaded last. Playback does not start here; callers that want sound call play()
     * afterwards.
     */
    private void updatePlayerInfo() {
        resetAll(mp3List);
        MP3Info mi = mp3List.get(correctedIndex());
        mi.setPlaying(true);
        curAdInfo = getPlayerInfo(mi.getPath(), mi.getTitle(), mp3Player.getState(), playModel, mp3Player.getVolume(),
                0);
        // Set before the UI messages are posted; the handler drops every message while in
        // background mode, so the title and times would otherwise be lost.
        playStateSign = PLAY_IN_FRONT;
        if (mp3Player.getState() == MP3Player.State.PLAYING) {
            pauseInternal();
        }
        sendUIHandlerMessage("title", mi.getTitle());
        resetUI();
        updateItemChoose();
        mp3Player.setUrlString(mi.getPath());
    }

    private void resetUI() {
        sendUIHandlerMessage("curtime", formatTime(0L));
        sendUIHandlerMessage("totaltime", formatTime(0L));
        if (mPlayProgressBar != null) {
            mPlayProgressBar.setProgress(0);
        }
    }

    private void updateItemChoose() {
        sendUIHandlerMessage(MSG_KEY_PLAY_NEXT, MSG_KEY_PLAY_NEXT);
    }

    /**
     * 用别的url临时播放声音，用完后再恢复前台声音的状态
     *
     * @param url
     */
    public void playInBackground(String url) {
        updateHangs(false);
        playModel = PlayModel.PLAY_IN_ORDER;
        if (mp3Player.getState() == MP3Player.State.PLAYING) {
            pauseInternal();
        }
        // The URL is reloaded only when it differs from the current source, so playing the same
        // clip again reuses the loaded source.
        if (curAdInfo == null ||
                !url.equals(curAdInfo.src)) {
            mp3Player.setUrlString(url);
        }
        // Called directly because the handler ignores messages once playStateSign becomes
        // PLAY_IN_BACKGROUND on the next line.
        updatePlayButton();
        playStateSign = PLAY_IN_BACKGROUND;
        // The clip plays at this fixed volume; the foreground volume is restored from hangsInfo
        // when the clip ends or is paused.
        mp3Player.setVolume(600);
        // A background clip has no title, and its state is left null.
        curAdInfo = getPlayerInfo(url, "", null, playModel, mp3Player.getVolume(),
                0);
        play();
    }

    /**
     * Returns from a background clip to the suspended foreground track. It reloads the track's
     * URL, mode and volume. The saved position is only sought, and playback resumed, when the
     * track was playing at suspend time; a paused track is simply reloaded.
     */
    private void playRestore() {
        if (playStateSign == PLAY_IN_BACKGROUND) {
            if (hangsInfo != null) {
                playModel = hangsInfo.model;
                mp3Player.setUrlString(hangsInfo.src);
                mp3Player.setVolume(hangsInfo.volume);
                if (hangsInfo.state == MP3Player.State.PLAYING) {
                    // The seek comes before play() further down, so playback resumes at the saved
                    // position instead of the start.
                    mp3Player.seekTo(hangsInfo.timeUs);
                }
                playStateSign = PLAY_IN_FRONT;
                curAdInfo = getPlayerInfo(hangsInfo.src, hangsInfo.title, hangsInfo.state, hangsInfo.model,
                        hangsInfo.volume, hangsInfo.timeUs);
                // A track that was playing when suspended plays on.
                if (hangsInfo.state == MP3Player.State.PLAYING) {
                    play();
                }
                // Cleared so that a second restore cannot apply the same snapshot again.
                hangsInfo = null;
            } else {
                playStateSign = PLAY_NOTHING;
            }
        } else if (playStateSign == PLAY_IN_FRONT) {
            if (hangsBgInfo != null) {
                playModel = hangsBgInfo.model;
                mp3Player.setUrlString(hangsBgInfo.src);
                playStateSign = PLAY_IN_BACKGROUND;
                curAdInfo = getPlayerInfo(hangsBgInfo.src, hangsBgInfo.title, hangsBgInfo.state, hangsBgInfo.model,
                        hangsBgInfo.volume, hangsBgInfo.timeUs);
                hangsBgInfo = null;
            } else {
                playStateSign = PLAY_NOTHING;
            }
        }
    }

    /**
     * Only acts on a background clip that is currently playing: it pauses the clip and returns to
     * the suspended track. Foreground pausing goes through pauseInternal.
     */
    public void pause() {
        if (playStateSign == PLAY_IN_BACKGROUND &&
                mp3Player.getState() == MP3Player.State.PLAYING) {//背景音频暂停后恢复挂起的播放状态
            pauseInternal();
            playRestore();
        }
    }

    /**
     * The empty message makes the handler refresh the play/pause icon.
     */
    public void play() {
        mp3Player.play();
        sendUIHandlerMessage(null, null);
    }

    public void pauseInternal() {
        mp3Player.pause();
        sendUIHandlerMessage(null, null);
    }

    public void stopInternal() {
        mp3Player.stop(true);
        sendUIHandlerMessage(null, null);
    }

    /**
     * No UI message is posted, and the stream buffers are emptied so readers get no stale audio.
     */
    public void hide() {
        mp3Player.stop(false);
        setVisibility(GONE);
        outputStreamGroup.clearOutputByteBuffer();
    }

    public void setSuperMediaListener(SuperMediaListener listener) {
        this.superMediaListener = listener;
    }

    /******************MP3播放器回调*********************/

    @Override
    public void onPlayerPlaybackStarted(MP3Player player) {
        Log.d("######", "onPlayerPlaybackStarted");
        outputStreamGroup.clearOutputByteBuffer();
        if (playStateSign == PLAY_IN_BACKGROUND) {//背景音频的播放不用监听回调

        } else if (playStateSign == PLAY_IN_FRONT) {
            int totalTime = (int) (player.getDuration() / 1000);
            sendUIHandlerMessage("curtime", formatTime(0L));
            sendUIHandlerMessage("totaltime", formatTime(totalTime));
            mPlayProgressBar.setMax(totalTime);
        }
    }

    @Override
    public void onPlayerStopped(MP3Player player) {

    }

    /**
     * For a background clip, the listener gets the clip URL and then the suspended track is
     * restored. For the foreground, the bar is reset, and only in SINGLE_CYCLE is the same track
     * played again; in PLAY_IN_ORDER playback stays ended here.
     */
    @Override
    public void onPlayEnd(MP3Player player) {
        Log.d("######", "onPlayEnd");
        outputStreamGroup.clearOutputByteBuffer();
        if (playStateSign == PLAY_IN_BACKGROUND) {//背景音频播放结束，调播放完毕回调，并且重置播放状态
            if (superMediaListener != null) {
                superMediaListener.onStop(curAdInfo.src);
            }
            playRestore();
        } else if (playStateSign == PLAY_IN_FRONT) {
            mPlayProgressBar.setProgress(0);
            sendUIHandlerMessage(null, null);
            if (playModel == PlayModel.SINGLE_CYCLE) {//实现单曲循环
                play();
            }
        }
    }

    private void playNext() {
        index = caculateNextIndex();
        updatePlayerInfo();
        updateItemChoose();
        play();
    }

    private int caculateNextIndex() {
        return index + 1 > mp3List.size() - 1 ? 0 : index + 1;
    }

    /**
     * Wraps an index that has run past the end to 0; with three tracks, index 3 gives 0.
     */
    private int correctedIndex() {
        return index > mp3List.size() - 1 ? 0 : index;
    }

    @Override
    public void onPlayerError(MP3Player player) {
        outputStreamGroup.clearOutputByteBuffer();
    }

    @Override
    public void onPlayerBuffering(MP3Player player) {

    }

    @Override
    public void onInitVolume(int volume) {
        mVolumeBar.setProgress(volume);
    }

    @Override
    public void onPlayerWriteData(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        outputStreamGroup.writeData(audioData, offsetInBytes, sizeInBytes);
    }


    /**
     * The position is stored in both modes so that suspending keeps the resume point; only
     * foreground playback updates the time text and the bar, both in milliseconds.
     */
    @Override
    public void updatePlayProgress(long timeUs) {
        if (curAdInfo != null) {
            curAdInfo.timeUs = timeUs;
        }
        if (playStateSign == PLAY_IN_BACKGROUND) {//背景音频的播放不用实时更新

        } else if (playStateSign == PLAY_IN_FRONT) {
            int curTime = (int) (timeUs / 1000);
            sendUIHandlerMessage("curtime", formatTime(curTime));
            mPlayProgressBar.setProgress(curTime);
        }
    }

    /******************流相关门面方法*********************/

    public CircularByteBuffer getOutputByteBuffer(int stream) {
        return outputStreamGroup.getCircularByteBuffer(stream);
    }

    public void setFlag(int stream, boolean flag) {
        outputStreamGroup.setFlag(stream, flag);
    }

    /******************内部相关构建方法*********************/


    public void setParams(MP3PlayerParams params) {
        this.params = params;
    }

    public MP3Player getMp3Player() {
        return mp3Player;
    }

    /**
     * Returns the first list entry, not the current one, and only while the view is visible.
     */
    public MP3Info getPlayList() {
        return getVisibility() == VISIBLE ? mp3List.get(0) : null;
    }

    private PlayerInfo getPlayerInfo(String src, String title, MP3Player.State state, PlayModel model, int volume, long timeUs) {
        PlayerInfo pi = new PlayerInfo();
        pi.src = src;
        pi.title = title;
        pi.state = state;
        pi.model = model;
        pi.volume = volume;
        pi.timeUs = timeUs;
        return pi;
    }

    /**
     * front=true (from show): drops the foreground snapshot and, if a background clip is active,
     * copies curAdInfo into hangsBgInfo. front=false (from playInBackground): drops the background
     * snapshot and, if a foreground track is active, saves it with the live player state instead
     * of the state recorded at load time. If a clip is already active, the existing hangsInfo is
     * kept, so a second clip does not overwrite the suspended track. Nothing changes while
     * curAdInfo is null.
     */
    private void updateHangs(boolean front) {
        if (curAdInfo != null) {
            if (front) {
                hangsInfo = null;
                if (playStateSign == PLAY_IN_BACKGROUND) {
                    hangsBgInfo = getPlayerInfo(curAdInfo.src, curAdInfo.title, curAdInfo.state, curAdInfo.model,
                            curAdInfo.volume, curAdInfo.timeUs);
                } else {
                    hangsBgInfo = null;
                }
            } else {
                hangsBgInfo = null;
                if (playStateSign == PLAY_IN_FRONT) {
                    hangsInfo = getPlayerInfo(curAdInfo.src, curAdInfo.title, mp3Player.getState(), curAdInfo.model,
                            curAdInfo.volume, curAdInfo.timeUs);
                } else if (playStateSign != PLAY_IN_BACKGROUND) {
                    hangsInfo = null;
                }
            }
        }
    }


    /**
     * A null key sends an empty message, which only refreshes the play button; otherwise one
     * key/value pair travels in the message Bundle.
     */
    private void sendUIHandlerMessage(String key, String value) {
        if (key == null) {
            UIUpdateHandler.sendEmptyMessage(0);
        } else {
            Message msg = UIUpdateHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putString(key, value);
            msg.setData(b);
            UIUpdateHandler.sendMessage(msg);
        }
    }

    /**
     * Bound to the looper of the thread that builds this view, so all text updates run there.
     * Messages that arrive while a background clip is active are dropped, not deferred.
     */
    private Handler UIUpdateHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (playStateSign == PLAY_IN_BACKGROUND) {//背景音频的播放不用实时更新
                return false;
            }
            Bundle b = msg.getData();
            String title = b.getString("title");
            if (!StringUtils.isEmpty(title)) {
                // Titles longer than 18 characters are cut to their first 18 characters.
                if (title.length() > 18) {
                    title = title.substring(0, 18);//太长无法展示
                }
                mTitle.setText(title);
            }
            String curTime = b.getString("curtime");
            if (!StringUtils.isEmpty(curTime)) {
                mCurtime.setText(curTime);
            }
            String totalTime = b.getString("totaltime");
            if (!StringUtils.isEmpty(totalTime)) {
                mTotalTime.setText(totalTime);
            }
            String playnext = b.getString(MSG_KEY_PLAY_NEXT);
            if (!StringUtils.isEmpty(playnext) && mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            updatePlayButton();
            return false;
        }

    });

    /**
     * States other than the three listed leave the icon unchanged.
     */
    private void updatePlayButton() {
        switch (mp3Player.getState()) {
            case PLAYING:
                mPlayBtn.setImageDrawable(getResources().getDrawable(R.drawable.media_pause_new));
                break;
            case PAUSING:
            case STOPPED:
                mPlayBtn.setImageDrawable(getResources().getDrawable(R.drawable.media_play_new));
                break;
            default:
                break;
        }
    }

    private ViewOnClick viewOnClick = new ViewOnClick();
    private ViewOnTouch viewOnTouch = new ViewOnTouch();
    private SeekbarOnChange seekbarOnChange = new SeekbarOnChange();

    /**
     * Lets the two panel toggle buttons act as drag handles by passing their touches to this
     * view's onTouchEvent. Returning false leaves the event to the button, so its click listener
     * still fires.
     */
    private class ViewOnTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (playStateSign == PLAY_IN_BACKGROUND) {//背景音频的播放不用响应ui操作
                return false;
            }
            int vid = view.getId();
            if (vid == R.id.player_closed_btn) {
                uiPlayer.onTouchEvent(motionEvent);
            } else if (vid == R.id.player_expand_btn) {
                uiPlayer.onTouchEvent(motionEvent);
            }
            return false;
        }
    }


    /**
     * The panel toggles depend on isClick, which onTouchEvent sets on ACTION_UP before the button
     * reports the click, so only presses shorter than 300 ms toggle and a drag does not.
     */
    private class ViewOnClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (playStateSign == PLAY_IN_BACKGROUND) {//背景音频的播放不用响应ui操作
                return;
            }
            int vid = v.getId();
            if (vid == R.id.player_closed_btn && isClick) {
                expandWindow();
            }
            if (vid == R.id.player_expand_btn && isClick) {
                closeWindow();
            }
            // Each tap flips between the two modes and swaps the loop icon to match.
            if (vid == R.id.mp3_loop) {
                switch (playModel) {
                    case SINGLE_CYCLE:
                        playModel = PlayModel.PLAY_IN_ORDER;
                        mLoop.setImageDrawable(getResources().getDrawable(R.drawable.media_loop_no));
                        break;
                    case PLAY_IN_ORDER:
                        playModel = PlayModel.SINGLE_CYCLE;
                        mLoop.setImageDrawable(getResources().getDrawable(R.drawable.media_loop_new));
                        break;
                }
            }
            // Toggles by the player's actual state, so the button works even if the icon is out of
            // date.
            if (vid == R.id.mp3_play_btn) {
                if (mp3Player.getState() == MP3Player.State.PLAYING) {
                    pauseInternal();
                } else {
                    play();
                }
            }
            if (vid == R.id.mp3_list_fold) {
                if (mList.getVisibility() == View.VISIBLE) {
                    mList.setVisibility(View.GONE);
                } else {
                    mList.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Volume follows the bar live while it is dragged. Position is applied only on release: the
     * millisecond progress is multiplied by 1000 back into the player's time unit, then playback
     * starts even if it was paused.
     */
    private class SeekbarOnChange implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (playStateSign == PLAY_IN_BACKGROUND) {//背景音频的播放不用响应ui操作
                return;
            }
            int vid = seekBar.getId();
            if (vid == R.id.mp3_progressbar) {
            }
            if (vid == R.id.mp3_volume_bar) {
                mp3Player.setVolume(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (playStateSign == PLAY_IN_BACKGROUND) {//背景音频的播放不用响应ui操作
                return;
            }
            int vid = seekBar.getId();
            if (vid == R.id.mp3_progressbar) {
            }
            if (vid == R.id.mp3_volume_bar) {
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (playStateSign == PLAY_IN_BACKGROUND) {//背景音频的播放不用响应ui操作
                return;
            }
            int vid = seekBar.getId();
            if (vid == R.id.mp3_progressbar) {
                mp3Player.seekTo(seekBar.getProgress() * 1000);
                try {
                    mp3Player.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (vid == R.id.mp3_volume_bar) {
                mp3Player.setVolume(seekBar.getProgress());
            }
        }

    }


    /**
     * The layout is inflated with attachToRoot true, so its views become children of this view.
     * mCloseBtn is the button on the expanded panel and mExpandBtn the one on the closed panel;
     * both get click and touch listeners so they can both toggle and drag.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_uimp3player_, this, true);

        mBaseView = (LinearLayout) view.findViewById(R.id.view_mp3_player);
        mExpandPanel = (LinearLayout) view.findViewById(R.id.player_expand);
        mTitle = (TextView) mBaseView.findViewById(R.id.mp3_title);
        mPlayBtn = (ImageView) mBaseView.findViewById(R.id.mp3_play_btn);
        mPlayProgressBar = (SeekBar) mBaseView.findViewById(R.id.mp3_progressbar);
        mVolumeBar = (SeekBar) mBaseView.findViewById(R.id.mp3_volume_bar);
        mCurtime = (TextView) mBaseView.findViewById(R.id.mp3_time1);
        mTotalTime = (TextView) mBaseView.findViewById(R.id.mp3_time2);
        mLoop = (ImageView) mBaseView.findViewById(R.id.mp3_loop);
        mCloseBtn = (ImageView) view.findViewById(R.id.player_expand_btn);
        mRv = (RecyclerView) view.findViewById(R.id.rv);
        mList = view.findViewById(R.id.ll_list);
        mListFold = view.findViewById(R.id.mp3_list_fold);

        mCloseBtn.setOnClickListener(viewOnClick);
        mCloseBtn.setOnTouchListener(viewOnTouch);
        mPlayBtn.setOnClickListener(viewOnClick);
        mPlayProgressBar.setOnSeekBarChangeListener(seekbarOnChange);
        mVolumeBar.setOnSeekBarChangeListener(seekbarOnChange);
        mLoop.setOnClickListener(viewOnClick);
        mListFold.setOnClickListener(viewOnClick);

        mClosePanel = (LinearLayout) view.findViewById(R.id.player_closed);
        mExpandBtn = (ImageView) view.findViewById(R.id.player_closed_btn);
        mExpandBtn.setOnClickListener(viewOnClick);
        mExpandBtn.setOnTouchListener(viewOnTouch);

        onLongPressListener = new OnLongPressListener() {
            @Override
            public void onLongPress(float x, float y) {
                if (playStateSign == PLAY_IN_BACKGROUND) {//背景音频的播放不用响应ui操作
                    return;
                }
                showPopupMenu();//弹出编辑菜单
            }
        };
        // A press must be held 1000 ms before the popup opens.
        onLongPressListener.setTimeout(1000);
    }

    /**
     * Widens the view to the expanded panel and moves leftMargin left by the width difference, so
     * the right edge stays in place. With an expanded width of 600 and a closed width of 100,
     * leftMargin drops by 500, then checkBorder pulls it back on screen. updatePlayList re-applies
     * the list height limit.
     */
    public void expandWindow() {
        if (model != MODEL.EXPAND) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            int width = getViewWidth(mExpandPanel);
            layoutParams.width = width;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            int width2 = getViewWidth(mClosePanel);
            layoutParams.leftMargin -= (width - width2);
            setLayoutParams(layoutParams);
            mExpandPanel.setVisibility(VISIBLE);
            mClosePanel.setVisibility(GONE);
            checkBorder();
            model = MODEL.EXPAND;
            updatePlayList();
        }
    }

    /**
     * Shrinks to the closed panel and moves leftMargin right by the current width minus the closed
     * width, which keeps the right edge in place.
     */
    public void closeWindow() {
        if (model != MODEL.CLOSE) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            int width = getViewWidth(mClosePanel);
            layoutParams.width = width;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.leftMargin = layoutParams.leftMargin + getViewWidth(this) - width;
            setLayoutParams(layoutParams);
            mExpandPanel.setVisibility(GONE);
            mClosePanel.setVisibility(VISIBLE);
            model = MODEL.CLOSE;
        }
    }

    /**
     * Measures the given view on demand and returns its measured width, so the sizes used for
     * layout maths do not depend on the last layout pass.
     */
    private int getViewWidth(LinearLayout view) {
        view.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        return view.getMeasuredWidth();
    }

    private int getViewHeight(LinearLayout view) {
        view.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        return view.getMeasuredHeight();
    }

    /********************************以下是拖动相关代码************************/

    private float mLastTouchX;//最新的点击位置
    private float mLastTouchY;

    /**
     * Touch point at ACTION_DOWN, relative to this view; moveBy measures each shift from it.
     */
    private float mLastDownX;//最初的点击位置
    private float mLastDownY;

    private long endTime;
    private long startTime = 0;//记录触摸按下的时间
    /**
     * True for a drag, or for a press shorter than 300 ms on release; the panel toggle buttons
     * read it.
     */
    private boolean isClick;//记录是否为点击事件


    /**
     * Consumes every event. DOWN records the grab point and the time; MOVE shifts the view and
     * marks a drag; UP decides from the duration whether the press counts as a click and clamps
     * the view to the wrapper. Every step also feeds the long-press detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float curTouchX = event.getX(0);
        float curTouchY = event.getY(0);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = curTouchX;
                mLastTouchY = curTouchY;
                mLastDownX = curTouchX;
                mLastDownY = curTouchY;

                startTime = System.currentTimeMillis();
                isClick = false;

                onLongPressListener.onTouchDown(curTouchX, curTouchY);

                break;
            case MotionEvent.ACTION_MOVE:
                float dx = curTouchX - mLastTouchX;
                float dy = curTouchY - mLastTouchY;
                moveBy(dx, dy);
                mLastTouchX = curTouchX;
                mLastTouchY = curTouchY;

                isClick = true;

                onLongPressListener.onTouchMove(curTouchX, curTouchY);
                break;
            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();
                isClick = (endTime - startTime < 300);//按下时间短于300ms视为单击

                checkBorder();

                onLongPressListener.onTouchUp(curTouchX, curTouchY);
                break;
        }
        return true;
    }

    /**
     * mLastTouchX still holds the previous point here, so the two lines reduce to leftMargin +
     * current x - down x. Event x is relative to this view, so once the view has moved under the
     * finger the offset shrinks back toward zero, which keeps the grab point under the finger. For
     * example, with down x 50, leftMargin 200 and x 60, the margin becomes 210.
     */
    private void moveBy(float dx, float dy) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        int left = layoutParams.leftMargin + (int) mLastTouchX;
        left = (int) dx + left - (int) mLastDownX;
        layoutParams.leftMargin = left;
        int top = layoutParams.topMargin + (int) mLastTouchY;
        top = (int) dy + top - (int) mLastDownY;
        layoutParams.topMargin = top;
        setLayoutParams(layoutParams);
    }

    /**
     * Sets the margins directly, with no border check.
     */
    public void moveTo(float x, float y) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = (int) x;
        layoutParams.topMargin = (int) y;
        setLayoutParams(layoutParams);
    }

    public int getUIWidth() {
        return model == MODEL.CLOSE ? getViewWidth(mClosePanel) : getViewWidth(mExpandPanel);
    }

    /**
     * In closed mode the closed panel width is used for both width and height. A negative margin
     * is reset to 10; a margin past the far edge is set to the wrapper size minus the view size
     * minus the closed width. For example, with a 1080 wrapper, 600 width and 100 closed width, a
     * leftMargin of 700 becomes 380.
     */
    private void checkBorder() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();

        int width = getViewWidth(mExpandPanel);
        int height = getViewHeight(mExpandPanel);
        int closeWidth = getViewWidth(mClosePanel);
        if (model == MODEL.CLOSE) {
            width = closeWidth;
            height = closeWidth;
        }

        int screenWidth = params.wrapperWidth;
        int screenHeight = params.wrapperHeight;

        if (layoutParams.leftMargin < 0) {
            layoutParams.leftMargin = 10;
        }
        if (layoutParams.leftMargin > screenWidth - width) {
            layoutParams.leftMargin = screenWidth - width - closeWidth;
        }
        if (layoutParams.topMargin < 0) {
            layoutParams.topMargin = 10;
        }
        if (layoutParams.topMargin > screenHeight - height) {
            layoutParams.topMargin = screenHeight - height - closeWidth;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * Formats a millisecond count as minutes and seconds in GMT, so no local offset is added; for
     * example, 185000 gives 03:05. Hours are not shown: 3,725,000 gives 02:05.
     */
    public static String formatTime(long ms) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00")); // 时区定义并进行时间获取
        return formatter.format(ms);
    }

    /**
     * Called with the clip URL only when a background clip plays to its end, not when it is
     * paused.
     */
    public interface SuperMediaListener {
        void onStop(String url);
    }

    /**************长按弹出编辑菜单***********/
    private void showPopupMenu() {
        LayoutInflater inflater = (LayoutInflater) uiPlayer.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View editbar = inflater.inflate(R.layout.popup_mp3player_editbar,
                null);
        TextView delete = (TextView) editbar
                .findViewById(R.id.object_delete);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                popupWindow.dismiss();
            }
        });

        int[] location = new int[2];
        getLocationOnScreen(location);
        popupWindow = new PopupWindow(editbar,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        popupWindow.showAtLocation(mBaseView, Gravity.NO_GRAVITY,
                location[0], location[1] - 20);// 需要指定Gravity，默认情况是center.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    /**
     * 重置所有item状态为未播放
     *
     * @param mp3InfoList
     */
    private void resetAll(List<MP3Info> mp3InfoList) {
        if (mp3InfoList != null) {
            for (int i = 0; i < mp3InfoList.size(); i++) {
                MP3Info mp3Info = mp3InfoList.get(i);
                if (mp3Info.playing()) {
                    mp3Info.setPlaying(false);
                }
            }
        }
    }

    /**
     * Vertical drag reorders the rows and a swipe to either side removes one; with zero or one row
     * both are turned off, so the last track cannot be removed.
     */
    private class ItemMoveCallback extends ItemTouchHelper.Callback {
        private Mp3ListAdapter adapter;

        public ItemMoveCallback(Mp3ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return adapter.getItemCount() <= 1 ?
                    makeMovementFlags(0, 0) :
                    makeMovementFlags(dragFlags, swipeFlags);
        }

        /**
         * Called for each step of a drag. index is not changed here; the playing flag travels with
         * its MP3Info object.
         */
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            adapter.itemMove(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            if (adapter != null) {
                adapter.itemSwiped(viewHolder.getAdapterPosition());
            }
        }
    }

    /**
     * mDatas is the same list object as mp3List, so every change here is seen by the player.
     */
    private class Mp3ListAdapter extends RecyclerView.Adapter {
        private List<MP3Info> mDatas;

        public void setDatas(List<MP3Info> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mp3_list, viewGroup, false);
            return new ItemViewHolder(v);
        }

        /**
         * The playing row is drawn in a highlight color and the others in the normal color. The
         * click reads the holder's current position instead of the bound one, because drags can
         * move rows after binding. Tapping the current index does nothing; tapping another row
         * loads that row and starts it.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            final MP3Info mp3Info = mDatas.get(position);
            itemViewHolder.tv_name.setText(mp3Info.getTitle());
            if (mp3Info.playing()) {
                itemViewHolder.tv_name.setTextColor(Color.parseColor("#41BE56"));
            } else {
                itemViewHolder.tv_name.setTextColor(Color.parseColor("#575757"));
            }
            itemViewHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = itemViewHolder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && index != pos) {
                        resetAll(mDatas);
                        index = pos;
                        updatePlayerInfo();
                        play();
                    }
                }
            });
        }

        /**
         * ItemTouchHelper moves rows one step at a time, so a long drag becomes a series of
         * neighbouring swaps.
         */
        public void itemMove(int fromPosition, int toPosition) {
            Collections.swap(mDatas, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }

        /**
         * Ignores positions out of range and never removes the only remaining row. If the removed
         * row was playing, playback stops and whatever now sits at the wrapped index is loaded,
         * without starting it; with three rows and index 2, removing row 2 loads row 0.
         */
        public void itemSwiped(int position) {
            if (position > mDatas.size() - 1 ||
                    mDatas.size() == 1) {
                return;
            }
            if (mDatas.get(position).playing()) {
                mDatas.remove(position);
                stopInternal();
                updatePlayerInfo();
                updateItemChoose();
            } else {
                mDatas.remove(position);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            private AppCompatTextView tv_name;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_name = (AppCompatTextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }

    /**
     * Snapshot used to suspend and restore playback: a background clip has an empty title and a
     * null state, and timeUs is the resume position in the player's time unit.
     */
    private class PlayerInfo {
        String src;
        String title;
        MP3Player.State state;
        PlayModel model;
        int volume;
        long timeUs;
    }
}
