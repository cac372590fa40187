/*
 * Renders a photo chat message and opens a full-screen viewer on tap. The image source is the
 * local file when one is set, otherwise the remote URL. For the player's own photo that is still
 * uploading, the holder registers as the upload callback; when that upload finishes, it rebinds so
 * the image reloads.
 */
package com.lorrotor.androidplugin.chat.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.chat.msg.ChatMessagePhoto;
import com.lorrotor.evony.dialog.ViewPhotoDialog;

import java.util.ArrayList;
import java.util.List;

public class PhotoChatItemHolder extends BaseChatItemHolder implements ChatMessagePhoto.PhotoMessageSendCallback {
    private ImageView photoImage;

    private ChatMessagePhoto photoMessage;

    public PhotoChatItemHolder(View itemView) {
        super(itemView);
        photoImage = Utility.getViewByName(itemView, "iv_chat_photo");
        // The tap handler uses the same file-then-URL choice as setChatData. It opens
        // ViewPhotoDialog with a one-element list, starting at index 0.
        photoImage.setOnClickListener(v -> {
            String file = photoMessage.getPhotoFile();
            String url = photoMessage.getPhotoUrl();

            String path = TextUtils.isEmpty(file) ? url : file;

            List<String> list  = new ArrayList<>();
            list.add(path);

            ViewPhotoDialog dialog = new ViewPhotoDialog(context, list, 0);
            dialog.show();
        });
    }

    @Override
    protected void addChatContentView(FrameLayout contentParent) {
        Utility.inflateView(contentParent, "chatitem_photo", true);
    }

    @Override
    public void setChatData(ChatMessage chat) {
        super.setChatData(chat);

        photoMessage = (ChatMessagePhoto) chat;
        String file = photoMessage.getPhotoFile();
        String url = photoMessage.getPhotoUrl();
        // An empty or null file path falls back to the URL, so the local copy is shown while it
        // exists.
        String path = TextUtils.isEmpty(file) ? url : file;

        // The holder registers only for its own messages whose async processing is still pending.
        // Finished messages and other players' photos need no rebind.
        if (!photoMessage.isAsyncMessageProcessFinish() && photoMessage.isMyMessage()) {
            photoMessage.setUploadCallback(this);
        }

        // The image is loaded at a requested size of 270 by 360 with fitCenter, which scales it to
        // fit inside that box without cropping.
        Glide.with(context)
                .load(path)
                .override(270, 360)
                .fitCenter()
                .into(photoImage)
        ;
    }

    @Override
    public void onUploadProgress(ChatMessagePhoto msg, float progress) {

    }

    @Override
    public void onPhotoUploadFinish(ChatMessagePhoto msg) {
        // The holder may have been rebound to another message since it registered, so it only
        // rebinds when the finished message equals the one currently shown.
        if (msg.equals(photoMessage)) {
            setChatData(msg);
        }
    }
}
