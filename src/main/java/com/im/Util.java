/*
 * Static helpers for a short-video recording feature: formatting byte counts, checking camera
 * flash support, choosing the front or back camera index per device model, building a padded
 * TextView, and rendering a view to a bitmap. They also decide whether the installed APK ships a
 * native library for the device's CPU ABI. getCpuType picks the ABI, and that ABI names the
 * lib/<abi>/ folder that hasFileSo searches among the APK's zip entries. hasMediaEncodeSo adds an
 * ABI shortcut on top of that search.
 */
package com.im;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 工具类
 */
public class Util {

	private final static String ARM64_V8A = "arm64-v8a";// 64 bits-v8a
	private final static String ARMEABI = "armeabi";// 32 bits-armeabi
	private final static String ARMEABI_V7A = "armeabi-v7a";// 32 bits-v7a
	private final static String X86 = "x86";// 32 bits-x86
	private final static String X86_64 = "x86_64";// 64 bits-x86_64

	// 摄像头前后方向与常规相反的机型
	public static HashSet<String> CAMERA_FACING_OPPOSITE_MODELS = new HashSet<String>(Arrays.asList("MI 2S"));
	private static String TAG = Util.class.getSimpleName();

	/**
	 * bytes字节数转换为KB或者M
	 */
	public static String bytes2KOrM(long fileS, int afterMCount, int afterKCount) {
		String fileStr = "";
		BigDecimal filesize = new BigDecimal(fileS);
		BigDecimal megabyte = new BigDecimal(1024 * 1024);
		// Rounding mode 1 is BigDecimal.ROUND_DOWN, so extra digits are cut rather than rounded;
		// with afterMCount 2, 1572864 bytes gives 1.50, printed as "1.5MB".
		float returnValue = filesize.divide(megabyte, afterMCount, 1).floatValue();
		// Anything under 1 MB falls through to kilobytes: 512000 bytes divides to 0.48 MB, so it
		// is redone as 500 with afterKCount digits, giving "500.0KB".
		if (returnValue >= 1) {
			fileStr = (returnValue + "MB");
			return fileStr;
		}
		BigDecimal kilobyte = new BigDecimal(1024);
		returnValue = filesize.divide(kilobyte, afterKCount, 1).floatValue();
		fileStr = (returnValue + "KB");
		return fileStr;
	}

	/**
	 * Returns true only when the camera reports a current flash mode and supports at least one
	 * mode besides "off". A null camera, a null mode, a null or empty mode list, or a list holding
	 * just "off" each give false.
	 */
	public static boolean hasFlash(Camera camera) {
		if (camera == null) {
			return false;
		}

		Camera.Parameters parameters = camera.getParameters();

		if (parameters.getFlashMode() == null) {
			return false;
		}

		List<String> supportedFlashModes = parameters.getSupportedFlashModes();
		if (supportedFlashModes == null || supportedFlashModes.isEmpty() || supportedFlashModes.size() == 1 && supportedFlashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF)) {
			return false;
		}

