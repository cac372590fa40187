package com.navercorp.nng.android.sdk.api.entity.community

class Boards(
    val writableBoardViews: List<Board>? = null,
    val accessibleBoardViews: List<Board>? = null
)

/**
 * A row of a board list: a board, or a group header (viewType "BOARD_GROUP" with groupName).
 */
class Board(val board: BoardInfo? = null, val viewType: String = "BOARD", val groupName: String? = null)

class BoardInfo(
    val boardId: Int = 0,
    val boardName: String = "",
    val memberAccessBoard: Boolean? = null,
    val memberWriteBoard: Boolean? = null
)

/**
 * The "all boards" entry (boardId 0) of the board pickers.
 */
val ALL_BOARD_INFO = BoardInfo(0, "전체")

val ALL_BOARD = ALL_BOARD_INFO

class BoardAuthority(val accessAuthorityType: BoardAuthorityType? = null)

enum class BoardAuthorityType { ALL, MEMBER, NONE }
