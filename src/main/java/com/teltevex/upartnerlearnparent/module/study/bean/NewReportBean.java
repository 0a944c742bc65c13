package com.teltevex.upartnerlearnparent.module.study.bean;

import java.io.Serializable;

/**
 * 最新报告-响应的实体类. No screen reads its fields.
 */
public class NewReportBean implements Serializable {
}
