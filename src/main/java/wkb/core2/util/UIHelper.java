/*
 * Sizes and centres the canvas inside its base container for a requested width/height ratio. It
 * also shows a popup toolbar of actions for a selected canvas object: delete, copy, copy to next,
 * text and image edits, crop save and a seek bar. setCanvasProp reads the container size from the
 * shared Config, picks a sizing rule by ratio mode, and writes the result back into Config and
 * onto the two layouts. The static config field is refreshed by setCanvasProp and
 * showObjectEditbar and is read later by the shared seek bar listener, so that listener relies on
 * one of them having run first. objectEditBarWindow holds only the most recently shown popup, and
 * every button dismisses through it.
 */
package wkb.core2.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import wkb.core2.R;
import wkb.core2.WkbCore;
import wkb.core2.canvas.CanvasUtils;
import wkb.core2.canvas.action.BaseAction;
import wkb.core2.export.ActionType;
import wkb.core2.export.Config;
import wkb.core2.export.Wkb;
import wkb.core2.view.MovableFrameLayout;

public class UIHelper {
    /**
     * These are the ratio modes for setCanvasProp. RATIO_FREE fits the ratio into the container;
     * RATIO_FIX uses Wkb's canvas container size; RATIO_43_169_ONLY fits only 4:3 or 16:9 ratios
     * and otherwise behaves like RATIO_FIX.
     */
    public static final int RATIO_FREE = 0;
    public static final int RATIO_FIX = 1;
    public static final int RATIO_43_169_ONLY = 2;

    /**
     * Shared by all static methods and by the seek bar listener; it is reassigned from WkbCore on
     * each setCanvasProp or showObjectEditbar call.
     */
    private static Config config;

    /**
     * 设置画布
     *
     * @param baseContainer
     * @param movableFrameLayout
     * @param prop          画布比例
     */
    public static int[] setCanvasProp(FrameLayout baseContainer, MovableFrameLayout movableFrameLayout, double prop) {
        // Defaults to applying the computed size to both layouts, in RATIO_FREE mode.
        return setCanvasProp(baseContainer, movableFrameLayout, prop, true);
    }

    public static int[] setCanvasProp(FrameLayout baseContainer, MovableFrameLayout movableFrameLayout, double prop, boolean resize) {
        return setCanvasProp(baseContainer, movableFrameLayout, prop, resize, RATIO_FREE);
    }

    /**
     * Returns {width, height, left margin, top margin} for the canvas within the base container.
     * When resize is true, it also stores the width and height as both the canvas container size
     * and the canvas size in Config, and applies them to both layouts.
     */
    public static int[] setCanvasProp(FrameLayout baseContainer, MovableFrameLayout movableFrameLayout, double prop, boolean resize, int ratioMode) {
        config = WkbCore.INSTANCE.getConfig();
        int width = config.getBaseContainerWidth();
        int height = config.getBaseContainerHeight();
        int[] newSize;
        // A ratio within 0.01 of 1 bypasses every mode and keeps the full container with no
        // margins. For example, 1.005 on a 1920x1080 container gives {1920, 1080, 0, 0}.
        if (Math.abs(prop - 1) < 0.01) {
            newSize = new int[]{width, height, 0, 0};
        } else {
            switch (ratioMode) {
                case RATIO_FIX:
                    newSize = getFixAspectratioNewSize(width, height, prop);
                    break;
                case RATIO_43_169_ONLY:
                    newSize = get43_169_OnlyAspectratioNewSize(width, height, prop);
                    break;
                case RATIO_FREE:
                    newSize = getNewSize(width, height, prop);
                    break;
                default:
                    // An unrecognised mode is treated like a ratio of 1.
                    newSize = new int[]{width, height, 0, 0};
                    break;
            }
        }
        if (resize) {
            int nw = newSize[0];
            int nh = newSize[1];
            config.setCanvasContainerWidth(nw);
            config.setCanvasContainerHeight(nh);
            config.setCanvasWidth(nw);
            config.setCanvasHeight(nh);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(nw, nh);
            layoutParams1.leftMargin = newSize[2];
            layoutParams1.topMargin = newSize[3];
            baseContainer.setLayoutParams(layoutParams1);
            // Reads back the values just written, so the movable layout gets exactly nw x nh,
            // without margins.
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(config.getCanvasWidth(), config.getCanvasHeight());
            movableFrameLayout.setLayoutParams(layoutParams2);
        }
        return newSize;
    }

