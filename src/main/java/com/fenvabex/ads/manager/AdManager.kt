/*
 * One process-wide AdManager holds the splash rules; it is made when its companion loads and is
 * reached through get().
 */
package com.fenvabex.ads.manager

class AdManager private constructor() {
    /**
     * Replacing this bean changes what splashRules returns.
     */
    var defaultSplashRules = SplashRulesBean()

    /**
     * The splash rules in force: the default ones, as nothing else sets any.
     */
    val splashRules: SplashRulesBean
        get() = defaultSplashRules

    companion object {
        private val instance = AdManager()

        fun get(): AdManager = instance
    }
}
