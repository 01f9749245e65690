/*
 * Creates server-sent event connections over one shared OkHttpClient. By default that client has
 * read timeouts disabled and retries on connection failure. Each new RealServerSentEvent has
 * connect called with this client before it is returned.
 */
package com.lorvavio.backstage.sse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 功能描述：SSE实现功能类
 */
public class OkSse {

  private final OkHttpClient client;

  public OkSse() {
    this(new OkHttpClient.Builder().readTimeout(0, TimeUnit.SECONDS) // 禁用读取超时。
        .retryOnConnectionFailure(true)
        .build());
  }

  public OkSse(OkHttpClient client) {
    this.client = client;
  }

  public OkHttpClient getClient() {
    return client;
  }

  public ServerSentEvent newServerSentEvent(Request request, ServerSentEvent.Listener listener) {
    RealServerSentEvent sse = new RealServerSentEvent(request, listener);
    // The caller receives the event only after connect has been called on it.
    sse.connect(this.client);
    return sse;
  }
}
