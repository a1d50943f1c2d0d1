/*
 * Base class for these Robolectric tests. launch() must run before files() and the activity
 * checks, since both use the activity it stores. bridge() gives the scripts the game would have
 * received, in order, and waitFor polls for conditions set by background threads.
 */
package com.cocos.game;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Launches AppActivity as the launcher does; stops its file server after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedAppTest {
    protected AppActivity activity;

    /**
     * The component named by the package's launcher intent is used, so any AppActivity subclass
     * declared there is started; asSubclass throws if it is not one. setup() drives the activity
     * through create, start and resume.
     */
    protected AppActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cocos.game");
        Class<? extends AppActivity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(AppActivity.class);
        activity = Robolectric.buildActivity(launcher, intent).setup().get();
        return activity;
    }

    @After
    public void stopServer() {
        // A test that fails before launch leaves activity null, so there is no server to stop.
        if (activity != null) {
            activity.http.stop();
        }
    }

    protected File files(String path) {
        return new File(activity.getFilesDir(), path);
    }

    /** The scripts that the game would have run. */
    protected static List<String> bridge() {
        // evalString writes each script as one log entry under this tag, so this list holds the
        // scripts in the order they were sent.
        return ShadowLog.getLogsForTag("CocosJavascriptJavaBridge").stream()
                .map(item -> item.msg).collect(Collectors.toList());
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times with 50 ms pauses, about 10 seconds; the final assert makes a
        // condition that never holds fail the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
