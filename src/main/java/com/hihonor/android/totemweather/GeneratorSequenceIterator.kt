package com.hihonor.android.totemweather

import java.util.NoSuchElementException

class GeneratorSequenceIterator<T : Any> internal constructor(private val sequence: TransformingSequence) : Iterator<Any> {
    private var nextValue: Any? = null
    /**
     * The state starts at -2 so the first computeNext calls iterableSource rather than
     * nextFunction.
     */
    private var state: Int = -2 // -2 for not computed yet, -1 for unknown, 0 for done, 1 for continue

    /**
     * 获取sequence的下一个
     */
    private fun computeNext() {
        //-2 for not computed yet
        nextValue = if (state == -2) TransformingSequence.getIterableSource(sequence).invoke()
            else TransformingSequence.getNextFunction(sequence).invoke(nextValue!!)
        // A null from either function ends the sequence.
        state = if (nextValue == null) 0 else 1
    }

    override fun next(): Any {
        //-2 for not computed yet
        if (state < 0) {
            computeNext()
        }
        if (state == 0) throw NoSuchElementException()
        val result = nextValue
        // nextValue is kept, the following item is computed from it
        state = -1
        return result!!
    }

    override fun hasNext(): Boolean {
        if (state < 0) {
            computeNext()
        }
        //状态为more时，hasNext就为true
        return state == 1
    }

}
