/*
 * Runs a step-by-step diagnosis questionnaire: the steps are loaded once at construction, the
 * current question index starts at 0, and the flattened question list, the current question and
 * its owning step are all derived from those two values through Transformations.map. Each call to
 * validateAnswers stores or replaces the answer for a question and then advances the index.
 * Answering the last question sends every collected answer with the lower-case country code, and
 * the repository result is delivered through diagnosisSendSuccess.
 */
package com.selverel.loreal.swatchbook.ui.metaldetox.diagnosis

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.ErrorStatus
import com.selverel.loreal.swatchbook.data.repository.MetalDetoxRepository
import com.selverel.loreal.swatchbook.domain.metaldetox.Diagnosis
import com.selverel.loreal.swatchbook.domain.metaldetox.DiagnosisAnswer
import com.selverel.loreal.swatchbook.domain.metaldetox.DiagnosisQuestion
import com.selverel.loreal.swatchbook.domain.metaldetox.DiagnosisResponse
import com.selverel.loreal.swatchbook.domain.metaldetox.DiagnosisResult
import com.selverel.loreal.swatchbook.domain.metaldetox.DiagnosisStep
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import com.selverel.loreal.swatchbook.ui.common.SingleLiveEvent
import java.util.Locale

class MetalDetoxDiagnosisViewModel(application: Application) : BaseViewModel(application) {

    private val repository = MetalDetoxRepository()
    private val mSteps = MutableLiveData<List<DiagnosisStep>>()
    private val mCurrentQuestionIndex = MutableLiveData<Int>()
    val steps: LiveData<List<DiagnosisStep>> = Transformations.map(mSteps) { it }

    // all questions of all steps, in order
    val questions: LiveData<List<DiagnosisQuestion>> = Transformations.map(steps) { list ->
        val questions = ArrayList<DiagnosisQuestion>()
        for (step in list) {
            questions.addAll(step.questions)
        }
        questions
    }

    val errorStatus: LiveData<ErrorStatus> = Transformations.map(repository.webServiceError) { it }

    val currentQuestion: LiveData<DiagnosisQuestion> = Transformations.map(mCurrentQuestionIndex) {
        // questions.value is only kept current while questions has an active observer, so this
        // lookup depends on one; the index stays in range because both navigation methods bound
        // it.
        questions.value?.get(it)
    }

    val currentStep: LiveData<DiagnosisStep> = Transformations.map(currentQuestion) { question ->
        steps.value?.first { it.questions.any { q -> q.id == question.id } }
    }

    val answers: MutableLiveData<List<DiagnosisResponse>> = MutableLiveData()

    val diagnosisSendInProgress: SingleLiveEvent<Void> = SingleLiveEvent()
    val diagnosisSendSuccess: SingleLiveEvent<DiagnosisResult> = SingleLiveEvent()
    val diagnosisSendError: SingleLiveEvent<ErrorStatus> = SingleLiveEvent()
    val resetDiagnosis = SingleLiveEvent<Void>()

    init {
        loadQuestions()
    }

    private fun loadQuestions() {
        Log.d("MetalDetox", "start retrieving steps")
        repository.loadDiagnosis {
            Log.d("MetalDetox", "steps retrieved")
            mSteps.value = it
            mCurrentQuestionIndex.value = 0
        }
    }

    private fun goToNextQuestion() {
        // With 3 questions, moving on from index 2 gives nextIndex 3, which equals max and
        // triggers the send; if questions is still empty, max is 0 and nothing happens.
        val nextIndex = (mCurrentQuestionIndex.value ?: 0) + 1
        Log.d("MetalDetox", "Next index is: $nextIndex")

        val max = questions.value?.size ?: 0

        when {
            nextIndex < max -> mCurrentQuestionIndex.value = nextIndex
            nextIndex == max -> {
                Log.d("MetalDetox", "final answers are: ${answers.value}")
                diagnosisSendInProgress.call()
                // country code is sent in lower case
                val countryCode = LanguageSetting.getCountryCode(getApplication()).toLowerCase(Locale.ROOT)
                val diagnosisResponse = Diagnosis(countryCode, answers.value ?: emptyList())

                // postValue lets the result be delivered from any thread the repository callback
                // runs on.
                repository.sendDiagnosis(diagnosisResponse) { result -> diagnosisSendSuccess.postValue(result) }
            }
        }
    }

    fun goToPreviousQuestion() {
        val prevIndex = (mCurrentQuestionIndex.value ?: 0) - 1
        Log.d("MetalDetox", "Prev index is: $prevIndex")

        // At index 0 prevIndex is -1, so the index stays on the first question.
        if (prevIndex > -1) {
            mCurrentQuestionIndex.value = prevIndex
        }
    }

    fun validateAnswers(question: DiagnosisQuestion, selectedAnswers : List<DiagnosisAnswer>) {
        // A copied list is assigned back to answers so that observers receive a new list, but
        // existing responses are changed in place.
        val answersList = answers.value?.toMutableList() ?: mutableListOf()
        val response = answersList.firstOrNull { it.idQuestion == question.id }

        // A new response records the question id, the id of its owning step and the question type
        // name; if no step holds the question, nothing is recorded, yet the index still advances.
        if (response == null) {
            steps.value?.let { steps ->
                val step = steps.firstOrNull { it.questions.any { it.id == question.id } }
                step?.let {
                    val diagnosisResponse = DiagnosisResponse(question.id, it.id, question.questionType.name)
                    diagnosisResponse.answers = selectedAnswers
                    answersList.add(diagnosisResponse)
                }
            }
        } else {
            response.answers = selectedAnswers
        }

        answers.value = answersList
        goToNextQuestion()
    }

    fun getQuestionById(id: String): LiveData<DiagnosisQuestion> {
        return Transformations.map(questions) { questionList -> questionList.firstOrNull { it.id == id } }
    }

    /**
     * first and last throw on an empty list, so these are only safe once steps have loaded.
     */
    fun isFirstQuestion(questionId: String?): LiveData<Boolean> = Transformations.map(questions) { it.first().id == questionId }
    fun isLastQuestion(questionId: String?): LiveData<Boolean> = Transformations.map(questions) { it.last().id == questionId }

    fun isPreviousStep(idStep: String): LiveData<Boolean> {

        // The step list is captured when this method is called, so steps loaded afterwards are not
        // seen by the returned LiveData.
        val steps = steps.value ?: emptyList()

        return Transformations.map(currentStep) { step ->
            val index = steps.indexOf(step)
            // With steps A, B, C and current step B, isPreviousStep("A") compares 1 > 0 and yields
            // true; an unknown idStep gives -1, so any found current step counts as later.
            val prevIndex = steps.indexOfFirst { it.id == idStep }
            (index > prevIndex)
        }
    }
}
