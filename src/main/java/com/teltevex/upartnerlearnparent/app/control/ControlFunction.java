package com.teltevex.upartnerlearnparent.app.control;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 描述 : 配置功能的控制code码集合，用于业务界面控制显示的变量和变量判断
 */

@Retention(RetentionPolicy.SOURCE)
public @interface ControlFunction {
    /**班级学习任务**/
    String STUDY_TASK = "study_task";
    /**班级学习报告**/
    String STUDY_REPORT = "study_report";
    /**班级消息**/
    String MESSAGE = "message";
    /**校园家园**/
    String PARENT_SCHOOL = "parent_school";
    /**学业辅导**/
    String EDUCATIONAL_COUNSELING = "educational_counseling";
    /**学习周报**/
    String STUDY = "study";
    /**班级圈动态列表**/
    String CLASS_CIRCLE_DYNAMIC_LIST = "Class_circle_dynamic_list";
    /**发布班级圈动态**/
    String CLASS_CIRCLE_RELEASE_DYNAMIC = "Class_circle_release_dynamic";
    /**校园通讯录**/
    String ADDRESS_BOOK = "address_book";
    /**小U智库**/
    String AI_SMALL_U = "ai_small_u";
    /**一卡通**/
    String ONE_CARD_TONG = "one_card_tong";
    /**广告条**/
    String BANNER = "banner";

}
