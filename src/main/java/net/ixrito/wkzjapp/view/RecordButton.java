/*
 * Shows recording controls in one of three looks: the initial button alone, or a panel with a
 * timer and either a recording or a paused indicator. changeStatus switches which children are
 * visible and records the state. STOP draws and stores exactly what INIT does, so getStatus never
 * returns STOP once construction has finished. Callers drive the timer text through setTimer, and
 * returning to the initial look resets it to 00:00.
 */
package net.ixrito.wkzjapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

/**
 * 录音控制view
 */

public class RecordButton extends LinearLayout {

    private View mBaseView;
    private ImageView mRecordInit;
    private LinearLayout mRecord;
    private ImageView mRecording;
    private ImageView mRecordPause;
    private TextView mTimer;
    /**
     * volatile makes a status written on one thread visible to getStatus on another; the STOP
     * default is replaced by INIT in the constructor.
     */
    private volatile RecordStatus mRecordStatus = RecordStatus.STOP;

    /**
     * Delegates to the two-argument constructor so the layout is inflated.
     */
    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBaseView = LayoutInflater.from(context).inflate(R.layout.view_recordbutton_, this, true);
        mRecordInit = (ImageView) mBaseView.findViewById(R.id.record_init);
        mRecord = (LinearLayout) mBaseView.findViewById(R.id.record);
        mRecording = (ImageView) mBaseView.findViewById(R.id.record_recording);
        mRecordPause = (ImageView) mBaseView.findViewById(R.id.record_pause);
        mTimer = (TextView) mBaseView.findViewById(R.id.record_timer);

        // Sets the visibility and the timer to match INIT before first use.
        changeStatus(RecordStatus.INIT);
    }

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
            default:
                break;
        }
        // Returns the requested status, which for STOP differs from what getStatus then reports
        // (INIT).
        return recordStatus;
    }

    private void change2Init() {
        mRecordInit.setVisibility(VISIBLE);
        mRecord.setVisibility(GONE);
        mRecording.setVisibility(GONE);
        mRecordPause.setVisibility(GONE);
        mRecordStatus = RecordStatus.INIT;
        mTimer.setText("00:00");
    }

    private void change2Recording() {
        mRecordInit.setVisibility(GONE);
        mRecord.setVisibility(VISIBLE);
        mRecording.setVisibility(VISIBLE);
        mRecordPause.setVisibility(GONE);
        mRecordStatus = RecordStatus.RECORDING;
    }

    private void change2Pause() {
        mRecordInit.setVisibility(GONE);
        mRecord.setVisibility(VISIBLE);
        mRecording.setVisibility(GONE);
        mRecordPause.setVisibility(VISIBLE);
        mRecordStatus = RecordStatus.PAUSE;
    }

    public RecordStatus getStatus() {
        return mRecordStatus;
    }

    /**
     * Overwrites the timer text; a later change to INIT or STOP resets it to 00:00.
     */
    public void setTimer(String time) {
        mTimer.setText(time);
    }

    public enum RecordStatus {
        INIT, RECORDING, PAUSE, STOP
    }
}
