/*
 * Holds a single immutable Float proportion for one step.
 */
package com.peltarel.life.feter.business.account.perfect.view

data class StepModel(val proportion: Float)
