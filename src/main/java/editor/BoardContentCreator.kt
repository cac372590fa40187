package editor

import android.os.Parcel
import android.os.Parcelable

/** Reads a BoardContent back in the order it is written: boardId, then boardName. */
class BoardContentCreator : Parcelable.Creator<BoardContent> {
    override fun createFromParcel(source: Parcel) = BoardContent(source.readInt(), source.readString())

    override fun newArray(size: Int) = arrayOfNulls<BoardContent>(size)
}
