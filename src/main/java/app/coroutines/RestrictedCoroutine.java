/*
 * Continuation base that runs only in EmptyCoroutineContext: the constructor rejects a completion
 * with any other context, and getContext reports the empty context itself.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class RestrictedCoroutine extends ContinuationImpl {
  public RestrictedCoroutine(Continuation continuation) {
    super(continuation);
    // A null completion skips the check.
    if (continuation != null) {
      // 대입한 컨텍스트가 빈값인지,, 아닌지를 확인하는 식.
      if (continuation.getContext() != EmptyCoroutineContext.INSTANCE) {
        throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
      }
    }
  }

  public CoroutineContext getContext() {
    return EmptyCoroutineContext.INSTANCE;
  }
}
