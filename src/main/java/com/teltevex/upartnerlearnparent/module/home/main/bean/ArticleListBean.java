package com.teltevex.upartnerlearnparent.module.home.main.bean;

/**
 * One article of the parent-school list on the home page.
 */
public class ArticleListBean {
    private String articleId;
    private String title;
    private String url;
    private String coverPicture;
    /**
     * 0 is the platform's own article, which shows the counts and the label; other sources hide
     * them.
     */
    private int source;
    /**
     * Kept as text: the counts go straight into TextView.setText, where an int would be taken as a
     * resource id.
     */
    private String favorNumber;
    private String readNumber;
    /**
     * "1" to "6" pick the label text; anything else hides the label.
     */
    private String label;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getFavorNumber() {
        return favorNumber;
    }

    public void setFavorNumber(String favorNumber) {
        this.favorNumber = favorNumber;
    }

    public String getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(String readNumber) {
        this.readNumber = readNumber;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
