/*
 * Bottom-anchored popup that lets the user pick a star rating and passes it to a listener as a
 * whole-number score. The constructor sets the gravity and wires the submit and close buttons. The
 * show and dismiss animations slide the content in from below and back out over 300 ms. Tapping
 * submit only reports the score, and only close dismisses.
 */
package net.ixrito.wkzjapp.newui.anstoques.pop;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.willy.ratingbar.ScaleRatingBar;

import net.ixrito.wkzjapp.R;

import razerdp.basepopup.BasePopupWindow;

public class CommentQuestionPopup extends BasePopupWindow {

    /**
     * Optional; while it is null, tapping submit does nothing.
     */
    private OnEnsureClickListener onEnsureCliclListener;

    public CommentQuestionPopup(Context context) {
        super(context);
        //设置从屏幕的下边弹出
        setPopupGravity(Gravity.BOTTOM);
        findView();
    }

    /**
     * The listener is read on each click, so it can be set or replaced any time before submit is
     * tapped.
     */
    public void setOnEnsureCliclListener(OnEnsureClickListener onEnsureCliclListener) {
        this.onEnsureCliclListener = onEnsureCliclListener;
    }

    private void findView() {
        View close = findViewById(R.id.iv_close);
        final ScaleRatingBar scaleRatingBar = (ScaleRatingBar) findViewById(R.id.scaleRatingBar);
        AppCompatTextView tv_submit = (AppCompatTextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEnsureCliclListener != null) {
                    float rating = scaleRatingBar.getRating();
                    // The cast truncates the float rating, so 3.5 stars gives a score of 3.
                    onEnsureCliclListener.onEnsureClick((int) rating);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit never dismisses, so a listener that wants the popup closed after scoring
                // must call dismiss itself.
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.comm_pop_question);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1.0f, 0.0f, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 300);
    }

    public interface OnEnsureClickListener {
        /**
         * Receives the rating already truncated to an int.
         */
        void onEnsureClick(int score);
    }
}
