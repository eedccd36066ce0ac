/*
 * Checks init's callback codes and thread, and that the begin and complete events are tracked.
 */
package com.ly.sdk.platform;

import com.ly.sdk.SdkTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class InitTest extends SdkTestCase {

    @Test
    public void initAnswersOnMainThreadAndReportsBeginAndComplete() throws Exception {
        LYPlatform.getInstance().init(activity, listener);
        // Read right after init without pumping the looper, so the code 1 answer must already be
        // recorded, and on the main looper.
        assertEquals("init 1 main=true", calls.get(0));
        assertNotNull(waitForEvent("sdk_initialization_begin"));
        assertNotNull(waitForEvent("sdk_initialization_complete"));
    }

    @Test
    public void initThatThrowsAnswersTwo() {
        LYPlatform.getInstance().init(null, listener);
        // A null activity makes init answer with code 2.
        assertTrue(calls.get(0).startsWith("init 2"));
    }

    @Test
    public void initWithoutListenerDoesNothing() {
        // Without a listener, neither overload records a callback.
        LYPlatform.getInstance().init(activity, null);
        LYPlatform.getInstance().init(activity, null, null);
        assertTrue(calls.isEmpty());
    }
}
