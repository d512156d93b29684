// Stand-in for Google sign-in: a sign-in service, not rebuilt. This machine has no account
// chooser: the sign-in intent is answered by whoever runs the app, with the chosen account in the
// result's extras (see GoogleSignInAccount).
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class Auth {

    public static final Object GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || data.getExtras() == null || !data.hasExtra("id")) {
                return new GoogleSignInResult(null);
            }
            return new GoogleSignInResult(new GoogleSignInAccount(data.getExtras()));
        }

        public PendingResult<Status> signOut(GoogleApiClient client) {
            return new PendingResult<>(new Status(0));
        }
    }
}
