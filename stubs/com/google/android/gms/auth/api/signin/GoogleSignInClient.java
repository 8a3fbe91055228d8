// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth, needs Google
// Play services): the sign-in intent is Android's account picker for Google accounts.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    /**
     * The picker answers with AccountManager.KEY_ACCOUNT_NAME ("authAccount") holding the email, which
     * GoogleSignIn.getSignedInAccountFromIntent reads; a test answers it with such a result intent.
     */
    public Intent getSignInIntent() {
        return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
    }

    /**
     * Only clears the in-process account and completes at once, while the real signOut goes
     * through Google Play services.
     */
    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return Tasks.forResult(null);
    }
}
