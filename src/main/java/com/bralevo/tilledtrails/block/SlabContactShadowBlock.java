package com.bralevo.tilledtrails.block;

/**
 * Marker interface for slab blocks that take part in slab contact shadows.
 */
public interface SlabContactShadowBlock {
}
