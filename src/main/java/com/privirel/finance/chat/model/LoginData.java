/*
 * Holds a login reply: a result code, a message and the User it carries, each with a getter and a
 * setter.
 */
package com.privirel.finance.chat.model;

public final class LoginData {
    private String code;
    private String msg;
    private User user;

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setUser(User user) {
        this.user = user;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final User getUser() {
        return this.user;
    }

    /**
     * Prints the User through its own toString, plus a user2 entry that always reads null.
     */
    public final String toString() {
        return (new StringBuilder())
                .append("LoginData [code=").append(code).append(", msg=")
                .append(msg).append(", user=").append(user).append(", user2=")
                .append((String) null).append("]").toString();
    }
}
