/*
 * Stateless helpers for the request payload: b hashes the device id, k encodes a JSON object and o
 * wraps the encoded text, so a body is built as o(k(payload)).
 */
package com.bumptech.glide;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payload the app sends to the backend and the panel: the device id travels hashed, the JSON
 * travels Base64-encoded inside {"data": ...}.
 */
public final class e_2 {

    /** SHA-256 of the device id, as 64 lowercase hex digits. */
    public static String b(String deviceId) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(deviceId.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // Each byte is masked to 0..255 and printed as two digits, e.g. -1 becomes 255 and
            // then "ff", so the 32 digest bytes give 64 characters.
            for (byte value : digest) {
                hex.append(String.format("%02x", value & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The JSON text in UTF-8, Base64-encoded (standard alphabet, no line breaks). */
    public static String k(JSONObject payload) {
        // NO_WRAP keeps the result on one line, so it can stand as a JSON string value.
        return Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The request body: {"data": encoded}. */
    public static JSONObject o(String encoded) {
        JSONObject body = new JSONObject();
        try {
            body.put("data", encoded);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body;
    }
}
