/*
 * Builds a tag from child views: a background image, right-aligned text and a tappable animated
 * icon. The audio type selects one background and text colour ahead of role, the TEA_CLIENT role a
 * second, and anything else a third, so type wins when both match. initialize adds the children in
 * a fixed order (background, text, icon area), and updateUI finds them by index to resize them
 * from the new height. Taps on the icon area report the type and the icon's animation state to the
 * registered listener.
 */
package net.calritix.vvview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.calritix.alertdialog.R;

/**
 * A variant of the tag whose background, text colour and icon come from the type and role
 * values.
 */
public class MediaTag1 extends FrameLayout {

    private AnimView animateIcon;

    private OnIconClickListener onIconClickListener;

    public MediaTag1(Context context) {
        this(context, null);
    }

    public MediaTag1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run once before updateUI or animate, as it creates every child they look up; role only
     * chooses colours, while type also chooses the icon frames and the icon's left margin.
     */
    public void initialize(int role, final int type, String time, int width, int height) {
        LayoutParams params = new LayoutParams(width, height);
        params.bottomMargin = 0;
        params.gravity = Gravity.BOTTOM;
        this.setLayoutParams(params);
        setBackgroundColor(Color.TRANSPARENT);

        showBackground(role, type, width, height);
        showText(role, type, time, height);
        showIcon(type, height);
    }

    private void showBackground(int role, int type, int width, int height) {
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        ImageView image = new ImageView(getContext());
        // 702001 is the audio type
        if (type == VVTagParams.VV_AUDIO) {
            image.setBackgroundResource(R.drawable.background_green);
        } else if (role == VVTagParams.TEA_CLIENT) {
            image.setBackgroundResource(R.drawable.background_red);
        } else {
            image.setBackgroundResource(R.drawable.background_blue);
        }
        this.addView(image, layoutParams);
    }

    /**
     * type should be the one passed to initialize, since here it picks the icon's left margin.
     * With height 45 the text is 18 px with a right margin of 9, the touch area is 54 by 45, the
     * icon is 18 square, and its left margin is 18 for audio or 20 otherwise.
     */
    public void updateUI(int type, int width, int height) {
        Log.d("fff", "width=" + width + "height=" + height);
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width = width;
        params.height = height;
        this.setLayoutParams(params);

        ImageView image  = (ImageView) getChildAt(0);
        LayoutParams imageParams = (LayoutParams) image.getLayoutParams();
        imageParams.width = width;
        imageParams.height = height;
        image.setLayoutParams(imageParams);

        TextView text = (TextView) getChildAt(1);
        LayoutParams params1 = (LayoutParams) text.getLayoutParams();
        params1.rightMargin = (int) (height / 4.8f);
        text.setLayoutParams(params1);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height / 2.4f));

        LinearLayout touchLayout = (LinearLayout) getChildAt(2);
        LayoutParams touchLayoutParams = (LayoutParams) touchLayout.getLayoutParams();
        // The touch area becomes 1.2 times the height wide here, while showIcon creates it height
        // square.
        touchLayoutParams.width = (int) (height * 1.2f);
        touchLayoutParams.height = height;
        touchLayout.setLayoutParams(touchLayoutParams);

        FrameLayout iconLayout = (FrameLayout) touchLayout.getChildAt(0);
        LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) iconLayout.getLayoutParams();
        iconLayoutParams.width = height;
        iconLayoutParams.height = height;
        iconLayout.setLayoutParams(iconLayoutParams);

        View icon = iconLayout.getChildAt(0);
        LayoutParams iconParam = (LayoutParams) icon.getLayoutParams();
        int iconSize = (int) (height / 2.5f);
        iconParam.width = iconSize;
        iconParam.height = iconSize;
        iconParam.gravity = Gravity.CENTER_VERTICAL;
        // height * 2 is integer arithmetic before the float division, so height 45 gives 90 / 4.5
        // = 20.
        iconParam.leftMargin = type == VVTagParams.VV_AUDIO ? (int) (height / 2.5f) : (int) (height * 2 / 4.5f);
        icon.setLayoutParams(iconParam);
    }

    private void showText(int role, int type, String text, int height) {
        TextView textView = new TextView(getContext());
        // Same precedence as the background: audio type first, then role.
        if (type == VVTagParams.VV_AUDIO) {
            textView.setTextColor(Color.parseColor("#5BBD3F"));
        } else if (role == VVTagParams.TEA_CLIENT) {
            textView.setTextColor(Color.parseColor("#EB523C"));
        } else {
            textView.setTextColor(Color.parseColor("#10A0FA"));
        }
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
        // Created square, height by height; updateUI later widens it.
        LayoutParams iconLayoutParams = new LayoutParams(height, height);
        iconLayout.setOrientation(LinearLayout.VERTICAL);
        iconLayout.setBackgroundColor(Color.TRANSPARENT);
        iconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onIconClickListener != null) {
                    // Reports the icon's current animation state unchanged; the listener decides
                    // whether to call animate.
                    onIconClickListener.onIconClick(type, animateIcon.animateState());
                }
            }
        });
        addView(iconLayout, iconLayoutParams);

        FrameLayout holder = new FrameLayout(iconLayout.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, height);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        holder.setLayoutParams(params);
        holder.setBackgroundColor(Color.TRANSPARENT);
        iconLayout.addView(holder);

        animateIcon = new AnimView(holder.getContext());
        if (type == VVTagParams.VV_AUDIO) {
            animateIcon.initialize(new int[]{R.drawable.audio_anim_1, R.drawable.audio_anim_2, R.drawable.audio_anim_3});
        } else {
            animateIcon.initialize(new int[]{R.drawable.vv_video, R.drawable.vv_video, R.drawable.vv_video});
        }
        // The icon is a fixed square of height / 2.5, centred vertically in the holder and offset
        // from its left edge by the type-dependent margin that updateUI recomputes the same way.
        LayoutParams lp = new LayoutParams(
                (int) (height / 2.5f), (int) (height / 2.5f));
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = type == VVTagParams.VV_AUDIO ? (int) (height / 2.5f) : (int) (height * 2 / 4.5f);
        holder.addView(animateIcon, lp);
    }

    public void animate(boolean animate) {
        animateIcon.animate(animate);
    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        this.onIconClickListener = listener;
    }

    public interface OnIconClickListener {
        void onIconClick(int type, boolean animate);
    }
}
