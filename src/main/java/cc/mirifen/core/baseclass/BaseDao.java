/*
 * Generic MyBatis mapper contract for an entity type T keyed by PK: inserts, full and selective
 * updates, delete and lookup by key, lookups by example record, and int-valued existence checks.
 */
package cc.mirifen.core.baseclass;

import java.io.Serializable;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface BaseDao <T, PK extends Serializable>{

    int deleteByPrimaryKey(PK id); 

    int insert(T record);

    int insertSelective(T record);

    T selectByPrimaryKey(PK id); 

    List<T> getList(T record);

    int updateByPrimaryKeySelective(T record);

    int updateByPrimaryKey(T record);

    int existsByEntity(T record);

    int exists(PK id);

    T getSingle(T record);
}
