/*
 * Wraps android.os.CountDownTimer to show a countdown on a TextView. start disables the view; when
 * the count finishes, the view is enabled again, its default text is restored, and the optional
 * listener is called.
 */
package net.ixrito.wkzjapp.utils;

import android.widget.TextView;

public class CountDownHelper {
    private android.os.CountDownTimer countDownTimer;
    private TextView button;
    private OnFinishListener listener;

    public CountDownHelper(TextView button, final String defaultString, int max, int interval) {
        this.button = button;
        // max and interval are in seconds. For example, max = 60 and interval = 1 give a 60000 ms
        // countdown with a tick interval of 990 ms.
        countDownTimer = new android.os.CountDownTimer(max * 1000, interval * 1000 - 10) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 15 ms before the integer division rounds values that land just under a
                // whole second. For example, 59990 ms becomes 60005 / 1000 = 60 rather than 59.
                String text = (millisUntilFinished + 15) / 1000 + "";
                button.setText(text);
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(defaultString);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public CountDownHelper(TextView button, final String defaultString, final String hintString, int max, int interval) {
        this.button = button;
        countDownTimer = new android.os.CountDownTimer(max * 1000, interval * 1000 - 10) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the hint text followed by the seconds and an "s", for example hintString +
                // "59s".
                String text = hintString + (millisUntilFinished + 15) / 1000 + "s";
                button.setText(text);
                button.setText(text);
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(defaultString);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    /**
     * No view is set here, so start skips disabling one and only the listener reacts at the end.
     */
    public CountDownHelper(int max, int interval) {
        countDownTimer = new android.os.CountDownTimer(max * 1000, interval * 1000 - 10) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }


    /**
     * The view stays disabled until onFinish runs. stop cancels the count without calling
     * onFinish, so the view stays disabled.
     */
    public void start() {
        if (button != null) {
            button.setEnabled(false);
        }
        countDownTimer.start();
    }

    public void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    public interface OnFinishListener {
        void finish();
    }

    /**
     * The listener is read when the count finishes, so it only needs to be set before then, not
     * before start.
     */
    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }
}
