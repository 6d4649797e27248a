package com.tortadex.edit;

/**
 * Marker interface with no members; JalraRoAdapter casts a host to EffectContainerView.
 */
public interface EffectHost {
}
