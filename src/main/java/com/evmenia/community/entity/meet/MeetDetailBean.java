/*
 * Holds a meet-up's detail as read from JSON: the organiser, photos, time and place, the people
 * who joined and the comments. MeetPersonListActivity reads only joinList from it.
 */
package com.evmenia.community.entity.meet;

import com.evmenia.common.entity.PersonBean;

import java.util.List;

/**
 * 约会详情（/Dating/queryDatingInfoDetail 的 datingInfo）
 */
public class MeetDetailBean {
	public String datingId;
	// 发起人
	public String userId;
	public String card;
	public String nickName;
	public String avatarUrl;
	public String sex;
	public String ageNow;
	public List<MeetPicBean> photoUrl;
	// meet_pay_type 的序号（从 1 开始）
	public String moneyDataId;
	// meet_type 的序号（从 0 开始）
	public String datingDataId;
	public String dateTypeName;
	public String descInfo;
	public String pv;
	public String startTime;
	public String addTime;
	public String latitude;
	public String longitude;
	public String address;
	public String joinNumber;
	/**
	 * Gson leaves this null when the reply has no joinList key, so callers check it before
	 * looping.
	 */
	public List<PersonBean> joinList;
	public String commentCount;
	public List<MeetCommentBean> commentList;
	// 群聊的群组 id
	public String groupId;
}
