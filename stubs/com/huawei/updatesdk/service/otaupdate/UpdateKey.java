// Stand-in for the HMS update SDK, not the real one.
package com.huawei.updatesdk.service.otaupdate;

public class UpdateKey {
    /** The Intent extra that holds the ApkUpgradeInfo of a newer version. */
    public static final String INFO = "updatesdk_update_info";
}
