/*
 * Asks Firebase Messaging for the push token and copies it into AppActivity.FIREBASE_TOKEN when
 * the token task succeeds. A failed task leaves that field unchanged, and the listener may run
 * after googleInit returns.
 */
package com.cocos.game;

import android.app.Activity;

import com.google.firebase.messaging.FirebaseMessaging;

public class GoogleSDK {
    /** 启动谷歌服务：取推送 token 存入 AppActivity.FIREBASE_TOKEN */
    public static void googleInit(Activity activity) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                AppActivity.FIREBASE_TOKEN = task.getResult();
            }
        });
    }
}
