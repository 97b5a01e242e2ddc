// Stand-in for the HMS SDK, not the real one: the signed-in player, with ids made from the name
// (unionId) and from the app with the name (openId).
package com.huawei.hms.jos.games;

import android.app.Activity;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.StandIn;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PlayersClient {
    private final Activity activity;

    PlayersClient(Activity activity) {
        this.activity = activity;
    }

    public Task<Player> getGamePlayer() {
        int failure = StandIn.playerFailure;
        StandIn.playerFailure = 0;
        String name = StandIn.playerName;
        return Task.later(new Player(name, id(name), id(activity.getPackageName() + "/" + name)), failure);
    }

    private static String id(String source) {
        return UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
