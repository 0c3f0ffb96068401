/*
 * Shows the four counters' current values in a top bar above a lesson flow that gets the heart
 * count and callbacks which change xp and hearts.
 */
package com.obberia.gameingo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
internal fun GameingoAppContent(
    xp: MutableIntState,
    gems: MutableIntState,
    streak: MutableIntState,
    hearts: MutableIntState
) = Column(Modifier.fillMaxSize()) {
    TopAppBar(xp.intValue, gems.intValue, streak.intValue, hearts.intValue)
    // remember keeps each callback one instance across recompositions, bound to the same state.
    LessonFlow(
        remember { XpIncrement(xp) },
        remember { HeartLoss(hearts) },
        hearts.intValue,
        remember { LessonComplete(hearts) }
    )
}
