/*
 * Ties eight constants to the fixed integers 0 to 7 through the constructor. getValue reads the
 * number back and getType turns a number into a constant.
 */
package com.zalrenex.ecenter.entity;

/**
 * 
 * @Desc 推送信息的消息类型
 */
public enum PushMsgType {
	GUANGBO(0), 
	LIUYAN(1), 
	TOUSU(2), 
	POSSHENQING(3), 
	GEDAISHENQING(4), 
	KEHUCAIJI(5), 
	KEHUYINGXIAO(6),  
	QITAYINGXIAO(7);
	private int value;

	private PushMsgType(int value) {
		this.value = value;
	}

	/**
	 * This is an instance method, so a constant is needed to call it. Any value outside 0 to 7,
	 * such as 8 or -1, returns null.
	 */
	public PushMsgType getType(int value) {
		switch (value) {
		case 0:
			return GUANGBO;
		case 1:
			return LIUYAN;
		case 2:
			return TOUSU;
		case 3:
			return POSSHENQING;
		case 4:
			return GEDAISHENQING;
		case 5:
			return KEHUCAIJI;
		case 6:
			return KEHUYINGXIAO;
		case 7:
			return QITAYINGXIAO;
		default:
			return null;
		}
	}

	public int getValue() {
		return value;
	}
}
