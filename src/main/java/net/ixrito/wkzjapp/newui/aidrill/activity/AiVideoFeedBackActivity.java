/*
 * Supplies the video-feedback screen's choices to BaseAiDrillFeedBackActivity: three description
 * strings, three icons and the type code 20.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.R;

/**
 * des: 视频反馈
 */
public class AiVideoFeedBackActivity extends BaseAiDrillFeedBackActivity {

    @Override
    protected String[] getDescArray() {
        String teach_err = getString(R.string.video_teacher_err_tip);
        String not_understand = getString(R.string.video_not_understand);
        String teach_bad = getString(R.string.video_teach_bad);
        // Entries line up by index with getIconArray; here not understood comes second, after the
        // teacher error.
        return new String[]{teach_err, not_understand, teach_bad};
    }

    @Override
    protected int[] getIconArray() {
        return new int[]{R.drawable.feedback_teach_err,
                R.drawable.feedback_not_understand,
                R.drawable.feedback_teach_bad};
    }

    @Override
    protected String getType() {
        return "20";
    }


    /**
     * Only tlid and resid travel as extras, and getType supplies the type code.
     */
    public static Intent getLaunchIntent(Context context, String tlid, String resid) {
        Intent intent = new Intent(context, AiVideoFeedBackActivity.class);
        intent.putExtra("tlid", tlid);
        intent.putExtra("resid", resid);
        return intent;
    }
}
