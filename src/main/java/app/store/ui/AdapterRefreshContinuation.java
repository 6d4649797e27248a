/*
 * Coroutine body that takes no arguments and refreshes a ThemeDetailAdapter once. The body never
 * suspends.
 */
package app.store.ui;

import com.bumptech.glide.e_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class AdapterRefreshContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

  public final ThemeDetailAdapter adapter;

  /**
   * The arity passed to super is 2, which matches the Function2 (scope, continuation) shape.
   */
  public AdapterRefreshContinuation(ThemeDetailAdapter adapter, Continuation completion) {
    super(2, completion);
    this.adapter = adapter;
  }

  @Override
  public Continuation create(Object value, Continuation completion) {
    // Each launch gets a fresh instance bound to the same adapter, so instances share no state
    // besides it.
    return new AdapterRefreshContinuation(adapter, completion);
  }

  @Override
  public Object invoke(Object scope, Object completion) {
    // Builds a new instance for this scope and continuation, then runs its body at once with Unit.
    return ((AdapterRefreshContinuation) this.create((kotlinx.coroutines.CoroutineScope) scope,
        (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // e_2.e0 receives the resume result before any work is done. Only after that is every bound
    // row redrawn.
    e_2.e0(result);
    adapter.notifyDataSetChanged();
    return Unit.INSTANCE;
  }
}
