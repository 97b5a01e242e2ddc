/*
 * SplashAdTest shows that a general splash given an id of one space fails at once.
 */
package com.fenvabex.huaweigamead.ads

object HWGameIdIsValid {
    /**
     * An ad may be created only for an ad id that is not empty or blank.
     */
    fun isAllowCreate(posId: String): Boolean {
        return posId.isNotBlank()
    }
}
