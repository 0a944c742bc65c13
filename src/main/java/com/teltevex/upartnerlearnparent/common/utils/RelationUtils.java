package com.teltevex.upartnerlearnparent.common.utils;

public class RelationUtils {


    public static RelationUtils instance;


    /**
     * Maps an identity code to a role label. Code "160" keeps the relation passed in, and unknown
     * codes give "", and so does a null identify.
     */
    public static String getRelation(String identify, String relation) {


        switch (String.valueOf(identify)) {

            case "151":
                relation = "校长";
                break;
            case "0":
                relation = "老师";
                break;
            case "149":
                relation = "班主任";
                break;
            case "152":
                relation = "年级组长";
                break;
            case "153":
                relation = "任课老师";
                break;
            case "154":
                relation = "学科组长";
                break;
            case "160":
                // 保留传入的关系
                break;

            default:
                relation = "";
                break;
        }

        return relation;
    }

}
