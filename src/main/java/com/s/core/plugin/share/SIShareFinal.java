package com.s.core.plugin.share;

/**
 * Marks the share side: CallbackManager keeps the share callback under this type.
 */
public interface SIShareFinal {
}
