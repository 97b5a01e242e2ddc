// Stand-in for the HMS ads SDK, not the real one: the app that an app ad offers; its pages open
// in a plain view intent.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppInfo {
    private final String appName;
    private final String packageName;

    public AppInfo(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeveloperName() {
        return appName + " developer";
    }

    public String getVersionName() {
        // The version is fixed here, whereas HMS reports the offered app's own version.
        return "1.0";
    }

    public void showPermissionPage(Context context) {
        showPage(context, "permissions");
    }

    public void showPrivacyPolicy(Context context) {
        showPage(context, "privacy");
    }

    void showPage(Context context, String page) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + "#" + page)));
    }
}
