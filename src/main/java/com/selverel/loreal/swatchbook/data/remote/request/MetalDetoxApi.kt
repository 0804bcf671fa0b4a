/*
 * Declares the Retrofit calls for metal detox: one loads the list of diagnosis steps from an
 * address chosen by the caller, and the other posts a diagnosis and gets back its result.
 */
package com.selverel.loreal.swatchbook.data.remote.request

import com.selverel.loreal.swatchbook.domain.metaldetox.Diagnosis
import com.selverel.loreal.swatchbook.domain.metaldetox.DiagnosisResult
import com.selverel.loreal.swatchbook.domain.metaldetox.DiagnosisStep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The interface for the metal detox API calls.
 */
interface MetalDetoxApi {
    @GET
    fun getConfigFile(@Url url: String): Call<List<DiagnosisStep>>
    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path segment
     * in the base URL is dropped.
     */
    @POST("/metal_detox")
    fun sendDiagnosis(@Body diagnosis: Diagnosis): Call<DiagnosisResult>
}
