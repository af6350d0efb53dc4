/*
 * Stage record: Int fields default to zero, the three nullable strings must always be passed, and
 * only rateColor and delay are reassignable.
 */
package com.zensarex.vr.dto

import androidx.annotation.Keep

/**
 * Code shrinking keeps this class and its member names instead of removing or renaming them.
 */
@Keep
data class Stage(
    val payment: Int = 0,
    val progressDays: Int = 0,
    val stageName: String?,
    val stageSerial: Int = 0,
    val startDay: String?,
    val finishDay: String?,
    val stageStatus: Int = 0,
    val hasWorkedDays: Int = 0,
    var rateColor: Int = 0,
    var delay: Int = 0,
    val stageRate: Int = 0,
)