    /**
     * 不限制长宽比的缩放
     *
     * @param width
     * @param height
     * @param whprop
     * @return
     */
    private static int[] getNewSize(int width, int height, double whprop) {
        int[] is;
        // A landscape container whose ratio is more than 0.01 below 4:3 (say 1.2) is kept at full
        // size. A ratio of exactly 4/3 gives a difference of 0 and falls through to fitting.
        if ((4 / 3d) - whprop > 0.01 && width > height) {
            is = new int[]{width, height, 0, 0};
        } else {
            int nw = width;
            int nh = height;
            int marginleft = 0;
            int marginop = 0;
            // Both orientations fit the same way. If the container is narrower than the ratio, the
            // width is kept, the height becomes width / ratio, and the result is centred
            // vertically; otherwise the height is kept, the width becomes height * ratio, and the
            // result is centred horizontally. For example, 1920x1080 at ratio 1.5 gives width 1620
            // and left margin 150. A 1000x1000 container at 16/9 gives height 562 (truncated) and
            // top margin 219.
            if (width > height) {
                if (width / (double) height < whprop) {
                    nh = (int) (width / whprop);
                    marginop = (height - nh) / 2;
                } else {
                    nw = (int) (height * whprop);
                    marginleft = (width - nw) / 2;
                }
            } else {
                if (width / (double) height < whprop) {
                    nh = (int) (width / whprop);
                    marginop = (height - nh) / 2;
                } else {
                    nw = (int) (height * whprop);
                    marginleft = (width - nw) / 2;
                }
            }
            is = new int[]{nw, nh, marginleft, marginop};
        }
        return is;
    }

    /**
     * 比例为4:3或16:9时按画布比例缩放，否则采用固定宽高
     *
     * @param width
     * @param height
     * @param whprop
     * @return
     */
    private static int[] get43_169_OnlyAspectratioNewSize(int width, int height, double whprop) {
        boolean is4_3 = DisplayUtil.is4_3(whprop);
        boolean is16_9 = DisplayUtil.is16_9(whprop);
        // DisplayUtil's 4:3 and 16:9 checks pick the rule: a match is fitted like RATIO_FREE, and
        // any other ratio takes the fixed canvas container size.
        if (is4_3 || is16_9) {
            return getNewSize(width, height, whprop);
        } else {
            return getFixAspectratioNewSize(width, height, whprop);
        }
    }

    /**
     * 宽高比固定的配置
     *
     * @param width
     * @param height
     * @param whprop
     * @return
     */
    private static int[] getFixAspectratioNewSize(int width, int height, double whprop) {
        // The size comes from Wkb's canvas container dimensions and is only centred in the base
        // container. A canvas larger than the container gets a negative margin; for example, 1200
        // wide in 1000 gives -100.
        int nw = Wkb.getCanvasContainerWidth();
        int nh = Wkb.getCanvasContainerHeight();
        int marginleft = (width - nw) / 2;
        int marginop = (height - nh) / 2;
        return new int[]{nw, nh, marginleft, marginop};
    }

    public static boolean resize(boolean portrait, float width, float height) {
        // True in landscape, and in portrait only when width/height is below 1. Portrait 1080x1920
        // gives 0.5625, so true; portrait 1920x1080 gives false.
        return !portrait || (portrait && (width / height) < 1);
    }

