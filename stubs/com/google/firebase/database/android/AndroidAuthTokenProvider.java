// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package com.google.firebase.database.android;

import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.InternalTokenResult;

public class AndroidAuthTokenProvider {
    public static void c(TokenProvider.TokenChangeListener listener, InternalTokenResult result) {
    }

    public static void d(AndroidAuthTokenProvider tokenProvider, Provider<?> provider) {
    }
}
