/*
 * Measures how long a video actually plays and how long it stays open, and reports both to the
 * server for normal videos, homework items and AI homework. A start method resets the counters,
 * stamps the start time and asynchronously asks the server for a record id. The matching complete
 * method later sends that id back with the totals. Pause, resume and seek-touch calls move
 * resumeTime and pauseTime so that watchTime sums only the playing stretches, while learnTime is
 * end minus start. All state lives in one shared instance, so only one playback is tracked at a
 * time.
 */
package net.ixrito.wkzjapp.manager.palyrecord;

import android.content.Context;

import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.PlayRecoderId;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Func1;

public class VideoPlayRecordManager {
    private static final String TAG = "VideoPlayRecordManager";
    private static VideoPlayRecordManager videoPlayRecordManager;

    private static final int STATE_START = 0;
    private static final int STATE_COMPLETE = 1;
    /**
     * Set by the server response to a start request and cleared by resetAll. While it is null,
     * homework completions send nothing and a logged-in normal completion sends nothing.
     */
    private PlayRecoderId recoderId;

    public static synchronized VideoPlayRecordManager getInstance() {
        if (videoPlayRecordManager == null) {
            videoPlayRecordManager = new VideoPlayRecordManager();
        }
        return videoPlayRecordManager;
    }

    /**
     * Timestamps in milliseconds from System.currentTimeMillis, where 0 means unset. resumeTime
     * opens the current playing stretch, pauseTime is nonzero only while paused, and watchTime
     * accumulates closed stretches.
     */
    private long startTime = 0;
    private long resumeTime = 0;
    private long endTime = 0;
    private long learnTime = 0;
    private long watchTime = 0;
    private long pauseTime = 0;
    /**
     * Starts as COMPLETE so the first normal start has no earlier playback to report.
     */
    private int currentState = STATE_COMPLETE;
    /**
     * Kept so an interrupted normal playback can be reported with its own ids when the next one
     * starts.
     */
    private int normalResid = 0;
    private int normalCourseid = 0;

    /***
     * 开始新的视频播放
     */
    public void recordNormalStart(Context context, int resid, int courseid, int sourcetype, int clsid, int listtime) {
        // An unfinished normal playback is reported as abnormal before the new one starts. It is
        // reported with its own resid and courseid.
        if (currentState == STATE_START) {
            //上一次播放尚未结束，先按非正常结束上报
            recordNormalComplete(context, normalResid, false, normalCourseid, listtime);
            currentState = STATE_COMPLETE;
        }

        // resetAll clears recoderId, so the interrupted playback must be reported before this
        // line. That report reads recoderId synchronously while building its request.
        resetAll();
        normalResid = resid;
        normalCourseid = courseid;
        if (AppApplication.getLoginUserBean().isLogin()) {
            // Only logged-in users request a record id. For guests recoderId stays null, and
            // completion sends the reduced guest payload.
            getNormalRecordId(context, resid, sourcetype, clsid, courseid);
        }

        // Both marks start equal, so the first watch stretch is measured from the start.
        resumeTime = startTime = System.currentTimeMillis();
        KLog.i("eee", "starttime" + startTime + "===resumetime" + resumeTime);
        currentState = STATE_START;
    }

    /**
     * Unlike the normal start, resetAll discards an unfinished previous playback without reporting
     * it. The record id is requested whatever the login state.
     */
    public void recordDoHomeWorkStart(Context context, String taskid, int resid, int itemid) {
        resetAll();
        resumeTime = startTime = System.currentTimeMillis();
        KLog.i("eee", "starttime" + startTime + "===resumetime" + resumeTime);
        getDoHomeWorkRecordId(context, taskid, resid, itemid);
        currentState = STATE_START;
    }

    /**
     * Same sequence as the homework start, but the id comes from the AI homework endpoint.
     */
    public void recordAiHomeWorkStart(Context context, String tlogid, String resid) {
        resetAll();
        resumeTime = startTime = System.currentTimeMillis();
        KLog.i("eee", "starttime" + startTime + "===resumetime" + resumeTime);
        getAiHomeworkRecordId(context, tlogid, resid);
        currentState = STATE_START;
    }

