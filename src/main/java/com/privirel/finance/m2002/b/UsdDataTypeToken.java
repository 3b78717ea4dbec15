package com.privirel.finance.m2002.b;

import com.privirel.finance.m2002.a.ApiResponse;
import com.privirel.finance.m2002.a.UsdData;

final class UsdDataTypeToken extends com.google.gson.reflect.TypeToken<ApiResponse<UsdData>> {
	UsdDataTypeToken(ApiClient apiClient) {
	}
}
