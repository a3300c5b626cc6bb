/*
 * Displays a drawable chosen from iconName plus a checked flag: the name becomes iconName_on or
 * iconName_off and is resolved by reflection on R.drawable. Each constructor and each checked call
 * runs init, which caches the resolved id per name in resMap, so each distinct name goes through
 * reflection only once.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.HashMap;

import net.ixrito.wkzjapp.R;

public class ImageIcon extends ImageView{

    private String iconName;
    private boolean checked;
    private HashMap<String, Integer> resMap;

    public ImageIcon(Context context, String iconName) {
        super(context, null);
        this.iconName = iconName;
        checked = false;
        resMap = new HashMap<String, Integer>();
        init();
    }

    public ImageIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageIconAttr);
        // index 1: checked state, index 0: icon name
        checked = a.getBoolean(1, false);
        iconName = a.getString(0);
        a.recycle();
        resMap = new HashMap<String, Integer>();
        init();
    }

    /**
     * Stores the flag and redraws immediately with the matching drawable.
     */
    public void checked(boolean b){
        this.checked = b;
        init();
    }

    public boolean isChecked(){
        return checked;
    }

    private void init(){
        // For iconName "home" and checked true the lookup name is "home_on"; a null iconName
        // yields "null_on".
        String icon = iconName + (checked ? "_on" : "_off");
        Integer resId = resMap.get(icon);
        // A failed lookup is cached as 0 as well, so reflection is not retried for that name.
        if (resId == null) {
            resId = getResourceByReflect(icon);
            resMap.put(icon, resId);
        }
        setImageResource(resId);
    }

    /**
     * 通过反射获取图片
     */
    private int getResourceByReflect(String imageName){
        Class drawable = R.drawable.class;
        Field field;
        int r_id = 0;
        try {
            // getField finds only public fields. Because drawable ids are static fields, the
            // argument passed to getInt is ignored. Any failure is logged and the method returns
            // 0.
            field = drawable.getField(imageName);
            r_id = field.getInt(field.getName());
        } catch (Exception e) {
            Log.e("ERROR", "PICTURE NOT　FOUND！");
        }
        return r_id;
    }
}
