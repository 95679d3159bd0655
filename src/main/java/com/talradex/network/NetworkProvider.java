package com.talradex.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talradex.APIGuard;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import mccccc.babbba;
import mccccc.jjjjkj;
import mccccc.kkjjkk;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A Network provider class.
 */
@Instrumented
public class NetworkProvider {

	/**
	 * A Call.Factory interface instance.
	 */
	@NonNull
	private Call.Factory callFactory;

	/**
	 * OkHttpClient builder based on certain configurations.
	 */
	@VisibleForTesting
	private final OkHttpClient.Builder httpClientBuilder;

	/**
	 * App context.
	 */
	@NonNull
	private final Context context;

	/**
	 * Constructor.
	 *
	 * @param context
	 * 		app context.
	 * @param callback
	 * 		app callback instance.
	 * @param timeout
	 * 		timeout specified by the app developer
	 * @param unit
	 * 		timeout unit
	 */
	public NetworkProvider(@NonNull final Context context, @Nullable final APIGuard.Callback callback,
						   final long timeout, final TimeUnit unit) {
		
		this.context = context;
		httpClientBuilder = new OkHttpClient.Builder()
			.addInterceptor(new UserAgentInterceptor(jjjjkj.bЖЖ04160416Ж0416()))
			.connectTimeout(timeout, unit)
			.readTimeout(timeout, unit)
			.writeTimeout(timeout, unit);

		if (callback != null) {
			httpClientBuilder.addInterceptor(new CertCheckInterceptor(callback));
		}

		callFactory = httpClientBuilder.build();
	}

	/**
	 * Performs a blocking network request for a resource at given URL.
	 *
	 * @param url
	 * 		URL of the resource.
	 * @param headers
	 * 		HashMap of headers for the url.
	 * @param queryParameters
	 * 		HashMap of query parameters for the url.
	 * @return A blocking OkHttp response.
	 */
	@Nullable
	public Response fetch(@NonNull final String url, @Nullable final Map<String, String> headers,
						  @NonNull final Map<String, String> queryParameters) throws IOException {
		return downloadBlocking(url, headers, queryParameters);
	}

	/**
	 * Performs a blocking call.
	 *
	 * @param baseUrl
	 * 		URL of the resource.
	 * @param headers
	 * 		HashMap of headers for the url.
	 * @param queryParameters
	 * 		HashMap of query parameters for the url.
	 * @return A blocking OkHttp response.
	 */
	@Nullable
	@VisibleForTesting
	Response downloadBlocking(@NonNull final String baseUrl, @Nullable final Map<String, String> headers,
							  @NonNull final Map<String, String> queryParameters) throws IOException {

		final HttpUrl url = HttpUrl.parse(baseUrl);

		if (url == null || !URLUtil.isNetworkUrl(baseUrl)) {
			throw new IOException(babbba.aabbba.b0415Е0415Е0415Е.getCode());
		}

		if (context == null || !isNetworkConnected(context)) {
			throw new IOException(babbba.aabbba.bЕЕ0415Е0415Е.getCode());
		}

		final HttpUrl.Builder builder = url.newBuilder();
		for (Map.Entry<String, String> queryParameter : queryParameters.entrySet()) {
			builder.addQueryParameter(queryParameter.getKey(), queryParameter.getValue());
		}

		final Request.Builder requestBuilder = new Request.Builder()
			.url(builder.build())
			.cacheControl(new CacheControl.Builder().noCache().build());

		final Request request = !(requestBuilder instanceof Request.Builder)
			? requestBuilder.build()
			: OkHttp3Instrumentation.build(requestBuilder);

		return executeRequest(headers != null ? addHeaders(request, headers) : request);
	}

	/**
	 * Executes the request built.
	 *
	 * @param request
	 * 		A Request object.
	 */
	@Nullable
	@VisibleForTesting
	Response executeRequest(@NonNull final Request request) throws IOException {
		return (callFactory instanceof OkHttpClient
			? OkHttp3Instrumentation.newCall((OkHttpClient) callFactory, request)
			: callFactory.newCall(request)).execute();
	}

	/**
	 * Obtains the OkHttpClient builder outside the class.
	 *
	 * @return OkHttpClient.Builder instance.
	 */
	@VisibleForTesting
	OkHttpClient.Builder getHttpClientBuilder() {
		return httpClientBuilder;
	}

	/**
	 * @param context
	 * 		instance of the context.
	 * @return true if network is connected
	 */
	@VisibleForTesting
	boolean isNetworkConnected(@NonNull final Context context) {

		final ConnectivityManager connectivityManager =
			(ConnectivityManager) context.getSystemService(kkjjkk.b04130413041304130413Г("", (char) 0x3c, (char) 0x5));
		final NetworkInfo networkInfo =
			connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;

		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Add headers to a request.
	 * @param originalRequest request to which the headers needs to be added
	 * @param headers headers to be added.
	 * @return new request created by adding the headers in the originalRequest
	 */
	@NonNull
	private Request addHeaders(@NonNull final Request originalRequest, @NonNull final Map<String, String> headers) {
		final Request.Builder builder = originalRequest.newBuilder().headers(Headers.of(headers));
		return !(builder instanceof Request.Builder)
			? builder.build()
			: OkHttp3Instrumentation.build(builder);
	}

	/**
	 * Set call callFactory
	 * @param callFactory A Call.Factory interface instance to be used as call factory for this network provider.
	 */
	@VisibleForTesting
	void setCallFactory(@NonNull final Call.Factory callFactory) {
		this.callFactory = callFactory;
	}

	/**
	 * Interface to define callback methods when a URL is fetched.
	 */
	public interface Callback {

		/**
		 * A method call on successful network call.
		 * @param response
		 * 		server response
		 */
		void onSuccess(Response response);

		/**
		 * A method call on failed network call.
		 * @param msg
		 * 		failure message
		 */
		void onFailure(String msg);
	}
}
