/*
 * Callbacks a CountDownView sends for each tick, the finish, and send-button clicks.
 */
package net.ixrito.wkzjapp.widegt.code;

import android.view.View;

public interface ICountDown {
    void onTick(long millisUntilFinished);

    void onFinish();

    void onSend(View view);
}
