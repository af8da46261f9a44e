package com.evmenia.common.entity;

import java.io.Serializable;

/** A user: the signed-in one's info, or one who joined a meet-up. */
public class PersonBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String userid;
	public String card;
	public String userZhName;
	public String nickName;
	public String avatarUrl;
	/** "0" 女, "1" 男 */
	public String sex;
	public String ageNow;
	public String majorName;
	public String gradeName;
	public String isDynamic;
	/** 报名状态 */
	public String checkState;
}
