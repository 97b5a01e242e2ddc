// Stand-in for the HMS SDK, not the real one: the app update check and its plain dialog.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import com.huawei.hms.StandIn;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.huawei.updatesdk.service.otaupdate.UpdateKey;

public class AppUpdateClient {
    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent();
        if (StandIn.newerVersion != null) intent.putExtra(UpdateKey.INFO, new ApkUpgradeInfo(StandIn.newerVersion));
        StandIn.later(() -> callBack.onUpdateInfo(intent));
    }

    /**
     * OK only closes this dialog; the real update dialog goes on to install the newer version.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context)
                .setCancelable(!forceUpdate)
                .setMessage("Version " + info.getVersionName() + " is available")
                .setPositiveButton("OK", null)
                .show();
    }
}
