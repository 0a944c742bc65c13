/*
 * Gives access to the HomeworkTopicEntity table through the CommonOperate helpers, with two
 * filtered queries. One matches every question record of a task and the other matches a single
 * question within that task.
 */
package com.teltevex.upartnerlearnparent.db.greendao.operate;

import com.teltevex.upartnerlearnparent.db.greendao.dao.HomeworkTopicEntityDao;
import com.teltevex.upartnerlearnparent.db.greendao.db.DaoManager;
import com.teltevex.upartnerlearnparent.db.greendao.entity.HomeworkTopicEntity;

import java.util.List;

public class HomeworkTopicOperate  extends CommonOperate<HomeworkTopicEntityDao, HomeworkTopicEntity>{

    public HomeworkTopicOperate(DaoManager daoManager) {
        super(daoManager);
    }

    @Override
    public HomeworkTopicEntityDao getDao() {
        return mDaoSession.getHomeworkTopicEntityDao();
    }

    /**
     * Matches on user, student and task only, so it returns the records of every question in that
     * task.
     */
    public List<HomeworkTopicEntity> queryTaskTopic(HomeworkTopicEntity homeworkTopicEntity){
        return getDao().queryBuilder().where(HomeworkTopicEntityDao.Properties.UserId.eq(homeworkTopicEntity.getUserId())
                ,HomeworkTopicEntityDao.Properties.StudentId.eq(homeworkTopicEntity.getStudentId())
                ,HomeworkTopicEntityDao.Properties.TaskId.eq(homeworkTopicEntity.getTaskId())).list();
    }
    /**
     * Adds QuesId to the three task conditions, so it narrows the result to one question's
     * records.
     */
    public List<HomeworkTopicEntity> queryTopic(HomeworkTopicEntity homeworkTopicEntity){
        return getDao().queryBuilder().where(HomeworkTopicEntityDao.Properties.UserId.eq(homeworkTopicEntity.getUserId())
                ,HomeworkTopicEntityDao.Properties.StudentId.eq(homeworkTopicEntity.getStudentId()),
                HomeworkTopicEntityDao.Properties.TaskId.eq(homeworkTopicEntity.getTaskId()),
                HomeworkTopicEntityDao.Properties.QuesId.eq(homeworkTopicEntity.getQuesId())).list();
    }
}
