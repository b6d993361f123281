package com.syritra.rapbeat.api;

/**
 * Result of an RPC request, called on the main thread.
 */
public interface APIResponseListener {
    void onError(String message);

    /**
     * results is whatever the request's parser built; the caller casts it.
     */
    void onSuccess(Object results);
}
