/*
 * An interface in the feed view package that declares no methods.
 */
package com.zenretra.feed.view;

public interface FeedMediaListener {
}
