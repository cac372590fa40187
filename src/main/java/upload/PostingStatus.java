package upload;

/**
 * A posting's state as broadcast to the write screen ("broadType"): GOING once a step starts,
 * UPLOAD_SUCCESS once posted, UPLOAD_FAIL with its error message.
 */
public enum PostingStatus {
	UPLOAD, UPLOAD_SUCCESS, UPLOAD_FAIL, GOING
}
