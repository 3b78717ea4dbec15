/*
 * Stores one user account as strings: id, type, contact details, password, display name, two
 * avatar references, token, update and creation times, a key and tips. Mail, mobile, update time
 * and creation time have setters only, so other code sees them just through toString; every other
 * field has both a getter and a setter.
 */
package com.privirel.finance.chat.model;

public final class User {
    private String id;
    private String type;
    private String mail;
    private String mobile;
    private String password;
    private String name;
    private String avatarSmall;
    private String avatarOriginal;
    private String token;
    /**
     * Update and creation times are raw strings; no format is checked or parsed here.
     */
    private String updateTime;
    private String createdTime;
    private String key;
    private String tips;

    public final String getTips() {
        return this.tips;
    }

    public final void setTips(String tips) {
        this.tips = tips;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }
    
    public final String getType() {
        return this.type;
    }
    
    public final void setType(String type) {
        this.type = type;
    }
    
    /**
     * Returns the password exactly as stored by setPassword; nothing in this class transforms or
     * checks it.
     */
    public final String getPassword() {
        return this.password;
    }
    
    public final void setMail(String mail) {
        this.mail = mail;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }
    
    public final String getAvatarSmall() {
        return avatarSmall;
    }
    
    public final void setPassword(String password) {
        this.password = password;
    }
    
    public final String getAvatarOriginal() {
        return avatarOriginal;
    }
    
    public final void setName(String name) {
        this.name = name;
    }
    
    public final String getToken() {
        return this.token;
    }
    
    public final void setAvatarSmall(String avatarSmall) {
        this.avatarSmall = avatarSmall;
    }
    
    public final String getKey() {
        return this.key;
    }
    
    public final void setAvatarOriginal(String avatarOriginal) {
        this.avatarOriginal = avatarOriginal;
    }
    
    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    
    public final void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
    
    public final void setToken(String token) {
        this.token = token;
    }
    
    public final void setKey(String key) {
        this.key = key;
    }
    
    /**
     * Prints all thirteen fields, password, token and key included, under underscore labels, with
     * adviser_id and line entries that have no backing field and so always read null.
     */
    public final String toString() {
        return (new StringBuilder()).append("User [id=").append(id)
                .append(", type=").append(type).append(", mail=").append(mail)
                .append(", mobile=").append(mobile).append(", password=")
                .append(password).append(", name=").append(name)
                .append(", adviser_id=").append((String) null).append(", line=")
                .append((String) null).append(", avatar_small=").append(avatarSmall)
                .append(", avatar_original=").append(avatarOriginal)
                .append(", token=").append(token).append(", update_time=")
                .append(updateTime).append(", created_time=")
                .append(createdTime).append(", key=").append(key)
                .append(", tips=").append(tips).append("]").toString();
    }
}
