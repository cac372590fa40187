/*
 * Recomputes whether the write screen's done button is selected whenever the adapter data changes,
 * by scanning the adapter's content list once. The button is selected only if every board has a
 * non-negative id, every title is non-empty, and at least one text or photo is non-empty.
 */
package editor;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.nng.android.sdk.api.entity.community.Content;
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent;
import com.navercorp.nng.android.sdk.api.entity.community.TextContent;

import java.util.List;

public final class DoneButtonObserver extends RecyclerView.AdapterDataObserver {
    public final FeedWriteFragment host;

    public DoneButtonObserver(FeedWriteFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged() {
        TextView doneTv = host.getDoneTv();
        FeedWriteAdapter adapter = host.adapter;

        boolean hasDefaultCategory = true;
        boolean hasContent = false;
        if(adapter != null) {
            List<Content> list = adapter.photoItems;
            if(list != null) {
				// The first invalid board or title ends the scan, since no later item can make the
				// button selected again.
				for(Content sdkContent : list) {
					if(sdkContent instanceof BoardContent) {
						BoardContent contentDefaultCategory = (BoardContent) sdkContent;
						if(contentDefaultCategory.boardId < 0) {
							hasDefaultCategory = false;
							break;
						}
					} else if(sdkContent instanceof TitleContent) {
						String uploadTitle = ((TitleContent) sdkContent).getText();
						if(uploadTitle == null || uploadTitle.length() == 0) {
							hasDefaultCategory = false;
							break;
						}
					} else if(sdkContent instanceof TextContent) {
						String text = ((TextContent) sdkContent).getText();
						if(text != null && text.length() > 0) {
							hasContent = true;
						}
					} else if(sdkContent instanceof PhotoUriContent) {
						PhotoUriContent imageContent = (PhotoUriContent) sdkContent;
						if(imageContent.getPhotoUri() != null && String.valueOf(imageContent.getPhotoUri()).length() > 0) {
							hasContent = true;
						}
					}
				}
            }
        }

        boolean visible;
        // Example: board id 3, title "a", empty text and one photo URI gives selected. Board id -1
        // gives unselected whatever follows.
        if (!hasDefaultCategory) {
            visible = false;
        } else {
            visible = hasContent;
        }
        doneTv.setSelected(visible);
    }
}
