/*
 * Declares the account calls. Login and token refresh post plain string maps and return a
 * TokenResponse. Its access token is then passed back as the bearer header to the user, logout,
 * delete and password calls. Among the calls that take a bearer, only editPassword accepts null,
 * so that call can go out without a token.
 */
package com.selverel.loreal.swatchbook.data.remote.request

import com.selverel.loreal.swatchbook.data.local.ResetPassword
import com.selverel.loreal.swatchbook.data.local.User
import com.selverel.loreal.swatchbook.data.remote.response.TokenResponse
import com.selverel.loreal.swatchbook.data.remote.response.UserNetwork
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST

/**
 * Account calls, relative to <server>/api/. The bearer argument is "Bearer <access token>"; a null
 * one sends no Authorization header.
 */
interface UserApi {
    @POST("login")
    fun login(@Body login: Map<String, String>): Call<TokenResponse>

    @GET("user")
    fun getUser(@Header("Authorization") bearer: String): Call<UserNetwork>

    @PATCH("user")
    fun patchUser(@Body user: User, @Header("Authorization") bearer: String): Call<UserNetwork>

    /**
     * Creating a user takes no bearer, unlike patchUser, so registration needs no token.
     */
    @POST("user")
    fun postUser(@Body user: User): Call<UserNetwork>

    @POST("token/refresh")
    fun refreshToken(@Body refreshToken: Map<String, String>): Call<TokenResponse>

    @POST("logout")
    fun logout(@Header("Authorization") bearer: String): Call<Void>

    @DELETE("user")
    fun deleteUser(@Header("Authorization") bearer: String): Call<Void>

    @POST("password")
    fun editPassword(@Body resetPassword: ResetPassword, @Header("Authorization") bearer: String?): Call<Void>

    /**
     * Only an email map is posted, with no bearer, so a password token can be requested while
     * logged out.
     */
    @POST("password/token")
    fun getPasswordToken(@Body email: Map<String, String>): Call<Void>
}
