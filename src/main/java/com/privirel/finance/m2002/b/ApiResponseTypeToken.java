package com.privirel.finance.m2002.b;

import com.privirel.finance.m2002.a.ApiResponse;

final class ApiResponseTypeToken extends com.google.b.c.a_2<ApiResponse> {
	ApiResponseTypeToken(ApiClient apiClient) {
	}
}
