/*
 * Routes DAO calls to the read or write data source by setting DataSourceContextHolder before each
 * matched method runs. Methods are classified by name prefix in BaseDao and in any
 * cc.mirifen.*.dao package. For example, findById counts as a read and updateStatus as a write.
 * Writes always mark the context as write. Reads do so only inside an active transaction, so the
 * whole transaction stays on one connection type.
 */
package cc.mirifen.core.database.aop;

import cc.mirifen.core.database.config.dbconfig.DataSourceContextHolder;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.NoTransactionException;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Aspect
@Component
public class DataSourceAopInDao {
    private static Logger log= LoggerFactory.getLogger(DataSourceAopInDao.class);

    /*
find操作
get操作
query操作
select操作
存在操作
 */
@Before("(execution(* cc.mirifen.core.baseclass.BaseDao..*.find*(..))  " +
        "or execution(* cc.mirifen.core.baseclass.BaseDao..*.get*(..))  " +
        "or execution(* cc.mirifen.core.baseclass.BaseDao..*.query*(..)) " +
        "or execution(* cc.mirifen.core.baseclass.BaseDao..*.select*(..)) " +
        "or execution(* cc.mirifen.core.baseclass.BaseDao..*.exists*(..)) "+
        "or execution(* cc.mirifen.*.dao..*.find*(..)) " +
        "or execution(* cc.mirifen.*.dao..*.get*(..)) " +
        "or execution(* cc.mirifen.*.dao..*.query*(..)) " +
        "or execution(* cc.mirifen.*.dao..*.select*(..)) "+
        "or execution(* cc.mirifen.*.dao..*.exists*(..)))")
    public void setReadDataSourceType() {
        try {
            // With no actual transaction, nothing is set, and the holder keeps whatever value it
            // already has for this thread.
            if(!TransactionSynchronizationManager.isActualTransactionActive()){
                //表示没有事务
                return;
            }else {
                //表示有事务，以写连接为主
                DataSourceContextHolder.setWrite();
            }
        } catch (NoTransactionException e) {
            // The exception is printed and swallowed, so a failed transaction check never stops
            // the DAO call.
            e.printStackTrace();
            return;
        }
    }

/**
 * The save* prefix is only listed for the dao packages, so a BaseDao save* method is not
 * intercepted here.
 */
@Before( "execution(* cc.mirifen.core.baseclass.BaseDao..*.insert*(..))  " +
         "or execution(* cc.mirifen.core.baseclass.BaseDao..*.delete*(..))  " +
         "or execution(* cc.mirifen.core.baseclass.BaseDao..*.update*(..)) " +
         "or execution(* cc.mirifen.core.baseclass.BaseDao..*.drop*(..)) " +
         "or execution(* cc.mirifen.core.baseclass.BaseDao..*.truncate*(..)) " +
         "or execution(* cc.mirifen.core.baseclass.BaseDao..*.alter*(..)) "+
         "or execution(* cc.mirifen.core.baseclass.BaseDao..*.create*(..)) "+
         "or execution(* cc.mirifen.*.dao..*.insert*(..)) " +
         "or execution(* cc.mirifen.*.dao..*.delete*(..)) " +
         "or execution(* cc.mirifen.*.dao..*.update*(..)) " +
         "or execution(* cc.mirifen.*.dao..*.drop*(..)) " +
         "or execution(* cc.mirifen.*.dao..*.truncate*(..)) " +
         "or execution(* cc.mirifen.*.dao..*.alter*(..)) " +
         "or execution(* cc.mirifen.*.dao..*.create*(..)) " +
         "or execution(* cc.mirifen.*.dao..*.save*(..))")
    /*
    insert操作
    delete操作
    update操作
     */
    public void setWriteDataSourceType() {
        // This runs before every matched write, so the write source is chosen whether or not a
        // transaction is active.
        DataSourceContextHolder.setWrite();
    }
}
