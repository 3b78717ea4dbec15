/*
 * Holds the reply to sending a chat: a result code, a message and the chat id, where code and
 * chatId can be read back but msg is only written and printed.
 */
package com.privirel.finance.chat.model;

public final class ChatResponse {
    private String code;
    private String msg;
    private String chatId;

    public final String getCode() {
        return this.code;
    }

    public final String getChatId() {
        return chatId;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }
    
    public final void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public final String toString() {
        return (new StringBuilder()).append("ChatData [code=").append(code)
                .append(", msg=").append(msg).append(", chat_id=")
                .append(chatId).append("]").toString();
    }
}
