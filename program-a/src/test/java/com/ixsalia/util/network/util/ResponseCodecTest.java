/*
 * Checks ResponseCodec in both directions. For each secret, encrypt followed by parseResponse
 * gives back the reply's result, msg_no and message. A null secret leaves the text as it was. A
 * reply that parseResponse cannot read becomes a failure with code 0 and an empty message.
 */
package com.ixsalia.util.network.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ixsalia.util.network.entity.LqkResponse;
import org.junit.Test;

/** The reply encoding that login and the data sync read: each secret's codec, and the fallback. */
public class ResponseCodecTest {
    /**
     * The reply is a failure with code -2 and a non-empty message, so a real decode can be told
     * apart from the fallback, which is a failure with code 0 and "".
     */
    private static final String REPLY = "{\"result\":false,\"msg_no\":-2,\"message\":\"password\"}";

    @Test
    public void eachSecretDecodesWhatItEncodes() throws Exception {
        for (Integer secret : new Integer[]{0, 1}) {
            String wire = ResponseCodec.INSTANCE.encrypt(REPLY, secret);
            assertNotEquals(REPLY, wire);
            LqkResponse response = ResponseCodec.INSTANCE.parseResponse(wire, secret);
            assertFalse(response.isSuccess());
            assertEquals(-2, response.getErrorCode());
            assertEquals("password", response.getMessage());
        }
        assertEquals(REPLY, ResponseCodec.INSTANCE.encrypt(REPLY, null));
    }

    @Test
    public void unreadableRepliesFallBackToAFailure() throws Exception {
        // This reply encodes and decodes with the same secret, yet the test expects the fallback,
        // because it carries result but neither msg_no nor message.
        String missingKey = ResponseCodec.INSTANCE.encrypt("{\"result\":true}", 0);
        String wrongSecret = ResponseCodec.INSTANCE.encrypt(REPLY, 1);
        for (String wire : new String[]{missingKey, wrongSecret, "", null}) {
            LqkResponse response = ResponseCodec.INSTANCE.parseResponse(wire, 0);
            assertFalse(response.isSuccess());
            assertEquals(0, response.getErrorCode());
            assertEquals("", response.getMessage());
        }
        // With a null secret the plain JSON text is parsed as it stands.
        assertTrue(ResponseCodec.INSTANCE.parseResponse("{\"result\":true,\"msg_no\":1,\"message\":\"\"}", null).isSuccess());
    }
}
