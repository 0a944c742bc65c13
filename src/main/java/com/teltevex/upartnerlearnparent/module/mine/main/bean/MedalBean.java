package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;

/**
 * 个人勋章-响应的实体类. The medal list is shown by a web page; no screen reads fields here.
 */
public class MedalBean implements Serializable {
}
