/*
 * Declares the Retrofit endpoints for the user's own account: device token, login and logout,
 * profile fetch and refresh, profile, location and settings updates, email and password changes,
 * mutual friends, password reset, and deleting or disabling the account. Every method is a POST
 * that returns an Observable of ApiResponse.
 */
package com.peltarel.life.feter.data.service

import com.peltarel.life.feter.data.ApiResponse

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * As in CommonService, this keeps wildcards out of the Map<String, Any> signatures, which Retrofit
 * would otherwise reject.
 */
@JvmSuppressWildcards
interface UserService
{
    @FormUrlEncoded
    @POST("/api/user/device_token")
    fun deviceToken(@Field("device_token") device_token: String): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/user/login")
    fun login(@FieldMap formMap: Map<String, Any>): Observable<ApiResponse>

    @POST("/api/user/logout")
    fun logout(): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/user/profile_v3")
    fun getUserProfile(@Field("prof_id") id: String): Observable<ApiResponse>

    @POST("/api/user/refresh")
    fun refreshUserProfile(): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/user/update")
    fun update(@FieldMap formMap: Map<String, Any>): Observable<ApiResponse>

    // Uses the same path as update, but the caller builds the whole body instead of a form map,
    // and Retrofit sends it unchanged.
    @POST("/api/user/update")
    fun updateWithPhoto(@Body body: RequestBody): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/user/update_location")
    fun updateLocation(@FieldMap formMap: Map<String, Any>): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/user/settings")
    fun settings(@FieldMap formMap: Map<String, Any>): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/user/update_email")
    fun updateEmail(@Field("email") email: String): Observable<ApiResponse>

    // Both the current and the new password travel as plain form fields in the request body.
    @FormUrlEncoded
    @POST("/api/user/change_password")
    fun updatePassword(@Field("password") password: String, @Field("new_password") newPassword: String): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/user/mutual_friends")
    fun mutualFriends(@Field("prof_id") profId: String): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/user/forget_password")
    fun forgetPassword(@Field("email") email: String): Observable<ApiResponse>

    // delete and disable take the same reason text and numeric reason_id, and they differ only in
    // path.
    @FormUrlEncoded
    @POST("/api/user/delete")
    fun delete(@Field("reason") reason: String, @Field("reason_id") reason_id: Int): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/user/disable")
    fun disable(@Field("reason") reason: String, @Field("reason_id") reason_id: Int): Observable<ApiResponse>

    @POST("/api/user/email_verify_request")
    fun emailVerify(): Observable<ApiResponse>
}
