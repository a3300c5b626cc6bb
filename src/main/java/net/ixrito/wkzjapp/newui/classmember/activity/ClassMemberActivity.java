/*
 * Opens the shared class-member screen for a class passed as a Parcelable SimpleClassInfo.
 * getLaunchIntent stores it under "tag_bean", and getIntentData reads it back into the inherited
 * simpleClassInfo field before calling initAll, so initAll sees the chosen class.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;

import com.bilibili.annotation.annotation.Explain;

import net.ixrito.wkzjapp.bean.SimpleClassInfo;

/**
 * 班级管理,班级成员
 */
@Explain(createtime = "18/9/19", creator = "Tomoe", desc = "普通班级成员类,从班级点击进入")
public class ClassMemberActivity extends AbstractClassMemberActivity {

    public static Intent getLaunchIntent(Context context, SimpleClassInfo simpleClassInfo) {
        Intent intent = new Intent(context, ClassMemberActivity.class);
        intent.putExtra("tag_bean", simpleClassInfo);
        return intent;
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        simpleClassInfo = intent.getParcelableExtra("tag_bean");
        initAll();
    }

}
