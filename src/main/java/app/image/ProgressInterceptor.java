/*
 * Passes the request on first, then rebuilds the returned response with a ProgressResponseBody in
 * place of its body; the wrapper holds the original body, the request's a.i value as its url, and
 * ProgressRegistry.progressHelper as its listener.
 */
package app.image;

import db.f0;
import db.g0_2;
import db.r0_2;
import db.v0_2;
import db.w0_2;

import java.io.IOException;

public final class ProgressInterceptor implements g0_2 {

	@Override
	public final w0_2 intercept(f0 chain)
			throws IOException {
		hb.f realChain = (hb.f) chain;
		r0_2 originalRequest = realChain.f;
		w0_2 originalResponse = realChain.a(originalRequest);

		String key = originalRequest.a.i;
		ProgressResponseBody responseBody = new ProgressResponseBody();
		responseBody.url = key;
		responseBody.progressListener = ProgressRegistry.progressHelper;
		responseBody.originalBody = originalResponse.g;
		v0_2 builder = originalResponse.z();
		builder.g = responseBody;
		return builder.a();
	}

}
