// Stand-in for the classroom-teaching module's answer sheet, which is not part of this code: the
// sheet answers the teacher's in-class practice through the classroom's own session, which can't be
// had here. It opens for the class given as the int extra "clsid" and says that no session is
// reachable.
package net.ixrito.wkzjapp.student.classroomteaching;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

public class AnswerSheet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int clsid = getIntent().getIntExtra("clsid", 0);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("班级 " + clsid + "：连接不到课堂，无法进行课堂练习。");
        setContentView(text);
    }
}
