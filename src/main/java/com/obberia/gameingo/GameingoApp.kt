/*
 * Builds the Gameingo screen in Jetpack Compose: a dark theme, a top bar with an avatar beside
 * four stat chips, and a quiz over World0.questions. GameingoApp owns the xp, gems, streak and
 * hearts state holders and hands them to GameingoAppContent. LessonFlow keeps its own question
 * index, selection and score, and reports outcomes only through its onCorrect, onWrong and
 * onRestart callbacks. On each recomposition LessonFlow picks one of three screens: results, out
 * of hearts, or the current question. For each question, the first tap locks the answer, then Next
 * either advances or, on the last question, finishes.
 */
package com.obberia.gameingo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Background and surface use the same color, which also fills the top bar strip.
 */
private val GameingoColors = darkColorScheme(
    primary = Color(0.18f, 0.9f, 0.66f),
    background = Color(0.055f, 0.094f, 0.086f),
    onBackground = Color.White,
    surface = Color(0.055f, 0.094f, 0.086f),
    onSurface = Color.White,
)

@Composable
fun GameingoApp() {
    // These starting values are the ones the tests and PreviewTopBar expect. Plain remember keeps
    // them only while GameingoApp stays composed, so recreating the activity brings back these
    // same numbers.
    val xp      = remember { mutableIntStateOf(287) }
    val gems    = remember { mutableIntStateOf(85) }
    val streak  = remember { mutableIntStateOf(2) }
    // Starts at 5, the same value onRestart sets, so a restart always returns to a full starting
    // count.
    val hearts  = remember { mutableIntStateOf(5) }

    // Inside this block, MaterialTheme.colorScheme lookups resolve to GameingoColors rather than
    // the default scheme.
    MaterialTheme(colorScheme = GameingoColors) {
        Surface(color = MaterialTheme.colorScheme.background,
            modifier = Modifier.fillMaxSize()) {
            // The state holders themselves are passed rather than their current Int values, so
            // GameingoAppContent can both read and change them, and any change recomposes whatever
            // reads them.
            GameingoAppContent(xp, gems, streak, hearts)
        }
    }
}

/**
 * Takes plain Ints, so it only displays the counters and cannot change them; new values arrive by
 * recomposing it.
 */
@Composable
fun TopAppBar(xp: Int, gems: Int, streak: Int, hearts: Int,) {
    // The outer 12dp side padding plus the Row's 6dp puts the avatar 18dp in from each screen
    // edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(76.dp)
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // Box draws children in order, so this 56dp strip sits behind the Row. The 64dp avatar
        // extends past the strip but stays inside the 76dp outer box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(GameingoColors.surface, RoundedCornerShape(16.dp))
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ByteAvatar()
            // With the Row's 6dp spacing on both sides, this 2dp spacer leaves 14dp between the
            // avatar and the first chip, against 6dp between chips.
            Spacer(Modifier.width(2.dp))
            // Each chip takes an equal share of the width left after the avatar, the spacer and
            // the 6dp gaps.
            StatChip(icon = "⚡", value = xp,      modifier = Modifier.weight(1f))
            // Worked example on a 412dp-wide screen: 412 minus 24 of outer padding, 12 of row
            // padding, 64 for the avatar, 2 for the spacer and 30 for five gaps leaves 280, so
            // each chip is 70dp wide.
            StatChip(icon = "💎", value = gems,    modifier = Modifier.weight(1f))
            StatChip(icon = "🔥", value = streak,  modifier = Modifier.weight(1f))
            // The hearts count is shown exactly as passed in, so an empty supply reads 0.
            StatChip(icon = "❤️", value = hearts,  modifier = Modifier.weight(1f))
        }
    }
}

/**
 * The clip comes before the background, so the fill is drawn as a circle. The 6dp inner padding
 * leaves the image a 52dp square inside the 64dp disc, scaled to fit without cropping.
 */
@Composable
fun ByteAvatar() {
    Box(
        modifier = Modifier
            .size(64.dp)
            .clip(CircleShape)
            .background(Color(0.96f, 0.9f, 0.78f)),
        contentAlignment = Alignment.Center
    ) {
        // The tests find the avatar by this content description, so renaming it breaks their
        // lookup.
        Image(
            painter = painterResource(R.drawable.byte_disc),
            contentDescription = "Byte",
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxSize()
                .padding(6.dp)
        )
    }
}

/**
 * The caller's modifier goes to the Card, which is how TopAppBar's weight reaches it. The inner
 * Row then centers the icon and number within whatever width the Card gets.
 */
