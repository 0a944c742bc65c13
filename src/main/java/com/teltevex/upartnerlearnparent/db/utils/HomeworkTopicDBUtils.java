/*
 * Static helpers over the HomeworkTopicEntity table. A single question record is found by user,
 * student, task and question id, while clearing uses only the first three ids and so covers a
 * whole task. storeTopic looks up the question and then updates or inserts. Each call fetches the
 * operate object from GreenDao.
 */
package com.teltevex.upartnerlearnparent.db.utils;

import com.teltevex.upartnerlearnparent.db.greendao.db.GreenDao;
import com.teltevex.upartnerlearnparent.db.greendao.entity.HomeworkTopicEntity;
import com.teltevex.upartnerlearnparent.db.greendao.operate.HomeworkTopicOperate;

import java.util.List;

public class HomeworkTopicDBUtils {

    /**
     * 查询某个登录用户对于某个作业id所有的题目记录
     */
    public static List<HomeworkTopicEntity> queryTaskTopic(HomeworkTopicEntity homeWorkTimeEntity) {
        // Uses the three-field query, so the result includes every question of the task.
        return GreenDao.getHomeworkTopicOperate().queryTaskTopic(homeWorkTimeEntity);
    }


    /**
     * description：查询某个登录用户对于某个作业id某个题目的记录
     */
    public static HomeworkTopicEntity queryTopic(HomeworkTopicEntity homeworkTopicEntity) {
        // Matches all four ids; with duplicates only the first row is returned, and null means
        // none.
        List<HomeworkTopicEntity> list =  GreenDao.getHomeworkTopicOperate().queryTopic(homeworkTopicEntity);
        if(list != null && list.size()>0){
            return list.get(0);
        }else {
            return null;
        }
    }

    /**
     * description： 存入作业的题目 ，如果存在则更新，不存在则插入一条数据
     */
    public static boolean storeTopic(HomeworkTopicEntity homeworkTopicEntity) {
        if (homeworkTopicEntity == null) {
            return false;
        }
        // The four-field match keeps one row per question: for example, storing the same question
        // twice updates the first row instead of adding a second.
        HomeworkTopicEntity dbTopicEntity  =  queryTopic(homeworkTopicEntity);
        if(dbTopicEntity !=null){
            //修改
            homeworkTopicEntity.setId(dbTopicEntity.getId());
            return GreenDao.getHomeworkTopicOperate().update(homeworkTopicEntity);
        }else{
            //新增
            return GreenDao.getHomeworkTopicOperate().insert(homeworkTopicEntity);
        }

    }

    /**
     * description： 清除某个作业的题目记录
     */

    public static boolean clearTaskTopic(HomeworkTopicEntity homeworkTopicEntity) {
        if (homeworkTopicEntity == null) {
            return false;
        }
        HomeworkTopicOperate homeworkTopicOperate = GreenDao.getHomeworkTopicOperate();
        // Matches by task rather than by question, so every question record of the task is
        // deleted.
        List<HomeworkTopicEntity> list = homeworkTopicOperate.queryTaskTopic(homeworkTopicEntity);
        // An empty match makes deleteMult return false even though nothing was left to delete.
        return homeworkTopicOperate.deleteMult(list);
    }
}
