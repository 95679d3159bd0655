package com.talradex.network;

import androidx.annotation.NonNull;

import com.talradex.APIGuard;

import java.io.IOException;

import mccccc.aababa;
import mccccc.baaaba;
import mccccc.babbba;
import mccccc.jjjjkj;

import okhttp3.Handshake;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor to enforce SSL Pinning related operations.
 */
class CertCheckInterceptor implements Interceptor {

	/**
	 * Callback provided by the application.
	 */
	private final APIGuard.Callback appCallback;

	/**
	 * Constructor.
	 *
	 * @param appCallback
	 * 		Callback provided by the application.
	 */
	CertCheckInterceptor(@NonNull final APIGuard.Callback appCallback) {
		this.appCallback = appCallback;
	}

	/**
	 * Interceptor method.
	 *
	 * @param chain
	 * 		origin chain.
	 * @return Response object.
	 * @throws IOException
	 * 		In case of any exception.
	 */
	@Override
	public Response intercept(@NonNull final Chain chain) throws IOException {
		Request request = chain.request();
		if (!jjjjkj.b0416041604160416Ж0416() && !request.isHttps()) {
			throw new IOException(babbba.aabbba.b0415ЕЕЕ0415Е.getCode());
		}
		Response response = chain.proceed(request);
		final Handshake handshake;
		if (response != null) {
			handshake = response.handshake();
		} else {
			aababa.b042CЬЬЬ042CЬ(baaaba.bbbbaa.bУУ0423УУУ, babbba.bbabba.b042BЫ042BЫ042BЫ);
			handshake = null;
		}
		if (!jjjjkj.b0416041604160416Ж0416()) {
			if (appCallback != null && handshake != null) {
				appCallback.checkCertificates(handshake.peerCertificates(), request.url().host());
			}
		}
		return response;
	}
}
