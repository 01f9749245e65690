/*
 * Supplies a JSON response string for an OkHttp request.
 */
package com.dravavik.common.http.logging;

import java.io.IOException;

import okhttp3.Request;

public interface BufferListener {
    String getJsonResponse(Request request) throws IOException;
}
