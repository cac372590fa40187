/*
 * Holds a feed post's request, its photos keyed by local URI, and the server's response. It writes
 * all of them to a Parcel and reads them back in the same order. Assigning the response moves the
 * posting to DONE, so restoring from a Parcel sets the phase after the response.
 */
package postingdata

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.json.GsonHolder
import com.navercorp.nng.android.sdk.api.entity.community.Content
import com.navercorp.nng.android.sdk.api.entity.community.FeedSimpleWriteParam
import com.navercorp.nng.android.sdk.api.entity.community.FeedWriteResponse
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent

/**
 * A post being written: its request, and the photos still to upload (keyed by their local URI,
 * taken from the request's imageUrl). The new feed's id arrives in response.
 */
class FeedPostingData(val feedParam: FeedSimpleWriteParam) : PostingData(), ApiPostingData, PhotoPostingData,
    PostCompleteDataAware {
    /**
     * A LinkedHashMap keeps the photos in insertion order, which is also the order they are
     * written to and read from the Parcel.
     */
    val photos: MutableMap<String, Content?> = LinkedHashMap()

    override var response: FeedWriteResponse? = null
        set(value) {
            field = value
            // Any assignment, even null, sets the phase to DONE.
            phase = PostingPhase.DONE
        }

    init {
        // Seeds one photo from imageUrl. A null imageUrl leaves the map empty.
        feedParam.imageUrl?.let { photos[it] = PhotoUriContent(Uri.parse(it)) }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order: request as JSON, id, phase name, photo count, each key and photo, then feed
        // id. createFromParcel reads in exactly this order.
        dest.writeString(GsonHolder.gson.toJson(feedParam))
        dest.writeInt(postingId)
        dest.writeString(phase.name)
        dest.writeInt(photos.size)
        photos.forEach { (key, photo) ->
            dest.writeString(key)
            dest.writeParcelable(photo, flags)
        }
        // A missing response is written as -1 and read back as no response.
        dest.writeLong(response?.feedId ?: -1)
    }

    companion object CREATOR : Parcelable.Creator<FeedPostingData> {
        override fun createFromParcel(source: Parcel): FeedPostingData {
            val param = GsonHolder.gson.fromJson(source.readString(), FeedSimpleWriteParam::class.java)
            return FeedPostingData(param).apply {
                postingId = source.readInt()
                // Read here but assigned last, because setting response below forces the phase to
                // DONE.
                val phase = PostingPhase.valueOf(source.readString()!!)
                // Cleared because the constructor has already seeded a photo from imageUrl. The
                // parcelled photos replace it.
                photos.clear()
                repeat(source.readInt()) {
                    photos[source.readString()!!] = source.readParcelable(Content::class.java.classLoader)
                }
                // Only a feed id of 0 or more creates a response. A stored -1 leaves it null and
                // keeps the restored phase.
                source.readLong().takeIf { it >= 0 }?.let { response = FeedWriteResponse(it) }
                this.phase = phase
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<FeedPostingData>(size)
    }
}
