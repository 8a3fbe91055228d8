// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

public class CrashlyticsNativeComponentDeferredProxy {
    public static void b(CrashlyticsNativeComponentDeferredProxy proxy, Provider<?> provider) {
    }
}
