/*
 * Builds every platform endpoint by concatenating a path onto one HOST constant, so changing the
 * host moves them all together. These are compile-time constants, so classes that use them inline
 * the values and must be rebuilt after a change.
 */
package com.almerel.weichat.util;

/**
 * 平台接口地址；以 "/" 结尾的地址由调用方拼接路径
 */
public class ApiUrls {

    /**
     * Ends in a slash, so each path below is appended without a leading one.
     */
    public static final String HOST = "http://platform.example:8088/platform/";

    /**
     * Complete endpoints, each made of HOST plus one fixed path.
     */
    public static final String LOGIN_URL = HOST + "model/login";
    public static final String QUNZU_CODE_URL = HOST + "qunzu/code";
    public static final String QUNZU_ID_URL = HOST + "qunzu/id";
    public static final String SCHOOL_DATE_URL = HOST + "school/date";
    public static final String STUDY_CATEGORY_URL = HOST + "study/category";
    public static final String STUDY_RECOMMEND_URL = HOST + "study/recommend";
    public static final String SEARCH_URL = HOST + "search";
    public static final String COMMENT_LIST_URL = HOST + "comment/list";
    public static final String OFF_LIST_URL = HOST + "process/list";
    public static final String PERMISSION_URL = HOST + "permission";
    public static final String PICTURE_LIST_URL = HOST + "picture/list";
    public static final String PICTURE_UPLOAD_URL = HOST + "picture/upload";
    public static final String PICTURE_DELETE_URL = HOST + "picture/delete";

    /**
     * Prefixes for a caller-supplied tail; for example, STUDENT_ID_URL plus "7" gives HOST
     * followed by "student/id/7".
     */
    public static final String APPLY_LIST_URL = HOST + "apply/list/";
    public static final String RESULT_LIST_URL = HOST + "result/list/";
    public static final String ROOM_NOTICE_URL = HOST + "room/notice/";
    public static final String STUDENT_ID_URL = HOST + "student/id/";
    public static final String STUDENT_INFO_URL = HOST + "student/info/";
    public static final String STUDENT_QUERY_URL = HOST + "student/query/";
    public static final String STUDENT_RECORD_URL = HOST + "student/record/";
    public static final String TEACHER_COURSE_URL = HOST + "teacher/course/";
    public static final String COURSE_CLASSES_URL = HOST + "course/classes/";
    public static final String TK_TEACHER_URL = HOST + "teacher/tiku/";
    public static final String TEACHER_TIAO_URL = HOST + "teacher/tiao/";
    public static final String TEACHER_CLASS_URL = HOST + "teacher/class/";
    public static final String YQ_STUDENT_URL = HOST + "yq/student/";
    public static final String YQ_XS_STUDENT_URL = HOST + "yq/xs/student/";
}
