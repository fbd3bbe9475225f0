package com.ralsalor.ap.storage;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteOpenHelper;

/**
 * Holds no state of its own; the database name, cursor factory and target version all come through
 * the constructor.
 */
public class RalsalorDBHelper extends SQLiteOpenHelper {

    /**
     * Java accepts "UTF8" as an alias for UTF-8, so the script's bytes, including any non-ASCII
     * text, are decoded as UTF-8.
     */
    private static final String CHARSET = "UTF8";

    /**
     * The leading slash makes Class.getResourceAsStream resolve the name from the classpath root
     * rather than relative to this class's package.
     */
    private static final String SQLFILE = "/init.sql";

    /**
     * version is compared with the number stored in the database; when it is larger, the helper
     * calls onUpgrade with the stored number as oldVersion, and the guards there test that value.
     */
    public RalsalorDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        execSql(db, "PRAGMA  default_synchronous  =  OFF");
        execSql(db, "PRAGMA  auto_vacuum  =  1");
        // In SQLite, cache_size and temp_store are settings of the current connection and are not
        // saved in the file, so they apply to the connection that runs onCreate.
        execSql(db, "PRAGMA  cache_size=8000");
        execSql(db, "PRAGMA  temp_store  =  MEMORY");
        String sql;

        LineNumberReader reader = null;

