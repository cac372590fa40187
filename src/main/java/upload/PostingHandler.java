/*
 * Runs on the given looper and handles two kinds of message objects. Status messages are
 * rebroadcast as posting events. Posting data picks an upload task or a feed-post task by its
 * phase. A created task is registered in the service's task map under the posting id, announced
 * with a GOING status message through the service's handler, and then run on the service's
 * executor.
 */
package upload;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.posting.FeedPostTask;
import app.posting.PhotoUploadTask;
import app.posting.PostingTask;
import postingdata.FeedPostingData;
import postingdata.PostingData;
import postingdata.PostingPhase;

import com.navercorp.nng.android.sdk.upload.NNGStepwiseTaskService;

public final class PostingHandler extends Handler {
	public final NNGStepwiseTaskService service;

	public PostingHandler(NNGStepwiseTaskService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public final void handleMessage(final Message message) {
		Object obj = message.obj;
		if(obj instanceof PostingMessage) {
			final PostingMessage postingMessage = (PostingMessage) obj;
			String action = "navergame.sdk.posting.event";
			Intent intent = new Intent(action);
			// The status, the posting data and the error message travel as intent extras under
			// fixed keys that receivers must read.
			intent.putExtra("broadType", postingMessage.status);
			intent.putExtra("postingData", postingMessage.postingData);
			intent.putExtra("errorMessage", postingMessage.errorMessage);
			service.getBaseContext().sendBroadcast(intent);
		} else if(obj instanceof PostingData) {
			final PostingData data = (PostingData) obj;
			PostingTask task = null;

			// DONE data is ignored. CANCEL data leaves the task null, so nothing runs. Any phase
			// other than photo upload or API call is switched to CANCEL and reported as cancelled.
			if(PostingPhase.DONE == data.phase) {
				return;
			} else if(PostingPhase.CANCEL != data.phase) {
				if(PostingPhase.PHOTO_UPLOAD == data.phase) {
					task = new PhotoUploadTask(service, data.phase);
					service.tasks.put(data.postingId, task);
				} else if(PostingPhase.API_CALL == data.phase) {
					task = new FeedPostTask(service, data.phase);
					service.tasks.put(data.postingId, task);
				} else {
					data.phase = PostingPhase.CANCEL;
					service.onPostingCancelled(data);
				}
			}

			if(task != null) {
				if(task.isPostable(data)) {
					// 큐에 추가한 상태를 알려주기위해 메시지 보낸다.
					final PostingMessage goingMessage = new PostingMessage();
					goingMessage.postingData = (FeedPostingData) data;
					goingMessage.status = PostingStatus.GOING;
					Message statusMessage = Message.obtain();
					statusMessage.obj = goingMessage;
					service.handler.sendMessage(statusMessage);
					task.executeOnExecutor(service.executor, data);
				} else {
					service.onPostingRejected(data);
				}
			}
		}
	}
}
