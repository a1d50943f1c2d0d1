/*
 * Downloads one URL per call on a new thread with OkHttp and writes the body into dir, naming the
 * file after the last URL segment. Progress, success or failure are reported through
 * OnDownloadListener, and every callback runs on that download thread, not the caller's. The
 * shared instance keeps no per-download state, so several downloads can run at once through its
 * one OkHttpClient.
 */
package d0;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** 下载器：在后台线程把 url 下载到 dir/<url 最后一段> */
public class Downloader {
    /**
     * Created eagerly, so getInstance never returns null and all callers share one OkHttpClient
     * and its connection pool.
     */
    private static final Downloader instance = new Downloader();
    private final OkHttpClient client = new OkHttpClient();

    public static Downloader getInstance() {
        return instance;
    }

    public void download(String url, String dir, OnDownloadListener listener) {
        new Thread(() -> {
            // For a URL ending in /games/g1.zip the file name is g1.zip.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            File file = new File(dir, fileName);
            Request request = new Request.Builder().url(url).build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                // An error status or a missing body ends the download before any folder or file is
                // created; the response is closed by the enclosing try.
                if (!response.isSuccessful() || body == null) {
                    listener.onFailed();
                    return;
                }
                FileUtil.makeDirs(new File(dir));
                // contentLength is -1 when the server gives no length.
                long total = body.contentLength();
                long done = 0;
                int last = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // Long arithmetic avoids overflow; for 20000 bytes read in 8192-byte
                        // chunks this gives 40, 81, then 100. With an unknown or zero length it
                        // stays 0 throughout.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Only changes of the whole percent are reported, so there are at most 101
                        // progress calls per file.
                        if (percent != last) {
                            last = percent;
                            listener.onProgress(fileName, percent);
                        }
                    }
                }
                // Guarantees one final 100 even when the length was unknown and progress stayed at
                // 0.
                if (last != 100) {
                    listener.onProgress(fileName, 100);
                }
                listener.onSuccess(fileName, file.getAbsolutePath());
            } catch (Exception e) {
                listener.onFailed();
            }
        }).start();
    }

    /** 下载回调 */
    public interface OnDownloadListener {
        /** 下载失败 */
        void onFailed();

        /** 下载完成：文件名，完整路径 */
        void onSuccess(String fileName, String filePath);

        /** 下载进度 0..100 */
        void onProgress(String fileName, int progress);
    }
}
