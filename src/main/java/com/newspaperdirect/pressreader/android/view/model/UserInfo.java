/*
 * Holds a user's name, full name and photo URL, and writes them as a JSON object keyed userName,
 * fullName and photoUrl.
 */
package com.newspaperdirect.pressreader.android.view.model;

import org.json.JSONException;
import org.json.JSONObject;

/** The signed-in user of a service, as the app shows it. */
public final class UserInfo {

    public final String userName;
    public final String fullName;
    public final String photoUrl;

    public UserInfo(String userName, String fullName, String photoUrl) {
        this.userName = userName;
        this.fullName = fullName;
        this.photoUrl = photoUrl;
    }

    public JSONObject toJson() {
        try {
            // JSONObject.put with a null value removes the key, so null fields are left out of the
            // JSON.
            return new JSONObject().put("userName", userName).put("fullName", fullName).put("photoUrl", photoUrl);
        } catch (JSONException e) {
            // With string keys and string values put does not fail, so its checked exception is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
