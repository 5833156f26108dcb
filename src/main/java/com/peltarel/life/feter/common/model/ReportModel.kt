/*
 * Pairs a report reason's display text with its numeric id.
 */
package com.peltarel.life.feter.common.model

data class ReportModel(val reason: String, val reasonId: Int)
