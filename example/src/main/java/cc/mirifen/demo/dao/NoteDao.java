/*
 * MyBatis mapper for Note keyed by Long; insert and getList come from BaseDao.
 */
package cc.mirifen.demo.dao;

import cc.mirifen.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface NoteDao extends BaseDao<Note, Long> {
}
