package dialog

/** A row of the board picker: type 1 is a group header, type 3 a board. */
data class BoardItem(val type: Int, val name: String?)
