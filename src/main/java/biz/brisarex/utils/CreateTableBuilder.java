/*
 * The constructor opens "CREATE TABLE name (" and build() appends ");", giving for example CREATE
 * TABLE t ( id INTEGER );.
 */
package biz.brisarex.utils;

public class CreateTableBuilder extends ColumnBuilder {

    public CreateTableBuilder(String tableName) {
        sql = new StringBuilder("CREATE TABLE ").append(tableName).append(" ( ");
    }

    @Override
    public String build() {
        sql.append(");");
        return sql.toString();
    }
}
