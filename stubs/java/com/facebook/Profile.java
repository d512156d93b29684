// Stand-in for the Facebook SDK: a sign-in service, not rebuilt.
package com.facebook;

public class Profile {

    private static Profile currentProfile;
    private final String id;

    Profile(String id) {
        this.id = id;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public String getId() {
        return id;
    }
}
