package io.nn.lpop;

/**
 * Callback a host hands to MenuAddRemoveFragment (setCallback/getCallback); the fragment only keeps it.
 */
public interface FragmentCallback {
}
