package com.teltevex.upartnerlearnparent.module.study.bean;

import java.io.Serializable;

/**
 * 处理PK消息-响应的实体类. No screen reads its fields.
 */
public class HandlePkMessageBean implements Serializable {
}
