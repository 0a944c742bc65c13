/*
 * Static helpers over the HomeWorkTimeEntity table that identify a record by user, student and
 * task id. saveTime combines a lookup with an update or insert so that one row per key is kept.
 * clearTaskTime removes all rows for a task, and the operate object is fetched from GreenDao on
 * each call.
 */
package com.teltevex.upartnerlearnparent.db.utils;

import com.teltevex.upartnerlearnparent.db.greendao.db.GreenDao;
import com.teltevex.upartnerlearnparent.db.greendao.entity.HomeWorkTimeEntity;
import com.teltevex.upartnerlearnparent.db.greendao.operate.HomeWorkTimeOperate;

import java.util.List;

public class HomeWorkTimeDBUtils {

    /**
     * 查询某个登录用户对于某个作业id所有的用时记录
     */
    public static List<HomeWorkTimeEntity> queryAllTaskTime(HomeWorkTimeEntity homeWorkTimeEntity) {
        // Returns every row matching the user, student and task of the probe, which may be empty.
        return GreenDao.getHomeworkTimeOperate().queryTaskTime(homeWorkTimeEntity);
    }


    /**
     * description：查询某个登录用户对于某个作业id的用时记录
     */
    public static HomeWorkTimeEntity queryTaskTime(HomeWorkTimeEntity homeWorkTimeEntity) {
        // When several rows match, only the first is returned; null means none.
        List<HomeWorkTimeEntity> list = GreenDao.getHomeworkTimeOperate().queryTaskTime(homeWorkTimeEntity);
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * description： 存入作业的用时 ，如果存在则更新，不存在则插入一条数据
     */
    public static boolean saveTime(HomeWorkTimeEntity homeWorkTimeEntity) {
        if (homeWorkTimeEntity == null) {
            return false;
        }
        // The lookup decides between update and insert; a failed write gives false, not an
        // exception.
        HomeWorkTimeEntity entity = queryTaskTime(homeWorkTimeEntity);
        if (entity != null) {
            //修改
            homeWorkTimeEntity.setId(entity.getId());
            return GreenDao.getHomeworkTimeOperate().update(homeWorkTimeEntity);
        } else {
            //新增
            return GreenDao.getHomeworkTimeOperate().insert(homeWorkTimeEntity);
        }

    }

    /**
     * description： 清除某个作业的用时记录
     */
    public static boolean clearTaskTime(HomeWorkTimeEntity homeWorkTimeEntity) {
        if (homeWorkTimeEntity == null) {
            return false;
        }
        HomeWorkTimeOperate homeWorkTimeOperate= GreenDao.getHomeworkTimeOperate();
        List<HomeWorkTimeEntity> list = homeWorkTimeOperate.queryTaskTime(homeWorkTimeEntity);
        // If no rows match, list is empty and deleteMult returns false, so false here can also
        // mean there was nothing to clear.
        return homeWorkTimeOperate.deleteMult(list);
    }
}
