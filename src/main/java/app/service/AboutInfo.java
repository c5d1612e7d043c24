/*
 * Builds the about-screen data: a version label made of the pref_version string plus the app
 * version, and an optional logo drawable id looked up by name at runtime.
 */
package app.service;

import android.content.Context;

import app.account.config.AppGeneralInfo;

import com.newspaperdirect.edicoesnovembroandroid.R;

public final class AboutInfo {
    public final String version;
    public final Integer logoResId;

    public AboutInfo(Context context, AppGeneralInfo generalInfo) {
        this.version = context.getString(R.string.pref_version) + " " + generalInfo.version;
        // The about logo is optional; -1 marks a missing drawable
        int logoId;
        try {
            Integer num = context.getResources().getIdentifier("logo_about", "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable named logo_about exists, so 0 is treated as
            // absent.
            if (num.intValue() == 0) {
                num = null;
            }
            logoId = num != null ? num : -1;
        } catch (Exception unused) {
            logoId = -1;
        }
        // Callers get null rather than -1 when there is no logo.
        this.logoResId = logoId != -1 ? Integer.valueOf(logoId) : null;
    }
}
