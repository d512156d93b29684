// Stand-in for Firebase Auth: a sign-in service, not rebuilt.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {

    private final String displayName, email, uid;
    private final Uri photoUrl;

    FirebaseUser(String displayName, String email, Uri photoUrl, String uid) {
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
        this.uid = uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public String getUid() {
        return uid;
    }
}
