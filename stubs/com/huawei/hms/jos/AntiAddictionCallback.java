// Stand-in for the HMS SDK, not the real one: told when a minor's play time forces the game to exit.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
