/*
 * A lazy sequence that starts from seedFunction's value and repeatedly applies nextFunction to the
 * last item, ending at the first null. Each iterator() call starts over and runs seedFunction
 * again.
 */
package sequence

import java.util.NoSuchElementException

class GeneratorSequence<T : Any>(
        val seedFunction: () -> T?,
        val nextFunction: (T) -> T?
) : Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {

        var nextItem: T? = null
        // -2 means not started, -1 means the item was consumed and the next one is unknown, 0
        // means ended, 1 means an item is ready.
        var nextState: Int = -2

        fun calcNext() {
            nextItem =
                    if (nextState == -2) seedFunction()
                    else nextFunction(nextItem!!)

            nextState = if (nextItem == null) 0 else 1
        }

        // hasNext and next share calcNext, so repeated hasNext calls compute each item only once.
        override fun next(): T {
            if (nextState < 0) {
                calcNext()
            }

            if (nextState == 0) {
                throw NoSuchElementException()
            }

            // The cast holds because state 1 is set only when nextItem is non-null.
            val result = nextItem as T
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (nextState < 0) {
                calcNext()
            }

            return nextState == 1
        }
    }
}
