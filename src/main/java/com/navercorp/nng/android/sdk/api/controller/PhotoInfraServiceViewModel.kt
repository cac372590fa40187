/*
 * Prepares photo-infrastructure requests that upload an image file or get an upload session key,
 * and both are gated by the inherited platform value. When the platform ordinal is 0 or 1, each
 * method returns null without setting up any service. Otherwise ServiceProvider is initialized and
 * a fresh service is created for that call.
 */
package com.navercorp.nng.android.sdk.api.controller

import android.content.ContentResolver
import android.net.Uri
import com.navercorp.nng.android.sdk.api.ApiCall
import com.navercorp.nng.android.sdk.api.entity.photo.PhotoUploadResponse
import com.navercorp.nng.android.sdk.api.entity.photo.UploadSessionKeyResponse
import com.navercorp.nng.android.sdk.api.service.nng.NNGPhotoInfraService
import com.navercorp.nng.android.sdk.api.util.asMultipart
import network.ServiceProvider

class PhotoInfraServiceViewModel private constructor() : ApiServiceViewModel() {

    companion object {
        /**
         * Each call returns a new instance whose platform starts as Platform.NNG, so any platform
         * change must be made on the same instance that performs the upload.
         */
        fun getInstance(): PhotoInfraServiceViewModel =
            PhotoInfraServiceViewModel()
    }

    fun uploadPhoto(
        imageUri: Uri,
        contentResolver: ContentResolver
    ): ApiCall<List<PhotoUploadResponse>>? {

        // The first two platforms do not upload photos.
        return when (platform.ordinal) {
            0, 1 -> {
                null
            }

            else -> {

                // The Uri is converted into a multipart part named file through the
                // ContentResolver, and this conversion happens before initialize or create runs.
                val filePart = imageUri.asMultipart("file", contentResolver)

                ServiceProvider.initialize()
                val service: NNGPhotoInfraService.ApiService =
                    ServiceProvider.create(NNGPhotoInfraService)
                // Only the file part is sent, with no client id, which differs from the other
                // controllers.
                service.uploadFile(
                    part = filePart
                )
            }
        }
    }

    fun uploadToken(
        imageUri: Uri,
        contentResolver: ContentResolver
    ): ApiCall<UploadSessionKeyResponse>? {
        // The first two platforms do not upload photos.
        return when (platform.ordinal) {
            0, 1 -> {
                null
            }

            else -> {

                imageUri.asMultipart("file", contentResolver)

                ServiceProvider.initialize()
                val service: NNGPhotoInfraService.ApiService =
                    ServiceProvider.create(NNGPhotoInfraService)
                service.uploadToken()
            }
        }
    }
}
