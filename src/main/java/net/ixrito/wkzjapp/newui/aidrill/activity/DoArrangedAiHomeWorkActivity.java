/*
 * Runs a sequence of arranged AI homework drills inside one activity. When a drill finishes, it
 * asks DrillListManager for the drill after the current code and reloads in place. Only when no
 * next drill remains does it open the homework finish screen and close.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.aidrill.manager.DrillListManager;

public class DoArrangedAiHomeWorkActivity extends BaseHybirdDoAiHomeWorkActivity {

    public static Intent getLaunchIntent(Context context, String ctnId, String code, String type, String taskid) {
        Intent intent = new Intent(context, DoArrangedAiHomeWorkActivity.class);
        intent.putExtra("ctnId", ctnId);
        intent.putExtra("code", code);
        intent.putExtra("type", type);
        intent.putExtra("taskid", taskid);
        return intent;
    }

    @Override
    protected void toDrillFinish(String clogid) {
        // ctnId and code are overwritten before getData, so the reload fetches the next drill in
        // this same activity. A next entry with an empty code is treated as the end of the list,
        // and clogid is not used on this path.
        DrillListManager.NextDrillInfo next = DrillListManager.getInstance().getNext(code);
        if(next != null && !TextUtils.isEmpty(next.getCode())){
            ctnId = next.getCurCtnId();
            code = next.getCode();
            getData();
        }else {
            JumpManager.getInstance().toArrangedAiHomeworkFinishActivity(this, "", taskid);
            finish();
        }
    }
}
