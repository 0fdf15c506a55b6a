/*
 * Enumerates three content kinds: JSON, XML, and anything else.
 */
package com.selteza.sports.net;

/**
 * Content Types
 *
 */
public
enum ContentType
{
    JSON,
    XML,
    Other
}
