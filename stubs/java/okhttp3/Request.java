package okhttp3;

/**
 * Stand-in for okhttp3.Request (not served; the code uses a modified OkHttp): carries the tag the
 * caller gave the OkGo request.
 */
public class Request {

    private final Object tag;

    public Request(Object tag) {
        this.tag = tag;
    }

    /** The caller's tag, or this request when none was given. */
    public Object tag() {
        return tag != null ? tag : this;
    }
}
