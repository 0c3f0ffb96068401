package com.obberia.gameingo

import androidx.compose.runtime.MutableIntState

// A wrong answer costs the question's heart weight (clamped at zero).
internal class HeartLoss(private val hearts: MutableIntState) : (Int) -> Unit {
    override fun invoke(cost: Int) {
        // For example, 1 heart with cost 2 gives 0, not -1.
        hearts.intValue = (hearts.intValue - cost).coerceAtLeast(0)
    }
}
