/*
 * Holds a chat list reply: a result code, a message and a list of ChatMessage objects, filled
 * through setters and read back through getChats.
 */
package com.privirel.finance.chat.model;

import java.util.ArrayList;

public final class ChatListData {

    private String code;
    private String msg;
    private ArrayList<ChatMessage> chats;

    public final ArrayList<ChatMessage> getChats() {
        return chats;
    }
    public final void setCode(String code) {
        this.code = code;
    }


    public final void setChats(ArrayList<ChatMessage> chats) {
        this.chats = chats;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Reports the list only by its size, so even a long chat list prints as one short line.
     */
    public final String toString() {
        return (new StringBuilder()).append("ListData [code=").append(code)
                .append(", msg=").append(msg).append(", chats.size=")
                .append(chats.size()).append("]").toString();
    }

}
