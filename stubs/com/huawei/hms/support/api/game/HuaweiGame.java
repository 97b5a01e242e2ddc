// Stand-in for the HMS SDK, not the real one: the real-name certification check.
package com.huawei.hms.support.api.game;

import android.content.Intent;
import com.huawei.hms.StandIn;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

/**
 * Ignores the client; answers StandIn's chosen certification status without asking HMS.
 */
public class HuaweiGame {
    public static final String ACTION_CERTIFICATION = "com.huawei.hms.game.CERTIFICATION";

    public static class HuaweiGameApi {
        public static PendingResult<PlayerCertificationIntentResult> getPlayerCertificationIntent(HuaweiApiClient client) {
            return new PendingResult<>(new PlayerCertificationIntentResult(
                    new Status(StandIn.certificationStatus), new Intent(ACTION_CERTIFICATION)));
        }
    }
}
