/*
 * Exposes nullable DTO dates on rates and cancellation options as Date, or null when the field is
 * null.
 */
package me.dravezo.core.extensions

import com.bratavan.logic.shared.rates.CancellationOption
import com.bratavan.logic.shared.rates.Rate
import java.util.Date

val Rate.refundableUntilDate: Date?
    get() = refundableUntil?.dtoToDate()

val CancellationOption.untilDate: Date?
    get() = until?.dtoToDate()
