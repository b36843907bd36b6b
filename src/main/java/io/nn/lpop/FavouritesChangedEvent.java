package io.nn.lpop;

/**
 * Posted on the EventBus after a movie or series favourite changes, so screens that show
 * favourites reload them.
 */
public class FavouritesChangedEvent {
}
