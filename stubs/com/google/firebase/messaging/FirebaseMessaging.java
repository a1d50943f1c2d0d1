// Stand-in for Firebase Cloud Messaging: push needs Google's servers, so topics are only
// accepted and the push token is a random one made on this machine.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return new Task<>(true, null);
    }

    public Task<String> getToken() {
        return new Task<>(true, token);
    }
}
