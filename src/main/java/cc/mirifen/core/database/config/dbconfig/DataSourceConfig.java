/*
 * Builds a write and a read DataSource from the spring.datasource.write and spring.datasource.read
 * properties. It wraps both in one primary routing DataSource that gets injected by default. On
 * each connection request, the router reads the current thread's key from DataSourceContextHolder
 * and picks the matching target.
 */
package cc.mirifen.core.database.config.dbconfig;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * 读写分离数据源：按DataSourceContextHolder的key路由，未标记时用写库
 */
@Configuration
public class DataSourceConfig {

    @Bean
    @ConfigurationProperties("spring.datasource.write")
    public DataSource writeDataSource() {
        return DataSourceBuilder.create().build();
    }

    @Bean
    @ConfigurationProperties("spring.datasource.read")
    public DataSource readDataSource() {
        return DataSourceBuilder.create().build();
    }

    @Bean
    @Primary
    public DataSource dataSource(@Qualifier("writeDataSource") DataSource write, @Qualifier("readDataSource") DataSource read) {
        // determineCurrentLookupKey runs on each connection request, so the key the calling thread
        // has at that moment decides which database is used.
        AbstractRoutingDataSource routing = new AbstractRoutingDataSource() {
            @Override
            protected Object determineCurrentLookupKey() {
                return DataSourceContextHolder.getDataSource();
            }
        };
        Map<Object, Object> targets = new HashMap<>();
        // The map keys are the holder's WRITE and READ strings, so a thread-local value must equal
        // one of them to select a target.
        targets.put(DataSourceContextHolder.WRITE, write);
        targets.put(DataSourceContextHolder.READ, read);
        routing.setTargetDataSources(targets);
        // When no key is set, the lookup key is null and AbstractRoutingDataSource uses this
        // default, the write source.
        routing.setDefaultTargetDataSource(write);
        // Because the router is returned as a bean, Spring calls its afterPropertiesSet, which
        // resolves the target map before first use.
        return routing;
    }
}
