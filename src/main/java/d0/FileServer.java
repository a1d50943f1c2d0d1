/*
 * Serves files over HTTP on localhost with NanoHTTPD. Each request's URI path is appended to
 * rootDir; a regular file is returned with a MIME type guessed from its name, and anything else
 * gets a plain-text 404.
 */
package d0;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/** 本地文件服务：把 rootDir 目录下的文件按路径提供出来 */
public class FileServer extends NanoHTTPD {
    /** 根目录 */
    public String rootDir;

    public FileServer(int port) {
        // Binding to localhost accepts only connections from the same device.
        super("localhost", port);
    }

    @Override
    public Response serve(IHTTPSession session) {
        // rootDir has to be set before requests arrive; getUri carries only the path, so a query
        // such as lang=en does not change which file is looked up.
        File file = new File(rootDir, session.getUri());
        try {
            // Folders and missing paths fail isFile and fall through to the 404 answer.
            if (file.isFile()) {
                // The length comes from the file itself, and the open stream is handed to
                // NanoHTTPD to send.
                return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()),
                        new FileInputStream(file), file.length());
            }
        } catch (IOException e) {
            // 读不到的文件同样按 404 处理
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
    }
}
