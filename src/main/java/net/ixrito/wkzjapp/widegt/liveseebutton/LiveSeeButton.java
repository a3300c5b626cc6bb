/*
 * A FrameLayout around a single text view that acts as a purchase and live-session action button
 * with eight display states. Each public show method records its state in currentState, sets
 * clickability and restyles the text view's colour, label and background. getState reports the
 * last state shown. init inflates the layout, finds the text view and draws the starting loading
 * state through showCurrentState, which sends any unknown value to loading. Loading, waiting,
 * ended and over are grey and not clickable; buy and join are white on orange; see-again is grey
 * but clickable; into-live is white on the base colour.
 */
package net.ixrito.wkzjapp.widegt.liveseebutton;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import net.ixrito.wkzjapp.R;

public class LiveSeeButton extends FrameLayout {

    /**
     * Plain int codes stored in currentState and returned by getState. They select a show method
     * and carry no other meaning inside the view.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_BUY = 1;
    public static final int STATE_INTO_LIVE = 2;
    public static final int STATE_SEE_AGAIN = 3;
    public static final int STATE_JOIN = 4;
    public static final int STATE_WAITING = 5;
    public static final int STATE_END = 6;
    public static final int STATE_OVER = 7;


    /**
     * Written only by the show methods, so it always names the look that was last applied.
     */
    private int currentState = STATE_LOADING;
    private AppCompatTextView tv_state;

    public LiveSeeButton(@NonNull Context context) {
        super(context, null);
        init(context, null);
    }

    public LiveSeeButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LiveSeeButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The tv_state lookup must follow inflation, and showCurrentState must follow the lookup,
     * because every show method writes to tv_state.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.desgin_buy_button, this);
        tv_state = (AppCompatTextView) findViewById(R.id.tv_state);
        showCurrentState();
    }

    /**
     * Private and called only from init, so outside code picks a state by calling the matching
     * show method directly.
     */
    private void showCurrentState() {
        switch (currentState) {
            case STATE_LOADING:
                showLoading();
                break;
            case STATE_BUY:
                showBuy();
                break;
            case STATE_INTO_LIVE:
                showIntoLive();
                break;
            case STATE_SEE_AGAIN:
                showSeeAgain();
                break;
            case STATE_JOIN:
                showJoin();
                break;
            case STATE_WAITING:
                showWaiting();
                break;
            case STATE_END:
                showEnding();
                break;
            case STATE_OVER:
                showOver();
                break;
            // Any code outside the eight constants falls back to the loading look, which also
            // resets currentState to STATE_LOADING.
            default:
                showLoading();
                break;
        }
    }

    /**
     * Over, ending, waiting and loading share this grey style on the theme background, are not
     * clickable and differ only in their label.
     */
    public void showOver() {
        currentState = STATE_OVER;
        setClickable(false);
        tv_state.setTextColor(getResources().getColor(R.color.common_gray));
        tv_state.setText(getContext().getString(R.string.live_over));
        tv_state.setBackgroundResource(R.drawable.shape_theme_main_background);
    }


    public void showEnding() {
        currentState = STATE_END;
        setClickable(false);
        tv_state.setTextColor(getResources().getColor(R.color.common_gray));
        tv_state.setText(getContext().getString(R.string.live_end));
        tv_state.setBackgroundResource(R.drawable.shape_theme_main_background);
    }

    public void showWaiting() {
        currentState = STATE_WAITING;
        setClickable(false);
        tv_state.setTextColor(getResources().getColor(R.color.common_gray));
        tv_state.setText(getContext().getString(R.string.wait_to_live));
        tv_state.setBackgroundResource(R.drawable.shape_theme_main_background);
    }

    public void showLoading() {
        currentState = STATE_LOADING;
        setClickable(false);
        tv_state.setTextColor(getResources().getColor(R.color.common_gray));
        tv_state.setText(getContext().getString(R.string.loading));
        tv_state.setBackgroundResource(R.drawable.shape_theme_main_background);
    }

    /**
     * Buy and join share this clickable style of white text on the orange shape and differ only in
     * their label.
     */
    public void showBuy() {
        currentState = STATE_BUY;
        setClickable(true);
        tv_state.setTextColor(getResources().getColor(R.color.white));
        tv_state.setText(getContext().getString(R.string.buy_imm));
        tv_state.setBackgroundResource(R.drawable.shape_orange);
    }

    public void showJoin() {
        currentState = STATE_JOIN;
        setClickable(true);
        tv_state.setTextColor(getResources().getColor(R.color.white));
        tv_state.setText(getContext().getString(R.string.join_imm));
        tv_state.setBackgroundResource(R.drawable.shape_orange);
    }

    /**
     * The one clickable state that uses the grey style on the theme background.
     */
    public void showSeeAgain() {
        currentState = STATE_SEE_AGAIN;
        setClickable(true);
        tv_state.setTextColor(getResources().getColor(R.color.common_gray));
        tv_state.setText(getContext().getString(R.string.live_see_again));
        tv_state.setBackgroundResource(R.drawable.shape_theme_main_background);
    }

    public void showIntoLive() {
        currentState = STATE_INTO_LIVE;
        setClickable(true);
        tv_state.setTextColor(getResources().getColor(R.color.white));
        tv_state.setText(getContext().getString(R.string.into_live));
        // Unlike the other states, the background here is set from a colour resource rather than a
        // drawable shape.
        tv_state.setBackgroundResource(R.color.basecolor);
    }


    public int getState() {
        return currentState;
    }
}
