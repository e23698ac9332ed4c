/*
 * Stand-in for LinkedME's com.microquation.linkedme.android.LinkedME, which no registry serves;
 * written from the app's calls. Keeps the "immediate" setting and the links made here with the
 * properties each stands for (see LMUniversalObject.generateShortUrl).
 */
package com.microquation.linkedme.android;

import com.microquation.linkedme.android.util.LinkProperties;

import java.util.HashMap;
import java.util.Map;

public class LinkedME {

    private static LinkedME instance;

    private boolean immediate;
    private final Map<String, LinkProperties> links = new HashMap<>();

    public static synchronized LinkedME getInstance() {
        if (instance == null) {
            instance = new LinkedME();
        }
        return instance;
    }

    /** Whether a deep link opening the app is handled at once (true) or when the app asks. */
    public synchronized void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public synchronized boolean isImmediate() {
        return immediate;
    }

    public synchronized void remember(String url, LinkProperties properties) {
        links.put(url, properties);
    }

    /** The properties a link made here stands for, or null. */
    public synchronized LinkProperties getLinkProperties(String url) {
        return links.get(url);
    }
}
