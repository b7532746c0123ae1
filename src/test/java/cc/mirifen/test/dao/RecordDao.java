/*
 * MyBatis mapper for Record whose operations all come from BaseDao<Record, Long>.
 */
package cc.mirifen.test.dao;

import cc.mirifen.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface RecordDao extends BaseDao<Record, Long> {
}
