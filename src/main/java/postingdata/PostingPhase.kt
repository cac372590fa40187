package postingdata

/** The step a posting is at: its photos' upload, then the feed post; DONE once posted. */
enum class PostingPhase { PHOTO_UPLOAD, API_CALL, DONE, CANCEL }
