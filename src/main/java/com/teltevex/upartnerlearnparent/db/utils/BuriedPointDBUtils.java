/*
 * Static entry points for the BuridePointEntity table that fetch the shared operate object from
 * GreenDao on each call. Reads return lists or a first match, writes return a success flag, and
 * deletes can take a given list or clear the whole table.
 */
package com.teltevex.upartnerlearnparent.db.utils;

import com.teltevex.upartnerlearnparent.db.greendao.db.GreenDao;
import com.teltevex.upartnerlearnparent.db.greendao.entity.BuridePointEntity;

import java.util.List;

public class BuriedPointDBUtils {

    /**
     * 查询所有数据
     */
    public static List<BuridePointEntity> queryAllData() {
        return GreenDao.getBuridePointOperate().queryAllData();
    }

    /**
     * 查询前 lenth 条数据
     */
    public static List<BuridePointEntity> queryData(int lenth) {
        // Delegates to queryData20; the lenth passed here is the row limit, not always 20.
        return GreenDao.getBuridePointOperate().queryData20(lenth);
    }

    /**
     * 根据条件查询第一条数据
     */
    public static BuridePointEntity queryDataByConditions(BuridePointEntity buridePointEntity) {
        // Only userId and customerId decide the match; with several matches only the first is
        // returned.
        List<BuridePointEntity> list= GreenDao.getBuridePointOperate().queryDataByConditions(buridePointEntity);
        // Returns null for an empty result.
        if(list != null && list.size()>0){
            return list.get(0);
        }else {
            return null;
        }
    }

    /**
     * 插入数据
     */
    public static boolean save(BuridePointEntity buridePointEntity) {
        if (buridePointEntity == null) {
            return false;
        } else {
            return GreenDao.getBuridePointOperate().insert(buridePointEntity);
        }
    }


    /**
     * 删除指定的数据
     */
    public static boolean clearData(List<BuridePointEntity> buridePointEntityList) {
        // An empty list also yields false, because deleteMult rejects it.
        if (buridePointEntityList == null) {
            return false;
        } else {
            return GreenDao.getBuridePointOperate().deleteMult(buridePointEntityList);
        }
    }


    /**
     * 删除所有数据 慎用
     */
    public static boolean clearAllData() {
        // Removes every stored record.
        return GreenDao.getBuridePointOperate().deleteAll();
    }

}
