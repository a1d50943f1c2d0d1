/*
 * Holds one static, writable appsFlyerUID string shared by the whole process; it starts empty
 * until some code assigns it.
 */
package com.cocos.game;

public class AppsFlyerSDK {
    public static String appsFlyerUID = "";
}
