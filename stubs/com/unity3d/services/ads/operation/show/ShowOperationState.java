// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.UnityAds;

public class ShowOperationState {
    public static void a(ShowOperationState state) {
    }

    public static void b(ShowOperationState state, String placementId) {
    }

    public static void c(ShowOperationState state, UnityAds.UnityAdsShowError error, String message) {
    }

    public static void d(ShowOperationState state, UnityAds.UnityAdsShowCompletionState completionState) {
    }
}
