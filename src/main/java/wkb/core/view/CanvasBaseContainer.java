/*
 * Builds the layered drawing area inside itself. It inflates the base layout, then adds a movable
 * frame holding the CanvasView, then a hidden CameraView and a hidden PointerView, so later
 * children draw over the canvas. All of these views, plus the Handler, are then passed to
 * CanvasHelper.setup.
 */
package wkb.core.view;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import wkb.core.R;
import wkb.core.canvas.CanvasHelper;

/**
 * 整个画布view,包含canvasview,cameraView,pointerView,moveable,持有handler
 */
public class CanvasBaseContainer extends FrameLayout {
    private CanvasBaseContainer mBaseView;
    private Handler mHandler;

    public CanvasBaseContainer(ViewGroup parent, Handler handler) {
        super(parent.getContext(), null);

        mHandler = handler;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With attachToRoot true, inflate returns the root, so mBaseView is this container and the
        // cast holds.
        mBaseView = (CanvasBaseContainer) inflater.inflate(R.layout.view_base_container, this, true);
        initView();
    }

    private void initView() {
        // Inflated without a parent, so addView gives these children default layout params.
        MovableFrameLayout frameLayout = (MovableFrameLayout) inflate(mBaseView.getContext(), R.layout.view_movable_framelayout, null);
        mBaseView.addView(frameLayout);
        CanvasView canvasView = (CanvasView) frameLayout.findViewById(R.id.view_canvas);

        CameraView cameraView = (CameraView) inflate(mBaseView.getContext(), R.layout.view_camera, null);
        mBaseView.addView(cameraView);
        cameraView.setVisibility(GONE);

        PointerView pointerView = (PointerView) inflate(mBaseView.getContext(), R.layout.view_pointer, null);
        mBaseView.addView(pointerView);
        pointerView.setVisibility(GONE);

        CanvasHelper.setup(mBaseView, frameLayout, canvasView, cameraView, pointerView, mHandler);
    }
}
