/*
 * Models a payload in three levels. The outer bean holds a code, descriptions, channel fields and
 * two slot lists. DataBean holds a count, a transId string and the card list, and CardsBean holds
 * one card. All three only store values through getters and setters, with no checks, copying or
 * derived fields. Callers walk getData, then getCards, then each card's getters, and must expect
 * null at every step because no object field is given a default.
 */
package com.huawei.android.totemweather.aarnoad.model.bean;

import com.huawei.android.totemweather.aarnoad.security.NoProguard;

import java.util.List;

@NoProguard
public class NewDataBean {

    private String channelDesc;
    private String channelType;
    /**
     * Kept as a string, so any check on this code compares text; nothing here says which values
     * count as success.
     */
    private String code;
    /**
     * Null until setData is called, so a reader must check it before reaching the cards.
     */
    private DataBean data;
    private String desc;
    private String powerby;
    /**
     * The element type is left open, so items read back only as Object and a caller must cast
     * them; the setters accept a list of any type without checking its contents.
     */
    private List<?> adSlots;
    private List<?> topicSlots;

    public String getChannelDesc() {
        return channelDesc;
    }

    public void setChannelDesc(String channelDesc) {
        this.channelDesc = channelDesc;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPowerby() {
        return powerby;
    }

    public void setPowerby(String powerby) {
        this.powerby = powerby;
    }

    public List<?> getAdSlots() {
        return adSlots;
    }

    public void setAdSlots(List<?> adSlots) {
        this.adSlots = adSlots;
    }

    public List<?> getTopicSlots() {
        return topicSlots;
    }

    public void setTopicSlots(List<?> topicSlots) {
        this.topicSlots = topicSlots;
    }

    /**
     * A static nested class, so an instance holds no link to an outer NewDataBean and can be
     * created and filled on its own.
     */
    @NoProguard
    public static class DataBean {

        /**
         * A plain int that starts at 0 and is set apart from cards; nothing keeps it equal to
         * cards.size(). For example, setting 5 alongside a 2-item list leaves both values exactly
         * as given.
         */
        private int newsCount;
        private String transId;
        private List<CardsBean> cards;

        public int getNewsCount() {
            return newsCount;
        }

        public void setNewsCount(int newsCount) {
            this.newsCount = newsCount;
        }

        public String getTransId() {
            return transId;
        }

        public void setTransId(String transId) {
            this.transId = transId;
        }

        /**
         * Returns the stored list itself, not a copy, so edits made through it change this
         * DataBean.
         */
        public List<CardsBean> getCards() {
            return cards;
        }

        public void setCards(List<CardsBean> cards) {
            this.cards = cards;
        }

        /**
         * Holds one card and, as a static nested class, needs no enclosing instance. Boolean
         * fields start false and int and long fields start 0 until set, so an unset flag and a
         * flag set to false read the same.
         */
        @NoProguard
        public static class CardsBean {

            private String category;
            private String channelId;
            private String cpId;
            private boolean hasComment;
            private boolean hasLike;
            private String iconOfSource;
            /**
             * The image and imageWebp values are separate strings; nothing here picks between them
             * or checks that either is set.
             */
            private String image;
            private String imageWebp;
            private boolean isHideActionButton;
            private boolean isHideFollow;
            private boolean isHot;
            private String newsDigest;
            private String newsId;
            private String newsSubtitle;
            private String newsTitle;
            private String newsType;
            private String newsUrl;
            private String publishTime;
            /**
             * Stored apart from publishTime; the class never derives one from the other, so the
             * two can disagree if only one of them is set.
             */
            private long publishTimeStamp;
            private String source;
            /**
             * An int with no range check; 0 is both the default and a possible set value.
             */
            private int template;
            /**
             * Kept as text while videoViewCount is an int, so a reader must parse the size string
             * itself.
             */
            private String videoFileSize;
            private int videoViewCount;
            /**
             * Both string lists are stored and returned by reference and may be null or empty;
             * nothing here removes duplicates or null entries.
             */
            private List<String> feedbackActionCode;
            private List<String> pics;

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public String getCpId() {
                return cpId;
            }

            public void setCpId(String cpId) {
                this.cpId = cpId;
            }

            public boolean isHasComment() {
                return hasComment;
            }

            public void setHasComment(boolean hasComment) {
                this.hasComment = hasComment;
            }

            public boolean isHasLike() {
                return hasLike;
            }

            public void setHasLike(boolean hasLike) {
                this.hasLike = hasLike;
            }

            public String getIconOfSource() {
                return iconOfSource;
            }

            public void setIconOfSource(String iconOfSource) {
                this.iconOfSource = iconOfSource;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getImageWebp() {
                return imageWebp;
            }

            public void setImageWebp(String imageWebp) {
                this.imageWebp = imageWebp;
            }

            /**
             * Boolean getters put "is" before the field name, so the field isHideActionButton is
             * read through isIsHideActionButton and written through setIsHideActionButton.
             */
            public boolean isIsHideActionButton() {
                return isHideActionButton;
            }

            public void setIsHideActionButton(boolean isHideActionButton) {
                this.isHideActionButton = isHideActionButton;
            }

            public boolean isIsHideFollow() {
                return isHideFollow;
            }

            public void setIsHideFollow(boolean isHideFollow) {
                this.isHideFollow = isHideFollow;
            }

            public boolean isIsHot() {
                return isHot;
            }

            public void setIsHot(boolean isHot) {
                this.isHot = isHot;
            }

            public String getNewsDigest() {
                return newsDigest;
            }

            public void setNewsDigest(String newsDigest) {
                this.newsDigest = newsDigest;
            }

            public String getNewsId() {
                return newsId;
            }

            public void setNewsId(String newsId) {
                this.newsId = newsId;
            }

            public String getNewsSubtitle() {
                return newsSubtitle;
            }

            public void setNewsSubtitle(String newsSubtitle) {
                this.newsSubtitle = newsSubtitle;
            }

            public String getNewsTitle() {
                return newsTitle;
            }

            public void setNewsTitle(String newsTitle) {
                this.newsTitle = newsTitle;
            }

            public String getNewsType() {
                return newsType;
            }

            public void setNewsType(String newsType) {
                this.newsType = newsType;
            }

            public String getNewsUrl() {
                return newsUrl;
            }

            public void setNewsUrl(String newsUrl) {
                this.newsUrl = newsUrl;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public long getPublishTimeStamp() {
                return publishTimeStamp;
            }

            public void setPublishTimeStamp(long publishTimeStamp) {
                this.publishTimeStamp = publishTimeStamp;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public int getTemplate() {
                return template;
            }

            public void setTemplate(int template) {
                this.template = template;
            }

            public String getVideoFileSize() {
                return videoFileSize;
            }

            public void setVideoFileSize(String videoFileSize) {
                this.videoFileSize = videoFileSize;
            }

            public int getVideoViewCount() {
                return videoViewCount;
            }

            public void setVideoViewCount(int videoViewCount) {
                this.videoViewCount = videoViewCount;
            }

            public List<String> getFeedbackActionCode() {
                return feedbackActionCode;
            }

            public void setFeedbackActionCode(List<String> feedbackActionCode) {
                this.feedbackActionCode = feedbackActionCode;
            }

            public List<String> getPics() {
                return pics;
            }

            public void setPics(List<String> pics) {
                this.pics = pics;
            }
        }
    }
}
