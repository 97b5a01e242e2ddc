// Stand-in for the HMS SDK, not the real one: sign-in.
package com.huawei.hms.support.account;

import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.StandIn;

/**
 * Sign-in contacts no service; StandIn chooses its failure.
 */
public class AccountAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";

    public Task<Void> silentSignIn() {
        int failure = StandIn.signInFailure;
        StandIn.signInFailure = 0;
        return Task.later(null, failure);
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
