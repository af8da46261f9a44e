/*
 * One meet-up photo: a single entry of the detail's photoUrl list.
 */
package com.evmenia.community.entity.meet;

/**
 * 约会图片
 */
public class MeetPicBean {
	public String picturePath;
}
