// Stand-in for the HMS SDK, not the real one.
package com.huawei.hms.jos.games;

public class Player {
    private final String displayName;
    private final String unionId;
    private final String openId;

    Player(String displayName, String unionId, String openId) {
        this.displayName = displayName;
        this.unionId = unionId;
        this.openId = openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getOpenId() {
        return openId;
    }
}
