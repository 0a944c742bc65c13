/*
 * Reads records of the BuridePointEntity table through the greenDAO session inherited from
 * CommonOperate, adding two queries to the shared insert, update and delete helpers. One returns a
 * fixed number of leading rows and the other filters by user and customer.
 */
package com.teltevex.upartnerlearnparent.db.greendao.operate;

import com.teltevex.upartnerlearnparent.db.greendao.dao.BuridePointEntityDao;
import com.teltevex.upartnerlearnparent.db.greendao.db.DaoManager;
import com.teltevex.upartnerlearnparent.db.greendao.entity.BuridePointEntity;

import java.util.List;

public class BuridePointOperate extends CommonOperate<BuridePointEntityDao, BuridePointEntity> {

    public BuridePointOperate(DaoManager daoManager) {
        super(daoManager);
    }

    @Override
    public BuridePointEntityDao getDao() {
        // If the DaoManager given to the constructor was null, mDaoSession is still null and this
        // throws NullPointerException.
        return mDaoSession.getBuridePointEntityDao();
    }



    /**
     * 查询所有数据
     */
    public List<BuridePointEntity> queryAllData() {
        return getDao().loadAll();
    }

    /**
     * 查询前 lenth 条数据
     */
    public List<BuridePointEntity> queryData20(int lenth) {
        // No order is set, so the rows returned are whichever the database yields first; lenth 20
        // gives at most 20 rows.
        return getDao().queryBuilder().offset(0).limit(lenth).list();
    }

    /**
     * 根据条件查询所有数据
     */
    public List<BuridePointEntity> queryDataByConditions(BuridePointEntity buridePointEntity) {
        // Both conditions must hold (AND); every other field of the probe entity is ignored.
        return getDao().queryBuilder().where(BuridePointEntityDao.Properties.UserId.eq(buridePointEntity.getUserId())
                ,BuridePointEntityDao.Properties.CustomerId.eq(buridePointEntity.getCustomerId())).list();
    }
}
