/*
 * Maps BuridePointEntity objects to the rows of one SQLite table for greenDAO's AbstractDao.
 * Properties fixes each field's column name and ordinal. createTable lays out the columns in that
 * order, the bindValues methods fill statement parameter ordinal + 1, and the readEntity methods
 * read cursor column offset + ordinal, so all four must change together when a column is added or
 * moved. The id is the key: an unset id is left to SQLite's AUTOINCREMENT and written back to the
 * entity after insert.
 */
package com.teltevex.upartnerlearnparent.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teltevex.upartnerlearnparent.db.greendao.entity.BuridePointEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BURIDE_POINT_ENTITY".
 * Written by hand in the shape greenDAO 3 generates; values are always bound as statement
 * parameters.
 */
public class BuridePointEntityDao extends AbstractDao<BuridePointEntity, Long> {

    public static final String TABLENAME = "BURIDE_POINT_ENTITY";

    /**
     * Properties of entity BuridePointEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column "_id"; every other ordinal matches the column's
         * position in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property CustomerId = new Property(2, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property EventName = new Property(3, String.class, "eventName", false, "EVENT_NAME");
        /**
         * The two int fields are primitives and NOT NULL in the table; every other field may be
         * null.
         */
        public final static Property EventType = new Property(4, int.class, "eventType", false, "EVENT_TYPE");
        public final static Property EventId = new Property(5, int.class, "eventId", false, "EVENT_ID");
        public final static Property FromPage = new Property(6, String.class, "fromPage", false, "FROM_PAGE");
        public final static Property ToPage = new Property(7, String.class, "toPage", false, "TO_PAGE");
        public final static Property Param1 = new Property(8, String.class, "param1", false, "PARAM1");
        public final static Property Param2 = new Property(9, String.class, "param2", false, "PARAM2");
        public final static Property Param3 = new Property(10, String.class, "param3", false, "PARAM3");
        public final static Property Param4 = new Property(11, String.class, "param4", false, "PARAM4");
        public final static Property Param5 = new Property(12, String.class, "param5", false, "PARAM5");
        public final static Property CreateTime = new Property(13, String.class, "createTime", false, "CREATE_TIME");
    }

    /**
     * Takes only the table config; the second constructor also passes a DaoSession to the base
     * class.
     */
    public BuridePointEntityDao(DaoConfig config) {
        super(config);
    }

    public BuridePointEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, creating a table that already exists does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BURIDE_POINT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"CUSTOMER_ID\" TEXT," + // 2: customerId
                "\"EVENT_NAME\" TEXT," + // 3: eventName
                "\"EVENT_TYPE\" INTEGER NOT NULL," + // 4: eventType
                "\"EVENT_ID\" INTEGER NOT NULL," + // 5: eventId
                "\"FROM_PAGE\" TEXT," + // 6: fromPage
                "\"TO_PAGE\" TEXT," + // 7: toPage
                "\"PARAM1\" TEXT," + // 8: param1
                "\"PARAM2\" TEXT," + // 9: param2
                "\"PARAM3\" TEXT," + // 10: param3
                "\"PARAM4\" TEXT," + // 11: param4
                "\"PARAM5\" TEXT," + // 12: param5
                "\"CREATE_TIME\" TEXT );"); // 13: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a table that is missing does nothing instead of raising an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BURIDE_POINT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BuridePointEntity entity) {
        // Clearing first matters because statements are reused. A null field leaves its slot
        // unbound, which SQLite stores as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so an insert gets the next AUTOINCREMENT value.
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(3, customerId);
        }

        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(4, eventName);
        }
        // The NOT NULL ints are bound every time, so a field that was never set is stored as 0.
        stmt.bindLong(5, entity.getEventType());
        stmt.bindLong(6, entity.getEventId());

        String fromPage = entity.getFromPage();
        if (fromPage != null) {
            stmt.bindString(7, fromPage);
        }

        String toPage = entity.getToPage();
        if (toPage != null) {
            stmt.bindString(8, toPage);
        }

        String param1 = entity.getParam1();
        if (param1 != null) {
            stmt.bindString(9, param1);
        }

        String param2 = entity.getParam2();
        if (param2 != null) {
            stmt.bindString(10, param2);
        }

        String param3 = entity.getParam3();
        if (param3 != null) {
            stmt.bindString(11, param3);
        }

        String param4 = entity.getParam4();
        if (param4 != null) {
            stmt.bindString(12, param4);
        }

        String param5 = entity.getParam5();
        if (param5 != null) {
            stmt.bindString(13, param5);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BuridePointEntity entity) {
        // Same bindings for the platform statement type; both overloads must keep the same
        // parameter order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(3, customerId);
        }

        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(4, eventName);
        }
        stmt.bindLong(5, entity.getEventType());
        stmt.bindLong(6, entity.getEventId());

        String fromPage = entity.getFromPage();
        if (fromPage != null) {
            stmt.bindString(7, fromPage);
        }

        String toPage = entity.getToPage();
        if (toPage != null) {
            stmt.bindString(8, toPage);
        }

        String param1 = entity.getParam1();
        if (param1 != null) {
            stmt.bindString(9, param1);
        }

        String param2 = entity.getParam2();
        if (param2 != null) {
            stmt.bindString(10, param2);
        }

        String param3 = entity.getParam3();
        if (param3 != null) {
            stmt.bindString(11, param3);
        }

        String param4 = entity.getParam4();
        if (param4 != null) {
            stmt.bindString(12, param4);
        }

        String param5 = entity.getParam5();
        if (param5 != null) {
            stmt.bindString(13, param5);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BuridePointEntity readEntity(Cursor cursor, int offset) {
        // Column offset + i feeds the i-th constructor argument, in the same order as Properties.
        BuridePointEntity entity = new BuridePointEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // customerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // eventName
            cursor.getInt(offset + 4), // eventType
            cursor.getInt(offset + 5), // eventId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fromPage
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // toPage
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // param1
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // param2
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // param3
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // param4
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // param5
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BuridePointEntity entity, int offset) {
        // Refills an existing entity in place, with the same column mapping as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEventName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The int columns are read without a null check because the table forbids NULL there.
        entity.setEventType(cursor.getInt(offset + 4));
        entity.setEventId(cursor.getInt(offset + 5));
        entity.setFromPage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToPage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParam1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setParam2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setParam3(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setParam4(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setParam5(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(BuridePointEntity entity, long rowId) {
        // Writes the SQLite row id back into the entity, so later updates and deletes by key find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BuridePointEntity entity) {
        // A null entity gives a null key instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BuridePointEntity entity) {
        // True once the entity has been inserted, read from the table or given an id by hand.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that rows of this entity may be updated, not only inserted and read.
        return true;
    }
}
