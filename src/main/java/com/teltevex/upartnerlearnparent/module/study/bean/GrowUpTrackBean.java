package com.teltevex.upartnerlearnparent.module.study.bean;

import java.io.Serializable;

/**
 * 成长轨迹-响应的实体类 (one time-line entry). No screen reads its fields yet.
 */
public class GrowUpTrackBean implements Serializable {
}
