/*
 * Declares the Retrofit service contract for the ClaimIt backend. Each method binds one endpoint
 * path, resolved against the client's base URL, to an RxJava Observable that emits the decoded
 * response or an error. Annotations choose one of four request encodings: form-encoded fields
 * (most of them carrying an access_token), a JSON body serialized from an object or passed as a
 * prebuilt String, multipart uploads, and a streamed GET to an arbitrary URL. No request is sent
 * until the returned Observable is subscribed.
 */
package com.teltezo.claimit.domain.abstraction;

import com.teltezo.claimit.framework.api.LoginRequest;
import com.teltezo.claimit.framework.api.entity.Message;
import com.teltezo.claimit.framework.api.entity.Response;
import com.teltezo.claimit.framework.api.entity.SaveSignatureResponse;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.User;
import com.teltezo.claimit.framework.api.entity.request.StageLogRequest;
import com.teltezo.claimit.framework.api.entity.request.Upload;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * This is an interface of the ClaimIt API used in the application.
 */

public interface IClaimITApi {

    /**
     * Unlike most form calls here, this one sends no access token, only the device type.
     */
    @FormUrlEncoded
    @POST("getAppVersion")
    Observable<String> getAppVersion(@Field("device_type") String deviceType);

    @FormUrlEncoded
    @POST("getTrialData")
    Observable<String> getTrialData(@Field("access_token") String access_token);

    /**
     * Returns a typed Response wrapper holding a User, whereas most endpoints here return the body
     * as a plain String.
     */
    @FormUrlEncoded
    @POST("verifyParticipantID")
    Observable<Response<User>> verifyParticipantID(@Field("participantID") String input);

    @FormUrlEncoded
    @POST("documentUpdate")
    Observable<String> documentUpdate(@Field("access_token") String accessToken,
                                      @Field("subject_document_id") int subjectDocumentId,
                                      @Field("url") String url,
                                      @Field("signed_date") String signedDate);

    /**
     * Parameter order only fixes the Java argument order, and the server reads named form fields,
     * so callers must not swap old_password and new_password, which share the String type.
     */
    @FormUrlEncoded
    @POST("participantchangePassword")
    Observable<String> onChangePassword(@Field("uuid") String uuid,
                                        @Field("old_password") String old_password,
                                        @Field("new_password") String new_password,
                                        @Field("access_token") String access_token);

    @FormUrlEncoded
    @POST("participantforgotPassword")
    Observable<String> onForgetPassword(@Field("email") String email);

    /**
     * Posting and fetching help-desk messages use the same uuid, id, coordinator_type and
     * access_token fields, and both return the message list wrapped in Response.
     */
    @FormUrlEncoded
    @POST("updateHelpdeskData")
    Observable<Response<List<Message>>> postHelpDeskMsg(@Field("uuid") String uuid,
                                                        @Field("message") String message,
                                                        @Field("id") String id,
                                                        @Field("coordinator_type") String coordinatorType,
                                                        @Field("access_token") String access_token);

    @FormUrlEncoded
    @POST("getHelpdeskData")
    Observable<Response<List<Message>>> getHelpDeskMsg(@Field("uuid") String uuid,
                                                       @Field("id") String id,
                                                       @Field("coordinator_type") String coordinatorType,
                                                       @Field("access_token") String access_token);

    @POST("updateData")
    Observable<String> onUpdateData(@Body Upload uploadData);

    /**
     * The path is spelled syncDataAndriod and must match the server exactly; versionID is sent as
     * an int field next to the current time string.
     */
    @FormUrlEncoded
    @POST("syncDataAndriod")
    Observable<String> onSync(@Field("access_token") String access_token,
                              @Field("versionID") int versionID,
                              @Field("currentTime") String currentTime);

    @FormUrlEncoded
    @POST("logOut")
    Observable<String> logout(@Field("access_token") String access_token);

