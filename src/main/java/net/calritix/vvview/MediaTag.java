/*
 * Draws a rounded, bordered tag of a fixed size with right-aligned text and a tappable animated
 * icon at its left edge. initialize sets the tag's own layout, paints the background once into an
 * offscreen bitmap, then adds the text view as child 0 and the icon touch area as child 1.
 * updateUI depends on that child order when it resizes. onDraw scales the cached bitmap to the
 * current size instead of repainting it. Taps on the icon report the tag type and whether the icon
 * is animating to the registered listener, which decides whether to call animate.
 */
package net.calritix.vvview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.calritix.alertdialog.R;

public class MediaTag extends FrameLayout {

    private static final String BORDERCOLOR = "#66EEEEEE";
    private static final String BGCOLOR = "#10A0FA";

    private static final float RADIUS = 7f;

    private Paint paint;
    /**
     * Holds the background painted at the size given to initialize; src keeps that size while dst
     * follows the current size, so onDraw stretches the bitmap after updateUI.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private Rect src, dst;
    private AnimView animateIcon;

    private OnIconClickListener onIconClickListener;

    public MediaTag(Context context) {
        this(context, null);
    }

    public MediaTag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run once before updateUI, animate or any tap handling, since it creates the paint,
     * bitmap, rectangles and child views they use; width and height must be positive for
     * Bitmap.createBitmap.
     */
    public void initialize(int position, final int type, String time, int width, int height) {
        LayoutParams params = new LayoutParams(width, height);
        params.bottomMargin = 0;
        params.gravity = Gravity.BOTTOM;
        this.setLayoutParams(params);
        setBackgroundColor(Color.TRANSPARENT);

        this.paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        src = new Rect(0, 0, cacheBitmap.getWidth(), cacheBitmap.getHeight());
        dst = new Rect(0, 0, width, height);
        draw(width, height);

        // Children are added in this order, text then icon, and updateUI finds them by index.
        showText(time, height);
        showIcon(type, height);
    }

    /**
     * Only the tag's layout and child sizes change; the background bitmap is not repainted. Sizes
     * scale from height: with height 48 the text is 20 px with a right margin of 10, the touch
     * area is 57 by 48, and the icon box is 48 square with padding 8.
     */
    public void updateUI(int width, int height) {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width = width;
        params.height = height;
        this.setLayoutParams(params);

        dst.right = width;
        dst.bottom = height;

        TextView text = (TextView) getChildAt(0);
        LayoutParams params1 = (LayoutParams) text.getLayoutParams();
        params1.rightMargin = (int) (height / 4.8f);
        text.setLayoutParams(params1);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height / 2.4f));

        LinearLayout touchLayout = (LinearLayout) getChildAt(1);
        LayoutParams touchLayoutParams = (LayoutParams) touchLayout.getLayoutParams();
        touchLayoutParams.width = (int) (height * 1.2f);
        touchLayoutParams.height = height;
        touchLayout.setLayoutParams(touchLayoutParams);
        LinearLayout iconLayout = (LinearLayout) touchLayout.getChildAt(0);
        LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) iconLayout.getLayoutParams();
        iconLayoutParams.width = height;
        iconLayoutParams.height = height;
        iconLayout.setLayoutParams(iconLayoutParams);
        int p = (int) (height / 6f);
        iconLayout.setPadding(p, p, p, p);
    }

    private void showText(String text, int height) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        // Text size is the height divided by 2.4, cut down to whole pixels, the same rule updateUI
        // uses.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height / 2.4f));
        textView.setText(text);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.rightMargin = (int) (height / 4.8f);
        textParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(textParams);
        addView(textView);
    }

    private void showIcon(final int type, int height) {
        final LinearLayout iconLayout = new LinearLayout(getContext());
        // The outer layout is the tap target and is 1.2 times the height wide; the icon box inside
        // it is height square and padded by a sixth of the height on each side, and the AnimView
        // fills what remains.
        LayoutParams iconLayoutParams = new LayoutParams((int) (height * 1.2f), height);
        iconLayout.setOrientation(LinearLayout.VERTICAL);
        iconLayout.setBackgroundColor(Color.TRANSPARENT);
        iconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        iconLayout.setLayoutParams(iconLayoutParams);
        iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onIconClickListener != null) {
                    // The listener gets the icon's current animation state, not a toggled one;
                    // animateIcon is assigned later in this method but before any tap can be
                    // delivered.
                    onIconClickListener.onIconClick(type, animateIcon.animateState());
                }
            }
        });
        addView(iconLayout);

        LinearLayout iconWrapper = new LinearLayout(iconLayout.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, height);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        iconWrapper.setLayoutParams(params);
        int p = (int) (height / 6f);
        iconWrapper.setPadding(p, p, p, p);
        iconWrapper.setBackgroundColor(Color.TRANSPARENT);
        iconLayout.addView(iconWrapper);

        animateIcon = new AnimView(iconWrapper.getContext());
        // 702001 is the audio type
        if (type == VVTagParams.VV_AUDIO) {
            // Audio tags cycle three distinct frames; all other tags animate three copies of one
            // image.
            animateIcon.initialize(new int[]{R.drawable.audio_anim_1, R.drawable.audio_anim_2, R.drawable.audio_anim_3});
        } else {
            animateIcon.initialize(new int[]{R.drawable.vv_video, R.drawable.vv_video, R.drawable.vv_video});
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        animateIcon.setLayoutParams(lp);
        iconWrapper.addView(animateIcon);
    }

    public void animate(boolean animate) {
        animateIcon.animate(animate);
    }

    private void draw(float width, float height) {
        // The border colour fills the whole rectangle first, then the background colour fills a
        // rectangle inset by 1.75 px, leaving a thin rounded border ring; clearing first removes
        // any earlier content.
        cacheBitmap.eraseColor(Color.TRANSPARENT);
        this.paint.setColor(Color.parseColor(BORDERCOLOR));
        RectF b = new RectF(0, 0, width, height);
        cacheCanvas.drawRoundRect(b, RADIUS, RADIUS, paint);
        this.paint.setColor(Color.parseColor(BGCOLOR));
        RectF f = new RectF(1.75f, 1.75f, width - 1.75f, height - 1.75f);
        cacheCanvas.drawRoundRect(f, RADIUS, RADIUS, paint);
        dst.right = (int) width;
        dst.bottom = (int) height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cacheBitmap != null) {
            // Skipped until initialize has created the bitmap.
            canvas.drawBitmap(cacheBitmap, src, dst, paint);
        }
    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        this.onIconClickListener = listener;
    }

    public interface OnIconClickListener {
        void onIconClick(int type, boolean animate);
    }
}
