/*
 * Fluent builder that appends SQL column and constraint fragments to a shared StringBuilder, which
 * a subclass creates and finishes in build(). Type and modifier calls append in place. foreignKey,
 * columns and raw each open a new part through appendSeparator, which counts parts so that only
 * the second and later parts get a leading comma. Calls must come in the order the SQL should
 * read.
 */
package biz.brisarex.utils;

public abstract class ColumnBuilder {
    /**
     * The subclass constructor must set this before any append, or every call fails.
     */
    protected StringBuilder sql;
    protected int partCount;

    public ColumnBuilder varchar(int length) {
        sql.append(" VARCHAR(").append(length).append(") ");
        return this;
    }

    public ColumnBuilder defaultNumber(long value) {
        sql.append(" DEFAULT ").append(value).append(" ");
        return this;
    }

    public ColumnBuilder foreignKey(String column, String linkedTable, String linkedColumn) {
        appendSeparator();
        sql.append(" FOREIGN KEY(").append(column).append(")").append(" REFERENCES ")
                .append(linkedTable).append("(").append(linkedColumn).append(")");
        return this;
    }

    public ColumnBuilder columns(String... names) {
        // A null or empty list adds nothing and does not count as a part.
        if (names == null || names.length == 0) return this;
        appendSeparator();
        // Each column list becomes a UNIQUE constraint: columns("a","b") appends UNIQUE ( a , b ).
        unique();
        sql.append(" ( ");
        for (int i = 0; i < names.length; i++) {
            sql.append(names[i]);
            if (i != names.length - 1) {
                sql.append(" , ");
            }
        }
        sql.append(" ) ");
        return this;
    }

    public ColumnBuilder raw(String fragment) {
        appendSeparator();
        sql.append(fragment);
        return this;
    }

    public ColumnBuilder defaultText(String value) {
        sql.append(" DEFAULT '").append(value).append("' ");
        return this;
    }

    public abstract String build();

    protected void appendSeparator() {
        if(partCount > 0)
            sql.append(", ");
        partCount++;
    }

    public ColumnBuilder autoIncrementKey() {
        sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT ");
        return this;
    }

    public ColumnBuilder unique() {
        sql.append(" UNIQUE ");
        return this;
    }

    public ColumnBuilder integer() {
        sql.append(" INTEGER ");
        return this;
    }

    public ColumnBuilder shortText() {
        return varchar(200);
    }

    public ColumnBuilder notNull() {
        sql.append(" NOT NULL ");
        return this;
    }


}
