// Stand-in for RxHttp's generated RxHttp class (rxhttp.wrapper, not served): get(url) sends the added
// parameters as a query string, postForm(url) as a form body, both on OkHttp on the io scheduler;
// asString() emits the body, asObject(type) parses it with Gson. Non-2xx answers are errors.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RxHttp {

    private static OkHttpClient client;
    private static final Gson GSON = new Gson();

    private final boolean form;
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    private RxHttp(boolean form, String url) {
        this.form = form;
        this.url = url;
    }

    /** Sets the OkHttp client every request goes through (the application's start-up call). */
    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static RxHttp get(String url) {
        return new RxHttp(false, url);
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(true, url);
    }

    public RxHttp add(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public RxHttp addAll(Map<String, ?> map) {
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                add(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public Observable<String> asString() {
        return Observable.fromCallable(this::execute).subscribeOn(Schedulers.io());
    }

    public <T> Observable<T> asObject(final Class<T> type) {
        return Observable.fromCallable(() -> {
            T result = GSON.fromJson(execute(), type);
            if (result == null) {
                throw new IOException("empty response from " + url);
            }
            return result;
        }).subscribeOn(Schedulers.io());
    }

    private String execute() throws IOException {
        Request.Builder request = new Request.Builder();
        if (form) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
            request.url(url).post(body.build());
        } else {
            HttpUrl parsed = HttpUrl.get(url);
            HttpUrl.Builder query = parsed.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                query.addQueryParameter(entry.getKey(), entry.getValue());
            }
            request.url(query.build()).get();
        }
        try (Response response = client().newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                // RxHttp reports a non-2xx answer as HttpStatusCodeException; this stub throws a
                // plain IOException, so handlers that check for that type will not match.
                throw new IOException("HTTP " + response.code() + " " + response.message() + " from " + url);
            }
            ResponseBody body = response.body();
            return body == null ? "" : body.string();
        }
    }
}
