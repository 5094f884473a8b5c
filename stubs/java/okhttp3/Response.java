package okhttp3;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for okhttp3.Response of the modified OkHttp the code uses (not served): the real status,
 * headers and body of an HTTP answer. {@code bodyString} holds the body as text: the OkGo stand-in
 * fills it for answers outside 2xx, the app's callbacks fill it on success through
 * {@link #setBodyString}. {@link #byteStream} is the stand-in's own way to read the body once.
 */
public class Response {

    public String bodyString;

    private final int code;
    private final Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final InputStream body;

    public Response(int code, Map<String, List<String>> headers, InputStream body) {
        this.code = code;
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null) {
                this.headers.put(e.getKey(), e.getValue());
            }
        }
        this.body = body;
    }

    public int code() {
        return code;
    }

    /** The first value of the named header (any case), or null. */
    public String header(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public void setBodyString(String bodyString) {
        this.bodyString = bodyString;
    }

    public InputStream byteStream() {
        return body;
    }
}