    /***
     * 暂停播放
     *
     */
    public void recordPause() {
        // Closes the current playing stretch. For example, resumed at 10 000 ms and paused at 25
        // 000 ms adds 15 000 ms to watchTime.
        pauseTime = System.currentTimeMillis();

        watchTime += System.currentTimeMillis() - resumeTime;
        KLog.i("eee", "watchTime" + watchTime + "===learnTime" + (System.currentTimeMillis() - startTime));


    }

    /**
     * 恢复播放
     */
    public void recordResume() {
        // Clearing pauseTime marks playback as running again for the seek and completion checks.
        // The new resumeTime opens the next stretch.
        pauseTime = 0;
        resumeTime = System.currentTimeMillis();
        KLog.i("eee", "watchTime" + watchTime + "===learnTime" + (System.currentTimeMillis() - startTime));
    }

    /***
     * 拖动时只记录之前的时长，不包含点开始拖动到拖动释放的时间
     */
    public void recordStartTouch() {
        //当暂停或者滑动条的时候，不计算时间
        if (pauseTime == 0 || System.currentTimeMillis() < pauseTime) {
            watchTime += System.currentTimeMillis() - resumeTime;
        }
        KLog.i("eee", "watchTime" + watchTime + "===resumeTime=" + resumeTime + "===pauseTime=" + pauseTime);
    }

    /***
     * 播放结束
     */
    public void recordNormalComplete(Context context, int resid, boolean isNormal, int courseid, int listtime) {

        // Only an active playback is reported. Otherwise the counters are cleared and nothing is
        // sent.
        if (currentState == STATE_START) {
            endTime = System.currentTimeMillis();
            // The last playing stretch is added only when the video is not paused, since a pause
            // has already counted it.
            if (pauseTime == 0) {
                watchTime += (System.currentTimeMillis() - resumeTime);
            }
            // learnTime includes pauses and drags. For example, start at 0, pause at 30 000,
            // resume at 40 000 and end at 70 000 give watchTime 60 000 and learnTime 70 000.
            learnTime = endTime - startTime;
            KLog.i("eee", "starttime" + startTime + "===resumetime" + resumeTime + "===endtime" + endTime + "===learnTime" + learnTime + "===watchTime" + watchTime);
            // isNormal true becomes notnormal "0" and false becomes "1". The state turns COMPLETE
            // right after the request is issued, without waiting for a reply.
            playNormalCompletion(context, resid, isNormal ? "0" : "1", courseid, listtime);
            currentState = STATE_COMPLETE;
        } else {
            resetAll();
        }

    }

    public void recordDoHomeworkComplete(Context context, String taskid, int resid, int itemid, boolean isNormal, int listtime) {
        // Same accounting as the normal completion, except that an inactive call does nothing and
        // keeps the counters.
        if (currentState == STATE_START) {
            endTime = System.currentTimeMillis();
            if (pauseTime == 0) {
                watchTime += System.currentTimeMillis() - resumeTime;
            }
            learnTime = endTime - startTime;
            playDoHomeworkComplete(context, taskid, resid, itemid, isNormal ? "0" : "1", listtime);
            currentState = STATE_COMPLETE;
        }
    }

    public void recordAiHomeworkComplete(Context context, String tlogid, String resid, boolean isNormal) {
        // Same accounting again, reported to the AI homework endpoint.
        if (currentState == STATE_START) {
            endTime = System.currentTimeMillis();
            if (pauseTime == 0) {
                watchTime += System.currentTimeMillis() - resumeTime;
            }
            learnTime = endTime - startTime;
            playAiHomeworkComplete(context, tlogid, resid, isNormal ? "0" : "1");
            currentState = STATE_COMPLETE;
        }
    }

