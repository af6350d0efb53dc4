/*
 * Parcelable holder for one push message's five string fields. writeToParcel and the Parcel
 * constructor must use the same order, appId, messageId, title, content, traceInfo, because the
 * values are read back by position. Android rebuilds instances from a Parcel through CREATOR,
 * which is a CPushMessageCreator.
 */
package com.alibaba.sdk.android.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送消息
 *
 */
public class CPushMessage implements Parcelable {
    
	public String appId;
	
    public String messageId;
    
    public String title;
    
    public String content;
    
    public String traceInfo;
    
    public CPushMessage(){
    }
    
    @Override
    public int describeContents(){
    	// Zero because only strings are written and no file descriptors.
    	return 0;
    }
    
    /**
     * 将类变量写入序列化到序列化实例
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the Parcel constructor at the same
        // position, or every later field would be read back shifted.
        dest.writeString(appId);
        dest.writeString(messageId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(traceInfo);
    }

    public static final Parcelable.Creator<CPushMessage> CREATOR = new CPushMessageCreator();

    /**
     * Reads in exactly the order writeToParcel wrote, so a field written as null comes back as
     * null.
     */
    public CPushMessage(Parcel in) {
        appId = in.readString();
        messageId = in.readString();
        title = in.readString();
        content = in.readString();
        traceInfo = in.readString();
    }

    public String getAppId() {
        return appId;
    }

    public String getContent() {
        return content;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }    

    
}
