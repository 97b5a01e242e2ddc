// Stand-in for the HMS SDK, not the real one: the game services' init.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.StandIn;

public class JosAppsClient {
    public Task<Void> init(AppParams appParams) {
        if (StandIn.minor) StandIn.later(appParams.antiAddictionCallback::onExit);
        int failure = StandIn.initFailure;
        StandIn.initFailure = 0;
        return Task.later(null, failure);
    }
}
