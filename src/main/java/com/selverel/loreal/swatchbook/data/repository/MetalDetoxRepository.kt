/*
 * Fetches the metal detox survey steps and submits a completed diagnosis, both as asynchronous
 * Retrofit calls. Each method enqueues its call and hands a non-null response body to the caller's
 * onSuccess lambda. Every other outcome goes through postError into webServiceError: a transport
 * failure, a non-2xx status or an empty body. Callers therefore pass a lambda for the success path
 * and observe webServiceError for failures, since onSuccess is never called with null.
 */
package com.selverel.loreal.swatchbook.data.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.selverel.loreal.swatchbook.data.local.ApiStatus
import com.selverel.loreal.swatchbook.data.local.ErrorStatus
import com.selverel.loreal.swatchbook.data.remote.MetalDetoxRetrofit
import com.selverel.loreal.swatchbook.domain.metaldetox.Diagnosis
import com.selverel.loreal.swatchbook.domain.metaldetox.DiagnosisResult
import com.selverel.loreal.swatchbook.domain.metaldetox.DiagnosisStep
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MetalDetoxRepository {

    /**
     * Failures from both calls end up here. Each failure posts the same LOAD_ERROR status, so
     * observers cannot tell a network failure from a bad HTTP status or a missing body.
     */
    val webServiceError = MutableLiveData<ErrorStatus>()
    fun loadDiagnosis(onSuccess: (diagnosis: List<DiagnosisStep>) -> Unit) {
        val call =  MetalDetoxRetrofit.metalDetoxApi.getConfigFile("metal_detox/survey.json")

        Log.d("MetalDetox", "start the execute method")

        call.enqueue(object : Callback<List<DiagnosisStep>> {
            override fun onResponse(call: Call<List<DiagnosisStep>>, response: Response<List<DiagnosisStep>>) {

                Log.d("MetalDetox", "onResponse loadDiagnosis, response is : $response")

                if (response.isSuccessful) {
                    val diagnosis : List<DiagnosisStep>? = response.body()

                    // A successful response with no body, such as a 204, counts as a load error
                    // rather than an empty survey.
                    if (diagnosis != null) {
                        onSuccess(diagnosis)

                    } else {
                        postError(ApiStatus.LOAD_ERROR)
                    }

                } else {
                    postError(ApiStatus.LOAD_ERROR)
                }
            }
            override fun onFailure(call: Call<List<DiagnosisStep>>, t: Throwable) {
                Log.e("MetalDetox", "onFailure loadDiagnosis", t)
                postError(ApiStatus.LOAD_ERROR)
            }
        })

    }

    private fun postError(apiStatus: ApiStatus) {
        // postValue can be called from any thread. If several errors are posted before the main
        // thread runs, observers may see only the last one.
        webServiceError.postValue(ErrorStatus(apiStatus))
    }

    /**
     * Sends diag and passes the server's DiagnosisResult to onSuccess. It uses the same null-body
     * and error handling as loadDiagnosis.
     */
    fun sendDiagnosis(diag : Diagnosis,onSuccess: (diagnosis: DiagnosisResult) -> Unit) {
        val call =  MetalDetoxRetrofit.metalDetoxApi.sendDiagnosis(diag)

        Log.d("MetalDetox", "start the execute method")

        call.enqueue(object : Callback<DiagnosisResult> {
            override fun onResponse(call: Call<DiagnosisResult>, response: Response<DiagnosisResult>) {

                Log.d("MetalDetox", "onResponse loadDiagnosis, response is : $response")

                if (response.isSuccessful) {
                    val result : DiagnosisResult? = response.body()

                    if (result != null) {
                        onSuccess(result)

                    } else {
                        postError(ApiStatus.LOAD_ERROR)
                    }

                } else {
                    postError(ApiStatus.LOAD_ERROR)
                }
            }
            override fun onFailure(call: Call<DiagnosisResult>, t: Throwable) {
                Log.e("MetalDetox", "onFailure loadDiagnosis", t)
                postError(ApiStatus.LOAD_ERROR)
            }
        })

    }
}
