package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;

/**
 * 当前学生信息-响应的实体类. No screen reads its fields yet.
 */
public class CurrentStudentInfo implements Serializable {
}
