/*
 * Base for suspend lambdas built on ContinuationImpl, reporting arity 2. While no completion is
 * attached, toString renders the lambda through Reflection.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class SuspendLambda(
  completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {
  override val arity: Int
    get() = 2

  override fun toString(): String =
    if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
