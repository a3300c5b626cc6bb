/*
 * Shows a purchase control in one of four states: loading, buy, free or already bought. Each show
 * method records the state and sets whether the whole frame takes clicks. It also restyles the one
 * inner text view's colour, label and background, and only the buy state leaves the frame
 * clickable. The layout is inflated and the text view found in init, which every constructor runs
 * before any state is drawn, so the show methods can rely on it. getState reports whichever show
 * method ran last.
 */
package net.ixrito.wkzjapp.widegt.buybotton;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import net.ixrito.wkzjapp.R;

public class BuyButton extends FrameLayout {


    /**
     * Inner label inflated from desgin_buy_button; every state change restyles this one view.
     */
    private AppCompatTextView tv_state;


    public static final int STATE_LOADING=0;
    public static final int STATE_BUY=1;
    public static final int STATE_FREE=2;
    public static final int STATE_HAS_BROUGHT=3;

    /**
     * Starts as loading, so a new button draws the loading look until a caller picks another
     * state.
     */
    private int currentState=STATE_LOADING;


    public BuyButton(@NonNull Context context) {
        super(context,null);
        init(context,null);
    }

    public BuyButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public BuyButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * Inflates with this frame as parent, so the text view becomes a child and findViewById can
     * reach it on the next line.
     */
    private void init(Context context,AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.desgin_buy_button, this);
        tv_state= (AppCompatTextView) findViewById(R.id.tv_state);
        showCurrentState();
    }

    /**
     * Redraws from currentState; a value outside the four constants falls back to the loading
     * look.
     */
    private void showCurrentState(){
        switch (currentState){
            case STATE_LOADING:showLoading();
                break;
            case STATE_BUY:showBuy();
                break;
            case STATE_FREE:showFree();
                break;
            case STATE_HAS_BROUGHT:showBrought();
                break;
            default:showLoading();
        }
    }
    public void showLoading() {
        currentState=STATE_LOADING;
        setClickable(false);
        tv_state.setTextColor(getResources().getColor(R.color.common_gray));
        tv_state.setText(getContext().getString(R.string.loading));
        tv_state.setBackgroundResource(R.drawable.shape_theme_main_background);
    }

    public void showBuy(){
        currentState=STATE_BUY;
        setClickable(true);
        tv_state.setTextColor(getResources().getColor(R.color.white));
        tv_state.setText(getContext().getString(R.string.buy_imm));
        tv_state.setBackgroundResource(R.drawable.shape_orange);
    }
    public void showBrought(){
        currentState=STATE_HAS_BROUGHT;
        setClickable(false);
        tv_state.setTextColor(getResources().getColor(R.color.common_gray));
        tv_state.setText(getContext().getString(R.string.has_brought));
        tv_state.setBackgroundResource(R.drawable.shape_theme_main_background);
    }
    public void showFree(){
        currentState=STATE_FREE;
        setClickable(false);
        tv_state.setTextColor(getResources().getColor(R.color.common_black));
        tv_state.setText(getContext().getString(R.string.see_for_free));
        tv_state.setBackgroundResource(R.drawable.layer_list_left_top_gray_line);
    }

    public int getState(){
        return currentState;
    }

}
