/*
 * Static helpers over java.io.File that the downloader and unzipper use: recursive deletion, an
 * existence check and creating folders with their parents.
 */
package d0;

import java.io.File;

/** 文件工具 */
public class FileUtil {
    /** 删除文件或文件夹及其全部内容 */
    public static void deleteFile(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion;
        // children go first because File.delete cannot remove a non-empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // The boolean result is ignored, so a failed delete goes unreported.
        file.delete();
    }

    /** 路径是否存在 */
    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /** 文件夹不存在时创建（连同上级） */
    public static void makeDirs(File dir) {
        if (!dir.exists()) {
            // mkdirs' result is ignored; a failure only shows up when a later write into the
            // folder fails.
            dir.mkdirs();
        }
    }
}
