// Stand-in for the Facebook SDK: a sign-in service, not rebuilt. It takes the login screen's
// answer: RESULT_CANCELED cancels, an account in the extras signs in, anything else is an error.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class CallbackManager {

    /** The request code the login button starts the login screen with. */
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private final List<FacebookCallback<LoginResult>> callbacks = new ArrayList<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void register(FacebookCallback<LoginResult> callback) {
        callbacks.add(callback);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        AccessToken token = null;
        if (resultCode != Activity.RESULT_CANCELED && data != null && data.hasExtra("id")) {
            token = new AccessToken(data.getExtras());
            Profile.setCurrentProfile(new Profile(token.getUserId()));
        }
        for (FacebookCallback<LoginResult> callback : new ArrayList<>(callbacks)) {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (token == null) {
                callback.onError(new FacebookException("The login screen answered no account"));
            } else {
                callback.onSuccess(new LoginResult(token));
            }
        }
        return true;
    }
}
