package com.teltevex.upartnerlearnparent.module.study.bean;

import java.io.Serializable;

/**
 * 班级消息-响应的实体类. No screen reads its fields yet.
 */
public class ClassMessageBean implements Serializable {
}
