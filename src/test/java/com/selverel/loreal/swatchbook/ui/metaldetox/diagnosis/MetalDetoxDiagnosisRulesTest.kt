/*
 * Checks the order of questions and the answers that MetalDetoxDiagnosisViewModel keeps, using
 * questions loaded from a server on AppHost.PORT. Observers are attached first so the LiveData
 * values are produced, and the test waits until the first question is shown. It then checks that
 * going back from the first question does nothing and that a question answered again keeps only
 * its last answer. It also checks that the diagnosis is sent once, only after the fourth question.
 */
package com.selverel.loreal.swatchbook.ui.metaldetox.diagnosis

import android.os.Looper
import com.selverel.loreal.swatchbook.AppHost
import com.selverel.standin.server.StandInServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MetalDetoxDiagnosisRulesTest {
    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun eachQuestionKeepsItsLastAnswerAndTheIndexStaysWithinTheQuestions() {
        StandInServer.start(AppHost.PORT)
        val model = MetalDetoxDiagnosisViewModel(RuntimeEnvironment.getApplication())
        val shown = mutableListOf<String>()
        var sent = 0
        model.questions.observeForever {}
        model.currentQuestion.observeForever { shown.add(it.id) }
        model.diagnosisSendInProgress.observeForever { sent++ }
        // Up to 50 rounds, each of 100 ms looper time plus 20 ms real sleep, stopping once a
        // question has been shown.
        repeat(50) { if (shown.isEmpty()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) } }
        // Destructuring needs at least four questions, or it throws.
        val (q1, q2, q3, q4) = model.questions.value!!

        model.goToPreviousQuestion()
        model.validateAnswers(q1, listOf(q1.responses[0]))
        model.goToPreviousQuestion()
        model.validateAnswers(q1, listOf(q1.responses[2]))
        model.validateAnswers(q2, q2.responses.take(2))
        model.validateAnswers(q3, listOf(q3.responses[1]))
        assertEquals(0, sent)
        model.validateAnswers(q4, emptyList())

        // The first back on q1 shows nothing, so the list holds q1 twice only because the second
        // back returns to it.
        assertEquals(listOf("q1", "q2", "q1", "q2", "q3", "q4"), shown)
        assertEquals(1, sent)
        assertEquals(listOf("q1" to listOf("q1r3"), "q2" to listOf("q2r1", "q2r2"), "q3" to listOf("q3r2"), "q4" to emptyList<String>()),
            model.answers.value!!.map { it.idQuestion to it.answers.map { a -> a.id } })
    }
}
