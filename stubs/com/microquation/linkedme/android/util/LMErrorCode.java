/*
 * Stand-in for LinkedME's com.microquation.linkedme.android.util.LMErrorCode, which no registry
 * serves; written from the app's calls (the error a link creation reports; null on success).
 */
package com.microquation.linkedme.android.util;

public class LMErrorCode {

    private final String message;

    public LMErrorCode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
