package com.privirel.finance.m2002.b;

import com.google.gson.reflect.TypeToken;
import com.privirel.finance.m2002.a.ApiResponse;
import com.privirel.finance.m2002.a.CommentItem;

/**
 * Subclassing TypeToken keeps ApiResponse<CommentItem> at runtime, so Gson builds CommentItem
 * objects in infos.
 */
final class CommentListTypeToken extends
		TypeToken<ApiResponse<CommentItem>> {
	CommentListTypeToken(ApiClient apiClient) {
	}
}
