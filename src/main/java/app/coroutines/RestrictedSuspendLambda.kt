/*
 * Base for restricted suspend lambdas that report arity 2. While no completion is attached,
 * toString renders the lambda's signature through Reflection instead of the continuation's own
 * text.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class RestrictedSuspendLambda(
    uCont: Continuation<Any?>?
) : RestrictedCoroutine(uCont), FunctionBase<Any?> {
    override val arity: Int
        get() = 2

    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
