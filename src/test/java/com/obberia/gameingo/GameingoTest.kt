/*
 * Runs the app under Robolectric, launching MainActivity fresh for each test, so every test starts
 * at XP 287, 85 gems, streak 2 and 5 hearts on the first question. Helpers read the top bar
 * through each icon's sibling text, pick options by exact text plus a click action, and answer
 * right or wrong using each question's answerIndex. The tests cover one-tap scoring, walking
 * through to results, running out of hearts and restarting, the preview composable, and HeartLoss
 * stopping at zero.
 */
package com.obberia.gameingo

import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onSibling
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The app as MainActivity starts it, one test a job of ../shared/PROJECT.md.
@RunWith(RobolectricTestRunner::class)
class GameingoTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val questions = World0.questions

    /**
     * Each icon text has exactly one sibling, the chip's number, so assertTextEquals checks the
     * value shown beside that icon.
     */
    private fun bar(xp: Int, gems: Int, streak: Int, hearts: Int) {
        listOf("⚡" to xp, "💎" to gems, "🔥" to streak, "❤️" to hearts).forEach { (icon, value) ->
            rule.onNodeWithText(icon).onSibling().assertTextEquals(value.toString())
        }
    }

    /**
     * Requiring a click action stops the question text, which is plain Text, from matching even
     * when it equals an option.
     */
    private fun option(text: String) = rule.onNode(hasText(text) and hasClickAction())

    // Taps the right option of the question at index, or the one after it.
    private fun answer(index: Int, right: Boolean) = questions[index].run {
        // The wrong pick is the option after the correct one, wrapping around: with four options
        // and answerIndex 3 it taps option 0. A question needs at least two options for this pick
        // to be wrong.
        option(options[if (right) answerIndex else (answerIndex + 1) % options.size]).performClick()
    }

    private fun unitShown(unit: Int) =
        rule.onNodeWithText("World 0 — C++ Foundations · Unit $unit").assertExists()

    @Test
    fun launchShowsTopBarAndFirstQuestion() {
        rule.onNodeWithContentDescription("Byte").assertExists()
        bar(287, 85, 2, 5)
        unitShown(1)
        rule.onNodeWithText(questions[0].question).assertExists()
        questions[0].options.forEach { option(it).assertExists() }
    }

    @Test
    fun rightAnswerAddsXp() {
        answer(0, right = true)
        rule.onNodeWithText("Correct! +10 XP").assertExists()
        rule.onNodeWithText("Next question").assertExists()
        // 287 + 10 = 297; gems, streak and hearts stay as they were.
        bar(297, 85, 2, 5)
    }

    @Test
    fun wrongAnswerCostsHeartsAndExplains() {
        answer(0, right = false)
        rule.onNodeWithText("Not quite.").assertExists()
        rule.onNodeWithText(questions[0].explanation).assertExists()
        bar(287, 85, 2, 4)
    }

    @Test
    fun secondTapChangesNothing() {
        answer(0, right = true)
        // The second tap lands on a different option, yet the feedback and the counters stay as
        // the first tap left them.
        answer(0, right = false)
        rule.onNodeWithText("Correct! +10 XP").assertExists()
        bar(297, 85, 2, 5)
    }

    // Walks units 1 to 6 with unit 2 wrong, then starts over from the results.
    @Test
    fun nextWalksToResultsAndStartOverKeepsXp() {
        questions.forEachIndexed { index, question ->
            unitShown(question.unit)
            answer(index, right = index != 1)
            val last = index == questions.lastIndex
            rule.onNodeWithText(if (last) "See results" else "Next question").performClick()
        }
        rule.onNodeWithText("World 0 complete!").assertExists()
        rule.onNodeWithText("You got 5 out of 6 right.").assertExists()
        rule.onNodeWithText("Start over").performClick()
        unitShown(1)
        // 337 = 287 + 5 × 10 for five right answers. Start over refilled hearts to 5 but kept the
        // XP.
        bar(337, 85, 2, 5)
    }

    // Unit 1 right, then five wrong answers empty the hearts on unit 6.
    @Test
    fun outOfHeartsAndRestartKeepsXp() {
        questions.indices.forEach { index ->
            answer(index, right = index == 0)
            // There is no Next on the last question, because hearts reach zero there and the
            // out-of-hearts screen replaces the question.
            if (index < questions.lastIndex) rule.onNodeWithText("Next question").performClick()
        }
        rule.onNodeWithText("Out of hearts").assertExists()
        rule.onNodeWithText("Take a break and try World 0 again.").assertExists()
        // One right answer gives 287 + 10 = 297, and five wrong answers took hearts from 5 to 0.
        bar(297, 85, 2, 0)
        rule.onNodeWithText("Restart lesson").performClick()
        unitShown(1)
        bar(297, 85, 2, 5)
    }

    @Test
    fun previewComposesTopBar() {
        // setContent replaces the activity's UI with the preview, so the lesson question
        // disappears while the bar shows the preview's numbers.
        rule.activityRule.scenario.onActivity { it.setContent { PreviewTopBar() } }
        bar(287, 85, 2, 5)
        rule.onNodeWithText(questions[0].question).assertDoesNotExist()
    }

    @Test
    fun heartLossNeverGoesBelowZero() {
        val hearts = mutableIntStateOf(1)
        // HeartLoss(hearts) yields a function that takes the loss. Taking 2 from 1 would give −1,
        // and the assertion expects 0.
        HeartLoss(hearts)(2)
        assertEquals(0, hearts.intValue)
    }
}
