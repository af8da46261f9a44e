/*
 * Holds one question explanation as read from JSON; counts, flags and the time are all strings, so
 * any numeric use needs parsing first.
 */
package com.evmenia.common.entity.course;

/** 讲题 */
public class ExplainBean {
	public String solutionId;
	public String personName;
	/** "2" 教师讲题 */
	public String solutionType;
	public String isAppoint;
	public String approvalNum;
	/** 评论数 */
	public String commentNum;
	public String solutionContent;
	public String addTime;
	public String avatarUrl;
	public String isRecommend;
	/** 图片id, 逗号分隔 */
	public String solutionPicture;
}
