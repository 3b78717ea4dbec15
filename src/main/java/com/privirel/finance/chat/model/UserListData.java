/*
 * Holds a user list reply: a result code, a message and an ArrayList of User objects, where only
 * the list has a getter.
 */
package com.privirel.finance.chat.model;

import java.util.ArrayList;

public final class UserListData {

    private String code;
    private String msg;
    private ArrayList<User> users;

    public final ArrayList<User> getUsers() {
        return this.users;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setUsers(ArrayList<User> users) {
        this.users = users;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Unlike ChatListData, prints the whole list, which calls each User's toString in turn.
     */
    public final String toString() {
        return (new StringBuilder()).append("UserListData [code=").append(code)
                .append(", msg=").append(msg).append(", users=")
                .append(users).append("]").toString();
    }

}
