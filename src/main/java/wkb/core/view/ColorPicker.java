/*
 * Floating text-style bar whose color row and size slider edit the TextareaView passed to show,
 * writing the chosen color into the shared Config. show must run before any touch on the bar,
 * since it assigns the config and mTextareaView that the click and slider listeners read. It seeds
 * the TEXT pen color from the edit text, rebuilds each color icon's size, checked state and click
 * handler, then syncs the slider and centres the bar horizontally. hide only removes the bar from
 * layout.
 */
package wkb.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import wkb.core.R;
import wkb.core.CoreHolder;
import wkb.core.canvas.CanvasHelper;
import wkb.core.export.ActionType;
import wkb.core.export.Config;
import wkb.core.utils.TextSizeUtils;

/**
 * @description 文字颜色选择器
 * */
public class ColorPicker extends LinearLayout {

    private LinearLayout mEditableTabr;
    private LinearLayout mTbarColors;
    private SeekBar mSeekBar;
    private Config config;
    private TextareaView mTextareaView;

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_colorpicker_, this, true);

        mEditableTabr = (LinearLayout)findViewById(R.id.editable_tabr);
        mEditableTabr.setBackgroundDrawable(CoreHolder.INSTANCE.getResources().getDrawable(R.drawable.view_border_none));
        mTbarColors = (LinearLayout)findViewById(R.id.tbar_ft_colors);
        // Touches that reach the color bar itself rather than a child icon are consumed here, so
        // they do not fall through to views underneath.
        mTbarColors.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        mSeekBar = (SeekBar)findViewById(R.id.editable_size);
    }

    /**
     * Slider progress is the text size in sp minus 10, so progress 0 maps to 10 sp and progress 14
     * to 24 sp; show applies the inverse mapping.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            mTextareaView.setTextSize( seekBar.getProgress() + 10);
        }
        @Override public void onStartTrackingTouch(SeekBar seekBar) {}
        @Override public void onStopTrackingTouch(SeekBar seekBar) {}
    };

    private void colorsEventBind(ViewGroup tbarColors)
    {
        int childCount = tbarColors.getChildCount();
        // The drawable is decoded only to read its height, which becomes the square size of each
        // color cell; the bitmap is recycled right away.
        Bitmap bitmap = BitmapFactory.decodeResource(CoreHolder.INSTANCE.getResources(), R.drawable.jerry);
        int cellWidth = bitmap.getHeight();
        bitmap.recycle();

        for (int i = 0; i < childCount; i++)
        {
            // Every child of the bar must be a ColorIcon, or this cast throws.
            final ColorIcon colorIcon = (ColorIcon)tbarColors.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( cellWidth, cellWidth );
            layoutParams.setMargins(20, 0,0,0);
            colorIcon.setLayoutParams(layoutParams);
            // Only an icon whose value equals the TEXT pen color starts checked; show has just set
            // that color from the edit text.
            if( colorIcon.getValue() == config.getPenColor(ActionType.TEXT) )
                colorIcon.setChecked(true);
            else
                colorIcon.setChecked(false);

            colorIcon.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    // The pick is stored under the current mode from CanvasHelper.getMode(), while the initial
                    // check reads slot 300003; the two agree only when that mode is 300003.
                    config.setPenColor(CanvasHelper.getMode(), colorIcon.getValue());
                    mTextareaView.setTextColor(colorIcon.getValue());

                    // Unchecks every icon and then checks the tapped one, which leaves exactly one
                    // selected.
                    int childCount = mTbarColors.getChildCount();
                    for (int i = 0; i < childCount; i++)
                    {
                        ((ColorIcon)mTbarColors.getChildAt(i)).setChecked(false);
                    }
                    colorIcon.setChecked(true);
                }
            });
        }
    };

    public void hide() {
        setVisibility(GONE);
    }

    public void show(TextareaView textareaView) {
        config = CoreHolder.INSTANCE.getConfig();
        mTextareaView = textareaView;
        // Seeding the TEXT slot from the edit text's current color makes the icon check in
        // colorsEventBind match the text being edited.
        config.setPenColor(ActionType.TEXT, mTextareaView.getEditText().getCurrentTextColor());
        colorsEventBind(mTbarColors);
        // Inverse of the listener mapping: 24 sp text gives progress 14. On the first show the
        // listener is attached only afterwards, so this call does not resize the text.
        mSeekBar.setProgress(TextSizeUtils.pxToWholeSp(textareaView.getEditText().getTextSize()) - 10);
        mSeekBar.setOnSeekBarChangeListener(seekBarListener);

        setVisibility(VISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // getWidth() is the width from the last layout pass, or 0 before one has run. With a 1080
        // px screen and a 600 px bar, the left margin is 540 - 300 = 240. The FrameLayout params
        // require a FrameLayout parent.
        layoutParams.leftMargin = config.getScreenWidth() / 2 - getWidth() / 2;
        layoutParams.topMargin = 0;
        setLayoutParams(layoutParams);
    }
}
