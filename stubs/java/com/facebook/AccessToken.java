// Stand-in for the Facebook SDK: a sign-in service, not rebuilt. A new token is made for each
// account that the login screen's answer carries in its extras: "id", "name", "email" and
// "photoUrl".
package com.facebook;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccessToken {

    /** The tokens handed out in this process, for the Firebase stand-in to check. */
    private static final Map<String, AccessToken> issued = new HashMap<>();

    private final String token = UUID.randomUUID().toString();
    private final Bundle account;

    AccessToken(Bundle account) {
        this.account = account;
        issued.put(token, this);
    }

    public static AccessToken forToken(String token) {
        return issued.get(token);
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return account.getString("id");
    }

    public String getName() {
        return account.getString("name");
    }

    public String getEmail() {
        return account.getString("email");
    }

    public Uri getPhotoUrl() {
        String photoUrl = account.getString("photoUrl");
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
