package com.evmenia.userself.entity.attendance;

/**
 * 考勤签到：一次签到
 */
public class StudentSignBean {
	public String SIGN_ID;
	public String SUBJECT_CODE;
	public String STUDY_WEEK; // 周数
	public String WEEK_DAY; // 星期
	public String NODE; // 课节
	public String SIGN_TIME; // 签到时间
	public String END_TIME; // 截止时间
	public String SIGN_DISTINCE; // 签到范围
	public String REMARK; // 其他信息
	public String ALREADY_SIGN; // "1" 已签到，"0" 未签到
	public String IS_CANCEL; // "1" 已取消
	public boolean isShow; // 是否展开详情
}
