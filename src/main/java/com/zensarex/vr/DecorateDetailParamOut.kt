package com.zensarex.vr

import androidx.annotation.Keep

/** The page sends {"decorationInfo": {"schemeid": 11, ...}}. */
@Keep
data class DecorateDetailParamOut(
    val decorationInfo: DecorateDetailParam?
)
