/*
 * Shows a full-screen dialog over a blurred copy of a given bitmap and animates an action row in
 * and out. onCreate sets the layout, lets content draw under a transparent status bar and binds
 * the views. Each onStart blurs the bitmap into the background, wires the exit button and, after
 * GAP ms, slides ll_interact_question in, revealing the exit button once the slide ends. Tapping
 * exit hides it and plays the exit slide, whose end dismisses the dialog. Taps on the three action
 * rows go to the OnElementClickListener, if set.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wonderkiln.blurkit.BlurKit;

import net.ixrito.wkzjapp.R;

/**
 * 主界面 加号弹出 对话框
 */

public class AddActionDialog extends Dialog {

    /**
     * Enter slide runs ENTER_DURATION - GAP, i.e. 700 ms; exit runs EXIT_DURATION - GAP, i.e. 100
     * ms; GAP is also the delay before the enter slide starts.
     */
    private static final int ENTER_DURATION = 800;
    private static final int EXIT_DURATION = 200;
    private static final int GAP = 100;

    private OnElementClickListener onElementClickListener;

    /**
     * Fields are package-private because the ViewBinder in this package assigns them directly.
     */
    @Bind(R.id.iv_background)
    ImageView iv_background;
    @Bind(R.id.ll_assign_homework)
    View ll_assign_homework;
    @Bind(R.id.ll_interact_question)
    View ll_interact_question;
    @Bind(R.id.ll_publish_tiny_lesson)
    View ll_publish_tiny_lesson;
    @Bind(R.id.iv_exit)
    ImageView iv_exit;

    /**
     * Source image for the background; only the constructor taking a Bitmap sets it.
     */
    private Bitmap blurBitmap;

    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    public AddActionDialog(@NonNull Context context, Bitmap blurBitmap) {
        // Uses the Full_Screen_Dialog theme; the bitmap is stored before onStart needs it.
        this(context, R.style.Full_Screen_Dialog);
        this.blurBitmap = blurBitmap;
    }

    public AddActionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_add_action);

        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop the translucent flags are cleared so the window paints bar colours
            // itself: content lays out under a transparent status bar, and the navigation bar is
            // painted black.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Must follow setContentView, since binding looks views up in the content just set.
        ButterKnife.bind(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The radius 25 blur is redone on every onStart, so showing the dialog again blurs the
        // bitmap again.
        iv_background.setImageBitmap(BlurKit.getInstance().blur(blurBitmap, 25));

        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_exit.setVisibility(View.GONE);
                animExitButton();
            }
        });


        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                animEnterButton();
            }
        }, GAP);
    }


    /**
     * Plays a 100 ms (EXIT_DURATION - GAP) exit slide on ll_interact_question and dismisses the
     * dialog when it ends, so the row leaves before the window closes.
     */
    private void animExitButton() {
        Animation ivIn;

        ivIn = AnimationUtils.loadAnimation(getContext(), R.anim.main_translate_add_action_action_exit);
        ivIn.setDuration(EXIT_DURATION );

        ivIn = AnimationUtils.loadAnimation(getContext(), R.anim.main_translate_add_action_action_exit);
        ivIn.setDuration(EXIT_DURATION - GAP);

        AnimationUtils.loadAnimation(getContext(), R.anim.main_translate_add_action_action_exit).setDuration(0);
        ll_interact_question.startAnimation(ivIn);

        ivIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Makes the row visible before its 700 ms (ENTER_DURATION - GAP) slide, and shows the exit
     * button only when the slide ends, so exit cannot be tapped mid-entry.
     */
    private void animEnterButton() {
        Animation ivIn;

        ll_interact_question.setVisibility(View.VISIBLE);
        AnimationUtils.loadAnimation(getContext(), R.anim.main_translate_add_action_action_enter).setDuration(ENTER_DURATION - GAP * 2);

        ivIn = AnimationUtils.loadAnimation(getContext(), R.anim.main_translate_add_action_action_enter);
        ivIn.setDuration(ENTER_DURATION - GAP);

        AnimationUtils.loadAnimation(getContext(), R.anim.main_translate_add_action_action_enter).setDuration(ENTER_DURATION);
        ll_interact_question.startAnimation(ivIn);

        ivIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_exit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Called by the binder's debounced listeners for the three action rows; with no listener set
     * the tap is ignored.
     */
    @OnClick({R.id.ll_assign_homework, R.id.ll_interact_question, R.id.ll_publish_tiny_lesson})
    public void click(View view) {
        if (onElementClickListener != null) {
            onElementClickListener.onElementClick(view);
        }
    }


    public interface OnElementClickListener {
        void onElementClick(View view);
    }
}
