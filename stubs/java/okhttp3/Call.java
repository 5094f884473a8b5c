package okhttp3;

/**
 * Stand-in for okhttp3.Call (not served; the code uses a modified OkHttp): one sent request, as the
 * OkGo stand-in hands it to its callbacks.
 */
public class Call {

    private final Request request;

    public Call(Request request) {
        this.request = request;
    }

    public Request request() {
        return request;
    }
}
