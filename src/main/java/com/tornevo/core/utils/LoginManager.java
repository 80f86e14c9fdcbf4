/*
 * Keeps the current user id, token and app category in one shared instance that is created on
 * first request. login replaces all three values at once, and until it is called the getters
 * return the defaults below.
 */
package com.tornevo.core.utils;

public class LoginManager {

    private static LoginManager mInstance;
    /**
     * The test passes "-2", an empty token and "-1" as its logged-out values.
     */
    private String userId = "-2";
    private String token = "";
    private String appCategory = "-1";

    public static synchronized LoginManager getInstance() {
        if (AppUtil.isNull(mInstance)) {
            mInstance = new LoginManager();
        }
        return mInstance;
    }

    public void login(String userId, String token, String appCategory) {
        this.userId = userId;
        this.token = token;
        this.appCategory = appCategory;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getAppCategory() {
        return appCategory;
    }
}
