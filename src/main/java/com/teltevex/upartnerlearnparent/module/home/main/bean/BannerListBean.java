package com.teltevex.upartnerlearnparent.module.home.main.bean;

/**
 * One page of the home banner. A tap opens url; coverPicture is the image the banner shows.
 */
public class BannerListBean {
    private String articleId;
    private String url;
    private String coverPicture;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public void setCoverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
    }
}
