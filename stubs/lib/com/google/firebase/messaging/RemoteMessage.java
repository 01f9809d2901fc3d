// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage: the message's data payload.
// The host builds one from the data map.
package com.google.firebase.messaging;

import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
