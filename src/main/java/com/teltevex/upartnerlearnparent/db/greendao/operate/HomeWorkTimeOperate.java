/*
 * Gives access to the HomeWorkTimeEntity table through the CommonOperate helpers, with one
 * filtered query that finds time records for a user, student and task.
 */
package com.teltevex.upartnerlearnparent.db.greendao.operate;

import com.teltevex.upartnerlearnparent.db.greendao.dao.HomeWorkTimeEntityDao;
import com.teltevex.upartnerlearnparent.db.greendao.db.DaoManager;
import com.teltevex.upartnerlearnparent.db.greendao.entity.HomeWorkTimeEntity;

import java.util.List;

public class HomeWorkTimeOperate extends CommonOperate<HomeWorkTimeEntityDao, HomeWorkTimeEntity>{

    public HomeWorkTimeOperate(DaoManager daoManager) {
        super(daoManager);
    }

    @Override
    public HomeWorkTimeEntityDao getDao() {
        return mDaoSession.getHomeWorkTimeEntityDao();
    }

    /**
     * All three fields must match; other fields of the probe entity, including its id, are not
     * used.
     */
    public List<HomeWorkTimeEntity> queryTaskTime(HomeWorkTimeEntity homeWorkTimeEntity){
        return getDao().queryBuilder().where(HomeWorkTimeEntityDao.Properties.UserId.eq(homeWorkTimeEntity.getUserId())
                ,HomeWorkTimeEntityDao.Properties.StudentId.eq(homeWorkTimeEntity.getStudentId())
                ,HomeWorkTimeEntityDao.Properties.TaskId.eq(homeWorkTimeEntity.getTaskId())).list();
    }
}
