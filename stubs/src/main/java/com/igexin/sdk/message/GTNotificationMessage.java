/* Stand-in for the Getui push SDK (not served by any registry reachable here): a notification message. */
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTTransmitMessage {
    private final String title, content;

    public GTNotificationMessage(String appid, String taskId, String messageId, String pkgName, String clientId,
                                 String title, String content) {
        super(appid, taskId, messageId, pkgName, clientId, null);
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
