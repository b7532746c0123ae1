/*
 * Checks which database the routing picks. An insert marks the thread WRITE and its row lands only
 * in the write database. A plain query leaves no mark, and the same query inside a transaction is
 * marked WRITE.
 */
package cc.mirifen.test;

import static cc.mirifen.core.database.config.dbconfig.DataSourceContextHolder.WRITE;
import static org.junit.jupiter.api.Assertions.*;

import cc.mirifen.core.database.config.dbconfig.DataSourceContextHolder;
import cc.mirifen.test.dao.Record;
import cc.mirifen.test.dao.RecordDao;

import java.util.UUID;
import java.util.concurrent.FutureTask;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest
class DataSourceRoutingTest {
    @Autowired
    RecordDao recordDao;
    @Autowired
    TransactionTemplate transaction;
    @Autowired
    @Qualifier("writeDataSource")
    DataSource write;
    @Autowired
    @Qualifier("readDataSource")
    DataSource read;

    /** 在新线程中执行，返回之后该线程的数据源标记 */
    static String markAfter(Runnable call) throws Exception {
        // A fresh thread starts with no mark, so the value read afterwards shows only what this
        // call set; get() waits for it and rethrows a failure wrapped in ExecutionException.
        FutureTask<String> task = new FutureTask<>(() -> {
            call.run();
            return DataSourceContextHolder.getDataSource();
        });
        new Thread(task).start();
        return task.get();
    }

    static int count(DataSource dataSource, String name) {
        // Counts through a bare JdbcTemplate on the given pool, bypassing the routing, so each
        // database is checked directly.
        return new JdbcTemplate(dataSource).queryForObject("SELECT COUNT(*) FROM record WHERE name = ?", Integer.class, name);
    }

    @Test
    void writesAndReadsInTransactionsGoToTheWriteDatabase() throws Exception {
        Record record = new Record();
        // A random name keeps rows left by earlier runs out of both counts.
        record.name = UUID.randomUUID().toString();
        assertEquals(WRITE, markAfter(() -> recordDao.insert(record)));
        assertEquals(1, count(write, record.name));
        assertEquals(0, count(read, record.name));

        assertNull(markAfter(() -> recordDao.getList(new Record())));
        assertEquals(WRITE, markAfter(() -> transaction.executeWithoutResult(status -> recordDao.getList(new Record()))));
    }
}
