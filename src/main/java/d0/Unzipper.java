/*
 * Extracts a zip on a new thread with java.util.zip, writing each entry under a target folder and
 * reporting start, per-entry progress, success or failure through OnUnzipListener. An empty
 * targetDir means the folder that holds the zip. Callbacks run on the worker thread, and since the
 * shared instance keeps no state, several extractions can run at once.
 */
package d0;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** 解压器：在后台线程解压 zip，目标为 "" 时解压到 zip 所在目录 */
public class Unzipper {
    private static final Unzipper instance = new Unzipper();

    public static Unzipper getInstance() {
        return instance;
    }

    public void unzip(String zipPath, String targetDir, OnUnzipListener listener) {
        new Thread(() -> {
            File zip = new File(zipPath);
            // For files/g1.zip with "" the target is the absolute files folder.
            File folder = targetDir.isEmpty() ? zip.getAbsoluteFile().getParentFile() : new File(targetDir);
            String fileName = zip.getName();
            // onStart fires before the zip is opened, so an unreadable file still gets onStart and
            // then onFailed.
            listener.onStart();
            try (ZipFile zipFile = new ZipFile(zip)) {
                // size counts folder entries as well as files, so progress advances per entry, not
                // per byte.
                int total = zipFile.size();
                int done = 0;
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    File out = new File(folder, entry.getName());
                    if (entry.isDirectory()) {
                        FileUtil.makeDirs(out);
                    } else {
                        // The parent is created first because a zip may list a file without an
                        // entry for its folder.
                        FileUtil.makeDirs(out.getParentFile());
                        try (InputStream in = zipFile.getInputStream(entry)) {
                            // REPLACE_EXISTING overwrites files left by an earlier extraction
                            // instead of throwing FileAlreadyExistsException.
                            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                    // With 3 entries this reports 33, 66 and 100; the last entry always gives 100
                    // because done equals total there.
                    listener.onProgress(fileName, ++done * 100L / total);
                }
                listener.onSuccess(fileName, folder.getAbsolutePath());
            } catch (Exception e) {
                // The first failing entry stops the loop; entries written before it stay on disk.
                listener.onFailed(e);
            }
        }).start();
    }

    /** 解压回调 */
    public interface OnUnzipListener {
        void onStart();

        /** 解压进度 0..100 */
        void onProgress(String fileName, long progress);

        /** 解压完成：文件名，目标目录 */
        void onSuccess(String fileName, String path);

        /** 解压失败 */
        void onFailed(Exception e);
    }
}
