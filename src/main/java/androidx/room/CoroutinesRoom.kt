/*
 * Runs a blocking Callable for a suspend caller. It runs inline when the database is open and
 * already in a transaction. Otherwise it switches to a dispatcher picked from the caller's context
 * or from the database.
 */
package androidx.room

import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

/**
 * Helper for running a [Callable] from a coroutine on the database's dispatchers.
 */
class CoroutinesRoom private constructor() {
    companion object {
        @JvmStatic
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            callable: Callable<R>
        ): R {
            if (db.isOpen() && db.inTransaction()) {
                return callable.call()
            }
            // A dispatcher carried by the caller's TransactionElement wins; inTransaction only
            // decides between the database's two dispatchers when none is present.
            val transactionContext =
                coroutineContext[TransactionElement]?.transactionDispatcher
                    ?: if (inTransaction) db.getTransactionDispatcher() else
                        db.getQueryDispatcher()
            return withContext(transactionContext) {
                callable.call()
            }
        }
    }
}
