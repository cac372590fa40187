/*
 * Each Content subclass writes exactly one value, and its CREATOR reads that value back in the
 * same order, so write and read must change together. The base class writes nothing. PhotoMetadata
 * is a plain holder and is not parcelled.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * A piece of a post being written (text, photo); parcelled with the posting data.
 */
open class Content : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}

open class TextContent(var text: String?) : Content() {
    /**
     * A null text is written as null, and readString gives it back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(text)

    companion object CREATOR : Parcelable.Creator<TextContent> {
        override fun createFromParcel(source: Parcel) = TextContent(source.readString())
        override fun newArray(size: Int) = arrayOfNulls<TextContent>(size)
    }
}

class PhotoUriContent(val photoUri: Uri?) : Content() {
    /**
     * writeParcelable records the Uri's class with its data, so reading it back needs a class
     * loader that can find Uri; the CREATOR below passes one.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(photoUri, flags)

    companion object CREATOR : Parcelable.Creator<PhotoUriContent> {
        override fun createFromParcel(source: Parcel) =
            PhotoUriContent(source.readParcelable(Uri::class.java.classLoader))
        override fun newArray(size: Int) = arrayOfNulls<PhotoUriContent>(size)
    }
}

class PhotoMetadata(val imageUrl: String?, val imageWidth: Int, val imageHeight: Int, val imageSize: Long)
