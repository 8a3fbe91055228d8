// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

import results.ResultUtils;

public class ForwardingLoaderCallback {
    public ForwardingLoaderCallback(ResultUtils callback, ThreadPoolExecutor executor) {
    }
}
