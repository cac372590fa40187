/*
 * Photo models: the image orientation (default 0) and the key that uploadToken returns.
 */
package com.navercorp.nng.android.sdk.api.entity.photo

class Exif(val orientation: Int = 0)

class UploadSessionKeyResponse(val sessionKey: String? = null)
