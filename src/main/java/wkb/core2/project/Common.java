/*
 * Copies a file into a directory under a random UUID name and returns only that name, not the full
 * path.
 */
package wkb.core2.project;

import java.io.File;
import java.util.UUID;

import wkb.core2.util.FileUtil;

public class Common {

	/**
	 * 以随机文件名将文件复制到指定目录
	 * 
	 * @return 新文件名
	 */
	public static String saveFile(File file, String path, String suffix) {

		String name = UUID.randomUUID().toString() + suffix;
		String dst = path + name;
		File dstFile = new File(dst);
		if (!dstFile.exists()) {
			FileUtil.copyFile(file, dst);
		}
		return name;
	}
}
