/*
 * Carries one chat message as plain strings: sender and receiver ids, a type, the content, image
 * size, audio length, read flag and creation time. Setters fill every field, but getters exist
 * only for id, content, type, image width, image height and sender id, so receiver, audio time,
 * read flag and creation time are reachable only through toString.
 */
package com.privirel.finance.chat.model;

public final class ChatMessage {
    private String id;
    private String senderId;
    private String receiverId;
    private String type;
    private String content;
    /**
     * Image dimensions stay strings here; any numeric use needs parsing by the caller.
     */
    private String imageWidth;
    private String imageHeight;
    private String audioTime;
    private String read;
    private String createdTime;

    // ======================getter=======================
    public final String getId() {
        return id;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getType() {
        return this.type;
    }
    
    public final String getImageWidth() {
        return this.imageWidth;
    }
    
    public final String getImageHeight() {
        return this.imageHeight;
    }
    
    public final String getSenderId() {
        return this.senderId;
    }
    
    // ======================setter=======================
    public final void setId(String id) {
        this.id = id;
    }
    
    public final void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public final void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setImageWidth(String img_width) {
        this.imageWidth = img_width;
    }

    public final void setImageHeight(String img_height) {
        this.imageHeight = img_height;
    }

    public final void setAudioTime(String audioTime) {
        this.audioTime = audioTime;
    }

    public final void setRead(String read) {
        this.read = read;

    }

    public final void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * Labels fields with underscore names such as sender_id and image_width rather than the field
     * names, and prints null for any field left unset.
     */
    public final String toString() {
        return (new StringBuilder())
                .append("Chat [id=").append(id).append(", sender_id=")
                .append(senderId).append(", receiver_id=").append(receiverId)
                .append(", type=").append(type).append(", content=")
                .append(content).append(", image_width=").append(imageWidth)
                .append(", image_height=").append(imageHeight)
                .append(", audio_time=").append(audioTime).append(", read=")
                .append(read).append(", created_time=").append(createdTime)
                .append("]").toString();
    }
}
