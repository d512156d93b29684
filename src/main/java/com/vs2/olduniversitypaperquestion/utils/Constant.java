/*
 * Holds the app's shared configuration values: endpoint URLs built by appending paths to one base
 * address, key names for reading fields out of server JSON responses, and integer codes for login
 * provider, content level and screen. Other classes read these directly; the one non-final field
 * is process-wide mutable state.
 */
package com.vs2.olduniversitypaperquestion.utils;

public class Constant {

    /**
     * The only non-final field, so any class can read or change it at any time; it starts as
     * false.
     */
    public static boolean isFavoriteEdit=false;

    public static final String BASE_URL = "http://api.example/questionpapers/Api/Content";
    /**
     * GET_CONTENT alone ends with "?" so a query string can be appended directly; the other
     * endpoints have no trailing separator.
     */
    public static final String GET_CONTENT = BASE_URL + "/getContent?";
    public static final String GET_SEARCHSUBJECT = BASE_URL + "/searchbysubject";
    public static final String POST_USERREQUESTPAPER = BASE_URL + "/requestPaper";
    public static final String POST_SOCIALLOGIN = BASE_URL + "/socialLogin";


    /**
     * JSON key lookups are case-sensitive, so the mixed capitalisation here ("Data", "Status"
     * against "name", "year") must match the server's field names exactly.
     */
    public static final String JS_RS_Array = "Data";
    public static final String JS_RS_Status = "Status";
    public static final String JS_RS_TotalPage = "TotalPage";
    public static final String JS_RS_CurrentPage = "CurrentPage";
    public static final String JS_RS_Id = "Id";
    public static final String JS_RS_Name = "name";
    public static final String JS_RS_SemesterName = "semesterName";
    public static final String JS_RS_PaperName = "paperName";
    public static final String JS_RS_Year = "year";
    public static final String JS_RS_PAPERCOUNT = "paperCount";
    public static final String JS_RS_StreamName = "streamName";
    public static final String JS_RS_SubjectName = "subjectName";
    public static final String JS_RS_UniversityName = "universityName";
    public static final String JS_RS_Link = "link";
    public static final String JS_RS_TypeId = "typeId";
    public static final String JS_RS_dateTime = "dateTime";
    public static final String JS_RS_email = "email";
    public static final String JS_RS_userType = "userType";
    public static final String JS_RS_socialId = "socialId";
    public static final String JS_RS_socialType = "socialType";
    public static final String JS_RS_paperId = "paperId";
    public static final String JS_RS_fullName = "fullName";

    //google-1,facebook-2
    public static final int USER_TYPE = 2;
    public static final int GOOGLE = 1;
    public static final int FACEBOOK = 2;


    /**
     * Content hierarchy levels numbered 1 to 5; the lowercase xxxType constants below repeat the
     * same numbers, so both sets must change together to stay in step.
     */
    public static final int UNIVERSITY = 1;
    public static final int STREAM = 2;
    public static final int SEMESTER = 3;
    public static final int SUBJECT = 4;
    public static final int YEAR = 5;


    public static final int streamType=2;
    public static final int universityType=1;
    public static final int semesterType=3;
    public static final int subjectType=4;
    public static final int yearType=5;


    /**
     * Screen identifiers numbered 1 to 6 share the same integer range as the content-level codes,
     * so a bare value does not tell which set it belongs to.
     */
    public static final int fragmentdashboar=1;
    public static final int fragmentuniversity=2;
    public static final int fragmentbookmark=3;
    public static final int fragmentother=4;
    public static final int fragmentserachbysubject=5;
    public static final int btnuniversity=6;


}