@Composable
fun StatChip(icon: String, value: Int, modifier: Modifier = Modifier) {
    Card(
        modifier  = modifier,
        shape     = RoundedCornerShape(12.dp),
        colors    = CardDefaults.cardColors(containerColor = Color(0.23f, 0.26f, 0.27f, 0.97f)),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // Icon and number must stay the only two children of this Row. The tests find each
            // value as the single sibling of its icon text, and a third child would make that
            // lookup fail.
            Text(icon,  fontSize = 16.sp)
            Text(value.toString(), color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Heart totals are not stored here. The screen choice follows heartsLeft as passed in, so the
 * out-of-hearts screen appears only once the caller supplies zero or less.
 */
@Composable
fun LessonFlow(
    onCorrect: () -> Unit,
    onWrong: (Int) -> Unit,
    heartsLeft: Int,
    onRestart: () -> Unit
) {
    // remember keeps this state across recompositions only. It starts over whenever LessonFlow
    // leaves the composition.
    var questionIndex by remember { mutableIntStateOf(0) }
    // -1 means nothing selected. It never equals an option index, so wasCorrect and isSelected
    // stay false.
    var selectedIndex by remember { mutableIntStateOf(-1) }
    var answered by remember { mutableStateOf(false) }
    var correctCount by remember { mutableIntStateOf(0) }
    var finished by remember { mutableStateOf(false) }

    // Read again on every recomposition. Because questionIndex indexes into this list, its
    // contents and order must not change while a lesson is in progress.
    val questions = World0.questions

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Finished is checked before hearts, so the results screen wins once set. A wrong answer
        // on the last question that drops hearts to zero shows the out-of-hearts screen instead,
        // because finished is only set by the Next button.
        if (finished) {
            Text(
                text = "World 0 complete!",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.headlineMedium
            )
            Text(
                text = "You got $correctCount out of ${questions.size} right.",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
            // Resets lesson state, then calls onRestart to refill hearts. XP is not reset. This
            // block matches the one under "Restart lesson" and the two should be changed together.
            Button(
                onClick = {
                    questionIndex = 0
                    selectedIndex = -1
                    answered = false
                    correctCount = 0
                    finished = false
                    onRestart()
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Start over")
            }
        } else if (heartsLeft <= 0) {
            // answered and selectedIndex keep their values from when the hearts ran out; the
            // restart button below clears them before the question screen returns.
            Text(
                text = "Out of hearts",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.headlineMedium
            )
            Text(
                text = "Take a break and try World 0 again.",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
            Button(
                onClick = {
                    questionIndex = 0
                    selectedIndex = -1
                    answered = false
                    correctCount = 0
                    finished = false
                    onRestart()
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Restart lesson")
            }
        } else {
            // Needs World0.questions to be non-empty. The Next button keeps questionIndex below
            // questions.size, and restarts set it back to 0.
            val question = questions[questionIndex]
            Text(
                text = "World 0 — C++ Foundations · Unit ${question.unit}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = question.question,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge
            )

            // Each option is a Button wrapping a Text, and that click action is what lets the
            // tests tell an option apart from the question text.
            question.options.forEachIndexed { index, option ->
                val isSelected = index == selectedIndex
                val isCorrect = index == question.answerIndex
                // Before answering, every option uses default colors. Afterwards the correct
                // option is green even if it was the one picked, a wrong pick is red, and the rest
                // stay default.
                val buttonColor = when {
                    !answered -> null
                    isCorrect -> Color(0.13f, 0.7f, 0.36f)
                    isSelected -> Color(0.85f, 0.25f, 0.25f)
                    else -> null
                }
                // The early return on answered means only the first tap per question changes
                // score, XP or hearts. Later taps do nothing until Next clears answered.
                Button(
                    onClick = {
                        if (answered) return@Button
                        selectedIndex = index
                        answered = true
                        if (index == question.answerIndex) {
                            correctCount += 1
                            // correctCount rises only on a first, correct tap, which is what the
                            // results line counts. The "+10 XP" label below is fixed text, while
                            // the XP actually added is up to onCorrect; the tests expect 287 to
                            // become 297.
                            onCorrect()
                        } else {
                            // The question's own hearts value is passed, so each question sets
                            // what a wrong answer costs; in the tests, the first wrong answer
                            // takes hearts from 5 to 4.
                            onWrong(question.hearts)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = if (buttonColor != null) {
                        ButtonDefaults.buttonColors(containerColor = buttonColor)
                    } else {
                        ButtonDefaults.buttonColors()
                    }
                ) {
                    Text(option)
                }
            }

            if (answered) {
                // Derived from selectedIndex rather than stored, so it always agrees with the
                // colors chosen above.
                val wasCorrect = selectedIndex == question.answerIndex
                Text(
                    text = if (wasCorrect) "Correct! +10 XP" else "Not quite.",
                    color = if (wasCorrect) GameingoColors.primary else Color(0.95f, 0.45f, 0.45f),
                    style = MaterialTheme.typography.bodyLarge
                )
                if (!wasCorrect) {
                    Text(
                        text = question.explanation,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // On the last question this sets finished but leaves answered and selectedIndex as
                // they are. Both restart buttons reset every local field.
                Button(
                    onClick = {
                        if (questionIndex + 1 >= questions.size) {
                            // With six questions, questionIndex 5 gives 5 + 1 >= 6, so the last
                            // Next sets finished instead of moving to an index
                            // questions[questionIndex] could not read.
                            finished = true
                        } else {
                            questionIndex += 1
                            // Cleared together with answered, so the next question starts with no
                            // highlight and accepts a fresh tap.
                            selectedIndex = -1
                            answered = false
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Same test as the click handler, so the label always says what the tap will
                    // do.
                    Text(if (questionIndex + 1 >= questions.size) "See results" else "Next question")
                }
            }
        }
    }
}

/**
 * Shows only the top bar, with the app's theme and fixed numbers; a test also sets it as the
 * activity content to check that it composes.
 */
@Preview
@Composable
fun PreviewTopBar() {
    MaterialTheme(colorScheme = GameingoColors) {
        // Same values as GameingoApp's initial state.
        TopAppBar(xp = 287, gems = 85, streak = 2, hearts = 5,)
    }
}
