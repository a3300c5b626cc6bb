/*
 * An ImageView used as a two-state icon: it shows the drawable whose resource name is the icon
 * name plus "_on" or "_off", chosen by the checked flag. Every constructor and each call to
 * checked runs init, which turns that name into a drawable id by reflection on R.drawable and
 * caches the id per view in resMap.
 */
package net.ixrito.wkzjapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.HashMap;

import net.ixrito.wkzjapp.R;

public class ImageIcon extends ImageView {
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
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.ImageIconAttr);
        // Styleable indices are positional: index 0 is read as the icon name and index 1 as the
        // checked flag, so they depend on the attribute order in ImageIconAttr.
        checked = ta.getBoolean(1, false);
        iconName = ta.getString(0);
        ta.recycle();
        resMap = new HashMap<String, Integer>();
        init();
    }

    public void checked(boolean b) {
        checked = b;
        init();
    }

    public boolean isChecked() {
        return checked;
    }

    private void init() {
        String icon = iconName
                + (checked ? "_on" : "_off");
        Integer resId = resMap.get(icon);
        // A failed lookup is cached as 0 as well, so reflection runs at most once per name in each
        // view; e.g. iconName "home" with checked true looks up the field home_on.
        if (resId == null) {
            resId = getResourceByReflect(icon);
            resMap.put(icon, resId);
        }
        setImageResource(resId);
    }

    /**
     * 由字符串找到对应的drawable的id
     *
     * @param imageName
     *            string name
     * @return image holder id(0 if failed)
     */
    private int getResourceByReflect(String imageName) {
        Class drawable = R.drawable.class;
        Field field = null;
        int r_id;
        try {
            field = drawable.getField(imageName);
            // R.drawable fields are static, so getInt ignores its object argument and returns the
            // constant id.
            r_id = field.getInt(field.getName());
        } catch (Exception e) {
            r_id = 0;
            Log.e("ERROR", "PICTURE NOT　FOUND！");
        }
        return r_id;
    }

}
