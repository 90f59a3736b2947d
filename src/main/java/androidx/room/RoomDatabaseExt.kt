package androidx.room

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Marks a coroutine that runs inside a database transaction, with the dispatcher that holds it;
 * CoroutinesRoom runs the work of such a coroutine on that dispatcher.
 */
internal class TransactionElement(
    internal val transactionDispatcher: CoroutineDispatcher
) : CoroutineContext.Element {

    /**
     * The companion is the key, so context[TransactionElement] finds this element.
     */
    companion object Key : CoroutineContext.Key<TransactionElement>

    /**
     * Every instance returns the same key, so a context holds at most one TransactionElement.
     */
    override val key: CoroutineContext.Key<TransactionElement>
        get() = TransactionElement
}

/** The dispatcher over the database's query executor, made once per database. */
internal fun RoomDatabase.getQueryDispatcher(): CoroutineDispatcher =
    backingFieldMap.getOrPut("QueryDispatcher") { queryExecutor.asCoroutineDispatcher() } as CoroutineDispatcher

/** The dispatcher over the database's transaction executor, made once per database. */
internal fun RoomDatabase.getTransactionDispatcher(): CoroutineDispatcher =
    backingFieldMap.getOrPut("TransactionDispatcher") { transactionExecutor.asCoroutineDispatcher() } as CoroutineDispatcher
