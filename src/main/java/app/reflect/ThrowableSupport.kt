/*
 * Finds Throwable's addSuppressed(Throwable) method once, when the companion object is
 * initialized, and keeps it as a nullable Method.
 */
package app.reflect

import java.lang.reflect.Method

abstract class ThrowableSupport {

    companion object {

        @JvmField
        val addSuppressedMethod: Method?

        init {
            // Both methods are looked up reflectively on Throwable
            val throwableMethods = Throwable::class.java.methods

            // Takes the first public method with that name and exactly one Throwable parameter, or
            // null if there is none.
            addSuppressedMethod = throwableMethods.find {
                it.name == "addSuppressed"
                        && it.parameterTypes.singleOrNull() == Throwable::class.java
            }

            throwableMethods.find {
                if (it.name == "getSuppressed") {
                    return@find true
                } else return@find false
            }
        }
    }
}
