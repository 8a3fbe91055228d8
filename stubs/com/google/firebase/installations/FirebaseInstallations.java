// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package com.google.firebase.installations;

public class FirebaseInstallations {
    public static void d(FirebaseInstallations installations) {
    }
}
