/*
 * Builds a toolbar icon from an inflated image inside a sized RelativeLayout, with a checked look,
 * a dimmed disabled look, an integer value, and optional background and drawable attributes read
 * from XML. Checking swaps the outer background between a bordered drawable and a borderless one.
 * The i_drawable attribute is kept as a Drawable, and its resource path string is also parsed to a
 * name that is looked up on R.drawable by reflection to get its id.
 */
package net.ixrito.wkzjapp.basewidegt.record;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

import net.ixrito.wkzjapp.basewidegt.R;

public class ImageIcon extends RelativeLayout {
    private Context mContext;
    private ImageView mImageView;
    private boolean isChecked = false;
    private boolean isDisabled = false;
    /**
     * Free integer from the i_value attribute (default 0) that callers can attach to the icon.
     */
    private int value;

    private Drawable mDrawable;
    /**
     * Stays 0 when there is no i_drawable attribute or the reflective lookup fails.
     */
    private int resid;

    public ImageIcon(Context context) {
        this(context, null);
    }

    public ImageIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_tbar_icons_, this, true);
        mImageView = (ImageView) findViewById(R.id.imageicon_icon);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageIcon);
        // The size is given in dp as a plain integer and converted by applyDimension; the default
        // 20 becomes a 40 px square at density 2.0.
        int width = a.getInteger(R.styleable.ImageIcon_i_width, 20);//图片的宽度
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.imageicon_base);
        LayoutParams layoutParams = new LayoutParams(
                (int) applyDimension(width), (int) applyDimension(width));
        // The padding is converted from dp and applied as a margin on all four sides of the inner
        // layout.
        int padding = a.getInteger(R.styleable.ImageIcon_i_padding, 0);
        padding = (int) applyDimension(padding);
        layoutParams.setMargins(padding, padding, padding, padding);
        relativeLayout.setLayoutParams(layoutParams);
        // This local shadows the field; setChecked stores it, and it can run here because mContext
        // was already assigned.
        boolean isChecked = a.getBoolean(R.styleable.ImageIcon_isChecked, false);
        setChecked(isChecked);
        Drawable drawable = a.getDrawable(R.styleable.ImageIcon_i_background);
        if (drawable != null) {
            mImageView.setBackgroundDrawable(drawable);
            // The tag keeps the drawable so that getBackgroundId can return it later.
            mImageView.setTag(R.id.tag_imageicon_drawable,drawable);
        }

        value = a.getInteger(R.styleable.ImageIcon_i_value, 0);
		drawable = a.getDrawable(R.styleable.ImageIcon_i_drawable);
        if (drawable != null) {
			mDrawable = drawable;
			// getString on a drawable reference gives its file path, so "res/drawable/pen.png"
			// yields the name "pen".
			resid = getResidFromURI(a.getString(R.styleable.ImageIcon_i_drawable));
        }
        a.recycle();
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        if (this.isChecked) {
            setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.theme1_icon_border));
        } else {
            setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.theme1_icon_border_none));
        }
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setDisabled(boolean isDisabled) {
        if (isDisabled) {
            this.isDisabled = true;
            // Only the image alpha changes; nothing here blocks clicks on a disabled icon.
            mImageView.setAlpha(0.3f);
        } else {
            this.isDisabled = false;
            mImageView.setAlpha(1.0f);
        }
    }

    public boolean isDisabled() {
        return this.isDisabled;
    }


    /**
     * Despite the name, this takes a Drawable and tags it the same way the constructor does.
     */
    public void setBackgroundId(Drawable drawable) {
        mImageView.setBackgroundDrawable(drawable);
        mImageView.setTag(R.id.tag_imageicon_drawable,drawable);
    }

    public Drawable getBackgroundId() {
        // Returns null if no background drawable was ever set.
        return (Drawable) mImageView.getTag(R.id.tag_imageicon_drawable);
    }

    public void setBackgroundColor2(int color){
        setBackgroundColor(color);
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


	public Drawable getDrawablex() {
		return mDrawable;
	}

	public int getResid() {
		return resid;
	}

	private int getResidFromURI(String uri) {
		// Takes the text between the last slash and the last dot; a path with no dot makes the end
		// index -1, and substring then throws.
		String resourceName = uri.substring(uri.lastIndexOf("/") + 1,
				uri.lastIndexOf("."));
		return getResourceByReflect(resourceName);
	}

    private float applyDimension(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                value, mContext.getResources().getDisplayMetrics());
    }
    
    /**
     * Looks up a public static field of that name on R.drawable and returns its int value, or 0 on
     * any exception.
     */
    private static int getResourceByReflect(String imageName) {
        Class<R.drawable> cls = R.drawable.class;
        Field field;
        int r_id = 0;
        try {
            field = cls.getField(imageName);
            // For a static field the object argument is ignored, so passing the field name is
            // harmless.
            r_id = field.getInt(field.getName());
        } catch (Exception e) {
        }
        return r_id;
    }
}
