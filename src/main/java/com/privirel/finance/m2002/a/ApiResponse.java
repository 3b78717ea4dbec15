package com.privirel.finance.m2002.a;

public final class ApiResponse<T> {
}