    /**
     * One listener is shared by every popup. Live progress goes to CanvasUtils, and on release the
     * value is stored in Config under the type of CanvasUtils' current action, through the static
     * config field.
     */
    private static SeekBar.OnSeekBarChangeListener objetEditBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            CanvasUtils.getInstance().editorSeekBarChange(progress);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            config.setObjectSeek(CanvasUtils.getInstance().getAction().getActionType(), seekBar.getProgress());
        }
    };

    /**
     * Holds the most recent popup. Button handlers dismiss through this field rather than a local
     * variable, so they close whichever popup was created last.
     */
    private static PopupWindow objectEditBarWindow;

    public static void showObjectEditbar(FrameLayout baseContainer, final BaseAction action) {
        // Refreshed here because the seek bar listener reads this field after the popup is shown.
        config = WkbCore.INSTANCE.getConfig();
        LayoutInflater inflater;
        final Context context = baseContainer.getContext();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = new LinearLayout(context);
        // Inflating with a root attaches the layout to linearLayout and returns that root, which
        // becomes the popup content.
        View editbar = inflater.inflate(R.layout.popup_object_editbar, linearLayout);

        SeekBar seekBar = (SeekBar) editbar.findViewById(R.id.object_editbar_axis_step);
        TextView edit = (TextView) editbar.findViewById(R.id.object_editbar_edit);
        TextView spear0 = (TextView) editbar.findViewById(R.id.object_editbar_separator_0);
        TextView eImage = (TextView) editbar.findViewById(R.id.object_editbar_image);
        TextView spear1 = (TextView) editbar.findViewById(R.id.object_editbar_separator_1);
        TextView eImageSharpen = (TextView) editbar.findViewById(R.id.object_editbar_image_sharpen);
        TextView spear2 = (TextView) editbar.findViewById(R.id.object_editbar_separator_2);
        TextView eImageBlock = (TextView) editbar.findViewById(R.id.object_editbar_image_block);
        TextView spear3 = (TextView) editbar.findViewById(R.id.object_editbar_separator_3);
        TextView delete = (TextView) editbar.findViewById(R.id.object_editbar_delete);
        TextView spear4 = (TextView) editbar.findViewById(R.id.object_editbar_separator_4);
        TextView copy = (TextView) editbar.findViewById(R.id.object_editbar_copy);
        TextView spear5 = (TextView) editbar.findViewById(R.id.object_editbar_separator_5);
        TextView copy2next = (TextView) editbar.findViewById(R.id.object_editbar_copy2next);
        TextView spear6 = (TextView) editbar.findViewById(R.id.object_editbar_separator_6);
        TextView saveCrop = (TextView) editbar.findViewById(R.id.object_editbar_savecrop);

        // Each type reveals its own set of buttons and separators, and only AXIS reveals the seek
        // bar. For AXIS, PURE_AXIS, TEXT, IMAGE and MULTI_SELECTION, the method returns before any
        // popup is built if CanvasUtils reports the type as not editable. CROP and the default
        // case skip that check.
        switch (action.getActionType()) {
            case ActionType.AXIS:
                if (CanvasUtils.getInstance().getObjectEditable(ActionType.AXIS)) {
                    seekBar.setVisibility(View.VISIBLE);
                    spear3.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                    spear4.setVisibility(View.VISIBLE);
                    copy.setVisibility(View.VISIBLE);
                    spear5.setVisibility(View.VISIBLE);
                    copy2next.setVisibility(View.VISIBLE);
                } else return;
                break;
            case ActionType.PURE_AXIS:
                if (CanvasUtils.getInstance().getObjectEditable(ActionType.PURE_AXIS)) {
                    delete.setVisibility(View.VISIBLE);
                    spear4.setVisibility(View.VISIBLE);
                    copy.setVisibility(View.VISIBLE);
                    spear5.setVisibility(View.VISIBLE);
                    copy2next.setVisibility(View.VISIBLE);
                } else return;
                break;
            // Here the break sits inside the editable branch and the else returns, so control
            // never falls through into IMAGE.
            case ActionType.TEXT:
                if (CanvasUtils.getInstance().getObjectEditable(ActionType.TEXT)) {
                    edit.setVisibility(View.VISIBLE);
                    spear0.setVisibility(View.VISIBLE);
                    spear4.setVisibility(View.VISIBLE);
                    copy.setVisibility(View.VISIBLE);
                    spear5.setVisibility(View.VISIBLE);
                    copy2next.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                    break;
                } else return;
            case ActionType.IMAGE:
                if (CanvasUtils.getInstance().getObjectEditable(ActionType.IMAGE)) {
                    eImage.setVisibility(View.VISIBLE);
                    spear1.setVisibility(View.VISIBLE);
                    eImageSharpen.setVisibility(View.VISIBLE);
                    spear2.setVisibility(View.VISIBLE);
                    eImageBlock.setVisibility(View.VISIBLE);
                    spear3.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                    spear4.setVisibility(View.VISIBLE);
                    copy.setVisibility(View.VISIBLE);
                    spear5.setVisibility(View.VISIBLE);
                    copy2next.setVisibility(View.VISIBLE);
                } else return;
                break;
            case ActionType.MULTI_SELECTION:
                if (CanvasUtils.getInstance().getObjectEditable(ActionType.MULTI_SELECTION)) {
                    spear5.setVisibility(View.VISIBLE);
                    copy2next.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                } else return;
                break;
            // CROP is the only case that shows the save-crop button, together with its separator.
            case ActionType.CROP:
                copy.setVisibility(View.VISIBLE);
                spear5.setVisibility(View.VISIBLE);
                copy2next.setVisibility(View.VISIBLE);
                spear6.setVisibility(View.VISIBLE);
                saveCrop.setVisibility(View.VISIBLE);
                break;
            default:
                delete.setVisibility(View.VISIBLE);
                spear4.setVisibility(View.VISIBLE);
                copy.setVisibility(View.VISIBLE);
                spear5.setVisibility(View.VISIBLE);
                copy2next.setVisibility(View.VISIBLE);
                break;
        }
        // Every handler acts on the action passed in, not on CanvasUtils' current action, and then
        // dismisses the popup.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CanvasUtils.getInstance().hideAction(action);
                objectEditBarWindow.dismiss();
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CanvasUtils.getInstance().editText(action);
                objectEditBarWindow.dismiss();
            }
        });

        eImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is passed as a String to editImage. Any exception,
                // including a tag that is not a String, is ignored, and the popup still closes.
                try {
                    CanvasUtils.getInstance().editImage(action, (String) v.getTag());
                } catch (Exception e) {

                }
                objectEditBarWindow.dismiss();
            }
        });

        eImageSharpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CanvasUtils.getInstance().editImage(action, (String) v.getTag());
                } catch (Exception e) {

                }
                objectEditBarWindow.dismiss();
            }
        });

        eImageBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CanvasUtils.getInstance().editImage(action, (String) v.getTag());
                } catch (Exception e) {

                }
                objectEditBarWindow.dismiss();
            }
        });

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CanvasUtils.getInstance().copyAction(action);
                objectEditBarWindow.dismiss();
            }
        });

        copy2next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CanvasUtils.getInstance().copy2next(action);
                objectEditBarWindow.dismiss();
            }
        });

        saveCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed crop save only shows a toast; the popup closes either way.
                try {
                    CanvasUtils.getInstance().saveCrop(action);
                } catch (IOException e) {
                    Toast.makeText(context, R.string.snapsht_save_fail, Toast.LENGTH_SHORT).show();
                }
                objectEditBarWindow.dismiss();
            }
        });
        // Progress is restored before the listener is attached, so this setProgress does not call
        // editorSeekBarChange. It is keyed by CanvasUtils' current action type, the same key the
        // listener writes on release.
        seekBar.setProgress(config.getObjectSeek(CanvasUtils.getInstance().getAction().getActionType()));
        seekBar.setOnSeekBarChangeListener(objetEditBarListener);
        objectEditBarWindow = new PopupWindow(editbar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes input; with the transparent background set below, a touch
        // outside it dismisses it.
        objectEditBarWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        objectEditBarWindow.setBackgroundDrawable(dw);
        objectEditBarWindow.setAnimationStyle(R.style.popwindow_anim_style);
        int[] location = new int[2];
        baseContainer.getLocationOnScreen(location);
        // Places the popup's top-left at the object's rect corner, converted to screen coordinates
        // by adding the container's on-screen position. Fractional parts are truncated.
        int left = location[0] + (int) action.getRectF().left;
        int top = location[1] + (int) action.getRectF().top;
        objectEditBarWindow.showAtLocation(baseContainer, Gravity.NO_GRAVITY, left, top);
        objectEditBarWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

}
