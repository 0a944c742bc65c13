/*
 * String keys for app-wide events; a sender and its receivers match only when both use the same
 * constant, so the value, not the field name, is what is compared. Each value is currently
 * distinct. Several field names do not spell out their value, so search by the constant rather
 * than the text.
 */
package com.teltevex.upartnerlearnparent.constant;

/**
 * 定义所有事件的key，避免使用相同的key
 */

public class EventConstants {
    public static final String CLOSE_APP_LOGIN_ACTIVITY = "close_app_login_activity";

    /**
     * The field name is spelled as it stands; the value is "update_avatar".
     */
    public static final String UPATE_AVATAR = "update_avatar";

    /**
     * The value names watch4g, which the field name does not.
     */
    public static final String BINDING_WATCH_SUCCEED = "binding_watch4g_succeed";

    public static final String CHANGE_WATCH_MOBILE = "change_watch_mobile";

    /**
     * Distinct from SWITCH_THE_STUDENT; the two values differ and are not interchangeable.
     */
    public static final String STUDENT_CHANGE = "switch_student";

    public static final String REFRESH_CONSTANTS_LIST = "refresh_constants_list";

    public static final String SWITCH_THE_STUDENT = "switch_the_student";

    public static final String REFRESH_MAIN_INFO = "refresh_main_info";

    public static final String REFRESH_MINE_INFO = "refresh_mine_info";

    public static final String GO_TO_SON_FRAGMENT = "go_to_son_fragment";

    public static final String GO_TO_PURPOSE_FRAGMENT = "go_to_purpose_fragment";

    public static final String REFRESH_COMMENT_LIST = "refresh_comment_list";

    public static final String REFRESH_PRAISE_LIST = "refresh_praise_list";

    public static final String DELETE_PHOTO_POSITION = "delete_photo_position";

    public static final String PUBLISH_DYNAMIC_SUCCESS = "publish_dynamic_success";

    public static final String REFRESH_CLASS_CIRCLE_COMMENTS_INFO = "refresh_class_circle_comments_info";

    public static final String REFRESH_CLASS_CIRCLE_PRAISES_INFO = "refresh_class_circle_praises_info";

    public static final String ANALYSIS_BACK_TO_THE_QUEST = "analysis_back_to_the_quest";

    public static final String NEXT_QUESTION = "next_question";

    public static final String DO_EXERCISE_BACK_TO_THE_QUEST = "do_exercise_back_to_the_quest";

    public static final String SELF_EVALUATION_BACK_TO_THE_QUEST = "self_evaluation_back_to_the_quest";

    public static final String CLOSE_SELF_EVALUATION_ACTIVITY = "close_self_evaluation";

    public static final String CLOSE_DO_EXERCISE_ACTIVITY = "close_do_exercise";

    public static final String UPDATE_MESSAGE_UNREAD_COUNT = "update_message_unread_count";

    public static final String HOMEWORK_EXERCISES_VIEW_BIG_PICTURE_STATUS = "view_big_picture_status";

    public static final String COMMENT_READ_SUCCEED = "comment_read_succeed";

    public static final String SEND_PK_SUCCEED = "send_pk_succeed";

    /**
     * The only upper-case value; string comparison is case-sensitive, so it never equals a
     * lower-case key.
     */
    public static final String REFRESH_COMMENT_OR_PRAISE = "REFRESH_COMMENT_OR_PRAISE";

    public static final String HOMEWORK_UNREAD_MSG = "homework_unread_msg";

    public static final String REFRESH_SOLID_LEARNING_TASK_LIST = "refresh_solid_learning_task_list";

}
