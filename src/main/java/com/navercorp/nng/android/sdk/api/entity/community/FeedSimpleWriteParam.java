/*
 * Mutable body of a new post, sent as the body of the community service's writeFeed call. Every
 * field starts at its Java default (null strings, zero numbers) until its setter runs. A post
 * whose photo was never uploaded therefore goes out with a null imageUrl and zero width, height
 * and size. The image fields mirror PhotoMetadata's in name and type.
 */
package com.navercorp.nng.android.sdk.api.entity.community;

/**
 * Body of a new post; the image fields are filled once its photo is uploaded.
 */
public class FeedSimpleWriteParam {
    /**
     * The board the post goes to; it stays 0 unless set.
     */
    private int boardId;
    private String title;
    private String text;
    private String imageUrl;
    private int imageWidth;
    private int imageHeight;
    /**
     * A long, like PhotoMetadata.imageSize, while width and height are ints.
     */
    private long imageSize;

    public int getBoardId() { return boardId; }
    public void setBoardId(int boardId) { this.boardId = boardId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public int getImageWidth() { return imageWidth; }
    public void setImageWidth(int imageWidth) { this.imageWidth = imageWidth; }
    public int getImageHeight() { return imageHeight; }
    public void setImageHeight(int imageHeight) { this.imageHeight = imageHeight; }
    public long getImageSize() { return imageSize; }
    public void setImageSize(long imageSize) { this.imageSize = imageSize; }
}
