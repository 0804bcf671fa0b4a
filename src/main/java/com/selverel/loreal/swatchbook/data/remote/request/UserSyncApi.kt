/*
 * Declares the sync calls for a user's per-shade notes, for boards with their shade and image
 * items, and for pictures attached to shades or categories. Notes are keyed by shade id. Their
 * POST and PUT take the same string map, but only PUT returns the saved note. Image uploads are
 * multipart: a file part plus optional height and width parts, and Retrofit leaves a null part out
 * of the request.
 */
package com.selverel.loreal.swatchbook.data.remote.request

import com.google.gson.JsonObject
import com.selverel.loreal.swatchbook.data.network.sync.UserBoard
import com.selverel.loreal.swatchbook.data.network.sync.response.UserImageResponse
import com.selverel.loreal.swatchbook.data.network.sync.response.UserPictureResponse
import com.selverel.loreal.swatchbook.data.network.sync.response.UserShadeResponse
import com.selverel.loreal.swatchbook.data.remote.response.NoteResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * The logged-in user's notes, boards and pictures, relative to <server>/api/. The bearer token is
 * added by UserSyncRetrofit.
 */
interface UserSyncApi {
    @GET("sync/notes/{shadeId}")
    fun getNoteForShade(@Path("shadeId") shadeId: String): Call<NoteResponse>

    /**
     * Creates the shade's note and returns no body. When the server refuses it, SaveNoteCallback
     * calls repository.updateNote instead.
     */
    @POST("sync/notes/{shadeId}")
    fun saveNoteForShade(@Body body: Map<String, String?>, @Path("shadeId") shadeId: String): Call<Void>

    @PUT("sync/notes/{shadeId}")
    fun updateNoteForShade(@Body body: Map<String, String?>, @Path("shadeId") shadeId: String): Call<NoteResponse>

    @DELETE("sync/notes/{shadeId}")
    fun deleteNoteForShade(@Path("shadeId") shadeId: String): Call<Void>

    @GET("sync/boards")
    fun getBoards(): Call<List<UserBoard>>

    @GET("sync/boards/{id}")
    fun getBoard(@Path("id") boardId: String): Call<UserBoard>

    /**
     * UserBoardRepository posts the board with a null id and no items; the reply carries the id
     * the server gave it.
     */
    @POST("sync/boards")
    fun saveBoard(@Body board: UserBoard): Call<UserBoard>

    /** body: {title?, position?} */
    @PATCH("sync/boards/{id}")
    fun updateBoard(@Path("id") boardId: String, @Body body: JsonObject): Call<UserBoard>

    @DELETE("sync/boards/{id}")
    fun deleteBoard(@Path("id") boardId: String): Call<Void>

    /** itemId: a shade item's shade id or an image item's id */
    @DELETE("sync/boards/{id}/items/{itemId}")
    fun deleteBoardItem(@Path("id") boardId: String, @Path("itemId") itemId: String): Call<Void>

    /** body: {"shade_ids": ["<shadeId>", …]} */
    @POST("sync/boards/{id}/shades")
    fun insertShadeBoardItem(@Path("id") boardId: String, @Body body: JsonObject): Call<List<UserShadeResponse>>

    @Multipart
    @POST("sync/boards/{id}/images")
    fun insertImageBoardItem(
        @Path("id") boardId: String,
        @Part file: MultipartBody.Part,
        @Part("height") height: String?,
        @Part("width") width: String?
    ): Call<UserImageResponse>

    /**
     * Same multipart layout as the board image upload, but the picture is attached to a shade
     * rather than a board.
     */
    @Multipart
    @POST("sync/pictures/shade/{shadeId}")
    fun insertShadeImage(
        @Path("shadeId") shadeId: String,
        @Part file: MultipartBody.Part,
        @Part("height") height: String?,
        @Part("width") width: String?
    ): Call<UserPictureResponse>

    /**
     * Same multipart layout again, keyed by category name instead of shade id.
     */
    @Multipart
    @POST("sync/pictures/category/{name}")
    fun insertCategoryImage(
        @Path("name") categoryName: String,
        @Part file: MultipartBody.Part,
        @Part("height") height: String?,
        @Part("width") width: String?
    ): Call<UserPictureResponse>

    @GET("sync/pictures/shade/{shadeId}")
    fun getShadePictures(@Path("shadeId") shadeId: String): Call<List<UserPictureResponse>>

    /**
     * Pictures are listed per shade but deleted by their own id.
     */
    @DELETE("sync/pictures/{id}")
    fun deletePicture(@Path("id") pictureId: String): Call<Void>
}
