/*
 * Tests that install game packages end to end. A MockWebServer serves zips built in memory;
 * AppActivity downloads and unzips them under its files folder, and the tests follow progress
 * through the scripts in bridge(), fetch pages back from the local file server, and check removal
 * and the refusal of names that would leave the folder. Download and unzip run on background
 * threads, so the tests poll with waitFor before asserting.
 */
package com.cocos.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.game.utils.webview.ViewActivity;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

public class GameInstallTest extends LaunchedAppTest {

    /**
     * The zip holds only folder/index.html with no separate folder entry, so extraction must
     * create the folder from the file's parent; closing the stream writes the zip's central
     * directory before the bytes are read.
     */
    private static MockResponse zipOf(String folder) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(folder + "/index.html"));
            zip.write(("<html>" + folder + "</html>").getBytes());
        }
        return new MockResponse().setBody(new Buffer().write(bytes.toByteArray()));
    }

    /**
     * Plain GET to the local file server that the launched activity runs; callers close the
     * Response.
     */
    private static Response get(String path) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url("http://localhost:9999/" + path).build()).execute();
    }

    @Test
    public void gameIsInstalledServedOpenedAndRemoved() throws Exception {
        launch();
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(zipOf("g1"));
            String url = server.url("/games/g1.zip").toString();
            AppActivity.openUrl(url, "0", "");
            // The unzipCompleted script with the zip name marks the end of download and
            // extraction; both progress scripts must have reached '100' by then.
            waitFor(() -> bridge().contains("window['unzipCompleted']('g1.zip')"));
            assertTrue(bridge().contains("window['downloadProgress']('g1.zip','100')"));
            assertTrue(bridge().contains("window['unzipProgress']('g1.zip','100')"));
            // The list is the installed folder names in brackets, so after removal it is "[]".
            assertEquals("[g1]", AppActivity.getSubGameList());
            try (Response page = get("subgame/g1/index.html"); Response absent = get("subgame/g2/index.html")) {
                assertEquals("<html>g1</html>", page.body().string());
                // The type comes from the .html name; the absent g2 page must get 404.
                assertEquals("text/html", page.header("Content-Type"));
                assertEquals(404, absent.code());
            }

            // The same URL again finds the installed folder and starts ViewActivity instead of
            // downloading.
            AppActivity.openUrl(url, "0", "");
            assertEquals(ViewActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // removeDir takes the same zip URL and deletes the matching game folder.
            AppActivity.removeDir(url);
            assertEquals("[]", AppActivity.getSubGameList());
        }
    }

    @Test
    public void bundleUpdateReplacesHallFolder() throws Exception {
        launch();
        // A stale file in the old hall folder; it must be gone afterwards, so the update replaces
        // the folder rather than merging into it.
        File old = files("hallData/kid's/old.js");
        old.getParentFile().mkdirs();
        old.createNewFile();
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(zipOf("kid's"));
            // With "hall" the package lands under hallData; the apostrophe in the zip name shows
            // up as \' in every script.
            AppActivity.updateBundle(server.url("/kid's.zip").toString(), "1", "hall");
            waitFor(() -> bridge().contains("window['unzipCompleted']('kid\\'s.zip')"));
            assertTrue(bridge().contains("window['downloadProgress']('kid\\'s.zip','100')"));
            assertTrue(files("hallData/kid's/index.html").exists());
            assertFalse(old.exists());
        }
    }

    @Test
    public void nameLeavingTheFolderIsRefused() throws Exception {
        launch();
        File kept = files("subgame/g1/index.html");
        kept.getParentFile().mkdirs();
        kept.createNewFile();
        // As with g1.zip and g1, the name minus .zip here is "..", which would point at the parent
        // folder; neither call may touch the existing game files.
        AppActivity.removeDir("http://example.invalid/...zip");
        AppActivity.openUrl("http://example.invalid/...zip", "1", "");
        assertTrue(kept.exists());
    }

    @Test
    public void brokenZipFailsWithoutCompleting() throws Exception {
        File broken = new File(launch().getFilesDir(), "broken.zip");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a zip".getBytes());
        }
        // unZipFile reports failure on System.out, so output is captured; the finally block
        // restores the console even if waitFor fails.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            AppActivity.unZipFile(broken.getPath(), "");
            waitFor(() -> printed.toString(StandardCharsets.UTF_8).contains("解压失败"));
        } finally {
            System.setOut(console);
        }
        // A broken zip must never produce the unzipCompleted script.
        assertFalse(bridge().contains("window['unzipCompleted']('broken.zip')"));
    }
}
