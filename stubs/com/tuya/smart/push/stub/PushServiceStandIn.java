/*
 * Stand-in for the push service (Firebase Cloud Messaging): not the real FCM. It hands out one
 * token per sender id for this install and revokes it; nothing is delivered.
 */
package com.tuya.smart.push.stub;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class PushServiceStandIn {
    private static final Map<String, String> TOKENS = new HashMap<>();

    private PushServiceStandIn() {
    }

    /** The live token for the sender id; a new one after the last was deleted. */
    public static synchronized String getToken(String senderId) {
        String token = TOKENS.get(senderId);
        if (token == null) {
            token = UUID.randomUUID().toString();
            TOKENS.put(senderId, token);
        }
        return token;
    }

    public static synchronized void deleteToken(String senderId) {
        TOKENS.remove(senderId);
    }
}
