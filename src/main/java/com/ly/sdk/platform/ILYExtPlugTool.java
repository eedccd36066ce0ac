package com.ly.sdk.platform;

/**
 * An extension tool that the game may hand to LYPlatform.init; the SDK keeps it for its plugins.
 */
public interface ILYExtPlugTool {
}
