/*
 * Draws a record control in one of three visual states: an initial icon, or a container holding
 * either the recording icon or the paused icon, plus a timer text. changeStatus is the single
 * entry point that switches the visibilities and stores the state in a volatile field read by
 * getStatus. STOP is drawn and stored as INIT, and the constructor sets INIT, so getStatus never
 * reports STOP after construction.
 */
package net.ixrito.wkzjapp.basewidegt.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ixrito.wkzjapp.basewidegt.R;

public class RecordButton2 extends LinearLayout {

    private ImageIcon mRecordInit;
    private LinearLayout mRecord;
    private ImageIcon mRecording;
    private ImageIcon mRecordPause;
    private View mBaseView;
    /**
     * Volatile so that getStatus on another thread sees the latest write; the visibility changes
     * themselves still belong on the UI thread.
     */
    private volatile RecordStatus mRecordStatus = RecordStatus.STOP;
    private TextView mTimer;


    public enum RecordStatus {
        INIT, RECORDING, PAUSE, STOP
    }

    public RecordButton2(Context context) {
        // Delegates to the two-argument constructor so the layout is inflated.
        this(context, null);
    }

    public RecordButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBaseView = LayoutInflater.from(context).inflate(R.layout.view_recordbutton2_, this, true);
        mRecordInit = (ImageIcon) mBaseView.findViewById(R.id.record_init);
        mRecord = (LinearLayout) mBaseView.findViewById(R.id.record);
        mRecording = (ImageIcon) mBaseView.findViewById(R.id.record_recording);
        mRecordPause = (ImageIcon) mBaseView.findViewById(R.id.record_pause);
        mTimer = (TextView) mBaseView.findViewById(R.id.record_timer);
        // Puts the views into their initial layout and resets the timer text before first use.
        changeStatus(RecordStatus.INIT);
    }

    /**
     * Returns its argument, not the stored state: changeStatus(STOP) returns STOP while getStatus
     * then reports INIT.
     */
    public RecordStatus changeStatus(RecordStatus recordStatus) {
        switch (recordStatus) {
            case INIT:
                change2Init();
                break;
            case RECORDING:
                change2Recording();
                break;
            case PAUSE:
                change2Pause();
                break;
            case STOP:
                change2Init();
                break;
            // Never reached for a non-null value, and a null argument throws before the switch.
            default:
                break;
        }

        return recordStatus;
    }

    private void change2Init() {
        mRecordInit.setVisibility(View.VISIBLE);
        mRecord.setVisibility(View.GONE);
        mRecording.setVisibility(View.GONE);
        mRecordPause.setVisibility(View.GONE);
        mRecordStatus = RecordStatus.INIT;
        // Only the initial state resets the timer; the recording and paused states keep whatever
        // text setTimer last wrote.
        mTimer.setText("00:00");
    }

    private void change2Recording() {
        mRecordInit.setVisibility(View.GONE);
        mRecord.setVisibility(View.VISIBLE);
        mRecording.setVisibility(View.VISIBLE);
        mRecordPause.setVisibility(View.GONE);
        mRecordStatus = RecordStatus.RECORDING;
    }

    private void change2Pause() {
        mRecordInit.setVisibility(View.GONE);
        mRecord.setVisibility(View.VISIBLE);
        mRecording.setVisibility(View.GONE);
        mRecordPause.setVisibility(View.VISIBLE);
        mRecordStatus = RecordStatus.PAUSE;

    }
    public RecordStatus getStatus() {
        return mRecordStatus;
    }

    /**
     * Shows the text as given, with no formatting; the next return to INIT overwrites it with
     * "00:00".
     */
    public void setTimer(String time) {
        mTimer.setText(time);
    }
}
