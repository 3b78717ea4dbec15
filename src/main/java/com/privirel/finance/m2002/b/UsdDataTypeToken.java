package com.privirel.finance.m2002.b;

import com.google.gson.reflect.TypeToken;
import com.privirel.finance.m2002.a.ApiResponse;
import com.privirel.finance.m2002.a.UsdData;

/**
 * Keeps ApiResponse<UsdData> at runtime so Gson builds info as a UsdData for getUsdData.
 */
final class UsdDataTypeToken extends TypeToken<ApiResponse<UsdData>> {
	UsdDataTypeToken(ApiClient apiClient) {
	}
}
