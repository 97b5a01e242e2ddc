/*
 * Two mutable splash settings, empty and zero until they are set.
 */
package com.fenvabex.ads.manager

/**
 * 开屏规则：展示优先级与倒计时（秒）
 */
class SplashRulesBean {
    var splashPriority: String = ""
    var splashCountdown = 0
}
