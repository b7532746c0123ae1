/*
 * Keeps the routing key per thread in a ThreadLocal, where the routing DataSource reads it.
 */
package cc.mirifen.core.database.config.dbconfig;

/**
 * 当前线程使用的数据源key
 */
public class DataSourceContextHolder {
    public static final String WRITE = "write";
    public static final String READ = "read";

    private static final ThreadLocal<String> local = new ThreadLocal<>();

    public static void setWrite() {
        local.set(WRITE);
    }

    public static String getDataSource() {
        // Returns null on a thread that never set a key, which routes to the default write source.
        return local.get();
    }
}
