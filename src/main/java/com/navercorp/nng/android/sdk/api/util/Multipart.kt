package com.navercorp.nng.android.sdk.api.util

import android.content.ContentResolver
import android.net.Uri
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The content behind this Uri as a multipart form part, with its MIME type and file name.
 */
fun Uri.asMultipart(name: String, contentResolver: ContentResolver): MultipartBody.Part {
    val bytes = contentResolver.openInputStream(this)!!.use { it.readBytes() }
    val type = contentResolver.getType(this) ?: "image/jpeg"
    val fileName = lastPathSegment ?: name
    return MultipartBody.Part.createFormData(name, fileName, RequestBody.create(MediaType.parse(type), bytes))
}
