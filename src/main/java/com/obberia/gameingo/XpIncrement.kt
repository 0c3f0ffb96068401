/*
 * Adds ten XP to the shared counter on each invocation.
 */
package com.obberia.gameingo

import androidx.compose.runtime.MutableIntState

internal class XpIncrement(private val xp: MutableIntState) : () -> Unit {
    override fun invoke() {
        xp.intValue += 10
    }
}
