package com.selverel.loreal.swatchbook.data.remote

import com.google.gson.GsonBuilder
import com.selverel.loreal.swatchbook.data.remote.request.MetalDetoxApi

object MetalDetoxRetrofit {
    // Only @Expose fields go over the wire (DiagnosisResponse.answers stays out).
    val metalDetoxApi: MetalDetoxApi by lazy {
        buildRetrofit(gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()).create(MetalDetoxApi::class.java)
    }
}
