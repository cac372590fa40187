package upload;

import postingdata.FeedPostingData;

/**
 * A posting's state, sent to PostingHandler, which broadcasts it.
 */
public final class PostingMessage {
	public PostingStatus status;
	public FeedPostingData postingData;
	public String errorMessage;
}
