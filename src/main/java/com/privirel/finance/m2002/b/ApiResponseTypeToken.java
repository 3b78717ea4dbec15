package com.privirel.finance.m2002.b;

import com.privirel.finance.m2002.a.ApiResponse;

final class ApiResponseTypeToken extends com.google.gson.reflect.TypeToken<ApiResponse> {
	ApiResponseTypeToken(ApiClient apiClient) {
	}
}
