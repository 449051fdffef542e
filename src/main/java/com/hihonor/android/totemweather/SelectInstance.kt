/*
 * Holds one clause registered on a select built by SelectBuilderImpl. It keeps the clause
 * parameter, the functions that register the clause, process its result and build its cancellation
 * handler, and the block to run. trySelect registers the clause and returns true when the
 * builder's completedState is still the no-result state. index and result record what dispose
 * later releases.
 */
package com.hihonor.android.totemweather

class SelectInstance(
    private val owner: SelectBuilderImpl,
    @JvmField val param: Any?,
    private val onRegister: TriFunction<Any?, Any?, Any?, Any?>,
    private val onSelect: TriFunction<Any?, Any?, Any?, Any?>,
    private val block: Any?,
    @JvmField val onCancellation: TriFunction<Any?, Any?, Any?, Any?>?,
) {
    @JvmField var index = -1
    @JvmField var result: Any? = null

    fun createOnCancellation(lt: SelectCancellationHandler, o: Any?): OnCancellationHandler? =
        onCancellation?.invoke(lt, null, o) as OnCancellationHandler?

    fun dispose() {
        // result is either a segment, whose slot at index is cleaned, or a disposable handle. Any
        // other value is left alone.
        val callback = result
        when {
            callback is Segment -> callback.onSlotCleaned(index, owner.maxSlots)
            // Dispose the registered disposable handle
            callback is DisposableHandle -> callback.dispose()
        }
    }

    /**
     * block must be a suspend function of one argument, or this call fails with a cast error.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun invokeBlock(blkArg: Any?): Any? = (block as suspend (Any?) -> Any?)(blkArg)

    fun invokeClause(clanArg: Any?): Any? = onSelect.invoke(param, null, clanArg)

    fun trySelect(kt: SelectBuilderImpl): Boolean {
        onRegister.invoke(param, kt, null)
        return kt.completedState === WeatherUtils.getNoResultState()
    }
}
