/*
 * Defines the numeric result codes used for server replies and maps a few of them to user-facing
 * string resources.
 */
package com.jalrolix.mocha.business;

import com.jalrolix.mocha.app.R;

public class HTTPCode {
	public final static int E200_OK = 200;
	public final static int E201_OK = 201;
	public final static int E401_NOT_AUTHEN = 401;
	/**
	 * Shares -2 with E_INTERNAL_SERVER_ERROR, so getResourceOfCode gives it the
	 * internal-server-error text.
	 */
	public final static int E_TOKEN_INVALID = -2;
	public final static int E_TOKEN_OUT_OF_DATE = -3;
	public final static int E_NOT_DETECT_DEVICE = -1;
	/**
	 * Same value as E_TOKEN_OUT_OF_DATE, so the two cannot be told apart by value.
	 */
	public final static int E_OUT_OF_WHITELIST = -3; // Số điện thoại không nằm trong whitelist
	public final static int E403_GENOTP_OUT_OF_WHITELIST = 403;
	public final static int E404_NOT_FOUND = 404;
	public final static int E405_USER_INVAID = 405;
	public final static int E550_GENERATE_PASSWORD_OVER_LIMIT = 550;
	public final static int E_SERVER_ERROR = 500;
	public final static int E501_INTERNAL_SERVER_ERROR = 501;
	public final static int E_INTERNAL_SERVER_ERROR = -2;

	public final static int E0_OK = 0;
	public final static int E100_NOT_KEENG_USER = 100;


	//stranger music
	public final static int E0_STRANGER_MUSIC_CANCEL = 0;
	public final static int E100_STRANGER_MUSIC_NOT_FOUND = 100;
	public final static int E101_STRANGER_MUSIC_NO_PERMISSION = 101;
	public final static int E205_STRANGER_MUSIC_ACCEPTED = 205;
	public final static int E206_STRANGER_MUSIC_TIME_OUT = 206;
	public final static int E206_CONTENT_SHARED = 206;

	/**
	 * Codes 200, 405 and 550 get their own text, and -2 and 501 share the internal-server-error
	 * text. Any other code, such as 201, 401 or 500, falls to error_unidentify; for example, 404
	 * yields R.string.error_unidentify.
	 */
	public static int getResourceOfCode(int errorCode) {
		int resourcesId;
		switch (errorCode) {
		case E_INTERNAL_SERVER_ERROR:
			resourcesId = R.string.e500_internal_server_error;
			break;
		case E200_OK:
			resourcesId = R.string.e200_ok;
			break;
		case E405_USER_INVAID:
			resourcesId = R.string.e405_user_invalid;
			break;
		case E501_INTERNAL_SERVER_ERROR:
			resourcesId = R.string.e500_internal_server_error;
			break;
		case E550_GENERATE_PASSWORD_OVER_LIMIT:
			resourcesId = R.string.e550_password_over_limit;
			break;
		default:
			resourcesId = R.string.error_unidentify;
		}
		return resourcesId;
	}

}
