/*
 * Shows a row of lettered check boxes for one choice question and reports the selection when
 * submit is tapped. updateAnswer turns the option text into a box count and calls showOptions,
 * which rebuilds the row and stores the right answers. The submit handler collects the checked
 * letters with getSelect, compares them with a sorted copy of those answers, and hands the result
 * to onSubmit. Subclasses override onSubmit and call showOptions directly to report in their own
 * way.
 */
package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ixrito.wkzjapp.R;

/**
 * Answer card for a choice question sent during a live lesson: one box per option (A, B, C, ...),
 * single or multiple choice, and a submit button that reports the chosen options and whether they
 * are exactly the right ones.
 */
public class AnswerQuestionView extends FrameLayout {
    protected LinearLayout ll_options;
    /**
     * Kept in the same order as the row, A first, which is why getSelect returns letters already
     * sorted.
     */
    private final List<AppCompatCheckBox> boxes = new ArrayList<>();
    private List<String> answer = new ArrayList<>();
    private boolean single;
    private String answerId;
    private OnElementClickListener onElementClickListener;

    public AnswerQuestionView(Context context) {
        this(context, null);
    }

    public AnswerQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.desgin_answer_question_view, this, true);
        ll_options = (LinearLayout) findViewById(R.id.ll_options);
        findViewById(R.id.tv_submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> select = getSelect();
                List<String> sortedAnswer = new ArrayList<>(answer);
                Collections.sort(sortedAnswer);
                // equals needs the same letters in the same order; e.g. answer [C, A] sorts to [A,
                // C], so checking A and C gives true while checking only A gives false. An empty
                // selection is never right.
                onSubmit(v, select, !select.isEmpty() && select.equals(sortedAnswer));
            }
        });
    }

    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    /**
     * @param option   the options: their number ("4"), or their letters ("ABCD")
     * @param answer   the right options' letters
     * @param type     0 single choice, 1 multiple choice
     * @param answerId the question's id, handed back on submit
     */
    public void updateAnswer(String option, List<String> answer, int type, String answerId) {
        this.answerId = answerId;
        int count = 0;
        if (!TextUtils.isEmpty(option)) {
            option = option.trim();
            // "4" gives four boxes, and "ABCD" gives four by its length; an empty or null option
            // gives none.
            count = TextUtils.isDigitsOnly(option) ? Integer.parseInt(option) : option.length();
        }
        // Any type other than 0 makes the question multiple choice.
        showOptions(count, type == 0, answer);
    }

    protected void showOptions(int count, boolean single, List<String> answer) {
        this.single = single;
        // Null answers become an empty list, so the sort on submit never sees null.
        this.answer = answer == null ? new ArrayList<String>() : answer;
        ll_options.removeAllViews();
        boxes.clear();
        for (int i = 0; i < count; i++) {
            final AppCompatCheckBox box = new AppCompatCheckBox(getContext());
            // Letters count up from A, so a count of 5 gives A to E.
            box.setText(String.valueOf((char) ('A' + i)));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking the others fires this listener again with isChecked false, which
                    // does nothing, so there is no loop.
                    if (isChecked && AnswerQuestionView.this.single) {
                        for (AppCompatCheckBox other : boxes) {
                            if (other != box) {
                                other.setChecked(false);
                            }
                        }
                    }
                }
            });
            // Zero width with weight 1 gives every box an equal share of the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            ll_options.addView(box, lp);
            boxes.add(box);
        }
    }

    /**
     * The chosen options' letters, in order.
     */
    protected List<String> getSelect() {
        List<String> select = new ArrayList<>();
        for (AppCompatCheckBox box : boxes) {
            if (box.isChecked()) {
                select.add(box.getText().toString());
            }
        }
        return select;
    }

    protected void onSubmit(View v, List<String> select, boolean isRight) {
        if (onElementClickListener != null) {
            onElementClickListener.onSubmitClick(v, select, isRight, answerId);
        }
    }

    public interface OnElementClickListener {
        void onSubmitClick(View view, List<String> select, boolean isRight, String answerId);
    }
}
