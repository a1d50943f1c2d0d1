/*
 * Robolectric tests for the static entry points AppActivity exposes to the game. Each test calls
 * launch() first, triggers an entry point, then checks the visible effects: window flags,
 * requested permissions, log lines, started intents, views, files on disk and the scripts gathered
 * by bridge(). Uploads go to a MockWebServer, whose queued replies are served in call order.
 */
package com.cocos.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.cocos.lib.CocosLocalStorage;
import com.game.utils.webview.ViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class AppActivityTest extends LaunchedAppTest {

    @Test
    public void startKeepsScreenOnAndAsksForPermissions() throws Exception {
        launch();
        // Masking with the flag keeps only its bit, so a nonzero value means keep-screen-on was
        // set during setup.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Only the most recent requestPermissions call is inspected, and the test just needs
        // CAMERA among its names.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
    }

    @Test
    public void initSdkHandsIdsToTheGame() throws Exception {
        launch();
        // A key that was never set makes getItem return null, so a missing id fails here with an
        // exception rather than an assertion.
        AppActivity.callJavaForInitSDK();
        assertFalse(CocosLocalStorage.getItem("APPADJUST_UID").isEmpty());
        assertFalse(CocosLocalStorage.getItem("FIREBASE_TOKEN").isEmpty());
        assertFalse(CocosLocalStorage.getItem("APKPACKNAME").isEmpty());
    }

    @Test
    public void resourceIdByName() throws Exception {
        launch();
        assertEquals(R.string.app_name, activity.getResourceId("string", "app_name"));
        // An unknown name is expected to give 0, the not-found value of Resources.getIdentifier.
        assertEquals(0, activity.getResourceId("string", "no_such_name"));
    }

    @Test
    public void permissionAnswerIsLogged() throws Exception {
        launch();
        // Two answers to the same request: all granted, then one denied; the filter below drops
        // every AppActivity log line that does not start with 用户, so only these two messages are
        // compared, in call order.
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS};
        activity.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("用户授予了权限", "用户拒绝了权限"), ShadowLog.getLogsForTag("AppActivity")
                .stream().map(item -> item.msg).filter(msg -> msg.startsWith("用户")).toList());
    }

    @Test
    public void installedGameOpensInWebViewWithCloseButton() throws Exception {
        launch();
        // An existing subgame/g1 folder is expected to make openUrl start ViewActivity at once,
        // with no download.
        files("subgame/g1").mkdirs();
        // The folder comes from the zip name without .zip, and the third argument becomes the
        // query of the index page, giving subgame/g1/index.html?lang=en on the local file server.
        AppActivity.openUrl("http://example.invalid/games/g1.zip", "0", "lang=en");
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Replays the started intent into a real ViewActivity so its onCreate reads the GameUrl
        // extra and builds the views.
        ViewActivity page = Robolectric.buildActivity(ViewActivity.class, started).setup().get();
        ViewGroup layout = page.findViewById(android.R.id.content);
        // The content view holds ViewActivity's FrameLayout, whose children are the WebView at
        // index 0 and the close button at index 1, in the order added.
        ViewGroup root = (ViewGroup) layout.getChildAt(0);
        assertEquals("http://localhost:9999/subgame/g1/index.html?lang=en",
                shadowOf((WebView) root.getChildAt(0)).getLastLoadedUrl());
        // This button exists only when the UrlEntity had showClose set; clicking it calls finish.
        root.getChildAt(1).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void floatButtonClosesThirdPartyPage() throws Exception {
        launch();
        // The engine content view starts empty, so exactly one child means one button was added;
        // its click must send window.closeWebViewThird() to the game and then remove the button.
        AppActivity.openFloatButton();
        ViewGroup content = activity.findViewById(activity.contentViewId);
        assertEquals(1, content.getChildCount());
        content.getChildAt(0).performClick();
        assertTrue(bridge().contains("window.closeWebViewThird()"));
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void pickedImageIsScaledAndShown() throws Exception {
        launch();
        // Target size 20 by 10; the 40 by 40 source later must come out exactly 20 by 10, so the
        // aspect ratio is not kept.
        AppActivity.openAlbum(20, 10);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The apostrophe in the name checks the escaping in the script sent to the game.
        File image = files("Ann's photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The scaled copy is expected beside the original, with 00 added before the extension.
        File scaled = files("Ann's photo00.png");

        // A RESULT_OK with no data must be ignored, so no scaled file appears.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertFalse(scaled.exists());

        Uri picked = Uri.parse("content://gallery.test/images/7");
        // The cursor maps the picked content Uri to the image file through its _data column; every
        // other column index is -1.
        shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String name) {
                return "_data".equals(name) ? 0 : -1;
            }

            @Override
            public String getString(int index) {
                return image.getPath();
            }

            @Override
            public void close() {
            }
        });
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Bitmap result = BitmapFactory.decodeFile(scaled.getPath());
        assertEquals(20, result.getWidth());
        assertEquals(10, result.getHeight());
        // Each argument has ' turned into \' so the single-quoted script strings stay intact; the
        // third argument is the bare file name.
        assertTrue(bridge().contains(String.format("window['showImage']('%s', '%s', '%s')",
                scaled.getPath().replace("'", "\\'"), image.getPath().replace("'", "\\'"), "Ann\\'s photo.png")));
    }

    @Test
    public void uploadWithReplyCodeZeroTellsTheGame() throws Exception {
        // An empty file is enough because only the multipart header is checked, not the content.
        File image = new File(launch().getFilesDir(), "up.png");
        image.createNewFile();
        String url;
        try (MockWebServer server = new MockWebServer()) {
            url = server.url("/upload").toString();
            // Replies are served in queue order: the first upload gets code 1, the second code 0.
            server.enqueue(new MockResponse().setBody("{\"code\":1}"));
            server.enqueue(new MockResponse().setBody("{\"code\":0}"));
            AppActivity.upLoadImg(url, image.getPath());
            // The check follows the call directly, so the test relies on the upload and its reply
            // handling finishing before upLoadImg returns.
            assertFalse(bridge().contains("window.changeInd()"));
            AppActivity.upLoadImg(url, image.getPath());
            assertTrue(bridge().contains("window.changeInd()"));
            // Discards the first, code-1 request so the second one is inspected.
            server.takeRequest();
            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            // This variant sends the literal value uid as Authorization.
            assertEquals("uid", request.getHeader("Authorization"));
            assertTrue(request.getBody().readUtf8().contains("name=\"file\"; filename=\"up.png\""));
            // A non-JSON reply, and then a call after the server is closed, must neither throw nor
            // send another changeInd, so the count stays 1.
            server.enqueue(new MockResponse().setBody("<html>busy</html>"));
            AppActivity.upLoadImg(url, image.getPath());
        }
        AppActivity.upLoadImg(url, image.getPath());
        assertEquals(1, bridge().stream().filter("window.changeInd()"::equals).count());
    }

    @Test
    public void uploadWithTokenHandsTheReplyToTheGame() throws Exception {
        File image = new File(launch().getFilesDir(), "up.png");
        image.createNewFile();
        try (MockWebServer server = new MockWebServer()) {
            // The reply contains an apostrophe to check that the raw body is passed to changeInd
            // with ' escaped as \'.
            server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"it's\"}"));
            AppActivity.upLoadImgToken(server.url("/upload").toString(), "token1", "user1", image.getPath());
            RecordedRequest request = server.takeRequest();
            // The token goes in Authorization and the user id in a separate uid header.
            assertEquals("token1", request.getHeader("Authorization"));
            assertEquals("user1", request.getHeader("uid"));
            assertTrue(bridge().contains("window['changeInd']('{\"code\":0,\"msg\":\"it\\'s\"}')"));
            server.enqueue(new MockResponse().setBody("<html>busy</html>"));
            // Only checks that a non-JSON reply does not throw out of upLoadImgToken.
            AppActivity.upLoadImgToken(server.url("/upload").toString(), "token1", "user1", image.getPath());
        }
    }
}
