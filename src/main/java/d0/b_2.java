package d0;

import java.io.File;

/** 文件工具 */
public class b_2 {
    /** 删除文件或文件夹及其全部内容 */
    public static void a(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                a(child);
            }
        }
        file.delete();
    }

    /** 路径是否存在 */
    public static boolean b(String path) {
        return new File(path).exists();
    }

    /** 文件夹不存在时创建（连同上级） */
    public static void c(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
