/*
 * Builds the board's whole view tree in its constructor and hands it to CanvasUtils with the event
 * handler as the last step, once every child exists. Children take their drawing order from the
 * order they are added, so the page layer stays underneath and the cursor on top.
 */
package wkb.core2.view;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.calritix.camerapreview.CameraView;

import wkb.core2.R;
import wkb.core2.WkbCore;
import wkb.core2.canvas.CanvasUtils;
import wkb.core2.export.Config;
import wkb.core2.export.Constants;

/**
 * The root of the board. It holds, bottom to top, the movable page layer with the CanvasView,
 * the camera preview, the pointer and the cursor, and hands them to CanvasUtils with the handler
 * that receives the board's events.
 */
public class CanvasBaseContainer extends FrameLayout {

    public CanvasBaseContainer(ViewGroup parent, Handler handler) {
        super(parent.getContext());
        Config config = WkbCore.INSTANCE.getConfig();
        // The container takes the base size from Config, while the page layer added below is sized
        // to the canvas size, so the two may differ.
        setLayoutParams(new FrameLayout.LayoutParams(config.getBaseContainerWidth(), config.getBaseContainerHeight()));

        MovableFrameLayout movableFrameLayout = new MovableFrameLayout(getContext());
        // The layers are kept in no field; their tags are the handle for finding them later.
        movableFrameLayout.setTag(Constants.VIEW_TAG_MOVABLEVIEW);
        CanvasView canvasView = new CanvasView(getContext());
        canvasView.setId(R.id.view_canvas);
        movableFrameLayout.addView(canvasView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(movableFrameLayout, new FrameLayout.LayoutParams(config.getCanvasWidth(), config.getCanvasHeight()));

        // Camera and pointer are added with the frame's default layout params and start hidden
        // until something shows them.
        CameraView cameraView = new CameraView(getContext(), null);
        cameraView.setTag(Constants.VIEW_TAG_CAMERAVIEW);
        cameraView.setVisibility(View.GONE);
        addView(cameraView);

        PointerView pointerView = new PointerView(getContext());
        pointerView.setTag(Constants.VIEW_TAG_POINTERVIEW);
        pointerView.setVisibility(View.GONE);
        addView(pointerView);

        CursorView cursorView = new CursorView(getContext());
        cursorView.setTag(Constants.VIEW_TAG_CUSORVIEW);
        addView(cursorView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        CanvasUtils.getInstance().initialization(this, handler);
    }
}
