/*
 * Carries the chosen board's id and name as a content item for the write form, and writes both to
 * a Parcel with the id first and then the name.
 */
package editor

import android.os.Parcel
import com.navercorp.nng.android.sdk.api.entity.community.Content

class BoardContent(@JvmField var boardId: Int = -1, var boardName: String? = null): Content() {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(boardId)
        parcel.writeString(boardName)
    }

    companion object{
        @JvmField val CREATOR = BoardContentCreator()
    }
}
