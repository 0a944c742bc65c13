/*
 * Wraps the version check result. The holder keeps one VersionBean, which stores the update type,
 * title, notes and download address as Strings. Nothing here interprets the type; it is text, so
 * its codes are compared as Strings.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;

/**
 * 应用版本信息-响应的实体类.
 * The version sits in appVersion; its type is "0" optional update, "1" forced update, "2" no update.
 */
public class AppVersionBean implements Serializable {
    private VersionBean appVersion;

    public VersionBean getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(VersionBean appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Null fields mean the value was never set; no defaults are supplied.
     */
    public static class VersionBean implements Serializable {
        private String type; //0可选 1强制 2不需要更新
        private String title; //标题
        private String message; //更新说明
        /**
         * Stored as given; nothing here checks that it is a valid address.
         */
        private String url; //下载地址

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