        try {
            // The whole script shares one transaction: setTransactionSuccessful is reached only
            // after the last statement, and endTransaction in finally then commits.
            db.beginTransaction();
            InputStream in = RalsalorDBHelper.class.getResourceAsStream(SQLFILE);
            reader = new LineNumberReader(new InputStreamReader(in, CHARSET));
            String line;
            StringBuilder sb = new StringBuilder();
            // statements in the script end with ';' and may span several lines
            while ((line = reader.readLine()) != null) {
                // readLine strips the line terminator, so a newline is put back; without it the
                // last token of one line would run into the first token of the next.
                sb.append(line).append("\n");
                // Example: the lines "CREATE TABLE T (" and "ID INT);" build "CREATE TABLE T (\nID
                // INT);\n", which runs once, at the second line. A ';' followed by trailing spaces
                // does not end a statement, and any text after the last line ending in ';' is
                // never executed.
                if (line.endsWith(";")) {
                    sql = sb.toString();
                    // Called directly rather than through execSql, so a failing script statement
                    // reaches the Throwable handler below instead of being swallowed.
                    db.execSQL(sql);
                    // A fresh builder keeps the finished statement's text out of the next one.
                    sb = new StringBuilder();
                }
            }
            in.close();
            db.setTransactionSuccessful();
        } catch (IOException e) {
        } catch (Throwable e) {
            // A missing script gives a null stream, and the InputStreamReader constructor then
            // throws; that failure and any SQL error are logged and rethrown here. An IOException
            // is caught above without a log. Either way the transaction rolls back.
            Log.e("Ralsalor", "init  db  error", e);
            // Wrapping in an unchecked exception lets the failure leave onCreate once finally has
            // ended the transaction.
            throw new RuntimeException("init  db  error", e);
        } finally {
            db.endTransaction();
            // reader is still null when the stream lookup or reader construction throws, so the
            // check keeps finally from failing on those paths.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

    /**
     * Blocks run in source order, not sorted by threshold, and newVersion is never read. Example:
     * oldVersion 500 skips every "< 500" block and runs the 502, 503, 520, 507, 521, 530, 541, 543
     * and 5470 blocks; oldVersion 530 runs only 541, 543 and 5470. This method opens no
     * transaction of its own.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 211) {
            // In SQLite, ADD COLUMN fails if the column already exists; execSql discards that
            // error, so running a block against an already-changed table just moves on.
            execSql(db, "alter  table  ORIGININSTANCEGETBILL  add  column  PARENTID  VARCHAR(32)  NULL;");
            execSql(db, "alter  table  INSTANCEGETBILL  add  column  PARENTID  VARCHAR(32)  NULL;");
        }
        if (oldVersion < 410) {
            // INT2 contains "INT", so SQLite gives the column INTEGER affinity; the digit sets no
            // size. DEFAULT(0) also fills rows already in the table.
            execSql(db, "alter  table  INSTANCE  add  column  HASADDITION  INT2  DEFAULT(0);");
            execSql(db, "alter  table  MSGNOTIFY  add  column  PROCESSREASON  INT2  DEFAULT(0);");
            execSql(db, "CREATE  TABLE  BACKUPPRINTER  (ID  VARCHAR(32)  NOT  NULL,ORIGINIP  VARCHAR(32)  NOT  NULL,BACKUPIP  VARCHAR(32)  NOT  NULL,ISVALID  INT2  NOT  NULL,LASTVER  INT8  NOT  NULL,CREATETIME  INT8,  OPTIME  INT8,CONSTRAINT  PK_BACKUPPRINTER  PRIMARY  KEY  (ID));");
        }
        if (oldVersion < 411) {
            // WAITINGTASK is created here and later altered by the 420 block; a database stored at
            // 411 through 419 gets only those ALTERs, which rely on this table already existing.
            execSql(db, "CREATE  TABLE  WAITINGTASK  (ID  VARCHAR(32)  NOT  NULL,OFFLINEDEVICEID  VARCHAR(32)  NULL,CONTENT  TEXT  NULL,TYPE  INT4  NOT  NULL,STATUS  INT2  NULL,ORDERID  VARCHAR(32)  NULL,AREAID  VARCHAR(32)  NULL,SEATID  VARCHAR(32)  NULL,ENTITYID  VARCHAR(32)  NULL,ERRORMESSAGE  VARCHAR(255)  NULL,RESULT  VARCHAR(255)  NULL,ISVALID  INT2  NOT  NULL,  CREATETIME  INT8  NULL,  OPTIME  INT8  NULL,LASTVER  INT8  NOT  NULL,  CONSTRAINT  PK_WAITINGTASK  PRIMARY  KEY  (ID));");
            // Column order matters: SQLite can use this index for lookups on ISVALID, or ISVALID
            // with CREATETIME, but not for STATUS alone.
            execSql(db, "CREATE  INDEX  WAITINGTASK_INDEX  ON  WAITINGTASK  (ISVALID,CREATETIME,STATUS);");
        }
        if (oldVersion < 420) {
            execSql(db, "alter  table  WAITINGTASK  add  column  SHOWCONTENT  VARCHAR(255)  NULL;");
            execSql(db, "alter  table  WAITINGTASK  add  column  SHOWRESULT  VARCHAR(255)  NULL;");
            execSql(db, "alter  table  ORDERINFO  add  column  SCANURL  VARCHAR(255)  NULL;");
        }
        if (oldVersion < 500) {
            // CLOUDTASK is created here; the 502 blocks add columns to it and the 530 blocks index
            // it, so those steps depend on this one having succeeded.
            execSql(db, "CREATE  TABLE  CLOUDTASK  (ID  VARCHAR(32)  NOT  NULL,CALLDEVICEID  VARCHAR(32)  NULL,CONTENT  TEXT  NULL,TASKTYPE  INT4  NOT  NULL,  STATUS  INT2  NULL,  ORDERID  VARCHAR(32)  NULL,  AREAID  VARCHAR(32)  NULL,  SEATID  VARCHAR(32)  NULL,  ENTITYID  VARCHAR(32)  NULL,  ERRORMESSAGE  VARCHAR(255)  NULL,  RESULTMESSAGE  VARCHAR(255)  NULL,  EXPIREDTIME  INT8  NULL,  ISVALID  INT2  NOT  NULL,  CREATETIME  INT8  NULL,  OPTIME  INT8  NULL,LASTVER  INT8  NOT  NULL,  SHOWCONTENT  VARCHAR(255)  NULL,  SHOWRESULT  VARCHAR(255)  NULL,  CONSTRAINT  PK_CLOUDTASK  PRIMARY  KEY  (ID));");
            execSql(db, "CREATE INDEX CLOUDTASK_INDEX ON CLOUDTASK (ISVALID,CREATETIME,EXPIREDTIME,STATUS);");
        }
        if (oldVersion < 500) {
            // SQLite adds only one column per ALTER TABLE statement
            execSql(db, "alter  table  EMPLOYEE  add  column  ATTACHMENTID  VARCHAR(255)  NULL;");
            execSql(db, "alter  table  EMPLOYEE  add  column  FRONTCERTID  VARCHAR(255)  NULL;");
            execSql(db, "alter  table  EMPLOYEE  add  column  BACKCERTID  VARCHAR(255)  NULL;");
        }
        if (oldVersion < 500) {
            execSql(db, "alter  table  INSTANCE  add  column  SEATID  VARCHAR(32) NULL;");
        }
        if (oldVersion < 500) {
            // COLUMN is optional in SQLite's ALTER TABLE ... ADD, so this form adds a column just
            // as the statements above do.
            execSql(db, "alter table INSTANCE add DRAWSTATUS INT2 NULL;");
        }
        if (oldVersion < 500) {
            // Rows that already exist read the default of 1 for the new column, rather than NULL.
            execSql(db, "alter table KINDPAY add ISOPENCASHDRAWER INT2 NULL DEFAULT(1);");
        }
        if (oldVersion < 500) {
            execSql(db, "alter table PAY add TYPENAME VARCHAR(255)  NULL;");
        }
        if (oldVersion < 500) {
            execSql(db, "alter table WAITINGINSTANCE add  column STATUS INT2 NULL;");
        }
        if (oldVersion < 500) {
            // No trailing semicolon is needed, because execSQL runs a single statement.
            execSql(db, "CREATE INDEX WAITSENDRECORD_INDEX ON WAITSENDRECORD(NAME,SOURCEID )");
        }
        if (oldVersion < 500) {
            execSql(db, "CREATE INDEX WAITSENDRECORD2_INDEX ON WAITSENDRECORD2(NAME,SOURCEID )");
        }
        if (oldVersion < 502) {
            execSql(db, "alter  table  CLOUDTASK  add  column  SOURCE  INT2  NULL;");
        }
        if (oldVersion < 502) {
            execSql(db, "alter  table  CLOUDTASK  add  column  REFTASKID  VARCHAR(32)  NULL;");
        }
        if (oldVersion < 503) {
            // Seed rows go through execSql as well; if an insert fails, it is skipped without
            // notice and the other inserts still run.
            execSql(db, "INSERT INTO CONFIGITEM (ID,KINDCONFIGID,SORTCODE,NAME,MEMO,CODE,DATATYPE,SELECTMODE,DEFAULTVALUE,ISSHOPCONFIG,SYSTEMTYPEID,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('d8c39f0a4ac80995f31a8d88eaab6c71','1',10,'划菜联打印机每行打印字符数',NULL,'DRAW_PRINTER_CHAR_NUM',1,1,'32',1,'f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
        }
        if (oldVersion < 503) {
            execSql(db, "INSERT INTO CONFIGITEM (ID,KINDCONFIGID,SORTCODE,NAME,MEMO,CODE,DATATYPE,SELECTMODE,DEFAULTVALUE,ISSHOPCONFIG,SYSTEMTYPEID,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('018ee317a273f8d6c2a239a969e975c9','1',5,'下单后是否印消费底联',NULL,'IS_PRINT_CONSUME',1,1,'0',1,'f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
        }
        if (oldVersion < 503) {
            execSql(db, "INSERT INTO CONFIGITEM (ID,KINDCONFIGID,SORTCODE,NAME,MEMO,CODE,DATATYPE,SELECTMODE,DEFAULTVALUE,ISSHOPCONFIG,SYSTEMTYPEID,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('0709a3460024a55166b74954bc72751d','8',8,'会员卡卡号位数','打开一个记事本，然后刷卡，检查卡号是多少位的','MEMBER_CARD_LEN',2,2,'10',1,'f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
        }
        if (oldVersion < 503) {
            execSql(db, "INSERT INTO CONFIGITEM (ID,KINDCONFIGID,SORTCODE,NAME,MEMO,CODE,DATATYPE,SELECTMODE,DEFAULTVALUE,ISSHOPCONFIG,SYSTEMTYPEID,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('1e2fcfafc773d5075ec9dce7f825ad16','1',0,'打印时是否发出蜂鸣声',NULL,'IS_PRINT_BELL',1,1,'0',1,'f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
        }
        if (oldVersion < 503) {
            execSql(db, "INSERT INTO CONFIGITEM (ID,KINDCONFIGID,SORTCODE,NAME,MEMO,CODE,DATATYPE,SELECTMODE,DEFAULTVALUE,ISSHOPCONFIG,SYSTEMTYPEID,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('d6684934e7f10d67f983e93dc6858c5d','1',7,'消费底联打印机每行打印字符数',NULL,'CONSUME_PRINTER_CHAR_NUM',1,1,'32',1,'f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
        }
        if (oldVersion < 503) {
            execSql(db, "INSERT INTO CONFIGITEM (ID,KINDCONFIGID,SORTCODE,NAME,MEMO,CODE,DATATYPE,SELECTMODE,DEFAULTVALUE,ISSHOPCONFIG,SYSTEMTYPEID,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('c03dda7dbe9d181115332a3ba6952085','1',6,'消费底联打印机IP地址',NULL,'CONSUME_PRINTER_IP',1,2,'192.168.1.100',1,'f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
        }
        if (oldVersion < 503) {
            execSql(db, "INSERT INTO CONFIGITEM (ID,KINDCONFIGID,SORTCODE,NAME,MEMO,CODE,DATATYPE,SELECTMODE,DEFAULTVALUE,ISSHOPCONFIG,SYSTEMTYPEID,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('ee3297ed19acc8a3d03427de2ae5364b','1',8,'下单后是否打印划菜单',NULL,'IS_PRINT_DRAW',1,1,'0',1,'f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
        }
        if (oldVersion < 503) {
            execSql(db, "INSERT INTO CONFIGITEM (ID,KINDCONFIGID,SORTCODE,NAME,MEMO,CODE,DATATYPE,SELECTMODE,DEFAULTVALUE,ISSHOPCONFIG,SYSTEMTYPEID,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('8b8f14d71a7edb0b23c5dd929b9ad83f','1',9,'划菜打印机IP地址',NULL,'DRAW_PRINTER_IP',1,2,'192.168.1.101',1,'f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
        }
        if (oldVersion < 520) {
            // Each concatenated fragment ends with a space or comma, so tokens stay apart once
            // joined. VARCHAR(32) gets TEXT affinity in SQLite, and the length is not enforced.
            execSql(db, "CREATE  TABLE  MENUPROP  (ID  VARCHAR(32)  NOT  NULL," +
                    "RECOMMENDLEVEL INT2 NULL DEFAULT 0, " +
                    "SPECIALTAGID VARCHAR(32) NULL, " +
                    "ISTAKEOUT  INT2 NULL DEFAULT 0, " +
                    "ENTITYID VARCHAR(32) NOT NULL, " +
                    "ISVALID INT2  NOT NULL, " +
                    "CREATETIME INT8  NULL, " +
                    " OPTIME INT8  NULL, " +
                    " LASTVER INT8  NOT NULL, " +
                    " TAGSOURCE INT2  NULL DEFAULT 1, " +
                    " BASEPRICEMODE  INT2  NULL DEFAULT 1, " +
                    " BASEPRICE NUMERIC(18,2) NULL DEFAULT 0.0, " +
                    " STARTNUM INT8  NULL DEFAULT 1, " +
                    " CONSTRAINT  PK_MENUPROP  PRIMARY  KEY  (ID));");
            execSql(db, "alter table MENUTIME add MODE INT2 NULL DEFAULT 1;");
            // NUMERIC(5,2) gets NUMERIC affinity; SQLite ignores the precision and scale.
            execSql(db, "alter table MENUTIME add RATIO NUMERIC(5,2) NULL DEFAULT 100;");
            // SQLite refuses to add a NOT NULL column without a non-null default; DEFAULT 1 meets
            // that and fills the existing rows.
            execSql(db, "alter table AUTOPRINTBILL add ISREPEAT INT2 NOT NULL DEFAULT 1;");
        }
        if (oldVersion < 520) {
            execSql(db, "alter  table  MENU  add  column  ACRIDLEVEL  INT2 NULL DEFAULT(0);");
        }
        // This block follows the 520 blocks in the source; when oldVersion is below 507, both run,
        // with the 520 statements first.
        if (oldVersion < 507) {
            execSql(db, "alter  table  KINDPAY  add  column  THIRDTYPE  INT2  NULL DEFAULT(0);");
            execSql(db, "alter  table  KINDPAY  add  column  ISRETURN  INT2 NULL DEFAULT(1);");
            // 第三方支付类型
            execSql(db, "INSERT INTO DIC (ID,KIND,KINDDICID,SORTCODE,CODE,NAME,ITEMNAME,VALUENAME,MEMO,ISATTACH,DATATYPE,SYSTEMTYPEID,CREATETIME,ISVALID,OPTIME,LASTVER) VALUES('100000004d65bb00014d65bb002e0000',2,'100000004d65bcb0014d65bcb0c40000',99,'THIRD_PAY_TYPE','第三方支付类型','名称','名称','NULL',0,1,'f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
            // 第三方支付类型是否支持退款
            execSql(db, "INSERT INTO DIC (ID,KIND,KINDDICID,SORTCODE,CODE,NAME,ITEMNAME,VALUENAME,MEMO,ISATTACH,DATATYPE,SYSTEMTYPEID,CREATETIME,ISVALID,OPTIME,LASTVER) VALUES('100000004d65bc0a014d65bc0abf0000',2,'100000004d65bcb0014d65bcb0c40000',99,'THIRD_PAY_RETURN','第三方支付类型是否支持退款','名称','Val为0/1(不支持/支持)，如记录不存在，默认为支持退款','NULL',0,1,'f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
        }
        if (oldVersion < 507) {
            // 出品部增加出品单打印机类型
            execSql(db, "alter table PANTRY add PRINTERTYPE VARCHAR(50) NULL;");
        }

        if (oldVersion < 521) {
            // 平台来源
            execSql(db, "INSERT INTO DIC (ID,KINDDICID,SORTCODE,CODE,NAME,ITEMNAME,VALUENAME,ISATTACH,KIND,DATATYPE,MEMO,SYSTEMTYPEID,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('3bdaecf7b2bb8d4d731de7793dfa43a5','32b032b0e6ba498d9a8b07c399d911eb',0,'ORDER_ORIGIN','订单来源','名称','值',0,2,2,'','f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
            // Each DICSYSITEM row names the DIC row inserted just above through DICID, so that DIC
            // insert comes first; if it fails, these rows still go in, pointing at an id that has
            // no row.
            execSql(db, "INSERT INTO DICSYSITEM (ID,DICID,SORTCODE,NAME,VAL,SYSTEMTYPEID,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('b58103050c3cbb184dc6ea2b2df7634c','3bdaecf7b2bb8d4d731de7793dfa43a5',0,'百度外卖','100','f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
            execSql(db, "INSERT INTO DICSYSITEM (ID,DICID,SORTCODE,NAME,VAL,SYSTEMTYPEID,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('b2c8a90554f29189dfac79e2b9b0e76a','3bdaecf7b2bb8d4d731de7793dfa43a5',1,'美团外卖','101','f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
            execSql(db, "INSERT INTO DICSYSITEM (ID,DICID,SORTCODE,NAME,VAL,SYSTEMTYPEID,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('4a8b64a15342500369b7966feb5a6414','3bdaecf7b2bb8d4d731de7793dfa43a5',2,'饿了么','102','f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
            execSql(db, "INSERT INTO DICSYSITEM (ID,DICID,SORTCODE,NAME,VAL,SYSTEMTYPEID,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('603518851ecc38101d202901c211b9ad','3bdaecf7b2bb8d4d731de7793dfa43a5',3,'点我吧','103','f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
            execSql(db, "INSERT INTO DICSYSITEM (ID,DICID,SORTCODE,NAME,VAL,SYSTEMTYPEID,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('e35eb493997496d25b7af8c00b1be8b2','3bdaecf7b2bb8d4d731de7793dfa43a5',4,'大城小事','104','f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
            execSql(db, "INSERT INTO DICSYSITEM (ID,DICID,SORTCODE,NAME,VAL,SYSTEMTYPEID,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('8d24bb31593933fabe614d35e0a12dea','3bdaecf7b2bb8d4d731de7793dfa43a5',5,'峰哥送','105','f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
            execSql(db, "INSERT INTO DICSYSITEM (ID,DICID,SORTCODE,NAME,VAL,SYSTEMTYPEID,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('7fc3a5eb89f8a7595b8b5a6a0865fb3f','3bdaecf7b2bb8d4d731de7793dfa43a5',6,'到家美食','106','f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
            execSql(db, "INSERT INTO DICSYSITEM (ID,DICID,SORTCODE,NAME,VAL,SYSTEMTYPEID,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('ffd5ae65bba93fb6ae082dbb171c32c6','3bdaecf7b2bb8d4d731de7793dfa43a5',7,'口碑','107','f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
        }
        if (oldVersion < 521) {
            // The index only changes how lookups by ORDERID are planned, not what queries return.
            execSql(db, "create index INSTANCE_ORDERID ON INSTANCE(ORDERID);");
        }

        if (oldVersion < 530) {
            // The three SEATSTATUS columns take a separate ALTER each; ORDERID and OPENTIME read
            // NULL on existing rows, and ISLIMITTIME reads 0.
            execSql(db, "alter  table  SEATSTATUS  add  column  ORDERID  VARCHAR(32)  NULL;");
            execSql(db, "alter  table  SEATSTATUS  add  column  OPENTIME  INT8 NULL;");
            execSql(db, "alter  table  SEATSTATUS  add  column  ISLIMITTIME INT2 NULL DEFAULT(0);");
        }

        if (oldVersion < 530) {
            execSql(db, "CREATE INDEX CLOUDTASK_TASKTYPE_STATUS_ON_ISVALID_CREATETIME ON CLOUDTASK (TASKTYPE, STATUS, ISVALID,CREATETIME);");
            execSql(db, "CREATE INDEX CLOUDTASK_ORDERID ON CLOUDTASK (ORDERID);");
        }
        if (oldVersion < 530) {
            execSql(db, "CREATE INDEX CLOUDTASK_TASKTYPE_STATUS_ON_ISVALID_CREATETIME ON CLOUDTASK (TASKTYPE, STATUS, ISVALID,CREATETIME);");
            execSql(db, "CREATE INDEX CLOUDTASK_ORDERID ON CLOUDTASK (ORDERID);");
        }
        if (oldVersion < 530) {
            // A single-column index on ENDTIME lets SQLite use it for range filters or ordering on
            // that column.
            execSql(db, "CREATE INDEX ORDERINFO_ENDTIME ON ORDERINFO (ENDTIME);");
        }
        if (oldVersion < 530) {
            execSql(db, "CREATE INDEX CLOUDTASK_STATUS_EXPIREDTIME_CREATETIME ON CLOUDTASK (STATUS,EXPIREDTIME,CREATETIME);");
        }
        if (oldVersion < 530) {
            // CHECKCODE and ORDERNUM have no default, so existing AUTOPRINTBILL rows read NULL for
            // both.
            execSql(db, "alter table AUTOPRINTBILL add CHECKCODE  INT4;");
            execSql(db, "alter table AUTOPRINTBILL add ORDERNUM   INT4;");
        }
        if (oldVersion < 530) {
            execSql(db, "alter  table  DISCOUNTDETAIL  add  column  TYPE  INT2  NULL DEFAULT(0);");
            execSql(db, "alter  table  DISCOUNTPLAN  add  column  ISDATE  INT2 NULL DEFAULT(0);");
            execSql(db, "alter  table  DISCOUNTPLAN  add  column  ISTIME  INT2 NULL DEFAULT(0);");
            // SQLite has no DATE storage class; the declared type gives NUMERIC affinity, so the
            // stored form depends on what the writer passes.
            execSql(db, "alter  table  DISCOUNTPLAN  add  column  STARTDATE  DATE NULL;");
            execSql(db, "alter  table  DISCOUNTPLAN  add  column  ENDDATE  DATE NULL;");
            execSql(db, "alter  table  DISCOUNTPLAN  add  column  STARTTIME  INT4 NULL;");
            execSql(db, "alter  table  DISCOUNTPLAN  add  column  ENDTIME  INT4 NULL;");
            execSql(db, "alter  table  DISCOUNTPLAN  add  column  WEEKDAY  VARCHAR(50);");
        }
        if (oldVersion < 530) {
            execSql(db, "INSERT INTO ACTION (ID,SYSTEMTYPEID,CASHTYPE,ISMENU,ISPRIVATE,ISLOG,STATUS,PARENTID,MODULEID,NAME,CODE,URLPATH,DEMOURL,ICON,SORTCODE,MEMO,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('0399599f69d1a296974e45b9111f6327','4',3,0,0,0,1,'bfc338e2400a4d3c9375e540cf9b5f70','25951a74cbbc4b1e815dc48071c38d18','账单汇总','ACCOUTSUM','','','',0,'',1,1,1,0);");
            execSql(db, "INSERT INTO CONFIGITEM (ID,KINDCONFIGID,SORTCODE,NAME,MEMO,CODE,DATATYPE,SELECTMODE,DEFAULTVALUE,ISSHOPCONFIG,SYSTEMTYPEID,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('44b6bc518f108bb7901ffe4a00c914c1','8',0,'收银查看账单汇总是否需要权限验证','','IS_ACCOUTSUM_CONFIRM',2,1,'0',1,'f5cbad0d54d144e382c99d468982cecc',1,1,1,0);");
        }

        if (oldVersion < 541) {
            // INT11 and TINYINT2 both contain "INT" and so get INTEGER affinity; the digits limit
            // nothing.
            execSql(db, "CREATE TABLE PRINT (ID VARCHAR(32) NOT NULL," +
                    "ENTITYID VARCHAR(8) NOT NULL, " +
                    "IPADDRESS VARCHAR(15) NOT NULL," +
                    "PAPERWIDTH INT11 NOT NULL," +
                    "ROWNUM INT11 NOT NULL, " +
                    "ISVALID TINYINT2 NOT NULL DEFAULT 1," +
                    "LASTVER INT11 NOT NULL DEFAULT 1," +
                    "CREATEUSER VARCHAR(32) NOT NULL, " +
                    "MODIFYUSER VARCHAR(32) NOT NULL, " +
                    "CREATETIME INT11 NOT NULL," +
                    "MODIFYTIME INT11 NOT NULL," +
                    "OPTIME INT8 NULL," +
                    "CONSTRAINT  PK_PRINT  PRIMARY  KEY  (ID));");
            // PRINT_AREA refers to PRINT only by the PRINTID value; no foreign key is declared, so
            // deleting a PRINT row neither cascades nor is blocked.
            execSql(db, "CREATE TABLE PRINT_AREA (" +
                    "ID VARCHAR(32) NOT NULL," +
                    "PRINTID VARCHAR(32) NOT NULL," +
                    "AREAID VARCHAR(32) NOT NULL," +
                    "ISVALID TINYINT2 NOT NULL DEFAULT 1," +
                    "LASTVER INT11 NOT NULL DEFAULT 1," +
                    "CREATEUSER VARCHAR(32) NOT NULL," +
                    "MODIFYUSER VARCHAR(32) NOT NULL," +
                    "CREATETIME INT11 NOT NULL," +
                    "MODIFYTIME INT11 NOT NULL," +
                    "OPTIME INT8 NULL," +
                    "CONSTRAINT  PK_PRINT_AREA  PRIMARY  KEY  (ID));");
        }
        if (oldVersion < 541) {
            // ACTION rows use the same column list as the 530 insert above, and a failing insert
            // is likewise dropped without notice.
            execSql(db, "INSERT INTO ACTION (ID,SYSTEMTYPEID,CASHTYPE,ISMENU,ISPRIVATE,ISLOG,STATUS,PARENTID,MODULEID,NAME,CODE,URLPATH,DEMOURL,ICON,SORTCODE,MEMO,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('e662ede3df95e987e0425c34703f5407','4',3,0,0,0,1,'bfc338e2400a4d3c9375e540cf9b5f70','25951a74cbbc4b1e815dc48071c38d18','挂账','ON_ACCOUNT','','','',0,'',1,1,1,0);");
        }
        if (oldVersion < 541) {
            execSql(db, "INSERT INTO ACTION (ID,SYSTEMTYPEID,CASHTYPE,ISMENU,ISPRIVATE,ISLOG,STATUS,PARENTID,MODULEID,NAME,CODE,URLPATH,DEMOURL,ICON,SORTCODE,MEMO,CREATETIME,OPTIME,ISVALID,LASTVER) VALUES('1934658959b7d5c609817af65f3c2a49','4',3,0,0,0,1,'bfc338e2400a4d3c9375e540cf9b5f70','777ade4a94cd65ea654f7c106dccf692','免单','FREE_ORDER','','','',0,'',1,1,1,0);");
        }

        if( oldVersion < 543 ){
            // Like the other tables, the key is a VARCHAR(32) ID declared through a named PRIMARY
            // KEY constraint.
            execSql( db , "CREATE TABLE INSTANCEPRODPLANS " +
                            "(ID VARCHAR(32) NOT NULL," +
                            "INSTANCEID VARCHAR(32) NULL," +
                            "PRODPLANID VARCHAR(32) NULL," +
                            "ISVALID TINYINT2 NOT NULL DEFAULT 1," +
                            "LASTVER INT11 NOT NULL DEFAULT 1," +
                            "CREATETIME INT11 NOT NULL," +
                            "OPTIME INT8 NULL," +
                            "CONSTRAINT  PK_INSTANCEPRODPLANS  PRIMARY  KEY  (ID));"
                          );
        }

        if( oldVersion < 5470 ){
            // Any stored version below 5470, including every earlier threshold, reaches this
            // block, so each upgrade path ends by adding HITPRICE.
            execSql( db , "alter table INSTANCE add column HITPRICE NUMERIC(18,2) NULL DEFAULT 0.0;");
        }
    }

    /**
     * Catches Throwable, so Errors as well as SQL exceptions are discarded, with no log and no
     * return value to tell the caller. The script loop in onCreate calls db.execSQL directly and
     * so does see failures.
     */
    private void execSql(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (Throwable e) {
            //ignore
        }
    }
}
