// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging, needs Google's servers):
// topic subscriptions are only recorded in memory.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        // Accepts any name, while the real SDK rejects topic names outside [a-zA-Z0-9-_.~%] or
        // longer than 900 characters.
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }

    /** Not in the real SDK: the topics subscribed so far, for tests. */
    public Set<String> getSubscribedTopics() {
        return new LinkedHashSet<>(topics);
    }
}
