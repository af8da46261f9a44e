/*
 * Holds relative request paths for the general-affairs features as string constants, one per
 * server operation.
 */
package com.evmenia.myschool.generalaffairs.config;

public class UriConfig {
    /**
     * Paths under /fdyrefapi: three lookups (grade, major, and the list from loadUnitAndRxnfList),
     * followed by adding, querying and deleting class references.
     */
    public static final String GRADE_INFO = "/fdyrefapi/loadGradeList";
    public static final String MAJOR_INFO = "/fdyrefapi/loadMajorList";
    public static final String CLASS_DATE_INFO = "/fdyrefapi/loadUnitAndRxnfList";
    public static final String ADD_CLASS = "/fdyrefapi/addFdyClassRef";
    public static final String LOAD_CLASS = "/fdyrefapi/queryClassRefByFdyCard";
    public static final String DELETE_CLASS = "/fdyrefapi/delFdyClassRef";

    /**
     * Leave-application paths under /leaveapi cover submitting and cancelling, queries and
     * details, approval lists and decisions, extra leave and updates, and student or class
     * history.
     */
    public static final String LEAVE_COMMIT = "/leaveapi/submitApplyLeave";
    public static final String LEAVE_CANCEL = "/leaveapi/cancelApplyLeave";
    public static final String LOAD_LEAVE = "/leaveapi/queryApplyLeave";
    public static final String QUERY_LEAVE = "/leaveapi/queryAtLeavingList";
    public static final String LEAVE_DETAIL = "/leaveapi/loadApplyLeaveDetail";
    public static final String LEAVE_INFO = "/leaveapi/loadApplyTypeList";
    public static final String QUERY_APPROVE = "/leaveapi/queryApplyLeaveToApproveList";
    public static final String APPROVAL_LEAVE = "/leaveapi/approveApplyLeaveList";
    public static final String EXTRA_lEAVE = "/leaveapi/applyExtraLeave";
    public static final String UPDATE_EXTRA = "/leaveapi/updateApplyLeave";
    public static final String QUERY_STUDENT = "/leaveapi/queryStuLeaveHisList";
    public static final String CLS_STU_HIS = "/leaveapi/queryClassStuHisList";
    public static final String CLASS_LEAVE = "/leaveapi/queryClassHisLeaveList";
    /**
     * FAKE_LEAVE maps to backedApplyLeave, a name that differs from the constant's. APPROVAL_BACK
     * and QUERY_BACK are the matching approve path and to-approve query path.
     */
    public static final String FAKE_LEAVE = "/leaveapi/backedApplyLeave";
    public static final String APPROVAL_BACK = "/leaveapi/approveBackLeaveList";
    public static final String QUERY_BACK = "/leaveapi/queryBackLeaveToApproveList";
}
