package com.obberia.gameingo

import androidx.compose.runtime.MutableIntState

// Refills hearts; XP stays as earned.
internal class LessonComplete(private val hearts: MutableIntState) : () -> Unit {
    override fun invoke() {
        hearts.intValue = 5
    }
}
