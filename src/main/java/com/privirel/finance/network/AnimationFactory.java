package com.privirel.finance.network;

/**
 * Made before each tab fade; the fades themselves are built where they are used.
 */
public class AnimationFactory {
}
