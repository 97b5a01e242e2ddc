// Stand-in for the HMS SDK, not the real one.
package com.huawei.hms.support.api.game;

import android.content.Intent;
import com.huawei.hms.support.api.client.Status;

public class PlayerCertificationIntentResult {
    private final Status status;
    private final Intent certificationIntent;

    PlayerCertificationIntentResult(Status status, Intent certificationIntent) {
        this.status = status;
        this.certificationIntent = certificationIntent;
    }

    public Status getStatus() {
        return status;
    }

    public Intent getCertificationIntent() {
        return certificationIntent;
    }
}
