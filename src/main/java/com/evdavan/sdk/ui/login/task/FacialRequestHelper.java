/*
 * Sends two face-verification requests using the same dispatcher pattern. requestFacialInfo
 * fetches a facial ticket for a user id and ticket, and submitFacialVerify sends the verify token
 * and face image and returns an Account. Each builds an ApiRequest whose provider calls
 * OpenApiClient and whose SimpleCallback translates the outcome into a RequestCallback: success
 * passes the result, which may be null, failure passes the server code and message, and a network
 * error passes -1 with a localized message. A null callback is allowed, and the request still
 * runs.
 */
package com.evdavan.sdk.ui.login.task;

import android.content.Context;

import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.FacialTicketResult;
import com.evdavan.sdk.net.ApiRequest;
import com.evdavan.sdk.net.OpenApiClient;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.net.RequestDispatcher;
import com.evdavan.sdk.util.ResourceUtil;

public class FacialRequestHelper {

	public static void requestFacialInfo(final Context context,
			final long userId, final String ticket,
			final RequestCallback<FacialTicketResult> callback) {
		ApiRequest.Builder builder = new ApiRequest.Builder()
			.withListener(new RequestDispatcher.ResponseProvider() {

				@Override
				public BaseResult<FacialTicketResult> getResponse() {
					return new OpenApiClient(context).fetchTicketInfo(userId, ticket);
				}
			})
			.withErrorListener(new RequestDispatcher.SimpleCallback<FacialTicketResult>() {

				@Override
				public void onSuccess(
						BaseResult<FacialTicketResult> response) {
					super.onSuccess(response);
					if (callback != null) {
						// getResult may be null; FasVerifyLoginTask turns that case into a
						// failure.
						callback.onSuccess(response.getResult());
					}
				}

				@Override
				public void onFailure(
						BaseResult<FacialTicketResult> response) {
					super.onFailure(response);
					if (callback != null) {
						callback.onError(response.getCode(),
								response.getMessage());
					}
				}

				@Override
				public void onNetworkError() {
					super.onNetworkError();
					if (callback != null) {
						// -1 marks a network error, distinct from server codes.
						callback.onError(
								-1,
								ResourceUtil.getString(context,
										"lib_login_network_error"));
					}
				}
			});

		RequestDispatcher.getInstance().execute(context,
				builder.build());
	}

	/**
	 * type names the kind of image; both callers in this document pass avatar.
	 */
	public static void submitFacialVerify(final Context context,
			final long userId, final String ticket,
			final String facialTicket, final String verifyToken,
			final String type, final byte[] faceImage,
			final RequestCallback<Account> callback) {
		ApiRequest.Builder builder = new ApiRequest.Builder()
			.withListener(new RequestDispatcher.ResponseProvider() {

				@Override
				public BaseResult<Account> getResponse() {
					return new OpenApiClient(context).verifyFacial(userId, ticket,
							facialTicket, verifyToken, type, faceImage);
				}
			}).withErrorListener(new RequestDispatcher.SimpleCallback<Account>() {

				@Override
				public void onSuccess(BaseResult<Account> response) {
					super.onSuccess(response);
					if (callback != null) {
						// The returned Account may be null; each caller checks it before finishing
						// login.
						callback.onSuccess(response.getResult());
					}
				}

				@Override
				public void onFailure(BaseResult<Account> response) {
					super.onFailure(response);
					if (callback != null) {
						callback.onError(response.getCode(),
								response.getMessage());
					}
				}

				@Override
				public void onNetworkError() {
					super.onNetworkError();
					if (callback != null) {
						callback.onError(
								-1,
								ResourceUtil.getString(context,
										"lib_login_network_error"));
					}
				}
			});

		RequestDispatcher.getInstance().execute(context,
				builder.build());
	}
}
