/*
 * Calls RPC.requestGetPlayList directly with a token that is not the current one and checks that
 * the listener's onError gets a message containing 401.
 */
package com.syritra.rapbeat;

import static org.junit.Assert.assertTrue;

import com.syritra.rapbeat.api.APIResponseListener;
import com.syritra.rapbeat.api.RPC;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The error path of the requests that the splash, the playlists and search rest on.
 */
public class RpcTest extends AppTestBase {

    @Test
    public void aRefusedTokenCallsOnError() {
        AtomicReference<String> error = new AtomicReference<>();
        RPC.requestGetPlayList(5, "not the token", new APIResponseListener() {
            @Override
            public void onError(String message) {
                error.set(message);
            }

            @Override
            public void onSuccess(Object results) {
                // Success also fills the reference, so an unexpected success ends the wait too and
                // then fails the assertion with that text.
                error.set("success");
            }
        });
        host.until(() -> error.get() != null);
        assertTrue(error.get(), error.get().contains("401"));
    }
}
