/* Stand-in for Firebase Cloud Messaging, which is not served: there is no push service here, so a
 * topic subscription has nothing to register with. */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
