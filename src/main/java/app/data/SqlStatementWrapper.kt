/*
 * Adapts an Android SQLiteProgram to SqlStatement by forwarding each bind call and close,
 * unchanged, to the wrapped program. Because these methods are final, subclasses can add members
 * but cannot change how parameters are bound.
 */
package app.data

import android.database.sqlite.SQLiteProgram
import app.database.SqlStatement

open class SqlStatementWrapper(val program: SQLiteProgram) : SqlStatement {

    final override fun bindLong(position: Int, value: Long) {
        program.bindLong(position, value)
    }

    final override fun bindBlob(position: Int, value: ByteArray) {
        program.bindBlob(position, value)
    }

    final override fun close() {
        program.close()
    }

    final override fun bindString(position: Int, value: String) {
        program.bindString(position, value)
    }

    final override fun bindNull(position: Int) {
        program.bindNull(position)
    }

    final override fun bindDouble(position: Int, value: Double) {
        program.bindDouble(position, value)
    }
}
