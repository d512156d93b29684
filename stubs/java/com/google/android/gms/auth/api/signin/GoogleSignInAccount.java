// Stand-in for Google sign-in: a sign-in service, not rebuilt. An account is what the account
// chooser's answer carries in its extras: "id", "email", "name", "photoUrl" and "idToken".
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class GoogleSignInAccount {

    /** The accounts handed out in this process, by id token, for the Firebase stand-in to check. */
    private static final Map<String, GoogleSignInAccount> issued = new HashMap<>();

    private final Bundle account;

    public GoogleSignInAccount(Bundle account) {
        this.account = account;
        issued.put(getIdToken(), this);
    }

    public static GoogleSignInAccount forIdToken(String idToken) {
        return issued.get(idToken);
    }

    public String getId() {
        return account.getString("id");
    }

    public String getIdToken() {
        return account.getString("idToken");
    }

    public String getEmail() {
        return account.getString("email");
    }

    public String getDisplayName() {
        return account.getString("name");
    }

    public Uri getPhotoUrl() {
        String photoUrl = account.getString("photoUrl");
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
