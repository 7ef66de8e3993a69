/*
 * Maps DBAccount objects to rows of the DBACCOUNT SQLite table for greenDAO's AbstractDao base
 * class. Properties fixes each field's ordinal, and that ordinal ties together three places: the
 * column order in createTable, the statement bind index (ordinal + 1) in bindValues, and the
 * cursor column (offset + ordinal) in both readEntity methods. The base class drives insert, load
 * and update through these hooks and uses the id column as the Long primary key.
 */
package place.where.common.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import place.where.common.databasemodels.DBAccount;

/**
 * DAO for table "DBACCOUNT".
 */
public class DBAccountDao extends AbstractDao<DBAccount, Long> {

    public static final String TABLENAME = "DBACCOUNT";

    /**
     * Properties of entity DBAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and it maps to the _id column. Changing
         * an ordinal here means changing the matching bind index and cursor offset below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ApiKey = new Property(1, String.class, "apiKey", false, "API_KEY");
        public final static Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public final static Property Username = new Property(3, String.class, "username", false, "USERNAME");
        public final static Property Password = new Property(4, String.class, "password", false, "PASSWORD");
        public final static Property IsLogin = new Property(5, Boolean.class, "isLogin", false, "IS_LOGIN");
        public final static Property AuthenticationType = new Property(6, String.class, "authenticationType", false, "AUTHENTICATION_TYPE");
    }


    public DBAccountDao(DaoConfig config) {
        super(config);
    }
    
    public DBAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, this can run on a database that may already have the table without
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBACCOUNT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"API_KEY\" TEXT," + // 1: apiKey
                "\"EMAIL\" TEXT," + // 2: email
                "\"USERNAME\" TEXT," + // 3: username
                "\"PASSWORD\" TEXT," + // 4: password
                "\"IS_LOGIN\" INTEGER," + // 5: isLogin
                "\"AUTHENTICATION_TYPE\" TEXT);"); // 6: authenticationType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBACCOUNT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBAccount entity) {
        // Clearing first matters because the statement can be reused. A null field skips its bind,
        // and without the clear the previous entity's value would stay bound instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so SQLite assigns the AUTOINCREMENT key on
            // insert.
            stmt.bindLong(1, id);
        }
 
        String apiKey = entity.getApiKey();
        if (apiKey != null) {
            stmt.bindString(2, apiKey);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }
 
        Boolean isLogin = entity.getIsLogin();
        if (isLogin != null) {
            // Booleans are stored as INTEGER 1 or 0, and null stays NULL, which gives three
            // states.
            stmt.bindLong(6, isLogin ? 1L: 0L);
        }
 
        String authenticationType = entity.getAuthenticationType();
        if (authenticationType != null) {
            stmt.bindString(7, authenticationType);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from column offset + 0, and a NULL there maps to a null key rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBAccount readEntity(Cursor cursor, int offset) {
        // Builds a new entity. The offset lets the row start at a later cursor column; for
        // example, offset 3 reads id from column 3 and authenticationType from column 9.
        DBAccount entity = new DBAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // apiKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // email
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // username
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // password
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isLogin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // authenticationType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBAccount entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting a field to null
        // wherever its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApiKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any nonzero stored value reads back as true, and NULL reads back as null.
        entity.setIsLogin(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setAuthenticationType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBAccount entity, long rowId) {
        // After an insert the new row id is written back into the entity, so the caller's object
        // carries its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBAccount entity) {
        // A null entity and an unsaved entity with no id both give a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows stored accounts to be updated through this DAO.
        return true;
    }
    
}
