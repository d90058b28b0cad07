/*
 * In-app message passed through Parcels. writeToParcel writes four strings and then two ints, and
 * the Parcel constructor reads them in the same order, so both must change together.
 */
package com.mellavio.p2p.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 站内消息
 */
public class Message implements Parcelable {

	private String id;
	private String title;
	private String content;
	private String sendTime;
	private int readStatus;
	private int openning;

	public static final Creator<Message> CREATOR = new MessageCreator();

	public Message() {
	}

	Message(Parcel in) {
		id = in.readString();
		title = in.readString();
		content = in.readString();
		sendTime = in.readString();
		// The ints come after the four strings, matching the write order.
		readStatus = in.readInt();
		openning = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(sendTime);
		dest.writeInt(readStatus);
		dest.writeInt(openning);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public int getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public int getOpenning() {
		return openning;
	}

	public void setOpenning(int openning) {
		this.openning = openning;
	}

	/** readStatus 0 为未读 */
	public boolean isUnread() {
		return readStatus == 0;
	}
}
