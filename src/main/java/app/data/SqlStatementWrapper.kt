package app.data

import android.database.sqlite.SQLiteProgram
import app.database.SqlStatement

/**
 * Forwards each binding to the wrapped SQLiteProgram, where parameter indexes start at 1; close
 * releases that program.
 */
open class SqlStatementWrapper(val program: SQLiteProgram) : SqlStatement {

    final override fun bindLong(i: Int, l: Long) {
        program.bindLong(i, l)
    }

    final override fun bindBlob(i: Int, bs: ByteArray) {
        program.bindBlob(i, bs)
    }

    final override fun close() {
        program.close()
    }

    final override fun bindString(i: Int, value: String) {
        program.bindString(i, value)
    }

    final override fun bindNull(i: Int) {
        program.bindNull(i)
    }

    final override fun bindDouble(i: Int, d: Double) {
        program.bindDouble(i, d)
    }
}
