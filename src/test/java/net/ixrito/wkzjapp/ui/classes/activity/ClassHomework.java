package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Intent;

import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import net.ixrito.wkzjapp.bean.HomeworkPreview;

import stubserver.StubServer;

/** What the class tab's homework page hands the screens it opens (ClassNewHomeWorkFragment). */
public class ClassHomework {

    /** The homework as the page has it: the server's record, read into the app's bean. */
    public static HomeworkPreview preview(StubServer server, int taskid) {
        // The stored record is turned into JSON text and read by Gson. Its field names must match
        // the bean's, or those fields stay unset.
        return new Gson().fromJson(server.store().find("hwtask", "taskid", taskid).toString(), HomeworkPreview.class);
    }

    /** The Intent with which the page opens the homework's screen. */
    public static Intent opening(Class<?> screen, HomeworkPreview preview) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // These keys must be the ones the opened screens read. An extra under a wrong key is
        // simply absent there, with no error.
        intent.putExtra("from_where", "class_home_work");
        intent.putExtra("clsid", preview.getClsid());
        intent.putExtra("class_name", preview.getClassname());
        intent.putExtra("homeworkPreview", preview);
        return intent;
    }
}
