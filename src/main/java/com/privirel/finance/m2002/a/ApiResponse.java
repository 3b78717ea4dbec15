package com.privirel.finance.m2002.a;

import java.util.List;

/**
 * A reply of the vote server: status code ("0" is success) and message, with one item (info) or a
 * list of items (infos).
 */
public final class ApiResponse<T> {
	private String code;
	private String msg;
	private T info;
	private List<T> infos;

	public final String getCode() {
		return code;
	}

	public final String getMsg() {
		return msg;
	}

	public final T getInfo() {
		return info;
	}

	public final List<T> getInfos() {
		return infos;
	}
}
