/*
 * Drives a send button that counts down before it can be pressed again. The constructor inflates
 * the layout, reads the length in seconds from the CountDownView styleable, builds a one-second
 * CountDownTimer and sets the clickable send look. Clicks only reach the ICountDown listener's
 * onSend, and the caller must call start() to begin counting. While counting, each tick shows the
 * seconds left and blocks clicks, and the finish restores the send look.
 */
package net.ixrito.wkzjapp.widegt.code;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;

public class CountDownView extends FrameLayout {

    private AppCompatTextView tv_obtain_code;

    private static final int GAP = 1000;
    private CountDownTimer countDownTimer;
    private int count;// seconds, default 60

    public static final int MODE_NORMAL=0;
    public static final int MODE_CAN_SEND=1;
    public static final int MODE_SENDING=2;

    private int currentMode=MODE_NORMAL;
    private ICountDown iCountDown;
    public void setICountDown(ICountDown iCountDown){
        this.iCountDown=iCountDown;
    }

    public CountDownView(@NonNull Context context) {
        this(context, null);
    }

    public CountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(@NonNull Context context, @Nullable AttributeSet attrs,@AttrRes int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.desgin_count_cown_view, this, true);

        tv_obtain_code= (AppCompatTextView) findViewById(R.id.tv_obtain_code);
        TypedArray ta= context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        // Index 0 is the first attribute of the CountDownView styleable; it is read once, so the
        // timer length is fixed when the view is built.
        count=ta.getInteger(0,60);

        // Length in milliseconds: 60 seconds gives 60000 ms, ticking every GAP (1000 ms).
        countDownTimer=new CountDownTimer(count*1000, GAP) {
            @Override
            public void onTick(long l) {
                if (iCountDown!=null)
                    iCountDown.onTick(l);
                // Integer division truncates, so 59400 ms left shows as 59 before the retry text.
                tv_obtain_code.setText(SpannableStringUtils.getBuilder(l / 1000 + "").setForegroundColor(getResources().getColor(R.color.white)).append(getResources().getString(R.string.sometime_after_to_retry)).create());
                tv_obtain_code.setBackgroundResource(R.drawable.radius_gray);
                tv_obtain_code.setClickable(false);
            }

            @Override
            public void onFinish() {
                if (iCountDown!=null)
                    iCountDown.onFinish();
                setMode(MODE_CAN_SEND);
            }
        };

        // Clicking does not start the timer; the listener decides whether to call start().
        tv_obtain_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iCountDown!=null)
                    iCountDown.onSend(view);
            }
        });
        ta.recycle();

        setMode(MODE_CAN_SEND);
    }


    /**
     * MODE_NORMAL and MODE_CAN_SEND share the label but differ in background and clickability.
     */
    public void setMode(int mode){
        this.currentMode=mode;
        switch (mode){
            case MODE_NORMAL:
                tv_obtain_code.setText(getResources().getString(R.string.get_verify_code));
                tv_obtain_code.setBackgroundResource(R.drawable.radius_gray);
                tv_obtain_code.setClickable(false);
                break;
            case MODE_CAN_SEND:
                tv_obtain_code.setText(getResources().getString(R.string.get_verify_code));
                tv_obtain_code.setBackgroundResource(R.drawable.shape_sms_code);
                tv_obtain_code.setClickable(true);
                break;
            case MODE_SENDING:

                break;

        }
    }




    /**
     * Each start counts from the full configured length.
     */
    public void start(){
        if (countDownTimer==null)
            throw new NullPointerException("CountDownTimer is null");
        countDownTimer.start();
    }

    /**
     * Cancelling skips onFinish, so the grey countdown look stays until setMode is called.
     */
    public void cancel(){
        if (countDownTimer!=null)
            countDownTimer.cancel();
    }

}
