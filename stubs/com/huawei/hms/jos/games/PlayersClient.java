// Stand-in for the HMS SDK, not the real one: the signed-in player, with ids made from the name
// (unionId) and from the app with the name (openId).
package com.huawei.hms.jos.games;

import android.app.Activity;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.StandIn;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PlayersClient {
    private static final String PLAYER_NAME = "Player";

    private final Activity activity;

    PlayersClient(Activity activity) {
        this.activity = activity;
    }

    public Task<Player> getGamePlayer() {
        int failure = StandIn.playerFailure;
        StandIn.playerFailure = 0;
        return Task.later(new Player(PLAYER_NAME, id(PLAYER_NAME), id(activity.getPackageName() + "/" + PLAYER_NAME)), failure);
    }

    private static String id(String source) {
        return UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