    @FormUrlEncoded
    @POST("getParticipantAppointments")
    Observable<String> getAppointment(@Field("access_token") String access_token,
                                      @Field("uuid") String uuid);

    /**
     * The type field travels with email, password and device token, and the decoded User is
     * emitted directly, not inside a Response wrapper.
     */
    @FormUrlEncoded
    @POST("auth")
    Observable<User> login(@Field("email") String emailId,
                           @Field("password") String password,
                           @Field("device_token") String device_token,
                           @Field("type") String type);

    /**
     * refreshToken and getRefreshToken post to the same refreshToken path: the first sends only
     * refresh_token and decodes a User, the second adds a date field and returns the body as a
     * String.
     */
    @FormUrlEncoded
    @POST("refreshToken")
    Observable<User> refreshToken(@Field("refresh_token") String refresh_token);

    @FormUrlEncoded
    @POST("refreshToken")
    Observable<String> getRefreshToken(@Field("refresh_token") String refresh_token,
                                       @Field("date") String date);

    @Streaming
    @GET
    Observable<ResponseBody> getFile(@Url String url);

    @FormUrlEncoded
    @POST("getIcfFile")
    Observable<String> getIcfFile(@Field("access_token") String access_token,
                                  @Field("trial_id") String trial_id,
                                  @Field("subject_id") String subject_id);

    @POST("storeActivity")
    Observable<String> stageLogUpdate(@Body StageLogRequest stageLogs);

    /**
     * The file content goes as a single form field string, while onFileUploadPart below sends
     * parts whose names and media types come from the caller's map.
     */
    @FormUrlEncoded
    @POST("fileUpload")
    Observable<String> onFileUpload(@Field("access_token") String access_token,
                                    @Field("file_name") String file_name,
                                    @Field("file_content") String file_content);

    @Multipart
    @POST("fileUploadMultipart")
    Observable<String> onFileUploadPart(@PartMap Map<String, RequestBody> partMap);

    /**
     * token and file_type go in the query string even though the request is multipart, so only the
     * file itself is a body part.
     */
    @Multipart
    @POST("subjects/save-signature")
    Observable<SaveSignatureResponse> saveSignature(
            @Query("token") String token,
            @Part MultipartBody.Part file,
            @Query("file_type") String fileType);

    /**
     * The static header marks the body as JSON, but the payload is one String, so callers build
     * the JSON themselves, as for the other appointment and location calls declared this way.
     */
    @Headers({"Content-Type: application/json"})
    @POST("getAppointmentDetailsByConfirmation")
    Observable<String> getAppointmentDetailsByConfirmation(@Body String postParam);

    @Headers({"Content-Type: application/json"})
    @POST("getAppointmentDetailsByUuid")
    Observable<String> getAppointmentDetailsByUuid(@Body String postParam);

    @Headers({"Content-Type: application/json"})
    @POST("getAvailableAppointment")
    Observable<String> getAvailableAppointment(@Body String postParam);

    @Headers({"Content-Type: application/json"})
    @POST("confirmAppointment")
    Observable<String> confirmAppointment(@Body String postParam);

    @Headers({"Content-Type: application/json"})
    @POST("createAppointment")
    Observable<String> createAppointment(@Body String postParam);

    @Headers({"Content-Type: application/json"})
    @POST("updateAppointment")
    Observable<String> updateAppointment(@Body String postParam);

    @Headers({"Content-Type: application/json"})
    @POST("modifyAppointment")
    Observable<String> modifyAppointment(@Body String postParam);

    /**
     * Unlike the JSON String calls around it, setPassword takes a LoginRequest object and yields a
     * Token inside a Response.
     */
    @POST("setPassword")
    Observable<Response<Token>> setPassword(@Body LoginRequest postParam);

    @Headers({"Content-Type: application/json"})
    @POST("getPSCByLocation")
    Observable<String> getPSCByLocation(@Body String postParam);
}
