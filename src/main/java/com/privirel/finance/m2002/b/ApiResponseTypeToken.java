package com.privirel.finance.m2002.b;

import com.google.gson.reflect.TypeToken;
import com.privirel.finance.m2002.a.ApiResponse;

/**
 * Gives Gson the raw ApiResponse type; parseResponse reads only code and msg.
 */
final class ApiResponseTypeToken extends TypeToken<ApiResponse> {
	ApiResponseTypeToken(ApiClient apiClient) {
	}
}
