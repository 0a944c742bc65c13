/*
 * Holds one tracked event as plain fields: who (user and school ids), what (name, type and id),
 * where (from and to page), up to five free-text parameters, and when. Each field has a getter and
 * a setter and no logic runs between them. The full constructor sets all fourteen fields in
 * declaration order, so callers must pass arguments in exactly that order. eventType and eventId
 * are ints and read as 0 after the no-arg constructor.
 */
package com.teltevex.upartnerlearnparent.db.greendao.entity;

/**
 * 埋点事件，等待上传的记录
 * Table BURIDE_POINT_ENTITY, see BuridePointEntityDao. Filled by BuriedPointDataManager.setParam and
 * deleted once the server has accepted it.
 */
public class BuridePointEntity {

    /**
     * A Long rather than a long, so null is a valid value here; every other field except eventType
     * and eventId is also a reference that starts as null.
     */
    private Long id;
    /**
     * 家长用户id
     */
    private String userId;
    /**
     * 学校(客户)id
     */
    private String customerId;
    private String eventName;
    private int eventType;
    private int eventId;
    /**
     * 来源页面
     */
    private String fromPage;
    /**
     * 目标页面
     */
    private String toPage;
    /**
     * param1 to param5 are untyped text slots; the entity gives them no meaning of its own, so
     * what each one holds depends entirely on the code that fills the record.
     */
    private String param1;
    private String param2;
    private String param3;
    private String param4;
    private String param5;
    /**
     * 事件时间 yyyy-MM-dd HH:mm:ss
     */
    private String createTime;

    /**
     * Leaves every String null and both ints at 0; the fields are then filled one by one through
     * the setters.
     */
    public BuridePointEntity() {
    }

    /**
     * Argument order matches field order. Swapping two String arguments, for example fromPage and
     * toPage, compiles without error but stores each value in the other's field.
     */
    public BuridePointEntity(Long id, String userId, String customerId, String eventName, int eventType,
                             int eventId, String fromPage, String toPage, String param1, String param2,
                             String param3, String param4, String param5, String createTime) {
        this.id = id;
        this.userId = userId;
        this.customerId = customerId;
        this.eventName = eventName;
        this.eventType = eventType;
        this.eventId = eventId;
        this.fromPage = fromPage;
        this.toPage = toPage;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
        this.param5 = param5;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public String getToPage() {
        return toPage;
    }

    public void setToPage(String toPage) {
        this.toPage = toPage;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public String getParam4() {
        return param4;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    public String getParam5() {
        return param5;
    }

    public void setParam5(String param5) {
        this.param5 = param5;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Stored as given, with no check against the yyyy-MM-dd HH:mm:ss format named on the field.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
