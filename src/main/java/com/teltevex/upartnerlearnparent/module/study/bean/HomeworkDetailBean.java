package com.teltevex.upartnerlearnparent.module.study.bean;

import java.io.Serializable;

/**
 * 作业详情 (element of NewestHomeworkListBean.reportList). No screen reads its fields.
 */
public class HomeworkDetailBean implements Serializable {
}
