/*
 * Declares the Retrofit endpoints for versioning, questions and prediction, likes and dislikes,
 * matching, photos, blocking, chat sessions, SMS and social login, feeds and payment notification.
 * Every method is a POST that returns an Observable of ApiResponse, which handleResult in RXApi
 * can unwrap. Form endpoints send named fields or a map built by the caller. Upload endpoints take
 * a ready RequestBody, and the list endpoints take a from and offset pair.
 */
package com.peltarel.life.feter.data.service

import com.peltarel.life.feter.data.ApiResponse

import io.reactivex.Observable

import okhttp3.Headers
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Without this, Kotlin writes Map<String, Any> into the Java signature as Map<String, ? extends
 * Object>, and Retrofit rejects parameter types that contain wildcards.
 */
@JvmSuppressWildcards
interface CommonService
{
    @POST("/api/cur_ver")
    fun checkVersion(): Observable<ApiResponse>

    // @FieldMap sends each map entry as a form field using the value's toString, and Retrofit
    // throws on a null map, key or value.
    @FormUrlEncoded
    @POST("/api/bdsm/predict")
    fun predict(@FieldMap formMap: Map<String, Any>): Observable<ApiResponse>

    // Methods without fields leave out @FormUrlEncoded, because Retrofit requires at least one
    // @Field on a form-encoded method.
    @POST("/api/bdsm/questions_list")
    fun questionsList():Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/report_abuse")
    fun reportAbuse(@FieldMap formMap: Map<String, Any>): Observable<ApiResponse>

    // Int fields are sent as decimal strings, so from=20 with offset=10 posts from=20&offset=10
    // exactly as given.
    @FormUrlEncoded
    @POST("/api/dislike_list_v3")
    fun passedList(@Field("sort") sort: Int, @Field("from") from: Int, @Field("offset") offset: Int): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/i_like_list_v3")
    fun iLikeList(@Field("from") from: Int, @Field("offset") offset: Int): Observable<ApiResponse>

    @POST("/api/reset_dislike")
    fun resetDislike(): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/dislike_user")
    fun disLikeUser(@Field("prof_id") profId: String): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/remove_like")
    fun removeLike(@Field("prof_id") profId: String): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/remove_photo")
    fun removePhoto(@Field("photo_id") photo_id: String): Observable<ApiResponse>

    // The caller builds the whole RequestBody, and Retrofit sends it unchanged with that body's
    // own content type.
    @POST("/api/upload_photo")
    fun uploadPhoto(@Body body: RequestBody): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/set_profile_photo")
    fun setProfilePhoto(@Field("photo_id") photo_id: String): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/set_profile_private_photo")
    fun setProfilePrivatePhoto(@Field("photo_id") photo_id: String): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/like_user")
    fun likeUser(@Field("prof_id") profId: String): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/new_like_user")
    fun superLikeUser(@Field("prof_id") profId: String, @Field("super_like") superLike: Int): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/match_users_v3")
    fun matchUsers(@FieldMap formMap: Map<String, Any>): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/matched_list_v3")
    fun matchedList(@Field("with_chat") with_chat: Int, @Field("from") from: Int, @Field("offset") offset: Int): Observable<ApiResponse>
    // Posts to the same path as matchedList but leaves out with_chat, so the server receives only
    // from and offset.
    @FormUrlEncoded
    @POST("/api/matched_list_v3")
    fun matchedList2( @Field("from") from: Int, @Field("offset") offset: Int): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/block_user")
    fun blockUser(@Field("prof_id")  profId: String): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/unblock_user")
    fun unBlockUser(@Field("prof_id") profId: String): Observable<ApiResponse>

    @POST("/api/reset_push_badge")
    fun resetPushBadge(): Observable<ApiResponse>

    // Kotlin callers that omit activate_account send 1. The default sits in Kotlin's generated
    // DefaultImpls, so Retrofit never sees it and Java callers must pass the value.
    @FormUrlEncoded
    @POST("/api/sms_reg")
    fun smsReg(@Field("phone") phone: String, @Field("code") code: String, @Field("activate_account") activate_account: Int = 1): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/account_kit_reg")
    fun accountKitReg(@FieldMap formMap: Map<String, Any>): Observable<ApiResponse>

    // This method is not form-encoded: the phone string is the raw body, serialized by whichever
    // converter handles String, and every header in key is added to the request.
    @POST("/api/send_sms/v1")
    fun sendSms(@Body phone: String,@HeaderMap key : Headers): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/fb_login")
    fun fbLogin(@FieldMap formMap: Map<String, Any>): Observable<ApiResponse>

    @POST("/api/share")
    fun getShareUrl(): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/feed/list")
    fun feedList(@Field("from") from: Int, @Field("offset") offset: Int): Observable<ApiResponse>

    @POST("/api/feed/notify_list")
    fun feedNotifyList(): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/remove_comment_photo")
    fun removeComment(@Field("comment_id") commentId: String): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/feed/comment")
    fun commentPhoto(@FieldMap formMap: Map<String, Any>): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/feed/like")
    fun likeFeed(@Field("feed_id") feedId: String): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/feed/reply")
    fun commentReply(@FieldMap formMap: Map<String, Any>): Observable<ApiResponse>

    @FormUrlEncoded
    @POST("/api/payment_notify")
    fun paymentNotify(@Field("purchase_token") purchaseToken: String, @Field("product_id") productId: String): Observable<ApiResponse>

    // Like the photo uploads, the feed body is assembled by the caller and Retrofit does not touch
    // it.
    @POST("/api/feed/add")
    fun addFeed(@Body body: RequestBody): Observable<ApiResponse>
    @FormUrlEncoded
    @POST("/api/liked_me_list_v3")
    fun likedMeList(@Field("from") from: Int, @Field("offset") offset: Int): Observable<ApiResponse>
    @FormUrlEncoded
    @POST("/api/chatted_list_v3")
    fun chattedList(@Field("from") from: Int, @Field("offset") offset: Int): Observable<ApiResponse>
    @FormUrlEncoded
    @POST("/api/blocked_list_v3")
    fun blockedList(@Field("from") from: Int, @Field("offset") offset: Int): Observable<ApiResponse>
    @FormUrlEncoded
    @POST("/api/remove_chat_session")
    fun deleteConversation(@Field("prof_id") profId: String): Observable<ApiResponse>
    @POST("/api/upload_private_photo")
    fun uploadPrivatePhoto(@Body body: RequestBody): Observable<ApiResponse>
    @POST("/api/upload_verification_photo")
    fun uploadVerificationPhoto(@Body body: RequestBody): Observable<ApiResponse>
    @POST("/api/replace_photo")
    fun replacePhoto(@Body body: RequestBody): Observable<ApiResponse>
}
