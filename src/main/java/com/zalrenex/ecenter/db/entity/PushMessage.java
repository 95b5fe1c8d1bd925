/*
 * Holds one stored push message: its id, title, content, creation time and read flag.
 */
package com.zalrenex.ecenter.db.entity;

/**
 * A row of the PushMessage table (DBConstants.CREATE_MSG_DB).
 */
public class PushMessage {
	private int msgid;
	private String title;
	private String content;
	private String created;
	/**
	 * When false, MessageListAdapter shows the red unread dot for this message. It defaults to
	 * false.
	 */
	private boolean read;

	public int getMsgid() {
		return msgid;
	}

	public void setMsgid(int msgid) {
		this.msgid = msgid;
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

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
