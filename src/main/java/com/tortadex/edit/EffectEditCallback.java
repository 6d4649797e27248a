/*
 * Declares an empty interface with no members in the edit package.
 */
package com.tortadex.edit;

public interface EffectEditCallback {
}
