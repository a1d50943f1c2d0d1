package d0;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** 解压器：在后台线程解压 zip，目标为 "" 时解压到 zip 所在目录 */
public class d_2 {
    private static final d_2 instance = new d_2();

    public static d_2 c() {
        return instance;
    }

    public void g(String zipPath, String targetDir, c_2 listener) {
        new Thread(() -> {
            File zip = new File(zipPath);
            File folder = targetDir.isEmpty() ? zip.getAbsoluteFile().getParentFile() : new File(targetDir);
            String fileName = zip.getName();
            listener.onStart();
            try (ZipFile zipFile = new ZipFile(zip)) {
                int total = zipFile.size();
                int done = 0;
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    File out = new File(folder, entry.getName());
                    if (entry.isDirectory()) {
                        FileUtil.makeDirs(out);
                    } else {
                        FileUtil.makeDirs(out.getParentFile());
                        try (InputStream in = zipFile.getInputStream(entry)) {
                            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                    listener.c(fileName, ++done * 100L / total);
                }
                listener.a(fileName, folder.getAbsolutePath());
            } catch (Exception e) {
                listener.b(e);
            }
        }).start();
    }

    /** 解压回调 */
    public interface c_2 {
        void onStart();

        /** 解压进度 0..100 */
        void c(String fileName, long progress);

        /** 解压完成：文件名，目标目录 */
        void a(String fileName, String path);

        /** 解压失败 */
        void b(Exception e);
    }
}
