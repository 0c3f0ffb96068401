package com.obberia.gameingo

import androidx.compose.runtime.MutableIntState

// Awards the lesson XP and refills hearts.
internal class LessonComplete(private val xp: MutableIntState, private val hearts: MutableIntState) : () -> Unit {
    override fun invoke() {
        // Assigns rather than adds, so earlier 10-point increments are overwritten by 287.
        xp.intValue = 287
        hearts.intValue = 5
    }
}
