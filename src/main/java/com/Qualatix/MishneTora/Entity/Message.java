/*
 * Holds one reply's writer id, writer name, date and text as a plain bean that Firestore fills and
 * reads through its getters and setters.
 */
package com.Qualatix.MishneTora.Entity;

import java.util.Date;

/**
 * A reply to a post, stored under post/{id}/messages.
 */
public class Message {
    private String userId;
    private String userName;
    /**
     * May be null, in which case PostMessagesAdapter shows an empty date.
     */
    private Date messageDate;
    private String message;

    /**
     * Firestore's toObject needs this empty constructor to build the object before it fills the
     * fields through the setters.
     */
    public Message() {
    }

    public Message(String userId, String userName, Date messageDate, String message) {
        this.userId = userId;
        this.userName = userName;
        this.messageDate = messageDate;
        this.message = message;
    }

    public String getUserId() { return userId; }

    public String getUserName() { return userName; }

    public Date getMessageDate() { return messageDate; }

    public String getMessage() { return message; }

    public void setUserId(String userId) { this.userId = userId; }

    public void setUserName(String userName) { this.userName = userName; }

    public void setMessageDate(Date messageDate) { this.messageDate = messageDate; }

    public void setMessage(String message) { this.message = message; }
}