		return true;
	}

	/**
	 * 获取手机摄像头的方向
	 */
	public static int getCameraFacingBack(String deviceModel) {
		// 0 and 1 are the values of Camera.CameraInfo.CAMERA_FACING_BACK and CAMERA_FACING_FRONT;
		// for a listed model the two are swapped, so its back camera is asked for with 1.
		if (CAMERA_FACING_OPPOSITE_MODELS.contains(deviceModel)) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * 获取手机摄像头的方向
	 */
	public static int getCameraFacingFront(String deviceModel) {
		// Mirror of getCameraFacingBack: 1 for the usual front camera, 0 for a model listed as
		// swapped.
		if (CAMERA_FACING_OPPOSITE_MODELS.contains(deviceModel)) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Width and height are pixels set through ViewGroup.LayoutParams, while textSize is in sp and
	 * is applied only when positive, so 0 or less keeps the TextView's default size.
	 */
	public static TextView createTextViewWithBackgroud(Context context, int widthpixel, int hightPixel, int paddingPixelLeft, int paddingPixelRight,
			int backgroundResId, int textSize, int textColor, int gravity, String message) {
		TextView textView = new TextView(context);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(widthpixel, hightPixel);
		textView.setLayoutParams(layoutParams);
		if(textSize > 0) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}
		
		textView.setText(message);
		textView.setTextColor(textColor);
		textView.setBackgroundResource(backgroundResId);
		textView.setGravity(gravity);

		// Padding is read after the background is set, so any padding the background drawable
		// brings is kept and the left and right extras are added to it; top and bottom stay as
		// they are.
		int paddingleft = textView.getPaddingLeft();
		int paddingtop = textView.getPaddingTop();
		int paddingright = textView.getPaddingRight();
		int paddingbottom = textView.getPaddingBottom();

		textView.setPadding(paddingleft + paddingPixelLeft, paddingtop, paddingright + paddingPixelRight, paddingbottom);
		return textView;
	}

	/**
	 * Measuring with UNSPECIFIED lets the view take its own preferred size, and laying it out at
	 * 0,0 with that size gives the drawing cache a real area; the result is the bitmap
	 * getDrawingCache holds once the cache is built.
	 */
	public static Bitmap convertViewToBitmap(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	/**
	 * Title: getCpuType Description: 获取cpu架构名字
	 * 
	 * @return cpu架构类型
	 */
	private static String getCpuType() {
		// Stays "" when no known ABI matches; on API 21 and later the 64-bit list is searched
		// before the 32-bit one, each in the order the platform reports.
		String cpuType = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			String[] cpuTypes = Build.SUPPORTED_64_BIT_ABIS;
			for (String type : cpuTypes) {
				if (type.equals(ARM64_V8A)) {
					return ARM64_V8A;
				} else if (type.equals(X86_64)) {
					return X86_64;
				}
			}

			cpuTypes = Build.SUPPORTED_32_BIT_ABIS;
			for (String type : cpuTypes) {
				// Uses contains rather than equals, so both an "armeabi" and an "armeabi-v7a"
				// entry yield ARMEABI here.
				if (type.contains(ARMEABI)) {
					return ARMEABI;
				} else if (type.equals(X86)) {
					return X86;
				}
			}
		} else {
			// Before API 21 only CPU_ABI and CPU_ABI2 exist, and the first matching branch wins;
			// the armeabi test uses contains, so a v7a ABI is reported as armeabi too.
			if (Build.CPU_ABI.contains(ARMEABI) || Build.CPU_ABI2.contains(ARMEABI)) {
				cpuType = ARMEABI;
			} else if (Build.CPU_ABI.contains(ARMEABI_V7A) || Build.CPU_ABI2.contains(ARMEABI_V7A)) {
				cpuType = ARMEABI_V7A;
			} else if (Build.CPU_ABI.equals(ARM64_V8A) || Build.CPU_ABI2.equals(ARM64_V8A)) {
				cpuType = ARM64_V8A;
			} else if (Build.CPU_ABI.equals(X86_64) || Build.CPU_ABI2.equals(X86_64)) {
				cpuType = X86_64;
			} else if (Build.CPU_ABI.equals(X86) || Build.CPU_ABI2.equals(X86)) {
				cpuType = X86;
			}
		}

		return cpuType;
	}

	/**
	 * Looks for lib/<abi>/lib<libName>.so in the APK; arm64-v8a with "MediaEncode" looks for
	 * lib/arm64-v8a/libMediaEncode.so. Returns false when the ABI folder exists without the
	 * library, when an x86 or x86_64 device lacks it, or on IOException; otherwise true, even when
	 * the APK has no folder for that ABI.
	 */
	public static boolean hasFileSo(Context mContext, String libName) {
		String cpuType = getCpuType();
		// An empty ABI gives "lib//" prefixes; if no entry matches them, neither flag is set and
		// the method returns true.
		String soLibDirPath = "lib/" + cpuType + "/";
		String sourcePath = "lib/" + cpuType + "/lib" + libName + ".so";
		try {
			ApplicationInfo aInfo = mContext.getApplicationInfo();
			String zipPath = aInfo.sourceDir;
			ZipFile zf = new ZipFile(zipPath);
			Enumeration<?> entries = zf.entries();
			boolean existMatchCpuTypeSoLib = false;
			boolean existMatchCpuTypeSo = false;

			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				if (entry.getName().startsWith(soLibDirPath)) {
					existMatchCpuTypeSoLib = true;
					if (Config.IS_DEBUG) {
						Log.d(TAG, "existMatchCpuTypeSoLib:" + entry.getName());
					}
				}

				if (entry.getName().startsWith(sourcePath)) {
					existMatchCpuTypeSo = true;
					if (Config.IS_DEBUG) {
						Log.d(TAG, "existMatchCpuTypeSo:" + entry.getName());
					}
					// The scan stops at the first library match; the folder flag is already true
					// by then, because the library path begins with the folder path.
					break;
				}
			}
			zf.close();

			if (existMatchCpuTypeSoLib && !existMatchCpuTypeSo) {
				return false;
			}

			// X86架构的手机，APK中没有对应的so时禁用
			if ((cpuType.equals(X86) || cpuType.equals(X86_64)) && !existMatchCpuTypeSo) {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public static boolean hasMediaEncodeSo(Context mContext) {
		// An armeabi-v7a result returns true without opening the APK; any other result, including
		// "", is checked through hasFileSo for libMediaEncode.so.
		String cpuType = getCpuType();

		// armeabi-v7a直接认为支持，其他架构检查APK中是否带有该so
		return cpuType.equals(Util.ARMEABI_V7A) ? true : hasFileSo(mContext, "MediaEncode");
	}
}
