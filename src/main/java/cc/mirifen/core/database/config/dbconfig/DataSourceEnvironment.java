/*
 * Enum with one constant, SqlSessionFactoryBean, and no fields or methods.
 */
package cc.mirifen.core.database.config.dbconfig;

/***
 * 枚举的环境
 */
public enum DataSourceEnvironment {
    SqlSessionFactoryBean
}
