/*
 * Row of the record table, with public fields for id and name.
 */
package cc.mirifen.test.dao;

public class Record {
    public Long id;
    public String name;
}
