// Stand-in for the game engine's Java-to-JavaScript bridge: there is no JavaScript engine here,
// so it logs the script (tag CocosJavascriptJavaBridge) that the game would run.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("CocosJavascriptJavaBridge", value);
    }
}
