package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for OkGo 2.x's request builder (not served): collects url, headers, params and body and
 * sends them over java.net.HttpURLConnection. String params go into the query for GET and DELETE
 * or when a raw body (upJson/upString) is set, otherwise into a form body; any file param makes the
 * body multipart/form-data.
 * <p>
 * {@link #execute(AbsCallback)} calls onBefore at once, sends on a background thread and calls
 * convertSuccess there for 2xx answers; then on the main looper onSuccess, or for every other
 * answer onError with the Response (its bodyString holding the error body; a failed conversion
 * first calls parseError; a failed connection passes a null Response), and last onAfter.
 */
public abstract class BaseRequest<R extends BaseRequest> {

    private final String url;
    private final String method;
    private Object tag;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<Object[]> params = new ArrayList<>();
    private String bodyType;
    private byte[] body;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    protected BaseRequest(String url, String method) {
        this.url = url.trim(); // as OkHttp, which drops leading and trailing blanks of a URL
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public Object getTag() {
        return tag;
    }

    public R headers(String key, String value) {
        if (value != null) {
            headers.put(key, value);
        }
        return self();
    }

    public R params(String key, String value) {
        params.add(new Object[]{key, value});
        return self();
    }

    public R params(String key, File file) {
        params.add(new Object[]{key, file});
        return self();
    }

    public R addFileParams(String key, List<File> files) {
        for (File file : files) {
            params(key, file);
        }
        return self();
    }

    public R upJson(String json) {
        return upBody("application/json;charset=utf-8", json);
    }

    public R upString(String string) {
        return upBody("text/plain;charset=utf-8", string);
    }

    private R upBody(String type, String text) {
        bodyType = type;
        body = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return self();
    }

    public void cancel() {
        canceled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Call call = new Call(new Request(tag));
        OkGo.getInstance().run(this, new Runnable() {
            @Override
            public void run() {
                Response response = null;
                T data = null;
                Exception error = null;
                boolean parseFailed = false;
                try {
                    response = execute();
                    // OkGo 2.x itself fails only 404 and 5xx answers and still converts other
                    // answers and calls onSuccess; this stub sends every answer outside 200 to 299
                    // to onError.
                    if (response.code() >= 200 && response.code() < 300) {
                        try {
                            data = callback.convertSuccess(response);
                        } catch (Exception e) {
                            error = e;
                            parseFailed = true;
                        }
                    } else {
                        error = new IOException("HTTP " + response.code());
                    }
                } catch (Exception e) {
                    error = e;
                }
                deliver(callback, call, response, data, error, parseFailed);
            }
        });
    }

    private <T> void deliver(final AbsCallback<T> callback, final Call call, final Response response,
                             final T data, final Exception error, final boolean parseFailed) {
        OkGo.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!OkGo.getInstance().finish(BaseRequest.this)) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess(data, call, response);
                } else {
                    if (parseFailed) {
                        callback.parseError(call, error);
                    }
                    callback.onError(call, response, error);
                }
                callback.onAfter(data, error);
            }
        });
    }

    /** Percent-encodes non-ASCII characters and spaces as UTF-8, as OkHttp does with a URL. */
    private static String escape(String url) {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            out.append(b < 0 || b == ' ' ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
        }
        return out.toString();
    }

    /**
     * Sends the request on the calling thread. For a 2xx answer the body is left to read from
     * {@link Response#byteStream()}; for any other answer it is read into {@code bodyString}.
     */
    public Response execute() throws IOException {
        boolean multipart = false;
        StringBuilder form = new StringBuilder();
        for (Object[] param : params) {
            if (param[1] instanceof File) {
                multipart = true;
            } else {
                form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode((String) param[0], "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(param[1]), "UTF-8"));
            }
        }
        boolean inQuery = method.equals("GET") || method.equals("DELETE") || body != null;
        String target = url;
        if (inQuery && form.length() > 0) {
            target += (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection c = (HttpURLConnection) new URL(escape(target)).openConnection();
        connection = c;
        c.setRequestMethod(method);
        c.setConnectTimeout(30000);
        c.setReadTimeout(60000);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            c.setRequestProperty(header.getKey(), header.getValue());
        }
        if (body != null) {
            send(c, bodyType, body);
        } else if (multipart) {
            String boundary = "OkGoBoundary" + System.nanoTime();
            send(c, "multipart/form-data; boundary=" + boundary, multipartBody(boundary));
        } else if (!inQuery) {
            send(c, "application/x-www-form-urlencoded", form.toString().getBytes("UTF-8"));
        }
        int code = c.getResponseCode();
        InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
        Response response = new Response(code, c.getHeaderFields(), in);
        if (code < 200 || code >= 300) {
            response.setBodyString(in == null ? "" : new String(readAll(in), "UTF-8"));
        }
        return response;
    }

    private static void send(HttpURLConnection c, String type, byte[] bytes) throws IOException {
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        c.setFixedLengthStreamingMode(bytes.length);
        OutputStream out = c.getOutputStream();
        out.write(bytes);
        out.close();
    }

    private byte[] multipartBody(String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object[] param : params) {
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param[0] + "\"";
            if (param[1] instanceof File) {
                File file = (File) param[1];
                // Every file part goes out as application/octet-stream here, whereas OkGo guesses
                // the part's content type from the file name.
                head += "; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream";
                out.write((head + "\r\n\r\n").getBytes("UTF-8"));
                FileInputStream in = new FileInputStream(file);
                out.write(readAll(in));
            } else {
                out.write((head + "\r\n\r\n" + param[1]).getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
