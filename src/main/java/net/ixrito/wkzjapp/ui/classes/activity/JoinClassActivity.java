package net.ixrito.wkzjapp.ui.classes.activity;

/**
 * DESC :加入班级
 */

public class JoinClassActivity {
}
