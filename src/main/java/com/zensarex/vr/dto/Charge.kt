/*
 * Holds one payment charge as an immutable value: amounts and times as strings, nested credential,
 * extra and metadata objects, and status flags.
 */
package com.zensarex.vr.dto

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming these properties, so reflection-based
 * mapping by property name still finds them.
 */
@Keep
data class Charge(
    val amount: String,
    val amountRefunded: String,
    val amountSettle: String,
    val app: String,
    val body: String,
    val channel: String,
    val clientIp: String,
    val created: String,
    val credential: Credential,
    val currency: String,
    val description: Any,
    val extra: Extra,
    val failureCode: Any,
    val failureMsg: Any,
    val id: String,
    val livemode: Boolean,
    val metadata: Metadata,
    val objectX: String,
    val orderNo: String,
    val paid: Boolean,
    val refunded: Boolean,
    val refunds: Any,
    val reversed: Boolean,
    val subject: String,
    val timeExpire: String,
    val timePaid: Any,
    val timeSettle: Any,
    val transactionNo: Any
)