    /**
     * Sends the totals to the same endpoint that issued the id, with optype 2 instead of 1, and is
     * skipped when no id arrived. status is 10 for a normal end and 05 otherwise. The reply and
     * any error are ignored.
     */
    private void playAiHomeworkComplete(Context context, String tlogid, String resid, String notnormal) {
        if (recoderId != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("optype", "2");
            params.put("tlogid", tlogid);
            params.put("resid", resid);
            params.put("learnid", recoderId.getLearnid());
            params.put("serialid", recoderId.getSerialid());
            params.put("notnormal", notnormal);
            params.put("watchlen", getRealTime(watchTime));
            params.put("learnlen", getRealTime(learnTime));
            params.put("sourceway", 30);
            params.put("status", "0".equals(notnormal) ? "10" : "05");
            KLog.i("eee", new Gson().toJson(params));
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
            Api.getDefault(1000)
                    .getAiHomeworkRecordId(body)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<BaseRespose<PlayRecoderId>>(context, false) {
                        @Override
                        protected void _onNext(BaseRespose<PlayRecoderId> playRecoderIdBaseRespose) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    /**
     * optype 1 asks the server to create a record, and the returned data replaces recoderId when
     * the reply arrives on the main thread. An error leaves recoderId null, so the matching
     * completion sends nothing.
     */
    private void getDoHomeWorkRecordId(Context context, String taskid, int resid, int itemid) {
        Map<String, Object> params = new HashMap<>();
        params.put("optype", "1");
        params.put("itemid", itemid);
        params.put("taskid", taskid);
        params.put("resid", resid);
        params.put("sourceway", 30);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        Api.getDefault(1000)
                .updateVideoStatusNew(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<PlayRecoderId>>(context, false) {
                    @Override
                    protected void _onNext(BaseRespose<PlayRecoderId> playRecoderIdBaseRespose) {
                        recoderId = playRecoderIdBaseRespose.getData();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    /**
     * Same create request as for homework, with tlogid in place of taskid and itemid.
     */
    private void getAiHomeworkRecordId(Context context, String tlogid, String resid) {
        Map<String, Object> params = new HashMap<>();
        params.put("optype", "1");
        params.put("tlogid", tlogid);
        params.put("resid", resid);
        params.put("sourceway", 30);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        Api.getDefault(1000)
                .getAiHomeworkRecordId(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<PlayRecoderId>>(context, false) {
                    @Override
                    protected void _onNext(BaseRespose<PlayRecoderId> playRecoderIdBaseRespose) {
                        recoderId = playRecoderIdBaseRespose.getData();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    private void getNormalRecordId(Context context, int resid, int sourcetype, int clsid, int courseid) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resid);
        map.put("sourceway", 30);
        // A sourcetype of 0 is left out. 30 adds clsid as sourceid and 40 adds courseid. Any other
        // value sends sourcetype with no sourceid.
        if (sourcetype != 0) {
            map.put("sourcetype", sourcetype + "");
        }
        if (sourcetype == 30) {
            map.put("sourceid", clsid);
        } else if (sourcetype == 40) {
            map.put("sourceid", courseid);
        }

        Gson gson = new Gson();
        String s = gson.toJson(map);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000)
                .getPlayRecoderId(requestBody)
                .compose(RxSchedulers.io_main())
                .map(new Func1<BaseRespose<PlayRecoderId>, PlayRecoderId>() {
                    @Override
                    public PlayRecoderId call(BaseRespose<PlayRecoderId> playRecoderIdBaseRespose) {
                        return playRecoderIdBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<PlayRecoderId>(context, false) {
                    @Override
                    protected void _onNext(PlayRecoderId playRecoderId) {
                        recoderId = playRecoderId;
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * 上报完成当前播放，
     */
    public void playDoHomeworkComplete(Context context, String taskid, int resid, int itemid, String notnormal, int listtime) {
        // Reads watchTime and learnTime from the fields, so it reports the values
        // recordDoHomeworkComplete computed just before calling it.
        if (recoderId != null) {
            Map<String, Object> params = new HashMap<>();

            params.put("optype", "2");
            params.put("itemid", itemid);
            params.put("taskid", taskid);
            params.put("resid", resid);
            params.put("learnid", recoderId.getLearnid());// 创建播放记录是返回的ID
            params.put("serialid", recoderId.getSerialid());
            params.put("notnormal", notnormal);// 是否正常结束 0：正常1：未正常
            params.put("listtime", listtime);
            params.put("watchlen", getRealTime(watchTime));// 这次播放真实播放时长（总）单位：s
            params.put("learnlen", getRealTime(learnTime)); // 这次播放真实学习时长（总）单位：s
            params.put("endtime", TimeUtil.getCurrentDay2());// 播放结束时间

            String status = "10";// 播放进度（05播放中，10播放结束）
            if ("0".equals(notnormal)) {//正常结束
                status = "10";
            } else {//非正常
                status = "05";
            }

            params.put("status", status);// 播放进度（05播放中，10播放结束）
            params.put("sourceway", 30);

            KLog.i("eee", new Gson().toJson(params));
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
            Api.getDefault(1000)
                    .updateVideoStatusNew(requestBody)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<BaseRespose<PlayRecoderId>>(context, false) {
                        @Override
                        protected void _onNext(BaseRespose<PlayRecoderId> playRecoderIdBaseRespose) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

        }
    }

    public boolean isVideoStart() {
        // True only after both a start call and the server's id reply. A guest's normal playback
        // gives false because no id is requested.
        if (currentState == STATE_START && recoderId != null) {
            return true;
        }
        return false;
    }

    private int getRealTime(long time) {
        // Converts milliseconds to whole seconds by truncation, so 61 999 ms gives 61.
        return ((int) time) / 1000;
    }

    private void playNormalCompletion(Context context, int resid, String notnormal, int courseid, int listtime) {
        Map<String, Object> map = new HashMap<>();
        // Login is checked again at send time. A logged-in user without a record id sends nothing,
        // while a guest sends only resid, listtime, watchlen and an optional courseid.
        boolean login = AppApplication.getLoginUserBean().isLogin();
        if (login) {
            if (recoderId == null) {
                return;
            }
            map.put("learnid", recoderId.getLearnid());// 创建播放记录是返回的ID
            map.put("serialid", recoderId.getSerialid());
            map.put("learnlen", getRealTime(learnTime)); // 这次播放真实学习时长（总）单位：s
            map.put("resid", resid);
            map.put("watchlen", getRealTime(watchTime));// 这次播放真实播放时长（总）单位：s
            map.put("notnormal", notnormal);// 是否正常结束 0：正常1：未正常
            map.put("listtime", listtime);
            // A courseid of 0 is treated as absent and left out.
            if (courseid != 0) {
                map.put("courseid", courseid);
            }
        } else {
            // 未登录时没有播放记录ID可传
            map.put("listtime", listtime);
            map.put("resid", resid);
            map.put("watchlen", getRealTime(watchTime));// 这次播放真实播放时长（总）单位：s
            if (courseid != 0) {
                map.put("courseid", courseid);
            }

        }
        map.put("sourceway", 30);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        KLog.i("wkzjapp.teacher", s);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000)
                .playCompletion(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(context, false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    /**
     * 记录直播回访的播放历史
     */
    public void playLiveReseeCompletion(Context context, int lcid, int order, long playTime) {

        // Independent of the tracking state: it sends lcid, order and playTime as given and logs
        // on success. It overrides no onError, so failures go to RxSubscriber's own handling.
        Map<String, Object> map = new HashMap<>();
        map.put("lcid", lcid);
        map.put("order", order);
        map.put("time", playTime);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

        Api.getDefault(1000)
                .recordLiveResee(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(context, false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        KLog.i(TAG, "记录回看播放历史成功");
                    }
                });
    }


    /**
     * Returns the counters, the state and the record id to idle. normalResid and normalCourseid
     * are kept.
     */
    private void resetAll() {
        currentState = STATE_COMPLETE;
        startTime = 0;
        resumeTime = 0;
        endTime = 0;
        learnTime = 0;
        watchTime = 0;
        pauseTime = 0;
        recoderId = null;
    }

}
