/*
 * Reads the installed app's version code and name from the package manager, and its label from
 * resources. It also parses the remote version list into static fields shared by all instances.
 * fetchRemoteVersion downloads the JSON array, takes its first object, and sets versionCode,
 * versionName and mustUpdate from its "verCode", "verName" and "mustUpdate" strings. UpdateChecker
 * then compares versionCode with getVersionCode.
 */
package com.mellavio.p2p.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;

public class VersionInfo {
    /**
     * Static, so a value fetched through one instance is seen by all of them. It holds 0 before
     * any fetch and keeps its last value until the next fetch changes it.
     */
    public static int versionCode;
    public static String versionName;
    public String label = "";
    public static int mustUpdate;

    public int getVersionCode(Context context) {
        // -1 is returned if the package manager cannot find this app's own package.
        int version = -1;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {

        }
        return version;
    }

    public String getVersionName(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {

        }
        return version;
    }

    public static String getAppName(Context context) {
        String label = context.getResources().getText(R.string.app_name).toString();

        return label;
    }

    public boolean fetchRemoteVersion() {
        boolean success = false;

        try {
            String json = HttpTextFetcher.fetchText(AppConstants.VERSION_JSON_URL);
            JSONArray jsonArray = new JSONArray(json);

            // An empty array leaves the static fields unchanged and still counts as success.
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);


                try {
                    versionCode = Integer.parseInt(jsonObject.getString("verCode"));
                    versionName = jsonObject.getString("verName");

                    mustUpdate = Integer.parseInt(jsonObject.getString("mustUpdate"));
                } catch (Exception e) {
                    // A missing key or an unparsable number resets all three fields and returns
                    // false, even if verCode had already been set. UpdateChecker's test
                    // currentVersion < -1 is then false for any installed version.
                    versionCode = -1;
                    versionName = "";
                    mustUpdate = 0;
                    return success;
                }
            }
            success = true;
        } catch (Exception e) {
            success = false;
        }
        return success;
    }


}
