/*
 * One meet-up comment; CommentAdapter shows addTime through StringTool.stringTimeFormat.
 */
package com.evmenia.community.entity.meet;

/**
 * 约会评论
 */
public class MeetCommentBean {
	public String userId;
	public String nickName;
	public String avatarUrl;
	public String commentInfo;
	public String addTime;
}
