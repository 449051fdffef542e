/*
 * Feeds CallbackContext results into a CallbackHandler subclass that records each delivered result
 * as an "id type message" string instead of queuing it. One test shows that a success closes the
 * call, so the later error is dropped, and that a string arrives JSON-quoted. The other shows that
 * a keepCallback result leaves the call open until an error, which is sent as a JSON object with
 * errorCode and errorInfo.
 */
package com.huawei.android.totemweather.aar.jsplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * How a web page's bridge call is answered: the result reaches the bridge queue once, typed and
 * encoded for the page's script; a result marked keepCallback leaves the call open.
 */
@RunWith(RobolectricTestRunner.class)
public class CallbackContextTest {
    /** The bridge queue as the page sees it: one "id type message" line per result. */
    private static final class Queue extends CallbackHandler {
        final List<String> sent = new ArrayList<>();

        Queue() {
            // The bridge mode is never notified with anything to fetch, because addPluginResult
            // below records results instead of queuing them.
            super(new BridgeMode() {
                @Override
                public void onMessageAvailable(CallbackHandler callbackQueue) {
                }
            });
        }

        @Override
        public String syncPopAndEncode() {
            return null;
        }

        @Override
        public String asyncPopAndEncode() {
            return null;
        }

        @Override
        public void addPluginResult(PluginResult pluginResult, String callbackId) {
            // The type is the number PluginResult reports, as the asserts show: 1 for a string, 3
            // for the number 40 and 2 for the error's JSON.
            sent.add(callbackId + " " + pluginResult.getMessageType() + " " + pluginResult.getMessage());
        }
    }

    @Test
    public void aCallIsAnsweredOnceWithAQuotedString() {
        Queue queue = new Queue();
        CallbackContext call = new CallbackContext("cb1", queue);
        call.success("say \"hi\"");
        call.error(2006, "late");

        assertTrue(call.isFinished());
        assertEquals(List.of("cb1 1 \"say \\\"hi\\\"\""), queue.sent);
    }

    @Test
    public void keptOpenUntilAFinalResultAndErrorsAsJson() throws Exception {
        Queue queue = new Queue();
        CallbackContext call = new CallbackContext("cb2", queue);
        PluginResult progress = new PluginResult(PluginResult.Status.STATUS_OK, 40);
        progress.setKeepCallback(true);
        call.sendPluginResult(progress);
        assertFalse(call.isFinished());
        // A null message becomes an empty errorInfo string in the JSON, as asserted below.
        call.error(2006, null);
        call.success(true);

        assertEquals(2, queue.sent.size());
        assertEquals("cb2 3 40", queue.sent.get(0));
        String[] error = queue.sent.get(1).split(" ", 3);
        assertEquals("2", error[1]);
        JSONObject json = new JSONObject(error[2]);
        assertEquals(2006, json.getInt("errorCode"));
        assertEquals("", json.getString("errorInfo"));
    }
}
