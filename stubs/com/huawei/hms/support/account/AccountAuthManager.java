// Stand-in for the HMS SDK, not the real one.
package com.huawei.hms.support.account;

import android.app.Activity;
import com.huawei.hms.support.account.request.AccountAuthParams;

public class AccountAuthManager {
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }
}
