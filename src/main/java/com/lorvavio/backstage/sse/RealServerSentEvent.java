/*
 * Keeps a Server-Sent Events stream open over OkHttp. connect sends the request with stream
 * headers, and read parses lines on the callback thread and hands each finished event to the
 * Listener. Any error or end of stream goes through notifyFailure, which may sleep and call
 * connect again. The current request, the last event id and the retry delay carry over between
 * reconnects until close is called.
 */
package com.lorvavio.backstage.sse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * SSE 连接的实现: 读取事件流, 按空行分发事件, 出错时按监听器的决定重连
 */
public class RealServerSentEvent implements ServerSentEvent {

    private final Listener listener;
    private Request originalRequest;
    private OkHttpClient client;
    private Call call;
    /**
     * Delay in milliseconds before reconnecting. It starts at 3000 and changes only when the
     * listener accepts a retry field.
     */
    private long reconnectTime = 3000;
    private String lastEventId;
    private volatile boolean closed;

    public RealServerSentEvent(Request request, Listener listener) {
        this.originalRequest = request;
        this.listener = listener;
    }

    public void connect(OkHttpClient client) {
        this.client = client;
        Request.Builder builder = originalRequest.newBuilder()
                .header("Accept", "text/event-stream")
                .header("Cache-Control", "no-cache");
        if (lastEventId != null) {
            builder.header("Last-Event-Id", lastEventId);
        }
        call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailure(e, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    notifyFailure(new IOException("HTTP " + response.code()), response);
                    response.close();
                    return;
                }
                listener.onOpen(RealServerSentEvent.this, response);
                try {
                    read(new BufferedReader(new InputStreamReader(response.body().byteStream(), StandardCharsets.UTF_8)));
                    // A stream that ends without close is treated as a failure, so the listener
                    // can choose to reconnect.
                    if (!closed) {
                        notifyFailure(new IOException("stream ended"), response);
                    }
                } catch (IOException e) {
                    notifyFailure(e, response);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void read(BufferedReader reader) throws IOException {
        String id = null;
        String event = "message";
        StringBuilder data = new StringBuilder();
        String line;
        while (!closed && (line = reader.readLine()) != null) {
            if (line.isEmpty()) {
                // A blank line ends an event. With data lines a and b the buffer holds a, newline,
                // b, newline; the last newline is cut and a, newline, b is delivered. A block with
                // no data lines is dropped, and event resets to message either way.
                if (data.length() > 0) {
                    data.setLength(data.length() - 1);
                    // id is not cleared between events, so a later event without its own id line
                    // reuses the previous one.
                    lastEventId = id;
                    listener.onMessage(this, id, event, data.toString());
                }
                event = "message";
                data.setLength(0);
                continue;
            }
            if (line.startsWith(":")) {
                listener.onComment(this, line.substring(1).trim());
                continue;
            }
            int colon = line.indexOf(':');
            String field = colon < 0 ? line : line.substring(0, colon);
            // A line with no colon names a field with an empty value. One leading space after the
            // colon is removed, so data: hi yields hi.
            String value = colon < 0 ? "" : line.substring(colon + 1);
            if (value.startsWith(" ")) {
                value = value.substring(1);
            }
            switch (field) {
                case "data":
                    data.append(value).append('\n');
                    break;
                case "event":
                    event = value;
                    break;
                case "id":
                    id = value;
                    break;
                case "retry":
                    try {
                        long time = Long.parseLong(value.trim());
                        if (listener.onRetryTime(this, time)) {
                            reconnectTime = time;
                        }
                    } catch (NumberFormatException ignored) {
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void notifyFailure(Throwable throwable, Response response) {
        if (closed) {
            return;
        }
        if (listener.onRetryError(this, throwable, response)) {
            try {
                // The wait blocks the OkHttp callback thread; an interrupt ends it early and
                // restores the interrupt flag.
                Thread.sleep(reconnectTime);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // onPreRetry may return a replacement request, which becomes the base for this
            // reconnect and later ones; null keeps the current request.
            Request request = listener.onPreRetry(this, originalRequest);
            if (request != null) {
                originalRequest = request;
            }
            // close may have run during the sleep, so closed is checked again before reconnecting.
            if (!closed) {
                connect(client);
            }
        } else {
            close();
        }
    }

    @Override
    public Request request() {
        return originalRequest;
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        // Cancelling the call makes a blocked readLine fail with IOException, and notifyFailure
        // then returns at once because closed is already set.
        if (call != null) {
            call.cancel();
        }
        listener.onClosed(this);
    }
}
