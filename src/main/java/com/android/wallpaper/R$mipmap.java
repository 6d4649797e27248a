/*
 * An empty final class that declares no constants and no members.
 */
package com.android.wallpaper;

public final class R$mipmap
{
}
