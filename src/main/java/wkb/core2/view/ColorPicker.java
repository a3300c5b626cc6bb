/*
 * Builds a column with a row of colour swatches above a size slider, all in code, and binds it to
 * one TextareaView at a time: show attaches a box and hide releases it. A swatch tap stores the
 * colour in Config under the text key, recolours the bound box and redraws every swatch's outline;
 * dragging the slider resizes the box's text. show reads the box's current colour and size back
 * into the bar and places it beside the given point.
 */
package wkb.core2.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import wkb.core2.WkbCore;
import wkb.core2.util.DisplayUtil;

/**
 * The bar shown while a text box is being typed: a row of colours and a size slider that apply to
 * the text box being edited and are kept as the text tool's pen colour.
 */
public class ColorPicker extends LinearLayout {

    /**
     * Key passed to Config.setPenColor for the text tool's colour.
     */
    private static final int TEXT_ACTION = 300003;
    /**
     * Slider progress 0 stands for this size, so the 0 to 60 range covers 10 to 70 sp.
     */
    private static final int MIN_TEXT_SP = 10;
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.parseColor("#FF9800"),
            Color.YELLOW, Color.GREEN, Color.BLUE, Color.parseColor("#9C27B0")};

    private LinearLayout colorRow;
    private SeekBar sizeBar;
    private TextareaView textareaView;

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#EEEEEE"));
        int pad = dp(6);
        setPadding(pad, pad, pad, pad);

        colorRow = new LinearLayout(context);
        colorRow.setOrientation(HORIZONTAL);
        for (final int color : COLORS) {
            View swatch = new View(context);
            LayoutParams lp = new LayoutParams(dp(32), dp(32));
            lp.setMargins(dp(4), 0, dp(4), 0);
            colorRow.addView(swatch, lp);
            // The colour rides on the swatch's tag so markChecked can read it back without a
            // second list.
            swatch.setTag(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(color);
                }
            });
        }
        addView(colorRow);

        sizeBar = new SeekBar(context);
        sizeBar.setMax(60);
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags apply, because setProgress from show also fires this callback,
                // with fromUser false, and must not resize the box. Example: progress 14 sets 24
                // sp.
                if (fromUser && textareaView != null) {
                    textareaView.setTextSize(progress + MIN_TEXT_SP);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(sizeBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void pick(int color) {
        WkbCore.INSTANCE.getConfig().setPenColor(TEXT_ACTION, color);
        if (textareaView != null) {
            textareaView.setTextColor(color);
        }
        markChecked(color);
    }

    /**
     * Swatches get their backgrounds only here, from pick and show: the chosen colour gets a 3dp
     * cyan ring, the others a 1dp grey one. A colour not in the row leaves none marked.
     */
    private void markChecked(int checkedColor) {
        for (int i = 0; i < colorRow.getChildCount(); i++) {
            View swatch = colorRow.getChildAt(i);
            int color = (Integer) swatch.getTag();
            GradientDrawable d = new GradientDrawable();
            d.setColor(color);
            d.setStroke(color == checkedColor ? dp(3) : dp(1), color == checkedColor ? Color.CYAN : Color.GRAY);
            swatch.setBackgroundDrawable(d);
        }
    }

    public void hide() {
        // Dropping the box means later slider or swatch input no longer edits a box that is
        // closed.
        textareaView = null;
        setVisibility(GONE);
    }

    /**
     * Shows the bar for the text box near (x, y), above it when there is room, and sets the bar
     * to the box's colour and size.
     */
    public void show(float x, float y, TextareaView textareaView) {
        this.textareaView = textareaView;
        int color = textareaView.getEditText().getCurrentTextColor();
        WkbCore.INSTANCE.getConfig().setPenColor(TEXT_ACTION, color);
        markChecked(color);
        int sp = Math.round(DisplayUtil.px2sp(textareaView.getEditText().getTextSize()));
        // Example: a 24 sp box sets progress 14; anything under 10 sp clamps to 0.
        sizeBar.setProgress(Math.max(0, sp - MIN_TEXT_SP));

        // Measuring with unspecified specs gives the bar's natural height before layout, which is
        // needed to place it above the point.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Math.max(0, (int) x);
        // Example: with a bar 120 px high, y 300 gives a top of 180; at y 50 the top clamps to 0
        // and the bar covers the point.
        lp.topMargin = Math.max(0, (int) y - getMeasuredHeight());
        setLayoutParams(lp);
        setVisibility(VISIBLE);
        bringToFront();
    }
}
