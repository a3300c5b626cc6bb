/*
 * Runs a plain AI drill through the shared hybrid base activity, and when the base reports
 * completion, closes itself and opens the result screen for that attempt.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.manager.JumpManager;

public class DoAiDrillActivity extends BaseHybirdDoAiHomeWorkActivity {

    public static Intent getLaunchIntent(Context context, String ctnId, String code, String type, String taskid) {
        Intent intent = new Intent(context, DoAiDrillActivity.class);
        intent.putExtra("ctnId", ctnId);
        intent.putExtra("code", code);
        intent.putExtra("type", type);
        intent.putExtra("taskid", taskid);
        return intent;
    }
    @Override
    protected void toDrillFinish(String clogid) {
        finish();
        // Passes the clogid supplied by the base, together with the inherited ctnId, code, type
        // and taskid, so the result screen can fetch and continue this drill.
        JumpManager.getInstance().toDrillFinishActivity(this, ctnId, clogid, code,  type, taskid);
    }
}
