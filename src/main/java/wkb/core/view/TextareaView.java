/*
 * Text input box whose EditText content, color and size can be laid out into a StaticLayout for
 * drawing elsewhere. One of the init overloads prepares it. The no-argument and EditText overloads
 * attach a watcher that resets the color to the TEXT pen color in Config before each edit. The
 * last overload restores saved text, color, size and area without attaching the watcher.
 */
package wkb.core.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import wkb.core.R;
import wkb.core.CoreHolder;
import wkb.core.export.ActionType;
import wkb.core.export.Config;
import wkb.core.utils.TextSizeUtils;

/**
 * @description 自由输入框
 * */
public class TextareaView extends LinearLayout {

    private EditText mEditText;
    private StaticLayout mStaticLayout;
    private Config config;
    /**
     * Area that sets the layout width; a zero-width rect means the EditText's own width is used.
     */
    private RectF mDirtyRect;
    private Context mContext;

    public TextareaView(Context context) {
        this(context, null);
    }

    public TextareaView(Context context, AttributeSet attrs) {
        super( context, attrs );

        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_textarea_, this, true);
        config = CoreHolder.INSTANCE.getConfig();
        mEditText = ( EditText ) findViewById( R.id.editable_text );

        mDirtyRect = new RectF( 0.0f, 0.0f, 0.0f, 0.0f );
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Runs before every edit, so a color chosen in Config since the last keystroke applies
            // to the whole text from then on.
            mEditText.setTextColor(config.getPenColor(ActionType.TEXT));
        }

        @Override public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override public void afterTextChanged(Editable editable) {
        }
    };

    private int getStaticLayoutWidth() {
        int inputWidth = 0;
        // Example: a rect from 100 to 400 gives width 300, while a rect with equal left and right
        // falls back to the EditText width.
        if( mDirtyRect.right - mDirtyRect.left == 0 )
            inputWidth = mEditText.getWidth();
        else
            inputWidth = (int)(mDirtyRect.right - mDirtyRect.left);

        return inputWidth;
    }

    public void setDirtyRect( float left, float top, float right, float bottom ) {
        mDirtyRect.set( left, top, right, bottom );
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * Builds a new layout on each call from the current text, color and size, with normal
     * alignment, single line spacing, no extra spacing and no font padding.
     */
    public StaticLayout getStaticLayout() {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(mEditText.getCurrentTextColor());
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(mEditText.getTextSize());
        mStaticLayout = new StaticLayout( mEditText.getText(),
                textPaint,
                getStaticLayoutWidth(),
                Layout.Alignment.ALIGN_NORMAL,
                1.0F,
                0.0F,
                false );
        return mStaticLayout;
    }

    public String getValue() {
        return mEditText.getText().toString();
    }

    public void init() {
        mEditText.setTextColor( config.getPenColor(ActionType.TEXT) );
        mEditText.addTextChangedListener( textWatcher );
    }

    public void init( EditText editText ) {
        mEditText.setTextColor( config.getPenColor(ActionType.TEXT) );
        // The source's size is in pixels while setTextSize takes sp, hence the conversion.
        mEditText.setTextSize( TextSizeUtils.pxToSp(mContext, editText.getTextSize() ));
        mEditText.setText(editText.getText().toString());
        mEditText.addTextChangedListener( textWatcher );
    }

    public void init( String text, int colr, float size,RectF dirtyRect ) {
        setText(text);
        setTextColor(colr);
        mEditText.setTextSize( TextSizeUtils.pxToSp(mContext, size) );
        // Stores the caller's RectF itself, so later setDirtyRect calls change that object. It
        // must not be null, because getStaticLayoutWidth reads it.
        mDirtyRect = dirtyRect;
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public void setTextColor(int colr) {
        mEditText.setTextColor(colr);
    }

    /**
     * The size is in sp, the unit TextView's setTextSize uses by default; the ColorPicker slider
     * passes values from 10 upward.
     */
    public void setTextSize(int size) {
        mEditText.setTextSize(size);
    }
}
