package postingdata

import android.os.Parcelable
import com.navercorp.nng.android.sdk.api.entity.community.FeedWriteResponse

/**
 * A posting handed to the posting service: its id (the key of its running step) and its phase.
 */
abstract class PostingData : Parcelable {
    @JvmField var postingId: Int = 0
    @JvmField var phase: PostingPhase = PostingPhase.PHOTO_UPLOAD
}

/** A posting whose last step is an API call. */
interface ApiPostingData

/** A posting with photos to upload first. */
interface PhotoPostingData

/** A posting that keeps the server's answer; setting it completes the posting. */
interface PostCompleteDataAware {
    var response: FeedWriteResponse?
}
