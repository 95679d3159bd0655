/*
 * An OkHttp interceptor that rewrites each outgoing request. It removes one header, adds another
 * that carries the value given to the constructor, and passes the rebuilt request down the chain.
 * Both header names come from kkjjkk calls.
 */
package com.talradex.network;

import androidx.annotation.NonNull;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;

import mccccc.kkjjkk;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttpClient Interceptor to set a custom header value on each request.
 */
@Instrumented
public final class UserAgentInterceptor implements Interceptor {

	/**
	 * Custom header value.
	 */
	private final String userAgentHeaderValue;

	private static String USER_AGENT_HEADER_NAME = "";
	static {
		USER_AGENT_HEADER_NAME =kkjjkk.b0413Г041304130413Г(USER_AGENT_HEADER_NAME,(char) 0x8e, (char) 0x29, (char) 0x2);
	}

	/**
	 * Constructor.
	 *
	 * @param userAgent
	 * 		Custom header value.
	 */
	UserAgentInterceptor(final String userAgent) {
		userAgentHeaderValue = userAgent;
	}

	@Override
	public Response intercept(@NonNull final Chain chain) throws IOException {
		
		// addHeader appends a value rather than replacing one, so an existing header of that name
		// would keep its value next to the new one.
		Request.Builder requestBuilder = chain.request().newBuilder()
			.removeHeader(kkjjkk.b0413Г041304130413Г("", (char) 0xa4, (char) 0xf8, (char) 0x1))
			.addHeader(kkjjkk.b0413Г041304130413Г("", (char) 0x60, (char) 0x5f, (char) 0x0), userAgentHeaderValue);
		// requestBuilder is a non-null Request.Builder here, so the OkHttp3Instrumentation.build
		// branch is the one taken.
		final Request request = !(requestBuilder instanceof Request.Builder)
			? requestBuilder.build()
			: OkHttp3Instrumentation.build(requestBuilder);
		return chain.proceed(request);
	}
}
