/*
 * Wraps a value so that getContentIfNotHandled returns it on the first call only and null after
 * that.
 */
package com.telmelix.whosdaddy.utilkoffa

class SingleEvent<T>(val content: T) {

    var hasBeenHandled: Boolean = false

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SingleEvent<*>)
            return false

        if (content != other.content)
            return false

        // Two events with equal content are still unequal once only one of them has been handled.
        return hasBeenHandled == other.hasBeenHandled
    }
}
