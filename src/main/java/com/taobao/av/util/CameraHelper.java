/*
 * Static helpers for the android.hardware.Camera API: find and open a camera by facing, work out
 * preview rotation from the display rotation and the sensor orientation, choose preview or video
 * sizes, frame rates, focus and flash modes on a Camera.Parameters, and build a matrix that maps
 * surface coordinates to preview coordinates. The parameter helpers only change the Parameters
 * object passed in, so the caller still has to apply it with Camera.setParameters. Camera lookups
 * go through Camera.getCameraInfo, so ids must lie below Camera.getNumberOfCameras.
 */
package com.taobao.av.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraHelper {

	// 0.判断设备是否存在某种摄像头
	public static boolean hasCameraFacing(int facing_type) {
		// True when findCameraByFacing finds an id, that is, when some camera reports the given
		// facing, such as CAMERA_FACING_BACK or CAMERA_FACING_FRONT.
		return findCameraByFacing(facing_type) >= 0;
	}

	public static int findCameraByFacing(int facing_type) {
		// Scans ids from 0 to count-1 and returns the first whose facing matches, or -1 if none
		// matches, which also happens when there are no cameras. A single CameraInfo is reused,
		// and each getCameraInfo call overwrites it.
		Camera.CameraInfo camera_info = new Camera.CameraInfo();
		int result = -1;
		for (int i = 0, count = Camera.getNumberOfCameras(); i < count; i++) {
			Camera.getCameraInfo(i, camera_info);
			if (camera_info.facing == facing_type) {
				result = i;
				break;
			}
		}
		return result;
	}

	// 1.打开相机
	public static Camera openCamera(int camera_id) {
		Camera camera = null;
		// Camera.open throws if the camera is in use, absent or disabled. Every Throwable is
		// swallowed, so a failure shows up only as a null return.
		try {
			camera = Camera.open(camera_id);
		} catch (Throwable t) {
		}
		return camera;
	}

	public static Camera openCameraByFacing(int facing_type) {
		int camera_id = findCameraByFacing(facing_type);
		// Returns null both when no camera has that facing and when opening it fails.
		return camera_id < 0 ? null : openCamera(camera_id);
	}

	// 2. 实际旋转
	public int getCameraRotation(int camera_id) {
		// Sensor orientation in degrees (0, 90, 180 or 270): the clockwise angle the image needs
		// to be upright in the device's natural orientation. The current display rotation is not
		// included.
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(camera_id, info);
		return info.orientation;
	}

	public boolean getCameraMirrored(int camera_id) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(camera_id, info);
		// A front camera is reported as mirrored, because its preview is shown flipped
		// horizontally.
		return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
	}

	// 取得屏幕当前的旋转角度
	public static int getDisplayRotation(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		int rotation = wm.getDefaultDisplay().getRotation();
		int degrees = 0;
		// Maps the Surface.ROTATION_* constants to degrees. Any other value leaves 0.
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}

		return degrees;
	}

	// 取得 preview 显示需要的旋转角
	public static int getCameraDisplayOrientation(int degrees,
			Camera.CameraInfo camera_info) {

		// calculate camera orientation to compensate for rotation of device
		int result;
		// Worked examples. Front camera with orientation 270 and display 90: (270+90)%360 = 0,
		// then (360-0)%360 = 0. Back camera with orientation 90 and display 270: (90-270+360)%360
		// = 180. The +360 keeps the value non-negative, because Java's % keeps the sign of the
		// dividend.
		if (camera_info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (camera_info.orientation + degrees) % 360;
			// The front preview is mirrored, so the rotation direction is reversed. The outer %360
			// turns 360 back into 0.
			result = (360 - result) % 360; // compensate the mirror
		} else { // back-facing
			result = (camera_info.orientation - degrees + 360) % 360;
		}
		return result;
	}

	public static int getCameraDisplayOrientation(Context context,
			Camera.CameraInfo camera_info) {
		// Reads the display rotation at the moment of the call, so the result is only current
		// until the device rotates again.
		int degrees = getDisplayRotation(context);
		return getCameraDisplayOrientation(degrees, camera_info);
	}

	public static void setCameraDisplayOrientation(Context context,
			Camera camera, Camera.CameraInfo camera_info) {
		int result = getCameraDisplayOrientation(context, camera_info);
		// setDisplayOrientation changes only the on-screen preview. It does not change the bytes
		// delivered to preview callbacks or taken pictures.
		camera.setDisplayOrientation(result);
	}

	public static void setCameraDisplayOrientation(Context context,
			int camera_id, Camera camera) {
		Camera.CameraInfo camera_info = new Camera.CameraInfo();
		Camera.getCameraInfo(camera_id, camera_info);
		setCameraDisplayOrientation(context, camera, camera_info);
	}

	// 把屏幕转向旋转后摄像头图片的旋转度
	public static int getFacingBackDegrees(Activity activity, int cameraId) {
		// A camera whose id equals SystemUtil.getCameraFacingFront() always gets a fixed 270. Any
		// other id gets the back-camera formula; for example, orientation 90 with ROTATION_90
		// gives (90-90+360)%360 = 0.
		int front = SystemUtil.getCameraFacingFront();
		int deg = 270;
		if (cameraId != front) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraId, info);
			int rotation = activity.getWindowManager().getDefaultDisplay()
					.getRotation();
			int degrees = 0;
			switch (rotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
			}

			int result;
			result = (info.orientation - degrees + 360) % 360;
			deg = result;
		}

		return deg;
	}

	// 获取预览方式尺寸
	public static Camera.Size choosePreviewSizeByProfile(
			Camera.Parameters parameter, int profile_w, int profile_h) {
		// Exact match only: returns the first supported preview size equal to profile_w x
		// profile_h, or null when none is equal.
		int w_requested = profile_w;
		int h_requested = profile_h;

		List<Camera.Size> raw_list = parameter.getSupportedPreviewSizes();
		Camera.Size valid_list = null;
		for (Camera.Size item : raw_list) {
			if (item.width == w_requested && item.height == h_requested) {
				valid_list = item;
				break;
			}
		}

		return valid_list;
	}

	// 遍历系统尺寸
	public static Camera.Size[] choosePreviewSize(Camera.Parameters parameter,
			int section_w_requested, int section_h_requested) {
		int w_requested = section_w_requested;
		int h_requested = section_h_requested;

		// Keeps non-square sizes at least as wide and tall as requested and sorts them by area,
		// smallest first, so index 0 is the smallest that fits. The array is empty when nothing
		// qualifies. Example: a 640x480 request over {320x240, 1280x720, 640x480, 720x720} gives
		// 640x480 and then 1280x720; 720x720 is dropped because it is square.
		List<Camera.Size> raw_list = parameter.getSupportedPreviewSizes();
		List<Camera.Size> valid_list = new ArrayList<Camera.Size>();
		for (Camera.Size item : raw_list) {
			if (item.width >= w_requested && item.height >= h_requested) {
				if (item.height != item.width) {
					valid_list.add(item);
				}
			}
		}

		Camera.Size[] valid_array = valid_list.toArray(new Camera.Size[0]);
		Arrays.sort(valid_array, new Comparator<Camera.Size>() {
			@Override
			public int compare(Camera.Size lhs, Camera.Size rhs) {
				// Orders sizes by width*height, ascending.
				return lhs.width * lhs.height - rhs.width * rhs.height;
			}
		});

		return valid_array;
	}

	// 遍历视频尺寸，不支持时退回预览尺寸
	@SuppressLint("NewApi")
	public static Camera.Size choosePreviewSizeByUser(
			Camera.Parameters parameter, int section_w_requested,
			int section_h_requested) {
		int w_requested = section_w_requested;
		int h_requested = section_h_requested;
		List<Camera.Size> raw_list = null;
		// getSupportedVideoSizes exists from API 11. It returns null when the camera has no video
		// sizes separate from its preview sizes, and then the preview sizes are used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			raw_list = parameter.getSupportedVideoSizes();
		}

		if (raw_list == null) {
			raw_list = parameter.getSupportedPreviewSizes();
		}

		if (raw_list == null) {
			return null;
		}

		// Same filter and sort as choosePreviewSize, but only the smallest qualifying size is
		// returned.
		List<Camera.Size> valid_list = new ArrayList<Camera.Size>();
		for (Camera.Size item : raw_list) {
			if (item.width >= w_requested && item.height >= h_requested) {
				if (item.height != item.width) {
					valid_list.add(item);
				}
			}
		}

		Camera.Size[] valid_array = valid_list.toArray(new Camera.Size[0]);
		Arrays.sort(valid_array, new Comparator<Camera.Size>() {
			@Override
			public int compare(Camera.Size lhs, Camera.Size rhs) {
				return lhs.width * lhs.height - rhs.width * rhs.height;
			}
		});

		// Returns null when no non-square size is at least the requested width and height.
		return valid_array.length > 0 ? valid_array[0] : null;
	}

	@SuppressLint("NewApi")
	public static void setupAutoBalanceLock(Camera.Parameters parameters) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Locks auto white balance only where the API level and the camera allow it. Otherwise
			// the parameters stay unchanged.
			if (parameters.isAutoWhiteBalanceLockSupported()) {
				parameters.setAutoWhiteBalanceLock(true);
			}
		}
	}

	@SuppressLint("NewApi")
	public static void setupVideoStabilization(Camera.Parameters parameters) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			// Turns on stabilization only from API 15 and only if the camera supports it.
			// Otherwise the parameters stay unchanged.
			if (parameters.isVideoStabilizationSupported()) {
				parameters.setVideoStabilization(true);
			}
		}
	}

	public static void setupCameraSurface(SurfaceHolder holder) {
		// Before API 11 a camera preview surface had to be declared as push-buffers. Later
		// releases set the type automatically and ignore this call.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	// 4.配置预览帧率
	public static void setPreviewFrameRate5(Camera.Parameters parameters,
			int target_fps) {
		final int frameRate = target_fps;
		// Sorts the supported rates so the one nearest target_fps comes first, then applies it.
		// The score is the negated distance, and compare(rhs, lhs) puts higher scores first.
		// Example with target 30 over {15, 24, 30}: 30 scores 0, 24 scores -6 and 15 scores -15.
		// Collections.sort is stable, so ties keep their listed order.
		List<Integer> rate_list = parameters.getSupportedPreviewFrameRates();
		Collections.sort(rate_list, new Comparator<Integer>() {
			private int getScore(int fps) {
				int diff = frameRate - fps;
				return -Math.abs(diff);
			}

			@Override
			public int compare(Integer lhs, Integer rhs) {
				return getScore(rhs) - getScore(lhs);
			}
		});

		// Needs a non-empty supported list, because get(0) throws on an empty one.
		parameters.setPreviewFrameRate(rate_list.get(0));
	}

	public static void setPreviewFrameRate9(Camera.Parameters parameters,
			int target_fps) {
		final int target_value = target_fps;

		// Each range is an int[2] of minimum and maximum, given as frames per second times 1000.
		List<int[]> rate_list = parameters.getSupportedPreviewFpsRange();

		Collections.sort(rate_list, new Comparator<int[]>() {
			// 包含目标帧率的区间优先，区间越窄越好
			private int getScore(int[] range) {
				// A range that contains the target scores the target minus its width, so ranges
				// containing the target rank first and narrower ones win. A range above the target
				// scores -min, and a range below scores -max. Example with target 30000:
				// [30000,30000] scores 30000, [15000,30000] scores 15000, [7000,24000] scores
				// -24000 and [60000,60000] scores -60000.
				int score;
				if (range[0] > target_value) {
					score = -range[0];
				} else if (range[1] < target_value) {
					score = -range[1];
				} else {
					score = target_value - (range[1] - range[0]);
				}

				return score;
			}

			@Override
			public int compare(int[] lhs, int[] rhs) {
				return getScore(rhs) - getScore(lhs);
			}
		});

		// The range with the highest score is applied.
		int[] rate_item = rate_list.get(0);
		parameters.setPreviewFpsRange(rate_item[0], rate_item[1]);
	}

	public static void setPreviewFrameRate(Camera.Parameters parameters,
			int target_fps) {
		int target = target_fps;

		// Sets the older single rate and, from API 9, also the fps range. The range API counts in
		// thousandths, so 30 becomes 30000.
		setPreviewFrameRate5(parameters, target);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setPreviewFrameRate9(parameters, target * 1000);
		}
	}

	// 5.配置对焦模式
	public static String findString(List<String> list, String... candidates) {
		// Candidates are tried in the caller's order, so that order is the preference. Returns the
		// first candidate contained in list, or null. list must not be null.
		String match_item = null;
		for (String candidate : candidates) {
			if (list.contains(candidate)) {
				match_item = candidate;
				break;
			}
		}
		return match_item;
	}

	public static String chooseFocusMode(Camera.Parameters parameter) {
		// Prefers continuous video, then continuous picture, then auto, and returns null when none
		// of them is supported.
		return findString(parameter.getSupportedFocusModes(),
				Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
				Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
				Camera.Parameters.FOCUS_MODE_AUTO);
	}

	public static String setFocusMode(Camera.Parameters parameter) {
		String mode = chooseFocusMode(parameter);
		// When no preferred mode exists, the focus mode stays as it was. The returned value tells
		// the caller what was applied.
		if (mode != null) {
			parameter.setFocusMode(mode);
		}
		return mode;
	}

	@TargetApi(14)
	public static void setFocusArea(Camera.Parameters parameter, Rect touch_rect) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// A single area with weight 1. touch_rect must already be in the camera's focus
			// coordinates, -1000 to 1000 on each axis. The area is not set when the camera
			// supports no focus areas.
			Camera.Area focus_area = new Camera.Area(touch_rect, 1);
			int max_areas = parameter.getMaxNumFocusAreas();
			if (max_areas >= 1) {
				parameter.setFocusAreas(Arrays.asList(focus_area));
			}
		}
	}

	// 6.配置 Flash Light
	public static String chooseFlashlightMode(Camera.Parameters parameter,
			boolean use_on) {
		String match_item = null;
		List<String> raw_list = parameter.getSupportedFlashModes();
		// getSupportedFlashModes returns null for a camera without flash, and null is then
		// returned here.
		if (raw_list == null) {
			return match_item;
		}

		if (use_on) {
			// For on, tries torch first, then on, red-eye and auto. For off, tries off and then
			// auto.
			match_item = findString(raw_list, Camera.Parameters.FLASH_MODE_TORCH,
					Camera.Parameters.FLASH_MODE_ON,
					Camera.Parameters.FLASH_MODE_RED_EYE,
					Camera.Parameters.FLASH_MODE_AUTO);
		} else {
			match_item = findString(raw_list, Camera.Parameters.FLASH_MODE_OFF,
					Camera.Parameters.FLASH_MODE_AUTO);
		}

		return match_item;
	}

	public static boolean isFlashlightSupported(Camera.Parameters parameter) {
		// A camera counts as having a flashlight when any of the four "on" candidates is listed.
		return chooseFlashlightMode(parameter, true) != null;
	}

	public static String setFlashlightMode(Camera.Parameters parameter,
			boolean use_on) {
		String mode = chooseFlashlightMode(parameter, use_on);
		if (mode != null) {
			parameter.setFlashMode(mode);
		}

		return mode;
	}

	public static boolean getFlashlightOn(Camera.Parameters parameter) {
		// Any mode other than off counts as on, including auto and red-eye. A null mode counts as
		// off.
		boolean on = true;
		String mode = parameter.getFlashMode();
		if (mode == null) {
			on = false;
		} else if (mode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
			on = false;
		}

		return on;
	}

	// 7.计算 Surface 到 Preview 的坐标变换
	public static void getSurfaceToPreviewDataTransform(Matrix matrix,
			int camera_display_orientation, int camera_facing,
			int display_width, int display_height) {
		// Builds the matrix in this order: move the surface centre to the origin, rotate by minus
		// the display orientation, mirror x for a front camera, then move back by the surface
		// centre. For 90 and 270 the first translation swaps the half sizes. Example with
		// orientation 90 and a 1080x1920 surface: translate(-960, -540), rotate -90,
		// translate(540, 960).
		float offset_x = display_width / 2.0f;
		float offset_y = display_height / 2.0f;

		matrix.reset();
		switch (camera_display_orientation) {
		case 90:
		case 270:
			matrix.setTranslate(-offset_y, -offset_x);
			break;
		default:
			matrix.setTranslate(-offset_x, -offset_y);
			break;
		}

		matrix.postRotate(-camera_display_orientation);

		if (camera_facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			matrix.postScale(-1, 1);
		}

		matrix.postTranslate(offset_x, offset_y);
	}
}
