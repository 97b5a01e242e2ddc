// Stand-in for the HMS ads SDK, not the real one: the reward a watched ad grants.
package com.huawei.hms.ads.reward;

/**
 * Empty here, whereas the HMS Reward carries the reward's name and amount.
 */
public class Reward {
}
