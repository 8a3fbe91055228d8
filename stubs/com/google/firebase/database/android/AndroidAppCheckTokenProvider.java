// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package com.google.firebase.database.android;

import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.inject.Provider;

public class AndroidAppCheckTokenProvider {
    public static void b(AndroidAppCheckTokenProvider tokenProvider, Provider<?> provider) {
    }

    public static void f(TokenProvider.TokenChangeListener listener, AppCheckTokenResult result) {
    }
}
