// Stand-in for Firebase Auth: a sign-in service, not rebuilt. A credential signs in only when its
// token was handed out in this process by the Google sign-in or Facebook login stand-in; that
// account becomes the current user.
package com.google.firebase.auth;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class FirebaseAuth {

    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = null;
        if ("google.com".equals(credential.provider)) {
            GoogleSignInAccount account = GoogleSignInAccount.forIdToken(credential.token);
            if (account != null) {
                user = new FirebaseUser(account.getDisplayName(), account.getEmail(), account.getPhotoUrl(),
                        "google:" + account.getId());
            }
        } else {
            AccessToken token = AccessToken.forToken(credential.token);
            if (token != null) {
                user = new FirebaseUser(token.getName(), token.getEmail(), token.getPhotoUrl(),
                        "facebook:" + token.getUserId());
            }
        }
        if (user == null) {
            return new Task<>(new Exception("The credential's token was not handed out here"));
        }
        currentUser = user;
        return new Task<>(null);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
