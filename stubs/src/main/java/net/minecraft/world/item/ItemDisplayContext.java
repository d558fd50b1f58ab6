// Stand-in for the game's ItemDisplayContext.
package net.minecraft.world.item;

/**
 * Ordinals differ from the game's enum, which also has left-hand contexts.
 */
public enum ItemDisplayContext {
    NONE,
    GUI,
    GROUND,
    FIXED,
    HEAD,
    FIRST_PERSON_RIGHT_HAND,
    THIRD_PERSON_RIGHT_HAND
}
