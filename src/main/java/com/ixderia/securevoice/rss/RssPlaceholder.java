package com.ixderia.securevoice.rss;

/**
 * Empty package-private class with no fields, methods or behaviour.
 */
class RssPlaceholder
{
}
