/*
 * Read-only dormitory record for one student: identity, faculty, major and grade, building, room
 * and state. Every value is exposed through a getter, and the class has no setters.
 */
package com.evmenia.myschool.dormitory.repository.entity;

/**
 * 我的宿舍（/dromcheck/queryStudentDromInfo 的 result）。
 */
public class MyRoomEntity {
    private String avatarUrl;
    private String studentName;
    private String studentSex;
    private String studentNo;
    private String studentType;
    private String studentFaculty;
    private String studentMajor;
    private String studentGrade;
    /**
     * block and dromNo together locate the room.
     */
    private String block;
    private String dromNo;
    /**
     * state is kept as the text received and is not interpreted here.
     */
    private String state;

    public String getAvatarUrl() { return avatarUrl; }
    public String getStudentName() { return studentName; }
    public String getStudentSex() { return studentSex; }
    public String getStudentNo() { return studentNo; }
    public String getStudentType() { return studentType; }
    public String getStudentFaculty() { return studentFaculty; }
    public String getStudentMajor() { return studentMajor; }
    public String getStudentGrade() { return studentGrade; }
    public String getBlock() { return block; }
    public String getDromNo() { return dromNo; }
    public String getState() { return state; }
}
