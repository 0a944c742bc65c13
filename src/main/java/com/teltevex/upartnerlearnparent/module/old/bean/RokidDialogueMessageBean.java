/*
 * Maps one small-U voice dialogue record: the top-level type and timestamp, the child's recognised
 * words under feedback, and the device reply under templateBean. A reader first checks the outer
 * type. Only when it is not a chat does it read templateBean.type, and then the items or buttons.
 * One item class, with title, subtitle, content lines and an image url, serves every kind of shown
 * reply.
 */
package com.teltevex.upartnerlearnparent.module.old.bean;

import java.util.List;

/**
 * One small-U voice dialogue: what the child said (feedback.voice) and the device reply. type
 * "chat"/"Chat" is a plain spoken reply (templateBean.tts); otherwise templateBean.type tells how
 * the reply is shown: "Brief" (alarm list), "simple" (text) or "Image".
 */
public class RokidDialogueMessageBean {
    /**
     * Compare it with both spellings, or while ignoring case. Any other value sends the reader on
     * to templateBean.type.
     */
    private String type;
    /**
     * When the dialogue happened, in milliseconds.
     */
    private long msgStamp;
    private FeedbackBean feedback;
    private TemplateBean templateBean;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * It stays 0 when unset. Being milliseconds, it can go straight into a java.util.Date.
     */
    public long getMsgStamp() {
        return msgStamp;
    }

    public void setMsgStamp(long msgStamp) {
        this.msgStamp = msgStamp;
    }

    public FeedbackBean getFeedback() {
        return feedback;
    }

    public void setFeedback(FeedbackBean feedback) {
        this.feedback = feedback;
    }

    public TemplateBean getTemplateBean() {
        return templateBean;
    }

    public void setTemplateBean(TemplateBean templateBean) {
        this.templateBean = templateBean;
    }

    public static class FeedbackBean {
        /**
         * The recognised text of what the child said.
         */
        private String voice;

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }
    }

    public static class TemplateBean {
        /**
         * Only the chat path reads this. The other kinds take their content from items.
         */
        private String tts;
        private String type;
        /**
         * May be null or empty, so check it before reading the first item.
         */
        private List<ItemBean> items;
        /**
         * The first button's url opens "查看更多".
         */
        private List<ButtonsBean> buttons;

        public String getTts() {
            return tts;
        }

        public void setTts(String tts) {
            this.tts = tts;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<ItemBean> getItems() {
            return items;
        }

        public void setItems(List<ItemBean> items) {
            this.items = items;
        }

        /**
         * May be null or empty, so check its size before taking the first url.
         */
        public List<ButtonsBean> getButtons() {
            return buttons;
        }

        public void setButtons(List<ButtonsBean> buttons) {
            this.buttons = buttons;
        }

        public static class ItemBean {
            private String title;
            private String subtitle;
            /**
             * An array rather than a list, so one item can carry several text lines. It may be
             * null.
             */
            private String[] contents;
            private String imageUrl;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String[] getContents() {
                return contents;
            }

            public void setContents(String[] contents) {
                this.contents = contents;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }

        public static class ButtonsBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
