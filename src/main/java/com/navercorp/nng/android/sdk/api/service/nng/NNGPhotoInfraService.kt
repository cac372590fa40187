/*
 * Retrofit definition of the two calls on the photo host: a GET for an upload session key, and a
 * multipart POST of a single file part, such as one built by Uri.asMultipart.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import com.navercorp.nng.android.sdk.api.ApiCall
import com.navercorp.nng.android.sdk.api.Host
import com.navercorp.nng.android.sdk.api.entity.photo.PhotoUploadResponse
import com.navercorp.nng.android.sdk.api.entity.photo.UploadSessionKeyResponse
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import scheme.Scheme
import service.ServiceDefinition

object NNGPhotoInfraService : ServiceDefinition {
    override val scheme = Scheme.HTTPS
    override val domain: Host = Host.PHOTO_INFRA_API
    override val apiClass: Class<ApiService> = ApiService::class.java

    interface ApiService {
        /** Answers a bare JSON array, one element per uploaded file. */
        @Multipart
        @POST("/photo/v1/upload")
        fun uploadFile(@Part part: MultipartBody.Part): ApiCall<List<PhotoUploadResponse>>

        /**
         * Takes no parameters; the key arrives in sessionKey, which is null when the field is
         * missing.
         */
        @GET("/photo/v1/session-key")
        fun uploadToken(): ApiCall<UploadSessionKeyResponse>
    }
}
