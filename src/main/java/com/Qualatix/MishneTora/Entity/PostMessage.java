/*
 * Carries one posted message with its author, dates, location, counters and sticky flag, and can
 * be packed into an Android Parcel and rebuilt from one. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, and CREATOR is how the framework reaches that
 * constructor.
 */
package com.Qualatix.MishneTora.Entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class PostMessage implements Parcelable {

    private String userId;
    private String userName;
    private Date messageDate;
    private String message;
    private String location;
    private int numberOfReplays;
    private int numberOfLikes;
    private boolean isSticky;
    private Date lastMessageDate;

    /**
     * Gives empty strings, zero counts and a non-sticky flag, but leaves messageDate and
     * lastMessageDate null.
     */
    public PostMessage() {
        userId = "";
        userName = "";
        message = "";
        location = "";
        numberOfReplays = 0;
        numberOfLikes = 0;
        isSticky = false;
    }

    public PostMessage(String userId, String userName, Date messageDate, Date lastMessageDate, String message, String location, int numberOfReplays, int numberOfLikes, boolean isSticky) {
        this.userId = userId;
        this.userName = userName;
        this.messageDate = messageDate;
        this.lastMessageDate = lastMessageDate;
        this.message = message;
        this.location = location;
        this.numberOfReplays = numberOfReplays;
        this.numberOfLikes = numberOfLikes;
        this.isSticky = isSticky;
    }

    /**
     * Must read fields in exactly the order writeToParcel wrote them: userName, messageDate,
     * message, location, the two counts, isSticky, userId, then lastMessageDate.
     */
    public PostMessage(Parcel in) {
        // These defaults are all overwritten by the reads below.
        userId = "";
        userName = "";
        message = "";
        location = "";
        numberOfReplays = 0;
        numberOfLikes = 0;
        isSticky = false;
        userName = in.readString();
        // readValue returns null when null was written, so either date may be null after
        // rebuilding.
        messageDate = (Date) in.readValue(null);
        message = in.readString();
        location = in.readString();
        numberOfReplays = in.readInt();
        numberOfLikes = in.readInt();
        // isSticky is written as a boxed Boolean with writeValue, so it is read back the same way
        // and then unboxed.
        isSticky = (Boolean) in.readValue(null);
        userId = in.readString();
        lastMessageDate = (Date) in.readValue(null);
    }

    public Date getLastMessageDate() {
        return lastMessageDate;
    }

    public String getLocation() {
        return location;
    }

    public String getMessage() {
        return message;
    }

    public Date getMessageDate() {
        return messageDate;
    }

    public int getNumberOfLikes() {
        return numberOfLikes;
    }

    public int getNumberOfReplays() {
        return numberOfReplays;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSticky() {
        return isSticky;
    }

    public void setLastMessageDate(Date lastMessageDate) {
        this.lastMessageDate = lastMessageDate;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageDate(Date messageDate) {
        this.messageDate = messageDate;
    }

    public void setNumberOfLikes(int numberOfLikes) {
        this.numberOfLikes = numberOfLikes;
    }

    public void setNumberOfReplays(int numberOfReplays) {
        this.numberOfReplays = numberOfReplays;
    }

    public void setSticky(boolean sticky) {
        isSticky = sticky;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Android looks up this field to rebuild PostMessage objects; newArray gives an array of nulls
     * of the requested size.
     */
    public static final Parcelable.Creator<PostMessage> CREATOR
            = new Parcelable.Creator<PostMessage>() {
        public PostMessage createFromParcel(Parcel in) {
            return new PostMessage(in);
        }

        public PostMessage[] newArray(int size) {
            return new PostMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // A value of 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeValue(messageDate);
        dest.writeString(message);
        dest.writeString(location);
        dest.writeInt(numberOfReplays);
        dest.writeInt(numberOfLikes);
        dest.writeValue(isSticky);
        dest.writeString(userId);
        dest.writeValue(lastMessageDate);
    }
}
