/*
 * Supplies the question-feedback screen's choices to BaseAiDrillFeedBackActivity: four description
 * strings, four icons and the type code 10.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.R;

/**
 * des: 题目反馈
 */
public class AiQuestionFeedBackActivity extends BaseAiDrillFeedBackActivity {

    @Override
    protected String[] getDescArray() {
        String ques_desc_err = getString(R.string.quest_desc_err_tip);
        String ques_option_err = getString(R.string.quest_option_err_tip);
        String quest_analysis_err = getString(R.string.quest_analysis_err_tip);
        String not_understand = getString(R.string.not_understand);
        // Entries line up by index with getIconArray: description error, option error, analysis
        // error, then not understood.
        return new String[]{ques_desc_err, ques_option_err, quest_analysis_err, not_understand};
    }

    @Override
    protected int[] getIconArray() {
        return new int[]{R.drawable.quest_desc_err,
                R.drawable.quest_option_err,
                R.drawable.quest_analysis_err,
                R.drawable.feedback_not_understand};
    }

    @Override
    protected String getType() {
        return "10";
    }


    /**
     * Carries only tlid and resid; the feedback type comes from getType, not from the intent.
     */
    public static Intent getLaunchIntent(Context context, String tlid, String resid) {
        Intent intent = new Intent(context, AiQuestionFeedBackActivity.class);
        intent.putExtra("tlid", tlid);
        intent.putExtra("resid", resid);
        return intent;
    }
}
