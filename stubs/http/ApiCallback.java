// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package http;

public interface ApiCallback {
    void onResponse(HttpCall call, Response response);

    void onFailure(HttpCall call, Throwable error);
}
