/*
 * Carries a photo upload reply: result code and message, EXIF data, the stored file's name, size,
 * dimensions, type, colors and url.
 */
package com.navercorp.nng.android.sdk.api.entity.photo

data class PhotoUploadResponse(
    val resultCode: Int,
    val resultMessage: String?,
    val exif: Exif?,
    val fileName: String?,
    val fileSize: Long,
    val width: Int,
    val height: Int,
    val imageType: String?,
    val uploaderIp: String?,
    val uploaderLogPrefix: String?,
    val url: String?,
    val animatedCnt: Int,
    val colorSpace: String?,
    val dominantColor: String?
)
