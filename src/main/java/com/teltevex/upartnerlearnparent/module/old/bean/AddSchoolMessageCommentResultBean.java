package com.teltevex.upartnerlearnparent.module.old.bean;

/**
 * Data of the reply to posting a school notice comment. The caller only needs the result code, so
 * it reads nothing from here.
 */
public class AddSchoolMessageCommentResultBean {
}
