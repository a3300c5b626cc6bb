/*
 * Loads a native library from a versioned copy in the app's private files directory, extracting
 * that copy from the installed APK when it is missing. loadFileSo builds the path with
 * getFileSoPath, calls unzipFileSo when the file is absent, and then calls System.load with the
 * absolute path. Extraction first deletes older files whose names contain the library name. It
 * then picks an ABI folder with getCpuType and streams lib/<abi>/lib<name>.so into
 * lib<name>bk<version>.so. A failed load deletes the copy so the next call extracts it again.
 */
package com.im;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SoInstallMgr {
    private static final String ARMEABI  = "armeabi";

    private static final String X86      = "x86";

    private static final String X86_64   = "x86_64";

    private static final String ARM64_V8A = "arm64-v8a";
    private static String TAG = "SoInstallMgr";

    /**
     * 加载libSoName.so SO库，如果不存在，则解压到本地目录，然后用System.load来加载（系统提供的方法需要绝对路径才能加载so）。
     * 
     * @param libName
     * @param version
     * @param mContext
     * @return 是否加载成功
     */
    public static boolean loadFileSo(String libName, String version, Context mContext) {
        boolean isSoInstalled = false;
        if(Config.IS_DEBUG) Log.d(TAG, "loadFileSo:"+libName);
        // For example, libName "foo" with version "2" resolves to <filesDir>/libfoobk2.so.
        String localLibPath = getFileSoPath(libName, version, mContext);
        File soFile = new File(localLibPath);
        // An existing file is reused without checking its size or content. A new version string
        // gives a new name, which forces a fresh extraction.
        if (!soFile.exists()) {
            if(Config.IS_DEBUG) Log.d(TAG,"--- " + localLibPath + " is not exist.");
            // 先解压到本地files目录下面
            boolean unzipSuccess = unzipFileSo(libName, version, mContext);
            if (!unzipSuccess)
                return isSoInstalled;
        }

        try {
            String soFilePath = getFileSoPath(libName, version, mContext);
            System.load(soFilePath);
            isSoInstalled = true;
        } catch (NoClassDefFoundError ne) {
            throw ne;
        } catch (Throwable e) {
            // deleteFile takes a bare name inside the files directory. soFile.getName() gives
            // libfoobk2.so, the same name openFileOutput wrote.
            mContext.deleteFile(soFile.getName());
            if (Config.IS_DEBUG)
                Log.e(TAG, "loadFileSo " + libName + ",e=" + e.getMessage() + " name:" + soFile.getName(), e);
        }
        return isSoInstalled;
    }

    /**
     * 从apk中解压so文件到本地files目录
     * 
     * @param libName
     * @param version
     * @param mContext
     * @return 是否解压成功
     */
    static boolean unzipFileSo(String libName, String version, Context mContext) {
        if(Config.IS_DEBUG) Log.d(TAG, "--- unzipFileSo.");

        // 1、先找老本地目录，删除
        cleanHistorySoFiles(libName, mContext);

        String cpuInfo = getCpuType();
        // An empty ABI is only logged. The lookup then asks the APK for lib//lib<name>.so, and the
        // method returns false when no such entry exists.
        if (TextUtils.isEmpty(cpuInfo)) {
            if (Config.IS_DEBUG) Log.e(TAG, "This cpu type is not support.");
        }

        String sCpuFilePath = "lib/" + cpuInfo + "/";
        String sourcePath = "lib/" + cpuInfo + "/lib" + libName + ".so";
        if (Config.IS_DEBUG) Log.d(TAG, "--- sourcePath:" + sourcePath);
        ZipEntry entry = null;
        ZipFile zf = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            ApplicationInfo appInfo = mContext.getApplicationInfo();
            String zipPath = appInfo.sourceDir;
            zf = new ZipFile(zipPath);
            entry = zf.getEntry(sourcePath);
            if (entry != null) {
                android.util.Log.d(TAG, "--- begin unzip file");
                int fileSize = 0;
                FileChannel channel = null;
                try {
                    in = zf.getInputStream(entry);
                    // This name must match the format built by getFileSoPath, or loadFileSo would
                    // not find the extracted file.
                    String SoFileName = "lib" + libName + "bk" + version+".so";
                    // MODE_PRIVATE truncates any file of the same name, so a partial earlier copy
                    // is overwritten.
                    out = mContext.openFileOutput(SoFileName, Context.MODE_PRIVATE);
                    channel = out.getChannel();
                    byte[] buffers = new byte[1024];
                    int realLength = 0;
                    // read() returns -1 at end of stream, and the loop also stops on a 0-byte
                    // read.
                    while ((realLength = in.read(buffers)) > 0) {
                        // Only realLength bytes are wrapped, so leftover bytes from the previous,
                        // larger chunk are not written.
                        ByteBuffer bb = ByteBuffer.wrap(buffers, 0, realLength);
                        channel.write(bb);
                        fileSize += realLength;
                    }

                    if(Config.IS_DEBUG)Log.i(TAG, "so filesize:" + fileSize);
                    if(Config.IS_DEBUG)Log.i(TAG, "so entry  filesize:" + entry.getSize());
                } finally
                {
                    if (in != null)
                        try {
                            in.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    if(channel!=null) {
                        try {
                            channel.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if(zf != null){
                        zf.close();
                    }
                }

                // Success is judged only by a non-zero byte count. entry.getSize() is logged but
                // never compared.
                if (fileSize > 0)
                    return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (Config.IS_DEBUG)
                Log.e(TAG, "unzip fail:" + libName + ",e=" + e.getMessage(), e);
        }  
        return false;
    }

    private static void cleanHistorySoFiles(String libName, Context mContext){
        File soDir =  mContext.getFilesDir();
        File[] files = soDir.listFiles();
        for(File f : files){
            if(!f.isFile())
                continue;
            String fName = f.getName();
            // Only regular files are considered, and each is removed through deleteFile by its
            // bare name.
            if(fName.contains(libName))
                mContext.deleteFile(f.getName());
        }
    }

    private static String getCpuType(){
        String cpuInfo = "";
        // From API 21 on, 32-bit ABIs are checked first, so 64-bit devices also use the armeabi or
        // x86 libraries; 64-bit ABIs are used only when no 32-bit ABI is supported. The first
        // matching entry in the device's preference order wins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] abis = Build.SUPPORTED_32_BIT_ABIS;
            for (String abi : abis) {
                if (Config.IS_DEBUG) Log.d(TAG, "SUPPORTED_32_BIT_ABIS:" + abi);
                // The "armeabi" check uses contains, so "armeabi-v7a" also maps to the armeabi
                // folder. x86 needs an exact match.
                if (abi.contains(ARMEABI)) {
                    cpuInfo = ARMEABI;
                    break;
                } else if (abi.equals(X86)) {
                    cpuInfo = X86;
                    break;
                }
            }
            if (TextUtils.isEmpty(cpuInfo)) {
                // Reached only when no 32-bit ABI matched, for example on a device that reports
                // only arm64-v8a.
                for (String abi : Build.SUPPORTED_64_BIT_ABIS) {
                    if (abi.equals(ARM64_V8A)) {
                        cpuInfo = ARM64_V8A;
                        break;
                    } else if (abi.equals(X86_64)) {
                        cpuInfo = X86_64;
                        break;
                    }
                }
            }

        } else {
            // Before API 21 the two legacy fields are checked in the order armeabi, arm64-v8a,
            // x86_64, x86. The first hit in either field wins, otherwise the empty string is
            // returned.
            if (Build.CPU_ABI.contains(ARMEABI) || Build.CPU_ABI2.contains(ARMEABI)) {
                cpuInfo = ARMEABI;
            } else if (Build.CPU_ABI.equals(ARM64_V8A) || Build.CPU_ABI2.equals(ARM64_V8A)) {
                cpuInfo = ARM64_V8A;

            } else if (Build.CPU_ABI.equals(X86_64) || Build.CPU_ABI2.equals(X86_64)) {
                cpuInfo = X86_64;
            } else if (Build.CPU_ABI.equals(X86) || Build.CPU_ABI2.equals(X86)) {
                cpuInfo = X86;
            }
        }
        return cpuInfo;
    }

    /**
     * 获取本地File目录的so文件路径
     * 
     * @param libname
     * @param version
     * @param mContext
     * @return so文件的绝对路径
     */
    static String getFileSoPath(String libname, String version, Context mContext) {
        // A fixed fallback path used only when getFilesDir() returns null.
        String path = "/data/data/" + mContext.getPackageName() + "/files";
        File filesDir = mContext.getFilesDir();
        if (filesDir != null) {
            path = filesDir.getPath();
        }
        // For example, files dir "/data/user/0/pkg/files" with libname "foo" and version "2" gives
        // "/data/user/0/pkg/files/libfoobk2.so".
        String localPath = path + "/lib" + libname + "bk" + version + ".so";
        return localPath;
    }

}
