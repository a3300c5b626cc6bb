package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * The answer card of {@link AnswerQuestionView} for the newer live lessons, where a question comes
 * with its number of options and its type ("01" single choice, otherwise multiple choice).
 */
public class NewAnswerQuestionView extends AnswerQuestionView {
    /**
     * Kept apart from the parent's listener because the callback differs. The parent's listener is
     * never set through this class.
     */
    private OnElementClickListener onNewElementClickListener;

    public NewAnswerQuestionView(Context context) {
        super(context);
    }

    public NewAnswerQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This overloads the parent's setter with a different listener type; it does not override it.
     */
    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onNewElementClickListener = onElementClickListener;
    }

    public void updateAnswer(List<String> correct, String questiontype, int optionnum) {
        // Only "01" means single choice. Any other value, null included, gives multiple choice.
        showOptions(optionnum, "01".equals(questiontype), correct);
    }

    @Override
    protected void onSubmit(View v, List<String> select, boolean isRight) {
        if (onNewElementClickListener != null) {
            // Only the chosen letters are reported. The isRight result worked out by the parent is
            // dropped.
            onNewElementClickListener.onSubmitClick(v, select);
        }
    }

    public interface OnElementClickListener {
        void onSubmitClick(View view, List<String> answerList);
    }
}
